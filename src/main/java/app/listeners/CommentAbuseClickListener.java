package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.ui.abuse.ReportAbuseActivity;
import com.milevio.garlera.ui.social.CommentsFragment;

import ui.abuse.ReportAbuseArgs;
import social.engage.CommentsAdapter;

import java.util.HashMap;

/**
 * Reports a comment for abuse.
 */
public final class CommentAbuseClickListener implements View.OnClickListener {
    public final CommentsAdapter target;
    public final Comment data;

    @Override
    public final void onClick(View v) {
        CommentsAdapter adapter = (CommentsAdapter) target;
        Comment comment = (Comment) data;

        // Casts the adapter to CommentsListAdapter to reach its fragment. Any other
        // CommentsAdapter fails this cast.
        CommentsFragment commentsFragment = ((CommentsFragment.CommentsListAdapter) adapter).fragment;

        Context context = commentsFragment.requireContext();
        Intent intent = new Intent(context, ReportAbuseActivity.class);

        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        // The path ends with the signed-in user's id, giving one abuse document per user
        // per comment.
        String abuseDocumentPath = commentsFragment.firestore.document(commentsFragment.entityId).collection("comments").document(comment.id).collection("abuse").document(userId).getPath();

        HashMap<String, Object> map = new HashMap<>();
        // The abuse path may not be null, so a null path throws before the activity
        // starts.
        if (abuseDocumentPath == null) {
            throw new IllegalArgumentException("Argument \"abuseDocumentPath\" is marked as non-null but was passed a null value.");
        } else {
            map.put("abuseDocumentPath", abuseDocumentPath);
            intent.putExtras((new ReportAbuseArgs(map)).toBundle());

            commentsFragment.startActivity(intent);
        }
    }

    public CommentAbuseClickListener(CommentsAdapter adapter, Comment comment) {
        target = adapter;
        data = comment;
    }
}
