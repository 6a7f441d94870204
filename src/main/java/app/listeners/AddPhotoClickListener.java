package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.ui.photos.UserPhotosFragment;

import app.maps.Analytics;

/**
 * Goes on to pick photos to add from the user photos screen.
 */
public final class AddPhotoClickListener implements View.OnClickListener {

	public final UserPhotosFragment target;

	public AddPhotoClickListener(UserPhotosFragment fragment) {
		this.target = fragment;
	}

	@Override
	public final void onClick(View v) {
		UserPhotosFragment fragment = (UserPhotosFragment) target;
		Analytics.logEvent(fragment.requireContext(), "add_photo", null, null, null);
		MainNavDirections.ActionGlobalPickPhotosFragment action = new MainNavDirections.ActionGlobalPickPhotosFragment(null);
		NavHostFragment.findNavController(fragment).navigate(action);
	}
}
