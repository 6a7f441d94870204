/*
 * Click handler for the photo info fragment. Kind 0 toggles the gallery activity's fullscreen
 * mode, and every other kind opens the photo author's profile through a deep link handed to the
 * main activity.
 */
package app.gallery.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.milevio.garlera.MainActivity;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.ui.gallery.GalleryActivity;

public final class GalleryClickListener implements View.OnClickListener {

    public final int kind;
    public final GalleryActivity.PhotoInfoFragment owner;

    public GalleryClickListener(GalleryActivity.PhotoInfoFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: owner.activity.toggleFullscreen(); return;
            default: {
                // open the user's profile in the main activity
                if (!TextUtils.isEmpty(owner.author)) {
                    String link = DeepLinkHelper.getUserLink(owner.author);
                    // The intent is built from the fragment's context, so the fragment must be
                    // attached when the click arrives.
                    Intent intent = new Intent(owner.requireContext(), MainActivity.class);
                    intent.setAction("com.milevio.ontrack.show_user");
                    intent.setData(Uri.parse(link));
                    owner.startActivity(intent);
                }
                return;
            }
        }
    }
}
