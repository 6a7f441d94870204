/*
 * Handles clicks on the abuse report screen, with action choosing the behaviour. 0 writes a new
 * report; 1 stores a moderator response and, when accepted, restricts the reported item in the
 * same batch; 2 opens the reported photo; any other value opens the reporter's profile. Both write
 * paths disable their button before the asynchronous write. The matching success listener closes
 * the screen, and the failure listener re-enables the button.
 */
package ui.abuse;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.MainActivity;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.model.LocationAccessType;
import com.milevio.garlera.model.db.AbuseReport;
import com.milevio.garlera.model.db.AbuseResponse;
import com.milevio.garlera.model.firestore.PhotoReferenceData;
import com.milevio.garlera.ui.abuse.ReportAbuseActivity;
import com.milevio.garlera.ui.gallery.GalleryActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

import com.google.firebase.firestore.SetOptions;

import com.google.firebase.firestore.WriteBatch;

public final class ReportButtonClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; one instance serves one action.
     */
    public final int action;
    public final ReportAbuseActivity activity;


    public ReportButtonClickListener(final ReportAbuseActivity activity, final int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Send a new abuse report
                ReportAbuseActivity activity = this.activity;
                AbuseReport report = new AbuseReport();
                report.reportDescription = ((TextInputEditText) activity.binding.reportDescriptionInput).getText().toString();
                // The report is tied to the uid of the user held by the activity.
                report.reporter = activity.user.getUid();
                ((MaterialButton) activity.binding.reportButton).setEnabled(false);
                // Disabling the button first keeps a second tap from sending a duplicate while the
                // write is pending. Without an executor argument, these listeners run on the main
                // thread.
                activity.abuseReference.set(report).addOnSuccessListener(new ReportSuccessListener(activity)).addOnFailureListener(new ReportFailureListener(activity));
                return;
            }
            case 1: {
                // Store the moderator's response; an accepted report makes the reported item private
                ReportAbuseActivity activity = this.activity;
                AbuseResponse response = new AbuseResponse();
                response.moderatorResponse = ((TextInputEditText) activity.binding.responseInput).getText().toString();
                response.accepted = ((SwitchMaterial) activity.binding.acceptSwitch).isChecked();
                ((MaterialButton) activity.binding.respondButton).setEnabled(false);
                // A batch commits both writes together or neither, so a response can't be stored
                // as accepted without the item's access change.
                WriteBatch batch = activity.firestore.batch();
                // Merging writes only the response's fields, leaving the report fields already
                // stored in that document.
                batch.set(activity.abuseReference, response, SetOptions.merge());
                if (response.accepted) {
                    HashMap<String, Object> map = new HashMap<>();
                    LocationAccessType type = LocationAccessType.PRIVATE;
                    map.put("accessLevel", type.level);
                    map.put("access", type.getName());
                    map.put("moderated", Boolean.TRUE);
                    // An update needs an existing document; if the reported document is gone, the
                    // whole batch fails and the failure listener runs.
                    batch.update(activity.reportedReference, map);
                }
                Task<Void> commitTask = batch.commit();
                ResponseSuccessListener successListener = new ResponseSuccessListener(activity);
                // The raw cast changes only the static type; both listeners attach to the same
                // commit task.
                Task<Void> task = (Task) commitTask;
                // Listeners are posted to the main thread, where the toasts, button state and
                // finish are handled.
                Executor executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, successListener);
                task.addOnFailureListener(executor, new ResponseFailureListener(activity));
                return;
            }
            case 2: {
                // Open the reported photo in the gallery
                ReportAbuseActivity activity = this.activity;
                String reportedPath = activity.reportedReference.getId();
                com.google.firebase.firestore.DocumentReference reference = activity.reportedReference;
                com.google.firebase.firestore.CollectionReference collection = reference.getParent();
                com.google.firebase.firestore.DocumentReference ownerReference = collection.getParent();
                String ownerReferencePath = ownerReference.getId();
                // The gallery gets ids, not paths: the reported photo's id and the id of the
                // document that holds its collection (the author's user document). It builds the
                // photo's path, users/{author}/photos/{id}, from these ids.
                PhotoReferenceData data = new PhotoReferenceData(reportedPath, ownerReferencePath);
                Intent intent = new Intent(activity, GalleryActivity.class);
                // A one-element list with current item 0 makes the gallery start on the reported
                // photo; the list from Collections.singletonList is serializable, as this extra
                // requires.
                intent.putExtra("EXTRA_PHOTOS_REFERENCES", (Serializable) Collections.singletonList(data));
                intent.putExtra("EXTRA_CURRENT_ITEM", 0);
                activity.startActivity(intent);
                return;
            }
            default: {
                // Show the reporter's profile
                ReportAbuseActivity activity = this.activity;
                // Uses the reporter stored in the loaded report, not the current user.
                String userLink = DeepLinkHelper.getUserLink(activity.abuseReport.reporter);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setAction("com.milevio.ontrack.show_user");
                intent.setData(Uri.parse(userLink));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
