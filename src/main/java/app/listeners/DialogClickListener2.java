package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a_2;
import com.milevio.garlera.BeldaLinUpdateService;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.ui.PlaceBottomSheet;
import com.milevio.garlera.ui.social.CommentsFragment;

import app.map.MountainRegion;
import app.maps.Analytics;
import oc.i_2;
import social.engage.CommentDeleteFailureListener;
import social.engage.CommentPostNoOpListener;
import u3.m_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One dialog listener for two actions, chosen by kind. 0 installs a map region, and any other
 * value deletes a comment. The constructor fixes kind and the runtime types of target and data.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                PlaceBottomSheet place = (PlaceBottomSheet) target;
                MountainRegion mountainRegion = (MountainRegion) data;

                Intent intent = new Intent(place.z0(), BeldaLinUpdateService.class);
                // The region key is sent under EXTRA_REGION_NAME together with
                // ACTION_INSTALL_REGION.
                intent.setAction("ACTION_INSTALL_REGION");
                intent.putExtra("EXTRA_REGION_NAME", mountainRegion.key);
                place.z0().startForegroundService(intent);
                place.b1();

                break;
            }
            default: {
                CommentsFragment fragment = (CommentsFragment) target;
                Comment comment = (Comment) data;

                Analytics.logEvent(fragment.z0(), "comment_delete", fragment.entityId, null, "activity");
                a_2 entityRef = fragment.firestore.d(fragment.entityId);
                a_2 ref = entityRef.c("comments").u(comment.id);
                m_2 batch = fragment.firestore.a();
                Map<String, Object> updates = new HashMap<>();
                SocialEntity entity = fragment.entity;
                // With no loaded entity, both counters are written as 0. A counter that is null on
                // the entity is also set to 0. Otherwise the value from i_2.b(-1L) is written.
                if (entity == null) {
                    updates.put("commentsCount", 0);
                    updates.put("interactionsCount", 0);
                } else {
                    if (entity.commentsCount == null) {
                        updates.put("commentsCount", 0);
                    } else {
                        updates.put("commentsCount", i_2.b(-1L));
                    }
                    if (fragment.entity.interactionsCount == null) {
                        updates.put("interactionsCount", 0);
                    } else {
                        updates.put("interactionsCount", i_2.b(-1L));
                    }
                }
                // lastComment is set to the id of the comment being deleted.
                updates.put("lastComment", comment.id);
                // The counter update and the comment delete go into one batch, so batch.B()
                // commits them together.
                batch.M(entityRef, ((FirebaseFirestore) batch.b).g.j(updates));
                batch.D(ref);
                h9.i_2<Void> task = batch.B();
                h9.w_2<Void> taskImpl = (h9.w_2<Void>) task;
                Executor executor = h9.k_2.a;
                // Failure goes to CommentDeleteFailureListener and success to
                // CommentPostNoOpListener. Both run on the same executor.
                taskImpl.f(executor, new CommentDeleteFailureListener(fragment));
                taskImpl.h(executor, new CommentPostNoOpListener(fragment));

                break;
            }
        }
    }

    public DialogClickListener2(PlaceBottomSheet place, MountainRegion mountainRegion) {
        this.kind = 0;
        this.target = place;
        this.data = mountainRegion;
    }

    public DialogClickListener2(CommentsFragment fragment, Comment comment) {
        this.kind = 1;
        this.target = fragment;
        this.data = comment;
    }
}
