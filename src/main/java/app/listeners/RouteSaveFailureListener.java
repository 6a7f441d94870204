/*
 * Handles a failed route save: it logs the error, then resets the sheet's thumbnail adapter to the
 * route list captured when this listener was created.
 */
package app.listeners;

import timber.log.Timber;

import com.milevio.garlera.ui.RouteBottomSheet;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;

public class RouteSaveFailureListener implements OnFailureListener {

	public final RouteBottomSheet sheet;
	public final List routes;

	public RouteSaveFailureListener(RouteBottomSheet sheet, List routes) {
		this.sheet = sheet;
		this.routes = routes;
	}

	@Override
	public void onFailure(Exception e) {
		Timber.e(e);
		sheet.thumbnailAdapter.setPhotos(routes);

	}

}
