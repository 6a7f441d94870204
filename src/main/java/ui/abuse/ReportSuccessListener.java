/*
 * Handles a successful report write by showing a short confirmation toast and closing the report
 * screen; the write's result value is not used.
 */
package ui.abuse;

import android.widget.Toast;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.abuse.ReportAbuseActivity;

public class ReportSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {

    public final ReportAbuseActivity activity;

    public ReportSuccessListener(ReportAbuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Toast.makeText(activity, activity.getString(R.string.abuse_reported), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
