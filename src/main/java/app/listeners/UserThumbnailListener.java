/*
 * Completes a user lookup for one row of NavigateFragment by loading the user's thumbnail into
 * that row's ImageView with Glide and a cross-fade.
 */
package app.listeners;

import android.content.Context;
import android.widget.ImageView;

import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.NavigateFragment;

import com.google.android.gms.tasks.OnSuccessListener;

public class UserThumbnailListener implements OnSuccessListener {

  public final NavigateFragment fragment;
  /**
   * The row position this listener was created for, compared against the uid's current position in
   * climberNames.
   */
  public final int index;
  public final Context context;
  public final ImageView imageView;

  public UserThumbnailListener(NavigateFragment fragment, int index, Context context, ImageView imageView) {
    this.fragment = fragment;
    this.index = index;
    this.context = context;
    this.imageView = imageView;
  }

  @Override
  public void onSuccess(Object o) {
    User user = ((User) o);
    // A null result loads nothing. indexOf returns -1 for a uid that is not in climberNames, which
    // fails for any non-negative index, so a user removed from the list is also skipped.
    if (user != null) {
      // Only load when the user still sits at the position this view was bound for
      if (fragment.climberNames.indexOf(user.uid) == (index) && user.thumb() != null) {
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(user.thumb()))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
      }
    }
  }
}
