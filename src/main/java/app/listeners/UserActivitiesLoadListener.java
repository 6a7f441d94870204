/*
 * Fills UserActivitiesFragment.usersById from a Firestore query, keyed by document id, and copies
 * that id to each User's uid.
 */
package app.listeners;

import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.UserActivitiesFragment;

import com.google.android.gms.tasks.OnSuccessListener;

public class UserActivitiesLoadListener implements OnSuccessListener {

  public final UserActivitiesFragment fragment;

  public UserActivitiesLoadListener(UserActivitiesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Object o) {
    com.google.firebase.firestore.QuerySnapshot res = ((com.google.firebase.firestore.QuerySnapshot) o);
    // Results that arrive after the fragment is no longer added are ignored.
    if (fragment.isAdded()) {
      for (com.google.firebase.firestore.DocumentSnapshot s : res) {
        User user = s.toObject(User.class);
        // Null mappings are skipped, and a repeated id replaces the earlier User in the map.
        if (user != null) {
          String uid = s.getId();
          user.uid = uid;
          fragment.usersById.put(uid, user);
        }
      }

    }
  }
}
