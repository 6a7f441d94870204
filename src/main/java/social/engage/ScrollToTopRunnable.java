/*
 * Runnable that collapses the comments screen's app bar without animation and jumps the comment
 * list to its first row. It reaches the fragment by casting the adapter to
 * CommentsFragment.CommentsListAdapter, so any other adapter type throws ClassCastException.
 */
package social.engage;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.milevio.garlera.ui.social.CommentsFragment;

public class ScrollToTopRunnable implements Runnable {
    public final CommentsAdapter adapter;

    public ScrollToTopRunnable(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        CommentsFragment.CommentsListAdapter listAdapter = (CommentsFragment.CommentsListAdapter) adapter;
        ((AppBarLayout) listAdapter.fragment.binding.appBar).setExpanded(false, false);
        ((RecyclerView) listAdapter.fragment.binding.commentsList).scrollToPosition(0);
    }
}
