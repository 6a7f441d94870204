/*
 * Handles a failed report write: logs the exception, shows a long failure toast and re-enables the
 * report button, so the user can retry while the screen stays open.
 */
package ui.abuse;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.abuse.ReportAbuseActivity;

public class ReportFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    public final ReportAbuseActivity activity;

    public ReportFailureListener(ReportAbuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        timber.log.Timber.e(e);
        Toast.makeText(activity, activity.getString(R.string.abuse_report_failed), Toast.LENGTH_LONG).show();
        ((MaterialButton) activity.binding.reportButton).setEnabled(true);
    }
}
