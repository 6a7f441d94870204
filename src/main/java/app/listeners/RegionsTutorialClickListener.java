package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.MapRegionsTutorialFragment;

/**
 * Marks the map-regions tutorial as viewed and goes on to the sign-in tutorial.
 */
public final class RegionsTutorialClickListener implements View.OnClickListener {

	public final MapRegionsTutorialFragment target;

	public RegionsTutorialClickListener(MapRegionsTutorialFragment fragment) {
		this.target = fragment;
	}

	@Override
	public final void onClick(View v) {
		MapRegionsTutorialFragment fragment = target;
		// apply() writes asynchronously, so the flag may not be on disk yet when
		// navigation happens.
		PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit()
				.putBoolean("PREF_REGIONS_TUTORIAL_VIEWED", true).apply();
		NavHostFragment.findNavController(fragment).navigate(R.id.signInTutorialFragment, null, null);
	}
}
