/*
 * Runs one of two jobs for the navigate screen, chosen by mode. Mode 0 loads the geoid model from
 * a bundled asset; any other mode creates a timestamped JPEG file in the public Pictures folder
 * and launches a camera app to write into it. IOExceptions in either job are logged only.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import timber.log.Timber;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.NavigateFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class NavigateActionRunnable implements Runnable {

	public final int mode;
	public final NavigateFragment fragment;

	public NavigateActionRunnable(NavigateFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (mode) {

			case 0:
				NavigateFragment fragment = this.fragment;
				try {
					// The asset stream is handed to the model's load method, and a read failure is
					// only logged.
					fragment.geoidModel.load(fragment.requireContext().getAssets().open("egm180.nor"));
				} catch (IOException e) {
					Timber.e(e);
				}
				break;

			default:
				fragment = this.fragment;
				Context context = fragment.requireContext();
				try {
					String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
					String fileName = "GarleRa_" + timeStamp + "_";
					File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					// createTempFile inserts a unique part between the prefix and .jpg, so two
					// photos taken in the same second still get distinct files.
					File image = File.createTempFile(fileName, ".jpg", storageDir);
					storageDir.mkdirs();
					Timber.d("Photo file path: %s", image.getAbsolutePath());
					// The file is stored on the fragment before the camera starts, so it is
					// reachable when request code 1 returns.
					fragment.photoFile = image;
					// FileProvider exposes the file as a content URI under the app's share
					// authority, which the camera app writes to through EXTRA_OUTPUT.
					Uri imageUri = FileProvider.getUriForFile(context, context.getString(R.string.share_authority), image);
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// When no app handles image capture, no camera is launched.
					if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					} else {
						takePictureIntent = null;
					}
					if (takePictureIntent != null)
						fragment.startActivityForResult(takePictureIntent, 1);
				} catch (final IOException e) {
					Timber.e(e);
				}
				break;

		}

	}
}
