/*
 * Serves every clickable view of the route bottom sheet, with `mode` fixed per view at
 * construction. `onClick` reads the sheet's route, view models and departure time. It then
 * navigates, expands or collapses the sheet, opens date or time pickers whose listeners write the
 * choice back, or saves the route. The surface list needs EXPLORER and the departure date needs
 * SPORT; without them the user is sent to subscription details.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.db.SavedRoute;
import com.milevio.garlera.ui.RouteBottomSheet;
import com.milevio.garlera.ui.SacScaleActivity;

import app.map.MountainRegion;
import subscriptions.ActivityType2;
import app.routing.RouteStatus;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Handle clicks on views from RouteBottomSheet.
 */
public final class RouteBottomSheetClickListener implements View.OnClickListener {
	/**
	 * 0 acts on route status, 1 jumps to access restrictions, 2 opens the SAC scale screen, 3–4
	 * Wikipedia, 5–6 route nodes, 7–8 view and share GPX, 9 add node, 10 departure time, 11
	 * departure date, 12 surfaces, 13 save, 14 start, and anything else remark editing.
	 */
	public final int mode;

	public final RouteBottomSheet sheet;

	public RouteBottomSheetClickListener(RouteBottomSheet sheet, int mode) {
		this.mode = mode;
		this.sheet = sheet;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				// With no status yet, the click does nothing.
				RouteStatus status = sheet.routeViewModel.routeResult.getValue();
				if (status != null) {
					List<Place> places = sheet.routeViewModel.places.getValue();

					// the action depends on the position of the status in its enum
					switch (status.ordinal()) {
						// Ordinals 1, 3 and above 5 match no case and do nothing. Reordering
						// `RouteStatus` constants changes which action runs.
						case 0:
							sheet.navigateToAddNode();
							break;
						case 2:
							// Only a collapsed sheet expands; every other state, including
							// half-expanded, collapses it.
							if (sheet.sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
								sheet.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
							} else {
								sheet.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
							}
							break;
						case 4: {
							// Ordinal 4 replaces the first waypoint. Ordinal 5 replaces the last
							// one, for example index 2 when there are three places.
							NavDirections action =
									MainNavDirections.toReplaceWaypoint(0);

							NavHostFragment.findNavController(sheet).navigate(action);
							break;
						}
						case 5:
							if (places != null && !places.isEmpty()) {
								int lastWaypoint = places.size() - 1;

								NavDirections action = MainNavDirections.toReplaceWaypoint(lastWaypoint);

								NavHostFragment.findNavController(sheet).navigate(action);
							}
							break;
					}
				}
				break;

			case 1:
				if (sheet.route != null) {
					int position = 0;
					// Finds the first way with access restrictions, for example way 3 when ways 3
					// and 5 have them. If none do, `position` stays 0 and the list scrolls to the
					// top.
					for (int i = 0; i < sheet.route.getWays().size(); i++) {
						if (sheet.route.getAccessRestrictions(i) != null) {
							position = i;
							break;
						}
					}
					RecyclerView.LayoutManager lm = sheet.sheetBinding.waysRecycler.getLayoutManager();

					lm.scrollToPosition(position);

					if (sheet.sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
						sheet.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
					}
				}
				break;

			case 2:
				Intent intent = new Intent(sheet.requireContext(), SacScaleActivity.class);
				if (sheet.route != null) {
					SacScale maxSacScale = sheet.route.getMaxSacScale();
					// When the route is null or its maximum scale is UNKNOWN, the intent carries
					// no `SAC_SCALE_EXTRA`.
					if (maxSacScale != SacScale.UNKNOWN) {
						intent.putExtra("SAC_SCALE_EXTRA", maxSacScale.ordinal());
					}
				}
				sheet.startActivity(intent);
				break;

			case 3:
			case 4:
				sheet.openWikipedia();
				break;

			case 5:
				NavHostFragment.findNavController(sheet).navigate(R.id.action_global_routeNodesFragment, null, null);
				break;

			case 6:
				NavHostFragment.findNavController(sheet).navigate(R.id.action_global_routeNodesFragment, null, null);
				break;

			case 7:
				sheet.viewGpx();
				break;

			case 8:
				sheet.shareGpx();
				break;

			case 9:
				sheet.navigateToAddNode();
				break;

			case 10:

				TimeZone timeZone = TimeZone.getDefault();
				Calendar calendar = Calendar.getInstance(timeZone);
				calendar.setTimeInMillis(sheet.departureTime);
				// The departure time is truncated to the minute in the default time zone. For
				// example, 14:37:50 opens the picker at 14:37.
				Calendar time = org.apache.commons.lang3.time.DateUtils.truncate(calendar, Calendar.MINUTE);
				// The picker uses a 24-hour or 12-hour clock according to the device setting.
				int clockFormat = android.text.format.DateFormat.is24HourFormat(sheet.requireContext()) ?
						TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H;
				MaterialTimePicker.Builder timeModel = new MaterialTimePicker.Builder().setTimeFormat(clockFormat);
				timeModel.setMinute(0);
				timeModel.setHour(0);
				timeModel.setHour(time.get(Calendar.HOUR_OF_DAY));
				timeModel.setMinute(time.get(Calendar.MINUTE) % 60);
				MaterialTimePicker timePicker = timeModel.setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
						.setTitleText("Departure time").build();

				// On confirm, the listener gets the sheet, the same time zone and the picker to
				// read the chosen time.
				TimePickerClickListener listener = new TimePickerClickListener(sheet, timeZone, timePicker);
				timePicker.addOnPositiveButtonClickListener(listener);
				timePicker.show(sheet.getParentFragmentManager(), "time");
				break;

			case 11:
				if (!sheet.profileViewModel.hasSubscription(ActivityType2.SPORT)) {
					NavDirections navDirections = MainNavDirections.actionGlobalSubscriptionDetailsFragment("SPORT");

					NavHostFragment.findNavController(sheet).navigate(navDirections);

				} else {

					TimeZone timeZone1 = TimeZone.getDefault();
					Calendar calendar1 = Calendar.getInstance(timeZone1);
					calendar1.setTimeInMillis(sheet.departureTime);

					long now = System.currentTimeMillis();

					// The earliest reachable month is the current one, and the calendar opens on
					// the departure time's month.
					CalendarConstraints.Builder constraints = new CalendarConstraints.Builder();
					constraints.setStart(now);
					constraints.setOpenAt(sheet.departureTime);
					CalendarConstraints dateConstraints = constraints.build();

					MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
					// The date picker is preselected with the current departure date.
					builder.setSelection(calendar1.getTimeInMillis());
					builder.setCalendarConstraints(dateConstraints);
					builder.setTitleText("Departure date");
					MaterialDatePicker<Long> picker = builder.build();
					picker.show(sheet.getParentFragmentManager(), "pick_date");
					// The listener receives the calendar already set to the departure time, along
					// with its time zone.
					DatePickedListener datePickedListener = new DatePickedListener(sheet, timeZone1, calendar1);
					picker.addOnPositiveButtonClickListener(datePickedListener);

				}


				break;


			case 12:
				if (sheet.profileViewModel.hasSubscription(ActivityType2.EXPLORER)) {
					Route route = sheet.route;
					// With EXPLORER, the surface list gets the current route and a null second
					// argument.
					NavDirections navDirections = new MainNavDirections.ToSurfaceList(route, null);
					NavHostFragment.findNavController(sheet).navigate(navDirections);

				} else {
					NavDirections navDirections = MainNavDirections.actionGlobalSubscriptionDetailsFragment("EXPLORER");
					NavHostFragment.findNavController(sheet).navigate(navDirections);
				}

				break;

			case 13:
				// An unsaved route runs the sheet's `SaveRouteTask`. An already saved one inserts
				// a `SavedRoute` built from its existing id.
				if (sheet.savedRouteId == null) {
					sheet.new SaveRouteTask().execute(sheet.route);
				} else {
					sheet.savedRouteDao.insertRoute(new SavedRoute(sheet.savedRouteId));
				}
				break;

			case 14:
				// Route options are cleared before either navigation path.
				sheet.routeViewModel.setRouteOptions(null);
				// During a recording, the route is handed to the recording service and the
				// navigate screen opens. Otherwise the tracking-start screen opens.
				if (Boolean.TRUE.equals(ActivityRecordingService.isRecording.getValue())) {

					sheet.recordingService.persistRoute(sheet.route);
					NavHostFragment.findNavController(sheet).navigate(R.id.action_global_navigateFragment, null, null);
				} else {
					NavHostFragment.findNavController(sheet).navigate(R.id.action_global_trackingStartFragment, null, null);
				}

				break;
			default:
				MountainRegion region = sheet.profileViewModel.region.getValue();
				// Without a region the click does nothing. Otherwise the way ids are collected in
				// route order, for example three ways give a three-element array, and passed as
				// `wayIds`.
				if (region != null) {
					MainNavDirections.ActionGlobalRemarkEditFragment action1 = MainNavDirections.actionGlobalRemarkEditFragment(region.key);

					long[] wayIds = new long[sheet.route.getWays().size()];
					int i = 0;
					for (Way way : sheet.route.getWays()) {
						wayIds[i++] = way.getId();
					}
					action1.arguments.put("wayIds", wayIds);
					NavHostFragment.findNavController(sheet).navigate(action1);
				}

				break;
		}
	}
}
