/*
 * Handles the loaded user document of one abuse report's reporter. It maps the snapshot to a User
 * and stores it in the adapter's userCache under the report's reporter id. It then asks the
 * adapter to rebind whatever row the holder occupies at that moment. The row's bind is what reads
 * the cache, so the listener never touches views itself.
 */
package common;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.model.db.AbuseReport;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.abuse.AbuseListFragment;

/**
 * Receives the user document of a report's reporter: caches the user by reporter id and rebinds
 * the row the holder shows now, which then takes the name and avatar from the cache.
 */
public class UserLoadedListener implements OnSuccessListener<DocumentSnapshot> {

    public final AbuseListFragment.ReportAdapter adapter;
    public final AbuseReport report;
    /**
     * The holder may have been recycled for another report by the time the load finishes; only its
     * current position is used, never the report it showed when the load began.
     */
    public final AbuseListFragment.ReportAdapter.ReportViewHolder holder;

    public UserLoadedListener(AbuseListFragment.ReportAdapter adapter, AbuseReport report,
                              AbuseListFragment.ReportAdapter.ReportViewHolder holder) {
        this.adapter = adapter;
        this.report = report;
        this.holder = holder;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        User user = snapshot.toObject(User.class);
        // Without a user document the row keeps the reporter id and the default avatar.
        if (user == null) {
            return;
        }
        // uid is filled from the snapshot id before caching, so cached users carry their document
        // key.
        user.uid = snapshot.getId();
        adapter.userCache.put(report.reporter, user);
        // The position is read when the load completes, not when it started. NO_POSITION means the
        // holder is no longer laid out; the cache entry is still kept, so the next bind of that
        // reporter finds it.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }
}
