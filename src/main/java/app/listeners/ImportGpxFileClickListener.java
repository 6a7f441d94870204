package app.listeners;

import android.view.View;

import com.milevio.garlera.ui.MyActivitiesFragment;

/**
 * Starts a GPX file import from the activities list once signed in.
 */
public final class ImportGpxFileClickListener implements View.OnClickListener {

	public final MyActivitiesFragment target;

	public ImportGpxFileClickListener(MyActivitiesFragment fragment) {
		this.target = fragment;
	}

	@Override
	public final void onClick(View v) {
		MyActivitiesFragment fragment = (MyActivitiesFragment) target;
		fragment.runWithAuthentication(new ImportGpxRunnable(fragment));
	}
}
