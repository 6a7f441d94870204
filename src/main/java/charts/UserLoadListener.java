package charts;

import com.milevio.garlera.model.firestore.User;

public class UserLoadListener implements h9.f_2 {
    public final NearbyUsersFragment.NearbyUserAdapter adapter;
    public final int position;

    @Override // h9.f_2
    public void onSuccess(Object obj) {
        User user = (User) obj;
        // A null result leaves the row on its placeholder. Otherwise the user is cached under its
        // uid so binding can find it.
        if (user != null) {
            this.adapter.fragment.usersByUid.put(user.uid, user);
            this.adapter.i(this.position);
        }
    }

    public UserLoadListener(NearbyUsersFragment.NearbyUserAdapter nearbyUserAdapter, int i) {
        this.adapter = nearbyUserAdapter;
        this.position = i;
    }
}
