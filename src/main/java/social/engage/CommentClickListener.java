/*
 * Row click listener for a comment that keeps the adapter and, on click, only checks that the
 * adapter is not null, throwing NullPointerException if it is.
 */
package social.engage;

import android.view.View;

import com.milevio.garlera.model.firestore.Comment;

import java.util.Objects;

public class CommentClickListener implements View.OnClickListener {

    public final CommentsAdapter adapter;

    public CommentClickListener(final CommentsAdapter adapter,
                                Comment comment) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Objects.requireNonNull(adapter);
    }
}
