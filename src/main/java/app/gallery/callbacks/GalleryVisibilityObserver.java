/*
 * Observes boolean LiveData for the photo info fragment. Kind 0 fades the info panel in or out,
 * and every other kind opens the comments when the value becomes true.
 */
package app.gallery.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.milevio.garlera.ui.gallery.GalleryActivity;

import java.util.Objects;

public final class GalleryVisibilityObserver implements Observer {

    public final int kind;
    public final GalleryActivity.PhotoInfoFragment owner;

    public GalleryVisibilityObserver(GalleryActivity.PhotoInfoFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object p) {

        switch (kind) {

            case 0: {
                GalleryActivity.PhotoInfoFragment instance = owner;
                Boolean visible = (Boolean) p;
                Objects.requireNonNull(instance);
                // The value is inverted here: false shows the panel and fades it to full opacity,
                // while true fades it out. A null value fails on unboxing.
                if (!visible) {
                    instance.binding.root.setVisibility(View.VISIBLE);
                    instance.binding.root.animate().alpha(1f);
                } else {
                    // The view is set to GONE only after the fade ends, so it stays laid out and
                    // visible while it animates.
                    instance.binding.root.animate().alpha(0f).withEndAction(() -> instance.binding.root.setVisibility(View.GONE));
                }
            } break;

            default: {
                GalleryActivity.PhotoInfoFragment instance = owner;
                Boolean visible = (Boolean) p;
                Objects.requireNonNull(instance);

                if (visible) {
                    instance.openComments();
                }
            } break;
        }
    }
}
