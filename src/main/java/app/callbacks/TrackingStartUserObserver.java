/*
 * Observer that, on each change of the observed user, has the held fragment refresh its menu
 * badges and then its altitude button.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.ui.TrackingStartFragment;

/**
 * Redraws the parts of the recording start screen that depend on the user's packs when the
 * signed-in user changes: the HEALTH menu badges and the SPORT altitude calibration button.
 */
public class TrackingStartUserObserver implements Observer<UserReadOnly> {
    public final TrackingStartFragment fragment;

    public TrackingStartUserObserver(TrackingStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(UserReadOnly user) {
        // The new user value is never forwarded, so a null user triggers the same two refreshes as
        // any other user.
        fragment.updateMenuBadges();
        fragment.updateAltitudeButton();
    }
}
