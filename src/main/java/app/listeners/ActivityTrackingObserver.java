/*
 * Updates the tracking status screen from observed values, with one class serving three different
 * LiveData streams chosen by observerType. Type 0 shows the time of the last successful location
 * upload, type 1 shows the current upload status icon and label, and every other value toggles the
 * location access section. Each branch casts its value to the type it expects, so attaching an
 * observer to a stream of another type fails with a ClassCastException on the first non-null
 * value.
 */
package app.listeners;

import android.graphics.drawable.AnimationDrawable;
import android.text.format.DateUtils;

import com.milevio.garlera.R;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.LocationUploadStatus;
import com.milevio.garlera.model.firestore.UserLocation;
import com.milevio.garlera.ui.ActivityTrackingStatusFragment;

public final class ActivityTrackingObserver implements androidx.lifecycle.Observer {
    /**
     * 0 and 1 pick their own branches; any other number falls through to the access branch.
     */
    public final int observerType;
    public final ActivityTrackingStatusFragment fragment;

    public ActivityTrackingObserver(ActivityTrackingStatusFragment fragment, int observerType) {
        this.observerType = observerType;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = 0;
        switch (this.observerType) {
            case 0: {
                ActivityTrackingStatusFragment fragment = this.fragment;
                UserLocation userLocation = (UserLocation) obj;
                if (userLocation != null) {
                    fragment.binding.textViewLastUpload.setEnabled(true);
                    // formatSameDayTime gives only the time when the upload happened today and
                    // only the date otherwise, both in medium style.
                    String formatSameDayTime = DateUtils.formatSameDayTime(userLocation.locationTime.toDate().getTime(), System.currentTimeMillis(), 2, 2).toString();
                    int labelRes = R.string.last_successful_upload;
                    fragment.binding.textViewLastUpload.setText(String.format("%s\n%s", new Object[]{fragment.getString(labelRes), formatSameDayTime}));
                } else {
                    // A null location means there is no upload to show, so the view is disabled
                    // and keeps just the label.
                    fragment.binding.textViewLastUpload.setEnabled(false);
                    fragment.binding.textViewLastUpload.setText(R.string.last_successful_upload);
                }
                // Both the null and non-null paths end with viewUploadStatus enabled.
                fragment.binding.viewUploadStatus.setEnabled(true);
                return;
            }
            case 1: {
                ActivityTrackingStatusFragment fragment = this.fragment;
                LocationUploadStatus locationUploadStatus = (LocationUploadStatus) obj;
                if (locationUploadStatus != null) {
                    fragment.binding.imageViewUploadStatus.setImageResource(locationUploadStatus.iconRes);
                    // An animated icon shows only its first frame until started, so it is started
                    // here; static icons skip this.
                    if (fragment.binding.imageViewUploadStatus.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) fragment.binding.imageViewUploadStatus.getDrawable()).start();
                    }
                    fragment.binding.textViewUploadStatus.setText(locationUploadStatus.labelRes);
                }
                fragment.binding.viewUploadStatus.setEnabled(true);
                return;
            }
            default: {
                ActivityTrackingStatusFragment fragment = this.fragment;
                LocationAccessType locationAccessType = (LocationAccessType) obj;
                int accessIndex = ActivityTrackingStatusFragment.defaultAccessIndex;
                // i is set to 1 only when a user is signed in, and the visibility check below
                // reads it as that flag.
                if (fragment.getCurrentUser() != null) {
                    i = 1;
                }
                // hidden for private access or when nobody is signed in
                fragment.binding.layoutLocationAccess.setVisibility(LocationAccessType.PRIVATE == locationAccessType || i == 0 ? 8 : 0);
                return;
            }
        }
    }
}
