/*
 * Firestore success callback for one user document. It turns the document into a User, stores it
 * on the sheet and loads the avatar with Glide, or the default drawable when the user has no
 * thumbnail.
 */
package listeners;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.User;
import com.milevio.garlera.ui.users.UserBottomSheet;

/**
 * Receives the users/{uid} document of the user shown in the sheet: keeps the user for the share
 * events and shows the avatar.
 */
public class UserDocumentListener implements OnSuccessListener<DocumentSnapshot> {

    public final UserBottomSheet sheet;

    public UserDocumentListener(UserBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        // toObject gives null when the snapshot holds no document, and then the sheet is left
        // unchanged.
        User user = snapshot.toObject(User.class);
        if (user == null) {
            return;
        }
        // The uid is taken from the document id, not from the document's fields.
        user.uid = snapshot.getId();
        // The user is stored before the view check, so the sheet keeps it even after its view is
        // gone.
        sheet.user = user;
        // The avatar is left alone once the sheet's view is gone.
        if (sheet.getView() == null) {
            return;
        }
        if (user.thumb() != null) {
            // The climber drawable shows while the image loads, and the broken-image drawable
            // shows if the load fails.
            Glide.with(sheet)
                    .load(user.thumb())
                    .circleCrop()
                    .placeholder(R.drawable.climber)
                    .error(R.drawable.ic_baseline_broken_image_24)
                    .into(sheet.binding.imageView);
        } else {
            sheet.binding.imageView.setImageResource(R.drawable.climber);
        }
    }
}
