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

import h9.i_2;
import h9.k_2;
import h9.w_2;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

import oc.q_2;

import qc.a0_2;

import u3.m_2;

/**
 * One listener class serves four buttons, chosen by action: 0 sends a report, 1 stores a moderator
 * response, 2 opens the reported photo, and any other value opens the reporter's profile.
 */
public final class ReportButtonClickListener implements View.OnClickListener {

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
                report.reporter = activity.user.F1();
                ((MaterialButton) activity.binding.reportButton).setEnabled(false);
                // The button stays disabled. Only the failure listener re-enables it, and success
                // closes the activity.
                activity.abuseReference.i(report).g(new ReportSuccessListener(activity)).e(new ReportFailureListener(activity));
                return;
            }
            case 1: {
                // Store the moderator's response; an accepted report makes the reported item private
                ReportAbuseActivity activity = this.activity;
                AbuseResponse response = new AbuseResponse();
                response.moderatorResponse = ((TextInputEditText) activity.binding.responseInput).getText().toString();
                response.accepted = ((SwitchMaterial) activity.binding.acceptSwitch).isChecked();
                ((MaterialButton) activity.binding.respondButton).setEnabled(false);
                // The response and the access change are queued on the same batch and sent by the
                // single commit below.
                m_2 batch = activity.firestore.a();
                batch.J(activity.abuseReference, response, q_2.d);
                if (response.accepted) {
                    HashMap<String, Object> map = new HashMap<>();
                    LocationAccessType type = LocationAccessType.PRIVATE;
                    // Both the numeric level and the name of PRIVATE are written, plus a flag
                    // marking the change as moderated.
                    map.put("accessLevel", type.level);
                    map.put("access", type.getName());
                    map.put("moderated", Boolean.TRUE);
                    batch.L(activity.reportedReference, map);
                }
                i_2<Void> commitTask = batch.B();
                ResponseSuccessListener successListener = new ResponseSuccessListener(activity);
                w_2<Void> task = (w_2) commitTask;
                Executor executor = k_2.a;
                task.h(executor, successListener);
                task.f(executor, new ResponseFailureListener(activity));
                return;
            }
            case 2: {
                // Open the reported photo in the gallery
                ReportAbuseActivity activity = this.activity;
                String reportedPath = activity.reportedReference.g();
                com.google.firebase.firestore.a_2 reference = activity.reportedReference;
                tc.q_2 collectionPath = reference.a.i();
                FirebaseFirestore firestore = reference.b;
                a0_2 query = a0_2.a(collectionPath);
                Objects.requireNonNull(firestore);
                // Collection paths alternate collection and document segments. For example,
                // "users/abc/photos" has 3 segments and passes, while 2 would throw.
                if (collectionPath.t() % 2 != 1) {
                    String message = "Invalid collection reference. Collection references must have an odd number of segments, but "
                            + collectionPath.g() + " has " + collectionPath.t();
                    throw new IllegalArgumentException(message);
                }
                tc.q_2 ownerPath = (tc.q_2) query.e.C();
                com.google.firebase.firestore.a_2 ownerReference;
                if (ownerPath.l()) {
                    ownerReference = null;
                } else {
                    tc.i_2 key = new tc.i_2(ownerPath);
                    ownerReference = new com.google.firebase.firestore.a_2(key, firestore);
                }
                String ownerReferencePath = ownerReference.g();
                // The gallery gets the reported document path and a path derived from its
                // collection's path.
                PhotoReferenceData data = new PhotoReferenceData(reportedPath, ownerReferencePath);
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("EXTRA_PHOTOS_REFERENCES", (Serializable) Collections.singletonList(data));
                // The list holds a single photo, so the gallery opens at index 0.
                intent.putExtra("EXTRA_CURRENT_ITEM", 0);
                activity.startActivity(intent);
                return;
            }
            default: {
                // Show the reporter's profile
                ReportAbuseActivity activity = this.activity;
                String userLink = DeepLinkHelper.getUserLink(activity.abuseReport.reporter);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setAction("com.milevio.ontrack.show_user");
                intent.setData(Uri.parse(userLink));
                // MainActivity is started in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
