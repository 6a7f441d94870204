/*
 * Shows the signed-in user's newest notification documents from Firestore in a list and keeps them
 * live while the fragment is started. The user can mark all as viewed, clear the viewed ones, or
 * swipe one away. A snapshot listener added in onStart and removed in onStop feeds parsed items
 * into the AsyncListDiffer, which the adapter, the menu actions and the swipe handler all read as
 * the current list. Writes go straight to Firestore, and the list changes only when the listener
 * delivers the next snapshot; each handled item also has its system notification cancelled. A
 * minute-tick broadcast, registered between onResume and onPause, rebinds the rows so their
 * relative times stay current.
 */
package com.milevio.garlera.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.NotificationParams;
import com.milevio.garlera.model.firestore.NotificationFB;

import com.milevio.garlera.databinding.FragmentNotificationsBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.listeners.CompositeClickListener;
import app.listeners.NotificationDeleteCallback;
import app.listeners.NotificationsReadListener;

import timber.log.Timber;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import subscriptions.ActivityType2;

import users.UsersAdapter;

public class NotificationsFragment extends BaseSignedInFragment {

    /**
     * Items match by notificationId, and TextUtils.equals treats two null ids as the same item.
     * Contents compare only the viewed flag, so a snapshot that changes any other field of an
     * existing item does not rebind its row, while a change of viewed from null or false to true
     * does.
     */
    public static final DiffUtil.ItemCallback<NotificationFB> DIFF_CALLBACK = new DiffUtil.ItemCallback<NotificationFB>() {
        @Override
        public boolean areItemsTheSame(NotificationFB oldItem, NotificationFB newItem) {
            return TextUtils.equals(oldItem.notificationId, newItem.notificationId);
        }

        @Override
        public boolean areContentsTheSame(NotificationFB oldItem, NotificationFB newItem) {
            return Objects.equals(oldItem.viewed, newItem.viewed);
        }
    };

    /**
     * Read once in onCreateView; onStart, notificationRef and the swipe handler all build
     * Firestore paths from its uid.
     */
    public FirebaseUser currentUser;
    public FirebaseFirestore firestore;
    public FragmentNotificationsBinding binding;

    public NotificationsAdapter adapter = new NotificationsAdapter();
    /**
     * Holds the list the adapter shows; every read of the shown items in this class goes through
     * getCurrentList, so positions and items always come from the same list.
     */
    public final AsyncListDiffer<NotificationFB> differ = new AsyncListDiffer<>(adapter, DIFF_CALLBACK);
    public ListenerRegistration notificationsListener;

    /**
     * Passed as the commit callback to submitList, so it runs after the new list is in place: an
     * empty list turns the status text into the empty message, and any other list hides the status
     * text along with the loading text set in onStart.
     */
    public Runnable updateEmptyView = new Runnable() {
        @Override
        public void run() {
            if (differ.getCurrentList().isEmpty()) {
                ((TextView) binding.textViewStatus).setVisibility(View.VISIBLE);
                ((TextView) binding.textViewStatus).setText(R.string.notifications_empty);
            } else {
                ((TextView) binding.textViewStatus).setVisibility(View.GONE);
            }
        }
    };
    public NotificationManager notificationManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNotificationsBinding.inflate(inflater);
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((TextView) binding.textViewStatus).setHint(R.string.notifications_empty);

        // swipeHelper is set by a field initializer, so it already exists here even though it is
        // declared further down.
        swipeHelper.attachToRecyclerView((RecyclerView) binding.recyclerView);

        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        firestore = FirebaseFirestore.getInstance();
        // Without a user the fragment navigates away, and onStart skips the query because
        // currentUser stays null.
        if (currentUser == null) {
            NavHostFragment.findNavController(this).navigateUp();
        }
        setHasOptionsMenu(true);

        // Used by cancelNotification to clear the system notifications that match list items.
        notificationManager = getContext().getSystemService(NotificationManager.class);

        return binding.getRoot();
    }

    // Refreshes the relative times shown in the list every minute
    public BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinding every row recomputes the relative time string in onBindViewHolder; the
            // list itself is unchanged.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_notifications, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_all_read) {
            // Queues viewed=true for each unviewed item, where a null viewed counts as unviewed,
            // and commits them as one batch; items without an id only get their system
            // notification cancelled. The rows update once the snapshot listener sees the writes.
            WriteBatch batch = firestore.batch();
            for (NotificationFB not : differ.getCurrentList()) {
                if (!Boolean.TRUE.equals(not.viewed)) {
                    if (not.notificationId != null) {
                        batch.update(notificationRef(not.notificationId), "viewed", true);
                    }
                    cancelNotification(not);
                }
            }
            batch.commit().addOnCompleteListener(new NotificationsReadListener(this));
        }
        if (item.getItemId() == R.id.action_delete) {
            // Deletes only items already viewed, in one batch, and the snapshot listener then
            // drops them from the list; with no viewed items the batch is empty and the commit
            // writes nothing.
            WriteBatch batch = firestore.batch();
            for (NotificationFB not : differ.getCurrentList()) {
                if (Boolean.TRUE.equals(not.viewed)) {
                    if (not.notificationId != null) {
                        batch.delete(notificationRef(not.notificationId));
                    }
                    cancelNotification(not);
                }
            }
            batch.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        Timber.d("Clear read complete");
                    } else {
                        Timber.e(task.getException(), "Clear read failed");
                    }
                }
            });
        }
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume, so minute ticks arrive only while the fragment is
        // resumed.
        requireContext().unregisterReceiver(timeTickReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ACTION_TIME_TICK is sent once a minute and can only be received by a receiver registered
        // at runtime, not one declared in the manifest.
        requireContext().registerReceiver(timeTickReceiver,
                new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (notificationsListener != null) {
            // Stops Firestore updates while stopped; onStart adds a fresh listener, so each start
            // and stop pair holds one registration.
            notificationsListener.remove();
        }
    }

    /**
     * Shows the row as viewed at once and clears its system notification; the snapshot listener
     * brings the stored change later.
     */
    public void markAsViewed(NotificationFB notification) {
        notification.viewed = Boolean.TRUE;
        // The item is changed in place inside the differ's list, so when the snapshot later brings
        // viewed=true, areContentsTheSame compares true with true and no second rebind happens;
        // indexOf relies on NotificationFB equality to find the row.
        adapter.notifyItemChanged(differ.getCurrentList().indexOf(notification));
        cancelNotification(notification);
    }

    public final void cancelNotification(NotificationFB not) {
        // The system notification is identified by tag plus int id; an item without a tag has
        // nothing to cancel.
        if (not.getNotificationTag() != null) {
            notificationManager.cancel(not.getNotificationTag(), not.getNotificationId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((TextView) binding.textViewStatus).setText(R.string.loading);
        ((TextView) binding.textViewStatus).setVisibility(View.VISIBLE);

        // Listens to users/{uid}/notifications, newest notificationTime first and capped at 50
        // documents, so older notifications never reach the list.
        if (currentUser != null) {
            notificationsListener = firestore
                    .collection("users")
                    .document(currentUser.getUid())
                    .collection("notifications")
                    .orderBy("notificationTime", Query.Direction.DESCENDING)
                    .limit(50)
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException error) {
                            // On error the shown list stays as it was and the status text switches
                            // to the error message.
                            if (error != null) {
                                Timber.e(error);
                                ((TextView) binding.textViewStatus).setText(R.string.error_reading_data);
                                ((TextView) binding.textViewStatus).setVisibility(View.VISIBLE);
                            } else if (snapshots != null) {
                                Timber.d("Updating notifications list (%d)", snapshots.getDocuments().size());
                                List<NotificationFB> local = new ArrayList<>();
                                for (QueryDocumentSnapshot notificationDoc : snapshots) {
                                    // A document that fails to map is logged and reported, then
                                    // skipped, so one bad document costs one row and not the whole
                                    // list; for example, 3 documents with one failing give a list
                                    // of 2.
                                    try {
                                        local.add(notificationDoc.toObject(NotificationFB.class));
                                    } catch (Throwable t) {
                                        Timber.e(t);
                                        FirebaseCrashlytics.getInstance().recordException(t);
                                    }
                                }
                                // The diff is computed off the main thread, and updateEmptyView
                                // runs once the result has been applied.
                                differ.submitList(local, updateEmptyView);
                            }
                        }
                    });
        }
    }

    // Swiping an item deletes the notification
    public ItemTouchHelper swipeHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {

        // SimpleCallback(0, RIGHT) allows no drag directions and only right swipes, so onMove
        // never reorders anything.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The holder's adapter position indexes the differ's current list, the same list the
            // adapter binds from.
            int position = viewHolder.getAdapterPosition();
            NotificationFB notificationFB = differ.getCurrentList().get(position);
            String notificationId = notificationFB.notificationId;
            // Only the Firestore delete is issued here; the row leaves the list when the snapshot
            // listener delivers the removal, and NotificationDeleteCallback receives the outcome.
            if (notificationId != null) {
                firestore.collection("users").document(currentUser.getUid())
                        .collection("notifications").document(notificationId)
                        .delete().addOnCompleteListener(new NotificationDeleteCallback(NotificationsFragment.this, notificationId));
            }
            // The system notification is cancelled whether or not the document had an id.
            cancelNotification(notificationFB);
        }
    });

    /**
     * Builds the same path that the query in onStart reads from, so currentUser must be non-null.
     */
    public final DocumentReference notificationRef(String notificationId) {
        return firestore.collection("users").document(currentUser.getUid())
                .collection("notifications").document(notificationId);
    }

    /**
     * Rows reuse the user list layout and its UserViewHolder: name holds the notification text,
     * avatar the picture and time the relative time.
     */
    public class NotificationsAdapter extends RecyclerView.Adapter {
        /** The fragment this adapter lists for; its row click listener opens screens from it. */
        public final NotificationsFragment fragment = NotificationsFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
            return new UsersAdapter.UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UsersAdapter.UserViewHolder viewHolder = (UsersAdapter.UserViewHolder) holder;
            NotificationFB item = differ.getCurrentList().get(position);
            NotificationParams.NotificationType type = item.getNotificationType();

            CharSequence time = null;
            CharSequence notificationText = null;

            // This username is replaced at the end by notificationText, which is null when type is
            // null or unmatched, leaving the name field empty.
            viewHolder.name.setText(item.username);
            // A thumb URL loads circle-cropped, with a placeholder while loading and a
            // broken-image icon on failure; without one, the placeholder drawable is shown
            // directly.
            if (!TextUtils.isEmpty(item.thumb())) {
                Glide.with(NotificationsFragment.this)
                        .load(item.thumb())
                        .circleCrop()
                        .placeholder(R.drawable.climber)
                        .error(R.drawable.ic_baseline_broken_image_24)
                        .into(viewHolder.avatar);
            } else {
                Glide.with(NotificationsFragment.this)
                        .load(R.drawable.climber)
                        .into(viewHolder.avatar);
            }

            if (type != null) {
                ActivityType2 activityType;
                // Cases follow the declaration order of NotificationType
                switch (type.ordinal()) {
                    // Cases 1 and 4 share the comment string and cases 2 and 5 share the reaction
                    // string; the first of each pair names the activity and the second uses the
                    // photo label.
                    case 0:
                        notificationText = NotificationsFragment.this.getResources().getString(R.string.user_wants_to_be_your_friend, item.username);
                        break;
                    case 1:
                        notificationText = NotificationsFragment.this.getResources().getString(R.string.new_comment_title, item.username, item.activityName);
                        break;
                    case 2:
                        notificationText = NotificationsFragment.this.getResources().getString(R.string.new_reaction_content, item.username, item.activityName);
                        break;
                    case 3:
                        notificationText = NotificationsFragment.this.getResources().getString(R.string.new_friend_activity_content,
                                item.username, NotificationsFragment.this.getString(item.getActivityType().labelRes));
                        break;
                    case 4:
                        notificationText = NotificationsFragment.this.getResources().getString(R.string.new_comment_title, item.username, NotificationsFragment.this.getString(R.string.photo));
                        break;
                    case 5:
                        notificationText = NotificationsFragment.this.getResources().getString(R.string.new_reaction_content, item.username, NotificationsFragment.this.getString(R.string.photo));
                        break;
                    case 6:
                        // valueOf needs subscriptionName to match an ActivityType2 constant
                        // exactly, and any other value, including null, throws during binding. The
                        // icon load targets the same avatar view as the earlier load, so Glide
                        // replaces that request and the icon is what shows.
                        activityType = ActivityType2.valueOf(item.subscriptionName);
                        notificationText = NotificationsFragment.this.getResources().getString(R.string.notification_subscription_will_expire_title, NotificationsFragment.this.getString(activityType.nameRes));
                        Glide.with(NotificationsFragment.this)
                                .load(activityType.iconRes)
                                .into(viewHolder.avatar);
                        break;
                    case 7:
                        activityType = ActivityType2.valueOf(item.subscriptionName);
                        notificationText = NotificationsFragment.this.getResources().getString(R.string.notification_subscription_expired_title, NotificationsFragment.this.getString(activityType.nameRes));
                        Glide.with(NotificationsFragment.this)
                                .load(activityType.iconRes)
                                .into(viewHolder.avatar);
                        break;
                    default:
                        notificationText = null;
                        break;
                }
            }
            viewHolder.name.setText(notificationText);

            if (item.notificationTime != null) {
                // With minute resolution and a one-week transition, times less than a week old
                // read as relative with a clock time, older ones as a date; a null time leaves the
                // field empty.
                time = DateUtils.getRelativeDateTimeString(NotificationsFragment.this.requireContext(),
                        item.notificationTime.toDate().getTime(),
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.WEEK_IN_MILLIS, 0);
            }
            viewHolder.time.setText(time);
            // Unviewed rows, including those whose viewed flag is null, are set selected so the
            // row's selected-state styling sets them apart.
            viewHolder.itemView.setSelected(!Boolean.TRUE.equals(item.viewed));
            viewHolder.itemView.setOnClickListener(new CompositeClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            return differ.getCurrentList().size();
        }
    }
}
