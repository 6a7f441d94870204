/*
 * Navigates the sign-in tutorial fragment to the discover destination through its NavController.
 * SignInTutorialClickListener posts this runnable so that navigation runs later instead of inside
 * the click.
 */
package app.listeners;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.SignInTutorialFragment;

public class NavigateToDiscoverRunnable implements Runnable {
    public final SignInTutorialFragment fragment;

    public NavigateToDiscoverRunnable(SignInTutorialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SignInTutorialFragment fragment = this.fragment;
        NavHostFragment.findNavController(fragment).navigate(R.id.action_popup_to_discover, null, null);
    }
}
