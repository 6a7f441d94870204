/*
 * Handles clicks on the activity details screen, with the mode given at construction picking one
 * action on the shared fragment. The actions are toggling the bottom sheet, starting recording for
 * this activity, marking it finished and generating a map snapshot, choosing a tile source
 * (EXPLORER subscribers only), building a share report, viewing or sharing a GPX export, and
 * sharing the activity link. Every branch reads and changes public state of the fragment, such as
 * localHike, binding and its photo caches, rather than holding state of its own.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.maps.Analytics;
import app.maps.FeatureTileLoader;
import app.maps.FirestoreSyncHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.Photo;
import com.milevio.garlera.ui.ActivityDetailsFragment;
import com.milevio.garlera.ui.PhotoContinuation;
import com.milevio.garlera.ui.ShareReportCallback;
import com.milevio.garlera.ui.TileSourceDialog;

import androidx.transition.TransitionManager;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageReference;
import styles.StyleHelper;
import subscriptions.ActivityType2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivityDetailsClickListener implements View.OnClickListener {

	/**
	 * Modes 0 to 6 each select a specific action in onClick; any other value falls through to
	 * sharing the activity link.
	 */
	public final int mode;
	public final ActivityDetailsFragment fragment;

	/**
	 * The switch has only a default branch, so the fragment is stored whatever the mode is.
	 */
	public ActivityDetailsClickListener(ActivityDetailsFragment fragment, int mode) {
		this.mode = mode;
		switch (mode) {
			default:
				this.fragment = fragment;
				break;
		}
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				// A hidden sheet opens to half expanded; any other state, including collapsed,
				// expanded or dragging, hides it.
				BottomSheetBehavior behavior = fragment.bottomSheetBehaviour;
				if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
					behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
				} else {
					behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
				}
				break;

			case 1:
				ActivityDetailsFragment fragment2 = this.fragment;
				// The recording service is asked to start for this activity id before the app
				// navigates, so the navigate screen opens after recording has been requested.
				ActivityRecordingService.startRecording(fragment2.requireContext(), fragment2.localHike.activityId, null);
				NavHostFragment.findNavController(fragment2).navigate(R.id.action_global_navigateFragment, null, null);
				break;

			case 2:
				fragment2 = this.fragment;
				// The status is set both in memory (as the enum's name string) and through the
				// DAO, so the fragment and the stored row agree before the snapshot is generated
				// from localHike.
				RecordedActivity.ActivityStatus status = RecordedActivity.ActivityStatus.FINISHED;
				fragment2.localHike.activityStatus = status.name();
				fragment2.appDatabase.getRouteDao().setStatus(fragment2.localHike.activityId, status);
				ActivityMapSnapshotListener listener = new ActivityMapSnapshotListener(fragment2);
				fragment2.sync.generateSnapshot(fragment2.localHike, listener);
				break;

			case 3:
				fragment2 = this.fragment;
				// Without an EXPLORER subscription, the user is sent to subscription details for
				// that plan instead of seeing the dialog; the dialog reports the choice back
				// through its listener, the fragment.
				if (fragment2.mapViewModel.hasSubscription(ActivityType2.EXPLORER)) {
					TileSourceDialog dialog = new TileSourceDialog();
					dialog.listener = fragment2;
					dialog.show(fragment2.getChildFragmentManager(), "tile-source");
				} else {
					NavHostFragment.findNavController(fragment2).navigate(MainNavDirections.actionGlobalSubscriptionDetailsFragment("EXPLORER"));
				}
				break;

			case 4:
				ActivityDetailsFragment fragment3 = this.fragment;
				Context c = fragment3.requireContext();
				// The report button is disabled while the progress indicator shows, and the change
				// is animated, so a second report cannot be started from the button while this one
				// is built.
				TransitionManager.beginDelayedTransition(fragment3.binding.contentLayout, null);
				fragment3.binding.reportButton.setEnabled(false);
				fragment3.binding.reportProgress.setVisibility(View.VISIBLE);
				String mapStyle = StyleHelper.getStyleUrl(fragment3.requireContext(), fragment3.selectedTileSource);
				List<Photo> photos = new ArrayList<>();
				ArrayList files = new ArrayList<>();
				List tasks = new ArrayList<>();
				String userId = fragment3.localHike.getUid();
				// Without a user id no storage path can be built, so the report is generated with
				// an empty photo list and no tasks.
				if (userId != null) {
					StorageReference uploader = fragment3.storage
						.getReference().child("users").child(userId).child("photos");
					// Each photo id adds exactly one task: a file already on the device is
					// decorated directly, while a missing one is first downloaded from
					// users/<uid>/photos into that same file, and PhotoContinuation then runs on
					// the main thread.
					for (String photoId : fragment3.localHike.getPhotoIds()) {
						File file = ActivityViewHolder.getPhotoFile(c, userId, photoId);
						// Cached photo metadata is used when present; otherwise a Photo holding
						// only the id and the owner's uid stands in.
						Photo photo = fragment3.photosReferences.getOrDefault(photoId, new Photo(photoId, fragment3.localHike.getUid()));
						photos.add(photo);
						// Local photos are used directly, others are downloaded first
						if (file.exists())
							tasks.add(fragment3.saveDecoratedPhoto(photo, file));
						else
							tasks.add(uploader
								.child(Photo.getFullReference(photoId))
								.getFile(file)
								.continueWithTask(TaskExecutors.MAIN_THREAD, new PhotoContinuation(fragment3, photo, file)));
					}
				}
				// Reversing after the sort leaves the photos in the opposite order to the one
				// DateComparator defines.
				photos.sort(new Photo.DateComparator());
				Collections.reverse(photos);
				FirestoreSyncHelper helper = FirestoreSyncHelper.getInstance(fragment3.requireContext());
				// The callback receives the same photo and task lists filled above, together with
				// the context.
				ShareReportCallback callback = new ShareReportCallback(fragment3, c, files, tasks, photos);
				FeatureTileLoader generator = new FeatureTileLoader(
					helper,
					fragment3.localHike,
					fragment3.historicalLocations,
					fragment3.photos.features(),
					mapStyle,
					1920,
					1260,
					callback
				);
				// The tile loader runs on the helper's shared executor rather than on the click
				// thread, and is handed the track history, the photo features, the style URL and
				// the callback.
				FirestoreSyncHelper.executor.submit(generator);
				break;

			case 5:
				fragment3 = this.fragment;
				// Modes 5 and 6 differ only in the analytics event name and the intent action
				// given to GpxExportTask: ACTION_VIEW opens the export and ACTION_SEND shares it.
				Analytics.logEvent(fragment3.requireContext(), "view_gpx", null, null, null);
				fragment3.new GpxExportTask(Intent.ACTION_VIEW).execute(fragment3.hike);
				break;

			case 6:
				fragment3 = this.fragment;
				Analytics.logEvent(fragment3.requireContext(), "share_gpx", null, null, null);
				fragment3.new GpxExportTask(Intent.ACTION_SEND).execute(fragment3.hike);
				break;

			// Every mode above 6 shares a link to the activity.
			default:
				fragment3 = this.fragment;
				fragment3.shareActivityLink();
				break;

		}
	}

}
