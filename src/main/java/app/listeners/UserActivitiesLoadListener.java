package app.listeners;

import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.UserActivitiesFragment;

import h9.OnSuccessListener;

public class UserActivitiesLoadListener implements OnSuccessListener {

  public final UserActivitiesFragment fragment;

  public UserActivitiesLoadListener(UserActivitiesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Object o) {
    com.google.firebase.firestore.i_2 res = ((com.google.firebase.firestore.i_2) o);
    // Results that arrive after the fragment is detached are dropped.
    if (fragment.isAttached()) {
      for (com.google.firebase.firestore.b_2 s : res) {
        User user = s.g(User.class);
        if (user != null) {
          // uid comes from the document id and overrides the field in the stored object. A later
          // document with the same id replaces the earlier entry.
          String uid = s.c();
          user.uid = uid;
          fragment.usersById.put(uid, user);
        }
      }

    }
  }
}
