/*
 * Receives the result of one user load started for the row at position. A non-null user is cached
 * in usersByUid under its uid and that row is rebound; a null result leaves the row showing its
 * placeholder.
 */
package charts;

import com.milevio.garlera.model.firestore.User;
import com.google.android.gms.tasks.OnSuccessListener;

public class UserLoadListener implements OnSuccessListener {
    public final NearbyUsersFragment.NearbyUserAdapter adapter;
    public final int position;

    @Override // OnSuccessListener
    public void onSuccess(Object obj) {
        User user = (User) obj;
        if (user != null) {
            this.adapter.fragment.usersByUid.put(user.uid, user);
            this.adapter.notifyItemChanged(this.position);
        }
    }

    public UserLoadListener(NearbyUsersFragment.NearbyUserAdapter nearbyUserAdapter, int i) {
        this.adapter = nearbyUserAdapter;
        this.position = i;
    }
}
