/*
 * Lists the users who reacted to one Firestore document in a bottom sheet and lets the signed-in
 * user toggle their own reaction. onCreateView binds the views and builds entityDocument and
 * userReactionQuery from the document path argument. onResume attaches three snapshot listeners,
 * on the user's own reaction, on the document itself and on the 100 newest reactions, and onPause
 * removes them. Rows come from users, which refreshUsers submits to ReactionsAdapter, and
 * reactionsByUser supplies each row's time. reactionToggleListener saves through
 * Reaction.saveReaction.
 */
package com.milevio.garlera.ui.social;

import androidx.viewbinding.ViewBindings;
import com.milevio.garlera.databinding.FragmentReactionsBinding;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.milevio.garlera.MainActivity;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DeepLinkHelper;
import com.milevio.garlera.model.firestore.Reaction;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.model.firestore.User;

import users.UsersAdapter;
import app.viewmodel.MapViewModel;

import social.engage.ReactionListener;
import social.engage.ReactionsCountListener;
import social.ReactionsFragmentArgs;
import social.engage.ReactionsListListener;
import social.ReactionUsersCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import timber.log.Timber;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;
import androidx.navigation.NavController;

public class ReactionsFragment extends BottomSheetDialogFragment {

    public FragmentReactionsBinding binding;

    /**
     * Each is set in onResume and cleared in onPause; null means that listener is not attached.
     */
    public com.google.firebase.firestore.ListenerRegistration reactionsListener, entityListener;
    public com.google.firebase.firestore.ListenerRegistration userReactionListener;
    public FirebaseFirestore firestore;
    public String entityId;
    public DocumentReference entityDocument;
    public SocialEntity entity;
    /**
     * The signed-in user's own reaction document, keyed by uid inside the entity's reactions
     * subcollection.
     */
    public DocumentReference userReactionQuery;

    /**
     * Built during field initialization with this fragment, before any view exists; onCreateView
     * attaches it to the RecyclerView.
     */
    public ReactionsAdapter adapter = new ReactionsAdapter(this);

    public List<User> users = new ArrayList<>();
    /**
     * Looked up by uid in subtitleFor to show when each user reacted.
     */
    public Map<String, Reaction> reactionsByUser = new HashMap<>();
    public Map<String, User> usersById = new HashMap<>();
    public Reaction userReaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_reactions, null, false);
        // Each lookup stores its id first, so the exception at the end names the first view that
        // is missing.
        int id = R.id.appbar;
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
        if (appbar != null) {
            id = R.id.buttonKudos;
            MaterialButton buttonKudos = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (buttonKudos != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                if (recyclerView != null) {
                    id = R.id.textViewHeader;
                    TextView textViewHeader = (TextView) ViewBindings.findChildViewById(root, id);
                    if (textViewHeader != null) {
                        id = R.id.textViewNoData;
                        TextView textViewNoData = (TextView) ViewBindings.findChildViewById(root, id);
                        if (textViewNoData != null) {
                            // Reached only when all five child views exist; the root must be a
                            // LinearLayout for this cast.
                            binding = new FragmentReactionsBinding((LinearLayout) root,
                                    appbar, buttonKudos,
                                    recyclerView, textViewHeader, textViewNoData);
                            // The result is unused; the call only throws IllegalStateException
                            // when the fragment has no context.
                            requireContext();

                            ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
                            ((RecyclerView) binding.recyclerView).setAdapter(adapter);
                            setHasOptionsMenu(true);

                            firestore = FirebaseFirestore.getInstance();

                            FragmentActivity supportActivity = requireActivity();
                            MapViewModel userViewModel = new ViewModelProvider(supportActivity).get(MapViewModel.class);

                            // Path of the entity
                            Bundle args = requireArguments();
                            ReactionsFragmentArgs reactionsArgs = ReactionsFragmentArgs.fromBundle(args);
                            entityId = reactionsArgs.getDocumentPath();
                            // Read-only mode only disables the kudos button; the list and
                            // listeners still load as usual.
                            if (reactionsArgs.isReadOnly()) {
                                ((MaterialButton) binding.buttonKudos).setEnabled(false);
                            }

                            // Requires a signed-in user; the uid picks the document holding this
                            // user's own reaction.
                            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                            entityDocument = firestore.document(entityId);
                            userReactionQuery = entityDocument.collection("reactions").document(uid);
                            return (LinearLayout) binding.getRoot();
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing and nulling each registration lets onResume attach new ones without leaving
        // duplicates.
        if (userReactionListener != null)  {
            userReactionListener.remove();
            userReactionListener = null;
        }
        if (entityListener != null)  {
            entityListener.remove();
            entityListener = null;
        }
        if (reactionsListener != null) {
            reactionsListener.remove();
            reactionsListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three listeners use references built in onCreateView, which runs before the fragment
        // resumes; the list query holds at most the 100 newest reactions by r_time.
        userReactionListener = userReactionQuery.addSnapshotListener(new ReactionListener(this));
        entityListener = entityDocument.addSnapshotListener(new ReactionsCountListener(this));
        reactionsListener = firestore.document(entityId).collection("reactions")
                .orderBy("r_time", Query.Direction.DESCENDING)
                .limit(100L)
                .addSnapshotListener(new ReactionsListListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Opens the sheet expanded; here the collapsed state is not skipped.
        if (dialog != null) {
            dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Always logs. The toast is shown only when C() is non-null, so requireContext() is never reached
     * otherwise.
     */
    public OnFailureListener failureListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            Timber.e(e);
            if (getContext() != null) {
                Toast.makeText(requireContext(), getString(R.string.default_failed_message), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Checked saves a new Reaction; unchecked passes null. The button is disabled for the save and
     * re-enabled when it ends; a failed save also turns the toggle back.
     */
    public MaterialButton.OnCheckedChangeListener reactionToggleListener = new MaterialButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MaterialButton materialButton, boolean isChecked) {
            ((MaterialButton) binding.buttonKudos).setEnabled(false);
            Reaction reaction = isChecked ? new Reaction() : null;
            // Two failure listeners are attached to the same task, so on failure the toggle is
            // reverted and failureListener also runs.
            Reaction.saveReaction(requireContext(), firestore, entityDocument, entity, reaction)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            ((MaterialButton) binding.buttonKudos).setEnabled(true);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            MaterialButton button = (MaterialButton) binding.buttonKudos;
                            // The listener is detached while the check state is reverted, so
                            // setChecked does not call onCheckedChanged again and start a second
                            // save; it is attached again right after.
                            button.removeOnCheckedChangeListener(reactionToggleListener);
                            button.setChecked(!isChecked);
                            button.addOnCheckedChangeListener(reactionToggleListener);
                            button.setEnabled(true);
                        }
                    })
                    .addOnFailureListener(failureListener);
        }
    };

    /**
     * Adapter for the user rows: it shows the no-data text when the list is empty, uses each
     * user's reaction time as subtitle, adds a thumb-up icon, and opens the user's profile on
     * click.
     */
    public class ReactionsAdapter extends UsersAdapter {

        public ReactionsAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onListChanged() {
            // Reads the differ's current list, so the empty text follows whatever refreshUsers
            // submitted last.
            List<User> list = differ.getCurrentList();
            ((TextView) binding.textViewNoData).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public CharSequence subtitleFor(User user) {
            // Returns null when the user has no entry in reactionsByUser or the reaction has no
            // r_time yet.
            Reaction reaction = reactionsByUser.get(user.uid);
            if (reaction != null && reaction.r_time != null) {
                // Times within a week give a relative span at minute resolution, older ones a
                // date, each followed by the time of day; flags 0 keeps the default formatting.
                return DateUtils.getRelativeDateTimeString(requireContext(), reaction.r_time.toDate().getTime(),
                        DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Set on every bind because holders are recycled, so each row again gets a visible
            // thumb-up icon.
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.ic_baseline_thumb_up_24);
        }

        @Override
        public void onUserClick(User user) {
            ReactionsFragment fragment = ReactionsFragment.this;
            NavController navController = NavHostFragment.findNavController(fragment);
            MainNavDirections.ActionGlobalUserFragment action = MainNavDirections.actionGlobalUserFragment(user.uid);
            // Navigates in place when the current graph contains userFragment; otherwise an Intent
            // carrying the user's deep-link URI is sent to MainActivity.
            if (navController.getGraph().findNode(R.id.userFragment) != null) {
                navController.navigate(action);
            } else {
                String deeplink = DeepLinkHelper.buildUserUri(user.uid);
                Intent intent = new Intent(fragment.getContext(), MainActivity.class);
                intent.setAction("com.milevio.ontrack.show_user");
                intent.setData(Uri.parse(deeplink));
                fragment.startActivity(intent);
            }
        }
    }

    /**
     * One whereIn query on document ids; results go to ReactionUsersCallback on the main thread
     * together with selectedUsers.
     */
    public static void loadUsers(ReactionsFragment fragment, List<String> userIds, List<User> selectedUsers) {
        fragment.firestore.collection("users").whereIn(
                com.google.firebase.firestore.FieldPath.documentId(), userIds).get()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ReactionUsersCallback(fragment, selectedUsers));
    }

    public static void refreshUsers(ReactionsFragment fragment) {
        // A fresh copy is submitted each time, because AsyncListDiffer skips diffing when given
        // the same list instance it already holds, and later changes to users cannot alter the
        // list being diffed.
        List<User> finalUsers = new ArrayList<>();
        finalUsers.addAll(fragment.users);
        // Given the adapter, and run by the differ once the new list is committed.
        UsersAdapter.CommitCallback callback = new UsersAdapter.CommitCallback(fragment.adapter);
        fragment.adapter.differ.submitList(finalUsers, callback);
    }
}
