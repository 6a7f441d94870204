package app.listeners;

import logging.Logger2;

import com.milevio.garlera.ui.RouteBottomSheet;

import tasks.OnFailureListener;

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
		Logger2.error(e);
		// On failure the thumbnails are reset to the route list given at construction.
		sheet.thumbnailAdapter.setItems(routes);
	}

}
