/*
 * Starts a GPX import from the activities list only when the view model reports an EXPLORER
 * subscription. Otherwise it navigates to the subscription details screen for EXPLORER. With a
 * subscription, it opens a system chooser for any content type. If no app can handle the chooser,
 * it shows an error toast instead.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.MyActivitiesFragment;

import subscriptions.ActivityType2;

public class ImportGpxRunnable implements Runnable {
    public final MyActivitiesFragment fragment;

    public ImportGpxRunnable(MyActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewModel.hasSubscription(ActivityType2.EXPLORER)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            Intent chooser = Intent.createChooser(intent, fragment.getString(R.string.action_import_gpx));
            if (chooser.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
                // The picked file is returned to the fragment's onActivityResult with request code
                // 1.
                fragment.startActivityForResult(chooser, 1);
            } else {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_reading_data), Toast.LENGTH_LONG).show();
            }
        } else {
            NavHostFragment.findNavController(fragment).navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("EXPLORER"));
        }
    }
}
