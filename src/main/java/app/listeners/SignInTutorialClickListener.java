/*
 * Click listener for the sign-in tutorial screen; both of its branches lead to the discover
 * destination. Type 0 passes a NavigateToDiscoverRunnable to the main activity's post method. Any
 * other type navigates immediately.
 */
package app.listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.SignInTutorialFragment;

public final class SignInTutorialClickListener implements View.OnClickListener {
    public final SignInTutorialFragment fragment;
    public final int clickType;

    public SignInTutorialClickListener(SignInTutorialFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0: {
                SignInTutorialFragment fragment = this.fragment;
                // The navigation is handed to the main activity's post method instead of running
                // during the click.
                fragment.getMainActivity().post(new NavigateToDiscoverRunnable(fragment));
                break;
            }
            // Any clickType other than 0 performs the same navigation at once.
            default:
                SignInTutorialFragment fragment = this.fragment;
                NavHostFragment.findNavController(fragment).navigate(R.id.action_popup_to_discover, null, null);
        }
    }
}
