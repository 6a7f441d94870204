/*
 * Handles a committed moderator-response batch by showing a short confirmation toast and closing
 * the screen; the commit result is ignored.
 */
package ui.abuse;

import android.widget.Toast;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.abuse.ReportAbuseActivity;

public class ResponseSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {

    public final ReportAbuseActivity activity;

    public ResponseSuccessListener(ReportAbuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Toast.makeText(activity, activity.getString(R.string.abuse_responded), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
