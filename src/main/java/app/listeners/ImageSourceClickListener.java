package app.listeners;

import android.view.View;

import com.milevio.garlera.ui.gallery.GalleryActivity;

/**
 * Opens the source of the image shown in the gallery.
 */
public final class ImageSourceClickListener implements View.OnClickListener {

	public final GalleryActivity.ImageFragment target;

	public ImageSourceClickListener(GalleryActivity.ImageFragment fragment) {
		this.target = fragment;
	}

	@Override
	public final void onClick(View v) {
		((GalleryActivity.ImageFragment) target).openSource();
	}
}
