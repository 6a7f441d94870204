package app.maps;

import android.view.View;
import android.widget.TextView;

import com.milevio.garlera.ui.abuse.AbuseListFragment;

import java.util.List;

// Shows the empty text of the abuse report list when the submitted list is empty
public final class AbuseEmptyStateTask implements Runnable {

    public final AbuseListFragment.EmptyStateUpdater target;
    public final List payload;

    public AbuseEmptyStateTask(final AbuseListFragment.EmptyStateUpdater updater, final List items) {
        target = updater;
        payload = items;
    }

    @Override public void run() {
        ((TextView) ((AbuseListFragment.EmptyStateUpdater) target).fragment.binding.emptyText)
                .setVisibility(((List) payload).isEmpty() ? View.VISIBLE : View.GONE);
    }
}
