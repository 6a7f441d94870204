package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milevio.garlera.R;
import com.milevio.garlera.ui.BatterySavingFragment;

/**
 * Opens the troubleshooting page from the battery-saving screen.
 */
public final class TroubleshootingClickListener implements View.OnClickListener {

	public final BatterySavingFragment target;

	public TroubleshootingClickListener(BatterySavingFragment fragment) {
		this.target = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Opens the troubleshooting URL with whichever app handles a VIEW intent.
		BatterySavingFragment fragment = (BatterySavingFragment) target;
		fragment.startActivity(new Intent("android.intent.action.VIEW",
				Uri.parse(fragment.getString(R.string.troubleshooting_url))));
	}
}
