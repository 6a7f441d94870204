/*
 * Shows a pull-to-refresh list of recorded activities from Firestore, with totals above it: one
 * user's activities, the current user's and friends' recent ones, or everyone's from the last 30
 * days. onCreateView sets up the view and Firebase handles, and onViewCreated builds the base
 * queries once from the arguments. loadActivities then runs those queries with the sac and type
 * filters, merges the results, sums the totals, fetches the posting users in batches and hands the
 * list on. The adapter draws rows from the AsyncListDiffer's list and, for other users'
 * activities, loads and saves the current user's reaction, caching it in reactionsByActivity.
 */
package com.milevio.garlera.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.firestore.ActivityFB;
import com.milevio.garlera.model.firestore.Reaction;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.model.firestore.User;

import com.milevio.garlera.databinding.FragmentUserActivitiesBinding;
import com.milevio.garlera.databinding.ListItemActivityBinding;
import app.listeners.ActivityViewHolder;
import app.listeners.UserActivitiesFragmentArgs;
import app.listeners.UserActivitiesLoadListener;
import app.maps.ColorUtils;
import app.maps.RouteStats;
import app.scale.HeartRateScale;
import app.scale.MetScale;
import app.viewmodel.MapViewModel;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import timber.log.Timber;
import androidx.core.content.ContextCompat;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import androidx.navigation.NavController;

public class UserActivitiesFragment extends BaseFragment {
    public NavController navController;
    public DateFormat dateFormat;
    public FragmentUserActivitiesBinding binding;
    public String userId;
    public FirebaseFirestore firestore;
    /**
     * Base queries, built once in onViewCreated and reused by every refresh; loadActivities adds
     * its filters to new query objects, so these stay unfiltered.
     */
    public List<Query> queries = new ArrayList<>();
    public NumberFormat numberFormat;
    public MapViewModel viewModel;
    public com.google.firebase.storage.FirebaseStorage storage;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        navController = NavHostFragment.findNavController(this);
    }

    /**
     * Lets the differ decide what to rebind: rows are matched by Firestore document id, and a
     * matched row is redrawn only when the activity's modifiedDate or its social data differs, so
     * a change is noticed only through those two values.
     */
    public static final DiffUtil.ItemCallback<ActivityWithSocial> DIFF_CALLBACK = new DiffUtil.ItemCallback<ActivityWithSocial>() {
        @Override
        public boolean areContentsTheSame(ActivityWithSocial oldItem, ActivityWithSocial newItem) {
            return Objects.equals(oldItem.activity.modifiedDate, newItem.activity.modifiedDate) &&
                    Objects.equals(oldItem.social, newItem.social);
        }

        @Override
        public boolean areItemsTheSame(ActivityWithSocial oldItem, ActivityWithSocial newItem) {
            return Objects.equals(oldItem.activity.id, newItem.activity.id);
        }
    };

    /**
     * Orders newest arrival first by comparing o2 with o1; used to merge the results of several
     * batched queries, each of which is sorted only within itself.
     */
    public static final class ArrivalDescComparator implements Comparator<ActivityWithSocial> {
        @Override
        public int compare(ActivityWithSocial o1, ActivityWithSocial o2) {
            return o2.activity.arrival.compareTo(o1.activity.arrival);
        }
    }

    /**
     * Users fetched for the listed activities, keyed by uid; rows show a name and avatar only once
     * their author has an entry here.
     */
    public Map<String, User> usersById = new HashMap<>();
    /**
     * The current user's reaction per activity. A key mapped to null means the user is known not
     * to have reacted, while a missing key makes the row fetch the reaction from Firestore.
     * Cleared on each load.
     */
    public Map<ActivityFB, Reaction> reactionsByActivity = new HashMap<>();
    public UserActivitiesFragment.ActivityAdapter adapter = new ActivityAdapter();
    /**
     * Declared after adapter because the differ sends list changes to it; the adapter in turn
     * reads its rows from differ.getCurrentList().
     */
    public final AsyncListDiffer<ActivityWithSocial> differ = new AsyncListDiffer<>(adapter, DIFF_CALLBACK);
    public boolean ownActivitiesOnly;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);

        // The flag comes from the getAllUsers argument; when it is true and no uid is given, the
        // last branch below queries everyone's activities.
        ownActivitiesOnly = UserActivitiesFragmentArgs.fromBundle(getArguments()).getAllUsers();
        // Cutoff 30 days before now, shared by both collection-group branches.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new java.util.Date());
        calendar.add(Calendar.DAY_OF_YEAR, -30); // 30 days ago
        // userId and firestore are set in onCreateView, which runs before this method.
        if (userId != null) {
            // Single user: their non-deleted activities, newest first, capped at 50, with no date
            // cutoff.
            Query query = firestore.collection("users")
                    .document(userId)
                    .collection("activities")
                    .whereEqualTo("deletedDate", null)
                    .orderBy("arrival", Query.Direction.DESCENDING);
            queries = Collections.singletonList(query.limit(50));
        } else if (!ownActivitiesOnly) {
            queries = new ArrayList<>();
            // Friend ids from the shared view model plus the current user.
            List<String> userIds = new ArrayList<>(viewModel.friendIds.getValue());
            userIds.add(FirebaseAuth.getInstance().getUid());
            // At most 10 user ids per 'IN' filter
            List<String> loadedIds = new ArrayList<>();
            // A query is emitted after every tenth id and after the last one. Example: 23 ids give
            // batches of 10, 10 and 3, so three queries, each capped at 100 results.
            for (int i = 0; i < userIds.size(); i++) {
                loadedIds.add(userIds.get(i));
                if ((i + 1) % 10 == 0 || i + 1 == userIds.size()) {
                    Query query = firestore.collectionGroup("activities")
                            .whereEqualTo("deletedDate", null)
                            .whereIn("uid", loadedIds)
                            .whereGreaterThan("arrival", new com.google.firebase.Timestamp(calendar.getTime()))
                            .orderBy("arrival", Query.Direction.DESCENDING)
                            .limit(100);
                    loadedIds.clear();
                    queries.add(query);
                }
            }
        } else {
            // Last 30 days.
            Query query = firestore.collectionGroup("activities")
                    .whereEqualTo("deletedDate", null)
                    .whereGreaterThan("arrival", new com.google.firebase.Timestamp(calendar.getTime()))
                    .orderBy("arrival", Query.Direction.DESCENDING);
            // Everyone's non-deleted activities from the last 30 days in a single collection-group
            // query capped at 1000 and already ordered, so loadActivities does not sort them
            // again.
            queries = Collections.singletonList(query.limit(1000));
        }

        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(this::loadActivities);
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(ColorUtils.resolveThemeColor(requireContext(), R.attr.colorSecondary));
        // Initial load; pull-to-refresh calls the same method.
        loadActivities();
    }

    public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Both fields point to the enclosing fragment; click listeners that receive this adapter
         * use them to reach it, for example to find its nav controller.
         */
        public final UserActivitiesFragment fragment = UserActivitiesFragment.this;
        public final UserActivitiesFragment outer = UserActivitiesFragment.this;

        @Override
        public int getItemCount() {
            return differ.getCurrentList().size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_activity, parent, false);
            ActivityViewHolder holder = new ActivityViewHolder(view);
            // viewType is the capped photo count from getItemViewType, so each holder is built for
            // 0 to 3 photos and RecyclerView reuses it only for rows with the same count.
            holder.showPictureCount(viewType);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ActivityViewHolder vh = (ActivityViewHolder) holder;
            ActivityWithSocial pair = differ.getCurrentList().get(position);
            ActivityFB activity = pair.activity;
            SocialEntity social = pair.social;
            ListItemActivityBinding binding = vh.binding;

            vh.activity = activity;
            // Load the profile picture
            User user = usersById.get(activity.uid);
            // Name and avatar are set only after the user batch that holds this uid has loaded
            // into usersById.
            if (user != null) {
                binding.textUserName.setText(user.getName());
                if (user.thumb() != null) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(UserActivitiesFragment.this).load(user.thumb())).error(
                            R.drawable.ic_baseline_broken_image_24))
                            .into(binding.imageAvatar);
                } else {
                    binding.imageAvatar.setImageResource(R.drawable.climber);
                }
            }
            // The date is shown in the activity's own zone when it has one. Java's
            // TimeZone.getTimeZone returns GMT for an id it does not know.
            TimeZone tz = TimeZone.getDefault();
            if (activity.getTimezone() != null) {
                tz = TimeZone.getTimeZone(activity.getTimezone());
            }
            // dateFormat is shared by every row, so its zone has to be set again on each bind.
            dateFormat.setTimeZone(tz);
            StringBuilder builder = new StringBuilder();
            builder.append(dateFormat.format(activity.departure.toDate()));
            // The zone name is appended only when its rules differ from the device zone, so
            // activities recorded in the viewer's zone show just the date.
            if (!TimeZone.getDefault().hasSameRules(tz)) {
                builder.append(" • ").append(tz.getDisplayName());
            }
            binding.textDate.setText(builder);

            ActivityType activityType = activity.getActivityType();
            binding.imageActivityType.setImageResource(activityType.iconRes);
            binding.imageActivityType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), activityType.colorRes)));
            binding.textName.setText(activity.name);
            // Duration is stored in milliseconds; for example 3,725,000 ms becomes 3725 s before
            // formatting.
            int duration = (int) (activity.duration / 1000); // sec
            binding.textDuration.setText(DisplayFormat.formatDuration(duration, "⏱ H:mm:ss"));
            if (!TextUtils.isEmpty(activity.getDescription())) {
                binding.textDescription.setText(activity.getDescription());
                binding.textDescription.setVisibility(View.VISIBLE);
            } else {
                binding.textDescription.setVisibility(View.GONE);
            }

            RecordedActivity.ActivityStatus status = activity.getActivityStatus();
            binding.textStatus.setText(status.labelRes);
            // The status label is shown for every status except FINISHED.
            binding.textStatus.setVisibility(status == RecordedActivity.ActivityStatus.FINISHED ? View.GONE : View.VISIBLE);

            int color;
            binding.textElevation.setText(String.format(Locale.getDefault(), "↑%d m", (int) activity.elevationGain));
            // A negative sacScale shows no grade, and the text is cleared so a recycled row does
            // not keep an earlier value.
            if (activity.sacScale >= 0) {
                binding.textSacScale.setText(RouteStats.createSacScaleSpan(requireContext(), SacScale.valueFor(activity.sacScale)));
            } else {
                binding.textSacScale.setText(null);
            }

            binding.textDistance.setText(DisplayFormat.formatDistance(1, activity.distance));
            // Zero or negative calories clear the text.
            binding.textCalories.setText(activity.calories > 0 ? String.format(Locale.getDefault(), "🔥 %d kcal", activity.calories) : null);

            // MET is shown and its icon tinted on the MET colour scale only when an average was
            // recorded.
            if (activity.metAverage != null) {
                binding.textMet.setText(String.format("%.1f MET", activity.metAverage));
                binding.textMet.setVisibility(View.VISIBLE);
                MetScale metScale = new MetScale();
                color = metScale.getColor(requireContext(), activity.metAverage);
                binding.textMet.setCompoundDrawableTintList(ColorStateList.valueOf(color));
            } else {
                binding.textMet.setVisibility(View.GONE);
            }

            if (activity.getHrAverage() != null) {
                binding.textHeartRate.setVisibility(View.VISIBLE);
                binding.textHeartRate.setText(String.format(Locale.getDefault(), "%.1f bpm", activity.getHrAverage()));
                // Without a recorded maximum, 180 bpm serves as the top of the heart-rate colour
                // scale.
                float maxHr = activity.getHrMax() != null ? activity.getHrMax() : 180;
                HeartRateScale scale = new HeartRateScale(maxHr);
                color = scale.getColor(requireContext(), activity.getHrAverage());
                binding.textHeartRate.setCompoundDrawableTintList(ColorStateList.valueOf(color));
            } else {
                binding.textHeartRate.setVisibility(View.GONE);
            }

            vh.itemView.setOnClickListener(new ActivityFBClickListener(this, activity));

            // The route snapshot at users/{uid}/activities/{storageId}/snapshot.jpg is loaded
            // below with modifiedDate as the Glide signature, so an edited activity does not reuse
            // the cached image.
            com.google.firebase.storage.StorageReference ref = storage.getReference()
                    .child("users")
                    .child(activity.uid)
                    .child("activities")
                    .child(activity.storageId)
                    .child("snapshot.jpg");

            if (activity.hasPhotos()) {
                // Photos are read from users/{uid}/photos; the row's photo area is hidden when the
                // activity has none.
                vh.loadPhotos(requireContext(), activity.getPhotoIds(), storage.getReference().child("users").child(activity.getUid()).child("photos"));
            } else {
                binding.layoutPhotos.setVisibility(View.GONE);
            }
            vh.showNearbyUsers(requireContext(), activity.getNearbyUsersIds());

            ((RequestBuilder) ((RequestBuilder) Glide.with(UserActivitiesFragment.this)
                    .load(ref)
                    .signature(new com.bumptech.glide.signature.ObjectKey(activity.modifiedDate)))
                    .centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageSnapshot);

            // Without social data, both counters show zero.
            if (social == null) {
                ((MaterialButton) binding.socialBar.buttonComments).setText(numberFormat.format(0));
                ((MaterialButton) binding.socialBar.buttonReactions).setText(getResources().getQuantityString(R.plurals.reactions_count, 0, 0));
            } else {
                ((MaterialButton) binding.socialBar.buttonComments).setText(numberFormat.format(social.getCommentsCount()));
                ((MaterialButton) binding.socialBar.buttonReactions).setText(getResources().getQuantityString(R.plurals.reactions_count,
                        (int) social.getReactionsCount(), (int) social.getReactionsCount()));
            }

            // Reactions are offered only on other users' activities.
            boolean isOwn = getCurrentUser().getUid().equals(activity.uid);
            ((MaterialButton) binding.socialBar.buttonReact).setEnabled(!isOwn); // can't react to own activity

            ((MaterialButton) binding.socialBar.buttonReactions).setOnClickListener(new ActivityOpenClickListener(this, activity));

            ((MaterialButton) binding.socialBar.buttonComments).setOnClickListener(new ActivityClickListener(this, activity));

            if (!isOwn) {
                // A stored non-null reaction shows the react button checked; a stored null or a
                // missing key shows it unchecked.
                Reaction r = reactionsByActivity.get(activity);
                if (r != null) {
                    bindReaction(binding, pair, true);
                } else {
                    bindReaction(binding, pair, false);
                }

                // A missing key disables the button and reads the document reactions/{current uid}
                // under the activity; ReactionLoadListener handles the result for this holder.
                if (!reactionsByActivity.containsKey(activity)) {
                    ((MaterialButton) binding.socialBar.buttonReact).setEnabled(false);
                    Task<DocumentSnapshot> task = firestore.document(activity.path)
                            .collection("reactions")
                            .document(getCurrentUser().getUid())
                            .get();
                    task.addOnSuccessListener(new ReactionLoadListener(this, activity, vh, binding, pair));
                }
            } else {
                // Own activities are always bound unchecked, with the button already disabled
                // above.
                bindReaction(binding, pair, false);
            }
        }

        @Override
        public int getItemViewType(int position) {
            ActivityFB activity = differ.getCurrentList().get(position).activity;
            // Photo count capped at 3: five photos give type 3, and no photos give type 0.
            return activity != null && activity.hasPhotos() ?
                    Math.min(activity.getPhotoIds().size(), 3) : 0;
        }

        /**
         * Rebinds the react toggle. Existing listeners are cleared before setChecked, so setting
         * the state here does not fire a save.
         */
        public final void bindReaction(ListItemActivityBinding binding,
                                       ActivityWithSocial tuple, boolean userReactionExists) {
            ActivityFB activity = tuple.activity;
            SocialEntity social = tuple.social;
            ((MaterialButton) binding.socialBar.buttonReact).clearOnCheckedChangeListeners();
            ((MaterialButton) binding.socialBar.buttonReact).setChecked(userReactionExists);
            ((MaterialButton) binding.socialBar.buttonReact).addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(MaterialButton materialButton, boolean isChecked) {
                    // Count arithmetic: from 4, checking gives 5 and a new Reaction, while
                    // unchecking gives 3 and a null reaction; unchecking at 0 would give -1 and is
                    // clamped to 0.
                    int reactionsCount = social != null ? (int) social.getReactionsCount() : 0;
                    Reaction r = null;
                    if (isChecked) {
                        reactionsCount++;
                        r = new Reaction();
                    } else if (--reactionsCount < 0) {
                        reactionsCount = 0;
                    }
                    // The new count is written back into the row's social data so a later rebind
                    // shows it.
                    if (social != null) {
                        social.reactionsCount = (long) reactionsCount;
                    }
                    ((MaterialButton) binding.socialBar.buttonReactions).setText(getResources().getQuantityString(R.plurals.reactions_count, reactionsCount, reactionsCount));
                    // The cache entry is dropped so a rebind during the save fetches again; on
                    // success finalR is stored, and after an unreact that is null, which marks the
                    // activity as not reacted without another fetch.
                    reactionsByActivity.remove(activity);
                    Context context = requireContext();
                    Reaction finalR = r;
                    Reaction.saveReaction(context, firestore, firestore.document(activity.path),
                                    social, finalR).addOnFailureListener(failureListener)
                            .addOnSuccessListener(unused -> reactionsByActivity.put(activity, finalR));
                }
            });
        }
    }

    /**
     * Runs every base query with the current filters, then fills the totals and starts the user
     * lookups; called on first display and on each pull-to-refresh.
     */
    public final void loadActivities() {
        int minSacScale = UserActivitiesFragmentArgs.fromBundle(getArguments()).getSac();
        int activityType = UserActivitiesFragmentArgs.fromBundle(getArguments()).getActivityType();
        // Clearing the reaction cache makes each row fetch the user's reaction again on its next
        // bind.
        reactionsByActivity.clear();

        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(true);
        final List<ActivityWithSocial> activities = new ArrayList<>();
        List<Task<QuerySnapshot>> tasks = new ArrayList<>();
        for (Query query : queries) {
            // A non-negative sac argument keeps only activities with exactly that sacScale.
            if (minSacScale >= 0) {
                query = query.whereEqualTo("sacScale", minSacScale);
            }
            // The type argument is an enum index; it filters only when it is in range and not ANY.
            // For example, 2 filters on ActivityType.values()[2].name().
            if (activityType >= 0 && activityType != ActivityType.ANY.ordinal() &&
                    activityType < ActivityType.values().length) {
                query = query.whereEqualTo("activityType", ActivityType.values()[activityType].name());
            }

            Task<QuerySnapshot> task = query.get();
            task.addOnSuccessListener(snapshot -> {
                // Each document is read twice, as an ActivityFB and as a SocialEntity, and the
                // activity gets its id and full path from the document; a document that fails to
                // convert is logged and skipped.
                for (QueryDocumentSnapshot document : snapshot) {
                    try {
                        ActivityFB activity = document.toObject(ActivityFB.class);
                        activity.id = document.getId();
                        activity.path = document.getReference().getPath();
                        SocialEntity social = document.toObject(SocialEntity.class);
                        activities.add(new ActivityWithSocial(activity, social));
                    } catch (Throwable t) {
                        Timber.e(t, "Failed to read remote activity with id %s", document.getId());
                    }
                }
            });
            tasks.add(task);
        }

        // Runs once every query task has succeeded; if any query fails, failureListener receives
        // the error instead.
        Tasks.whenAll(tasks).addOnSuccessListener(v -> {
            // The fragment may have been detached while the queries ran, and resources and views
            // would then be unusable.
            if (getContext() == null) {
                return;
            }
            // Only the friends branch merges several queries; the other branches run one query
            // that is already ordered.
            if (userId == null && !ownActivitiesOnly) {
                activities.sort(new ArrivalDescComparator());
            }
            // The totals cover every loaded activity; the set keeps each author once for the user
            // lookups.
            HashSet<String> uids = new HashSet<>();
            double totalDistance = 0.0;
            long totalCalories = 0;
            long totalDuration = 0;
            double totalElevationGain = 0.0;
            int activityCount = activities.size();
            for (ActivityWithSocial tup : activities) {
                ActivityFB activity = tup.activity;
                totalDistance += activity.distance;
                totalCalories += activity.calories;
                totalDuration += activity.duration;
                totalElevationGain += activity.elevationGain;
                uids.add(activity.uid);
            }
            // The total duration is kept in milliseconds and divided by 1000 when shown.
            Resources resources = getResources();
            ((TextView) binding.textActivitiesCount).setText(resources.getQuantityString(R.plurals.activities_count,
                    activityCount, activityCount));
            ((TextView) binding.textTotalDistance).setText(DisplayFormat.formatDistance(1, totalDistance));
            ((TextView) binding.textTotalDuration).setText(String.format("⏱ %s", DisplayFormat.formatDurationAdaptive(totalDuration / 1000, true)));
            ((TextView) binding.textTotalCalories).setText(String.format(Locale.getDefault(), "🔥 %s kcal",
                    DisplayFormat.formatAbbreviatedCount(requireContext(), totalCalories, false).toString()));
            ((TextView) binding.textTotalElevation).setText(String.format("↑ %s", DisplayFormat.formatDistance(1, totalElevationGain)));

            // Authors are fetched 10 ids at a time by document id; for example, 12 uids give
            // batches of 10 and 2.
            List<String> loadedIds = new ArrayList<>();
            int i = 0;
            List<Task<QuerySnapshot>> usersTasks = new ArrayList<>();
            for (String uid : uids) {
                loadedIds.add(uid);
                i++;
                if (i % 10 == 0 || i == uids.size()) {
                    // Fetch users by ID.
                    Task<QuerySnapshot> task =
                            firestore.collection("users")
                                    .whereIn(com.google.firebase.firestore.FieldPath.documentId(), loadedIds)
                                    .get();
                    // Each batch's result goes to a listener bound to this fragment.
                    task.addOnSuccessListener(new UserActivitiesLoadListener(UserActivitiesFragment.this));
                    loadedIds.clear();
                    usersTasks.add(task);
                }
            }

            // After every user batch succeeds, the collected activity list goes to the listener; a
            // failed batch goes to failureListener.
            Tasks.whenAll(usersTasks).addOnFailureListener(failureListener).addOnSuccessListener(new com.milevio.garlera.ui.UserActivitiesLoadListener(UserActivitiesFragment.this, activities));
        }).addOnFailureListener(failureListener);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs before onViewCreated, so the binding, formats and Firebase handles set here are
        // ready when the queries are built.
        binding = FragmentUserActivitiesBinding.inflate(inflater);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        DividerItemDecoration decoration =
                new DividerItemDecoration(requireContext(), layoutManager.getOrientation());

        ((RecyclerView) binding.recyclerView).addItemDecoration(decoration);

        // Long date with short time; the zone is set for each row when it is bound.
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
        // When the uid argument is null, onViewCreated picks one of the multi-user branches.
        userId = UserActivitiesFragmentArgs.fromBundle(getArguments()).getUid();

        firestore = FirebaseFirestore.getInstance();
        storage = com.google.firebase.storage.FirebaseStorage.getInstance();
        numberFormat = NumberFormat.getNumberInstance();
        ((ExtendedFloatingActionButton) binding.fab).setVisibility(View.GONE);

        return binding.getRoot();
    }

    /**
     * One list row: the activity and its reaction and comment counts, both read from the same
     * Firestore document.
     */
    public class ActivityWithSocial {
        public final ActivityFB activity;
        public final SocialEntity social;

        public ActivityWithSocial(ActivityFB activity, SocialEntity social) {
            this.activity = activity;
            this.social = social;
        }
    }
}
