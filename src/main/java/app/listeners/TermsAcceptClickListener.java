package app.listeners;

import android.view.View;

import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.TermsFragment;

/**
 * Accepts the terms and goes on to the map-regions tutorial.
 */
public final class TermsAcceptClickListener implements View.OnClickListener {

	public final TermsFragment target;

	public TermsAcceptClickListener(TermsFragment fragment) {
		this.target = fragment;
	}

	@Override
	public final void onClick(View v) {
		TermsFragment fragment = target;
		// Acceptance is stored as the int 1. The next screen is reached through the
		// activity's nav host rather than the fragment's controller.
		PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit()
				.putInt("TERMS_ACCEPTED", 1).apply();
		Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment)
				.navigate(R.id.regionsTutorialFragment, null, null);
	}
}
