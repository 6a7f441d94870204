/*
 * Handles a failed moderator-response batch: logs the exception, shows the generic failure toast
 * and re-enables the respond button, so the response can be sent again.
 */
package ui.abuse;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.abuse.ReportAbuseActivity;

public class ResponseFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    public final ReportAbuseActivity activity;

    public ResponseFailureListener(ReportAbuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        timber.log.Timber.e(e);
        Toast.makeText(activity, activity.getString(R.string.default_failed_message), Toast.LENGTH_LONG).show();
        ((MaterialButton) activity.binding.respondButton).setEnabled(true);
    }
}
