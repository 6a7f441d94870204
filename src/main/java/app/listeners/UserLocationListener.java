/*
 * Listens for a user's shared location document and shows it in the user screen's toolbar. Each
 * snapshot becomes a UserLocation stored on the fragment. While the fragment is attached, a valid
 * location builds a subtitle from activity type, map region and relative time, and may show the
 * recent-location indicator. An invalid or missing location clears the subtitle and hides the
 * indicator.
 */
package app.listeners;

import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.ui.UserFragment;

import timber.log.Timber;
import app.map.MountainRegion;
import app.maps.GeoJsonParser;

import java.util.Date;

public class UserLocationListener implements EventListener {
    public final UserFragment fragment;

    @Override
    public void onEvent(@Nullable Object value, @Nullable FirebaseFirestoreException error) {
        DocumentSnapshot snapshot = (DocumentSnapshot) value;
        // A failed listen is only logged; the stored location and the toolbar stay as they were.
        if (error != null) {
            Timber.e(error, "Listening for user location update FAILED");
        } else {
            // Stored before the isAdded check, so a detached fragment still holds the latest
            // value.
            fragment.location = snapshot.toObject(UserLocation.class);
            UserLocation location = fragment.location;
            if (fragment.isAdded()) {
                if (location != null && location.isValid()) {
                    // The indicator turns visible when the location time is after the current time
                    // truncated by commons-lang at field 5. An older valid location leaves the
                    // indicator as it was.
                    Date recentLimit = org.apache.commons.lang3.time.DateUtils.truncate(new Date(), 5);
                    if (location.locationTime.toDate().after(recentLimit)) {
                        fragment.binding.recentLocationIndicator.setVisibility(View.VISIBLE);
                    }
                    // Each part present is followed by a space. A missing activity type or a
                    // region key with no match is simply left out.
                    StringBuilder builder = new StringBuilder();
                    MountainRegion region = MountainRegion.findByKey(location.mapRegion);
                    ActivityType activityType = location.getActivityType();
                    if (activityType != null) {
                        builder.append(fragment.getString(activityType.labelRes));
                        builder.append(" ");
                    }
                    if (region != null) {
                        builder.append(fragment.getString(GeoJsonParser.getRegionName(region)));
                        builder.append(" ");
                    }
                    Date locationDate = location.locationTime.toDate();
                    // Times are resolved to the minute (60000 ms), and past one week (604800000
                    // ms) the text switches to an absolute date; no format flags are passed.
                    StringBuilder subtitle = builder.append(DateUtils.getRelativeDateTimeString(fragment.requireContext(),
                            locationDate.getTime(), 60000L, 604800000L, 0)).append(" ");
                    fragment.binding.toolbar.setSubtitle(subtitle.toString());
                } else {
                    fragment.binding.toolbar.setSubtitle(null);
                    fragment.binding.recentLocationIndicator.setVisibility(View.GONE);
                    Timber.d("User location is null or invalid");
                }
            }
        }
    }

    public UserLocationListener(UserFragment fragment) {
        this.fragment = fragment;
    }
}
