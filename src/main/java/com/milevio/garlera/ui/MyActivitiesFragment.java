/*
 * Shows every recorded activity from the local database as a list, with totals across all of them
 * above the list and per-row social counts read from Firestore. The DAO's observeAll feeds the
 * AsyncListDiffer; the adapter reads the differ's current list for item count, view type and
 * binding, and the same observer callback recomputes the summary totals. The user observed from
 * the shared MapViewModel supplies the name and photo on every row. socialEntities caches each
 * activity's social document by external id and is emptied on every resume, so counts are fetched
 * again. The options menu opens the stats screen, and a picked GPX document (request code 1) opens
 * the import screen.
 */
package com.milevio.garlera.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.model.firestore.User;

import com.google.firebase.storage.FirebaseStorage;
import androidx.core.content.ContextCompat;
import com.milevio.garlera.databinding.ListItemActivityBinding;
import app.db.RecordedActivityDao;
import com.bumptech.glide.signature.ObjectKey;
import app.listeners.FragmentClickListener;
import timber.log.Timber;
import app.maps.ActivityShareRenderer;
import app.maps.FirestoreSyncHelper;
import app.maps.RouteStats;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import app.scale.HeartRateScale;
import app.scale.MetScale;
import com.google.android.gms.tasks.TaskExecutors;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.milevio.garlera.databinding.FragmentMyActivitiesBinding;
import app.viewmodel.MapViewModel;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MyActivitiesFragment extends BaseFragment {

    /**
     * Two rows count as the same item when RecordedActivity.equals says so. Their contents count
     * as unchanged when modifiedTimestamp matches, so a row is rebound only when that timestamp
     * changes.
     */
    public static final DiffUtil.ItemCallback<RecordedActivity> DIFF_CALLBACK = new DiffUtil.ItemCallback<RecordedActivity>() {

        @Override
        public boolean areItemsTheSame(RecordedActivity oldItem, RecordedActivity newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(RecordedActivity oldItem, RecordedActivity newItem) {
            // Edits that leave modifiedTimestamp as it was are not detected as changes by the
            // differ.
            return oldItem.modifiedTimestamp == newItem.modifiedTimestamp;
        }
    };

    public FragmentMyActivitiesBinding binding;
    public ActivitiesAdapter adapter = new ActivitiesAdapter();
    /**
     * The adapter field is declared above this one, so it is already built when the differ is
     * created. The differ sends its list updates to that adapter, and its current list is the only
     * data source the adapter reads.
     */
    public final AsyncListDiffer<RecordedActivity> differ = new AsyncListDiffer<RecordedActivity>(adapter, DIFF_CALLBACK);

    public RecordedActivityDao activityDao;
    public MapViewModel viewModel;
    public NavController navController;
    public User user;
    public DateFormat dateFormat;
    public FirebaseFirestore firestore;
    public FirebaseStorage storage;
    /**
     * Keyed by RecordedActivity.externalId. It is read during binding to avoid a Firestore fetch
     * for every bind, and it is cleared in onResume.
     */
    public Map<String, SocialEntity> socialEntities = new HashMap<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        navController = NavHostFragment.findNavController(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        firestore = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        binding = FragmentMyActivitiesBinding.inflate(inflater);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        ((RecyclerView) binding.activitiesList).setLayoutManager(layoutManager);
        ((RecyclerView) binding.activitiesList).setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), layoutManager.getOrientation());
        ((RecyclerView) binding.activitiesList).addItemDecoration(itemDecoration);
        // Long date with short time. The format is shared by all rows, and binding changes its
        // time zone for each row before formatting.
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
        ((SwipeRefreshLayout) binding.swipeRefreshLayout).setEnabled(false);
        ((ExtendedFloatingActionButton) binding.floatingButton).setOnClickListener(new FragmentClickListener(this));

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called.
        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    public class ActivitiesAdapter extends RecyclerView.Adapter {
        public final MyActivitiesFragment fragment = MyActivitiesFragment.this;

        public ActivitiesAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry is treated as having no photos.
            RecordedActivity item = differ.getCurrentList().get(position);
            int activityCover = item != null && item.hasPhotos() ? item.getPhotoIds().size() : 0;
            // The view type is the photo count capped at 3, e.g. 5 photos gives 3 and no photos
            // gives 0. That leaves four types, so a recycled holder always has the picture-slot
            // setup that onCreateViewHolder gave it for that count.
            return Math.min(activityCover, 3);
        }

        @Override
        public int getItemCount() {
            return differ.getCurrentList().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_activity, parent, false);
            ActivityViewHolder viewHolder = new ActivityViewHolder(listItem);
            // Picture slots are configured once per holder from the view type and are not changed
            // again during binding.
            viewHolder.showPictureCount(viewType);
            return viewHolder;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ActivityViewHolder h = (ActivityViewHolder) holder;
            RecordedActivity activity = differ.getCurrentList().get(position);
            ListItemActivityBinding b = h.binding;
            h.activity = activity;

            if (user != null) {
                b.userNameText.setText(user.getName());
                if (user.thumb() != null) {
                    RequestManager gl = Glide.with(MyActivitiesFragment.this);
                    RequestBuilder imgRequest = (RequestBuilder) (
                            (RequestBuilder) gl.load(user.thumb())).error(
                            R.drawable.ic_baseline_broken_image_24);
                    imgRequest.into(b.userPhoto);
                }
            }
            TimeZone zone = TimeZone.getDefault();
            // The activity is shown in its recorded time zone when one is stored. Java maps an
            // unknown zone id to GMT.
            if (activity.getTimezone() != null) {
                zone = TimeZone.getTimeZone(activity.getTimezone());
            }
            dateFormat.setTimeZone(zone);
            StringBuilder departureText = new StringBuilder(dateFormat.format(new Date(activity.departure)));
            // The zone name is appended only when the device zone has different rules, e.g. an
            // activity recorded in another country shows "<date> • <zone name>".
            if (!TimeZone.getDefault().hasSameRules(zone)) {
                departureText.append(" \u2022 ").append(zone.getDisplayName());
            }
            b.departureText.setText(departureText);
            b.nameText.setText(activity.name);
            // The duration is stored in milliseconds and formatted from whole seconds, e.g.
            // 3725000 ms becomes 3725.
            b.durationText.setText(DisplayFormat.formatDuration((int)(activity.duration / 1000), "\u23f1 H:mm:ss"));
            if (!TextUtils.isEmpty(activity.getDescription())) {
                b.descriptionText.setText(activity.getDescription());
                b.descriptionText.setVisibility(View.VISIBLE);
            } else {
                b.descriptionText.setVisibility(View.GONE);
            }

            RecordedActivity.ActivityStatus status = activity.getActivityStatus();
            b.statusText.setText(status.labelRes);
            // The status label is hidden for finished activities and shown for every other status.
            b.statusText.setVisibility(status == RecordedActivity.ActivityStatus.FINISHED ? View.GONE : View.VISIBLE);

            // Elevation gain is truncated to whole metres, e.g. 412.8 is shown as "↑412 m".
            b.elevationText.setText(String.format(Locale.getDefault(), "\u2191%d m", (int) activity.elevationGain));
            // A negative sacScale means there is no rating, so the text is cleared and a recycled
            // row does not keep an old value.
            if (activity.sacScale >= 0) {
                b.sacScaleText.setText(RouteStats.createSacScaleSpan(requireContext(), SacScale.valueFor(activity.sacScale)));
            } else {
                b.sacScaleText.setText(null);
            }
            b.distanceText.setText(DisplayFormat.formatDistance(1, activity.distance));
            // Zero or negative calories clear the text instead of showing "0 kcal".
            if (activity.calories > 0) {
                b.caloriesText.setText(String.format(Locale.getDefault(), "\uD83D\uDD25 %d kcal", activity.calories));
            } else {
                b.caloriesText.setText(null);
            }
            if (activity.metAverage != null) {
                b.metText.setText(String.format("%.1f MET", activity.metAverage));
                b.metText.setVisibility(View.VISIBLE);
                // The MET value colours the drawable tint through MetScale, so the icon colour
                // follows the intensity.
                int stateColor = new MetScale().getColor(requireContext(), activity.metAverage);
                b.metText.setCompoundDrawableTintList(ColorStateList.valueOf(stateColor));
            } else {
                b.metText.setVisibility(View.GONE);
            }
            if (activity.getHrAverage() != null) {
                b.heartRateText.setVisibility(View.VISIBLE);
                b.heartRateText.setText(String.format(Locale.getDefault(), "%.1f bpm", activity.getHrAverage()));
                // When the maximum heart rate is unknown, the scale uses 180 bpm; a known maximum
                // is truncated, e.g. 187.6 becomes 187.
                float hrMax = activity.getHrMax() != null ? activity.getHrMax().intValue() : 180f;
                int stateColor = new HeartRateScale(hrMax)
                        .getColor(requireContext(), activity.getHrAverage());
                b.heartRateText.setCompoundDrawableTintList(ColorStateList.valueOf(stateColor));
            } else {
                b.heartRateText.setVisibility(View.GONE);
            }
            h.itemView.setOnClickListener(new RecordedActivityClickListener(this, activity));

            // The map preview is a locally rendered file for this activity.
            File screenshotFile = ActivityShareRenderer.getActivityFile(requireContext(), activity);
            RequestManager gl = Glide.with(MyActivitiesFragment.this);
            // The file's last-modified time is used as the Glide cache signature, so a re-rendered
            // screenshot replaces the cached image. java.io.File reports 0 for a missing file.
            RequestBuilder request = gl
                    .load(screenshotFile)
                    .signature(new ObjectKey(screenshotFile.lastModified()))
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade());
            request.into(b.mapImage);

            // The not-synced marker appears only when all three hold: the activity is finished, it
            // is not synchronized and it has an owner uid.
            if (activity.getActivityStatus() == RecordedActivity.ActivityStatus.FINISHED && !activity.isSynchronized() &&
                    activity.getUid() != null) {
                b.notSyncedIndicator.setVisibility(View.VISIBLE);
            } else {
                b.notSyncedIndicator.setVisibility(View.GONE);
            }

            // Photos are read from Firebase Storage under users/<activity uid>/photos. Rows
            // without photos hide the whole photo strip.
            if (activity.hasPhotos()) {
                h.loadPhotos(requireContext(), activity.getPhotoIds(),
                        storage.getReference().child("users")
                                .child(activity.getUid())
                                .child("photos"));
            } else {
                b.photosLayout.setVisibility(View.GONE);
            }
            h.showNearbyUsers(requireContext(), activity.getNearbyUsersIds());

            b.activityTypeIcon.setImageResource(activity.getActivityType().iconRes);
            b.activityTypeIcon.setBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), activity.getActivityType().colorRes)));

            ((MaterialButton) b.socialBar.inactiveButton).setEnabled(false);
            // This stays null unless the social document is already cached. In that case the count
            // texts below are blanked, and the fetch result goes to SocialEntityLoadListener.
            SocialEntity se = null;
            if (activity.externalId != null && getCurrentUser() != null) {
                // The social document sits at users/<signed-in uid>/activities/<externalId>.
                // Activities without an externalId, or a signed-out state, get no social actions
                // and their click listeners are removed.
                DocumentReference ref = firestore.collection("users")
                        .document(getCurrentUser().getUid())
                        .collection("activities")
                        .document(activity.externalId);
                // A cached entry skips the network fetch. Otherwise one fetch is started per bind,
                // and its result is delivered on the main thread.
                if (socialEntities.containsKey(activity.externalId)) {
                    se = socialEntities.get(activity.externalId);
                } else {
                    ref.get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SocialEntityLoadListener(this, activity));
                }
                ((MaterialButton) b.socialBar.reactionsButton).setOnClickListener(new DisableReactionClickListener(this, ref));
                ((MaterialButton) b.socialBar.commentsButton).setOnClickListener(new MyActivityClickListener(this, ref));
            } else {
                ((MaterialButton) b.socialBar.commentsButton).setOnClickListener(null);
                ((MaterialButton) b.socialBar.reactionsButton).setOnClickListener(null);
            }

            NumberFormat nf = NumberFormat.getNumberInstance();
            // Counts use the locale's number format, and reactions use a plural resource, e.g. 1
            // gives the singular form and 3 the plural form.
            if (se == null) {
                ((MaterialButton) b.socialBar.commentsButton).setText(null);
                ((MaterialButton) b.socialBar.reactionsButton).setText(null);
            } else {
                ((MaterialButton) b.socialBar.commentsButton).setText(nf.format(se.getCommentsCount()));
                ((MaterialButton) b.socialBar.reactionsButton).setText(getResources().getQuantityString(R.plurals.reactions_count,
                        (int) se.getReactionsCount(), (int) se.getReactionsCount()));
            }
        }
    }

    /**
     * Gives the adapter a concrete holder type; the binding and the photo and nearby-user helpers
     * used during binding are inherited.
     */
    public class ActivityViewHolder extends app.listeners.ActivityViewHolder {

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the GPX document picker result. When it returns RESULT_OK, the
        // returned Intent is expected to carry a Uri.
        switch (requestCode) {
            // GPX document picked for import
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    Uri gpxDocumentUri = data.getData();
                    Timber.d("Selected GPX file: %s", gpxDocumentUri.toString());
                    // The import screen receives the picked Uri and null as its second argument.
                    MainNavDirections.ActionGlobalImportActivityGPXFragment navDirections =
                            new MainNavDirections.ActionGlobalImportActivityGPXFragment(gpxDocumentUri, null);
                    NavHostFragment.findNavController(MyActivitiesFragment.this).navigate(navDirections);
                }
                break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_activities, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The stats item navigates through a global action. Any other item is passed to super, but
        // false is returned whatever super decides.
        if (item.getItemId() == R.id.action_stats) {
            ActionOnlyNavDirections navDirections = new ActionOnlyNavDirections(R.id.action_global_myStatsFragment);
            NavHostFragment.findNavController(this).navigate(navDirections);
            return true;
        }
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emptying the cache and rebinding every row forces fresh Firestore reads, so counts
        // changed elsewhere show up on return.
        socialEntities.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityDao = AppDatabase.getInstance(requireContext()).getRouteDao();
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        // We need user instance to draw names
        viewModel.user.observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(User newUser) {
                // Every visible row shows the user's name and photo, so all rows are rebound when
                // the user changes.
                MyActivitiesFragment.this.user = newUser;
                adapter.notifyDataSetChanged();
            }
        });
        // Each database emission replaces the list through the differ, with no commit callback.
        // The totals below are computed straight from the emitted list, not from the differ's
        // list.
        activityDao.observeAll().observe(getViewLifecycleOwner(), activities -> {
            differ.submitList(activities, null);

            // The totals are summed over every activity whatever its status, e.g. two activities
            // of 3.2 and 5.0 give a distance of 8.2 in the activity distance units.
            int totalActivities = activities.size();
            long totalDuration = 0;
            double totalDistance = 0.0;
            double totalAccent = 0.0;
            long totalCalories = 0L;

            for (RecordedActivity a : activities) {
                totalDistance += a.distance;
                totalDuration += a.duration;
                totalCalories += a.calories;
                totalAccent += a.elevationGain;
            }

            // The total duration is converted from milliseconds to seconds before formatting, like
            // the per-row duration.
            Resources res = getResources();
            ((TextView) binding.activitiesCountText).setText(res.getQuantityString(R.plurals.activities_count, totalActivities, totalActivities));
            ((TextView) binding.totalDistanceText).setText(DisplayFormat.formatDistance(1, totalDistance));
            ((TextView) binding.totalDurationText).setText("\u23f1 " + DisplayFormat.formatDurationAdaptive(totalDuration / 1000, true));

            ((TextView) binding.totalCaloriesText).setText(String.format(Locale.getDefault(), "\uD83D\uDD25 %s kcal",
                    DisplayFormat.formatAbbreviatedCount(requireContext(), totalCalories, false).toString()));
            ((TextView) binding.totalElevationText).setText("\u2191 " + DisplayFormat.formatDistance(1, totalAccent));

            // The empty-state view is shown only when the database holds no activities.
            binding.emptyView.setVisibility(activities.isEmpty() ? View.VISIBLE : View.GONE);
        });

        // Makes sure the synchronization helper is created
        FirestoreSyncHelper.getInstance(requireContext());
    }
}
