/*
 * Shows the comments on one Firestore document in a bottom sheet and lets the signed-in user post
 * new ones. onCreateView binds the views, reads the document path from the arguments into
 * entityId, and wires the send icon. onResume then attaches snapshot listeners on that document
 * and on its comments subcollection, and registers a per-minute time-tick receiver; onPause
 * removes all three. Comment snapshots go to CommentsListener, which fills comments, feeds the
 * adapter and calls loadUsers for authors not yet known. Posting writes the comment and the parent
 * document's counters in one batch.
 */
package com.milevio.garlera.ui.social;

import androidx.viewbinding.ViewBindings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.model.firestore.User;

import app.maps.Analytics;
import app.databinding.DividerCardViews;
import app.viewmodel.MapViewModel;

import social.engage.CommentPostFailureListener;
import social.engage.CommentPostSuccessListener;
import social.engage.CommentsAdapter;
import social.engage.CommentsCountListener;
import social.engage.CommentsFragmentArgs;

import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class CommentsFragment extends BottomSheetDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the views found in onCreateView; it is built only after every one of them was checked
     * non-null.
     */
    public DividerCardViews binding;

    /**
     * Set in onResume and cleared in onPause; null means no comments listener is attached.
     */
    public com.google.firebase.firestore.ListenerRegistration commentsListener;
    public FirebaseFirestore firestore;
    public String entityId;
    public MapViewModel userViewModel;
    /**
     * The send handler reads its counter fields to choose between a literal 1 and an increment.
     */
    public SocialEntity entity;
    public LinearLayoutManager layoutManager;
    public CommentsListAdapter adapter;
    /**
     * Passed to loadUsers as the list that CommentUsersCallback receives along with the query
     * result.
     */
    public List<User> users = new ArrayList<>();
    /**
     * Replaced as a whole by CommentsListener on each snapshot, with the same sorted list it
     * submits to the adapter.
     */
    public List<SocialEntity.SocialTuple<Comment>> comments = new ArrayList<>();
    /**
     * Listener on the commented document itself, attached and removed together with
     * commentsListener.
     */
    public com.google.firebase.firestore.ListenerRegistration entityListener;

    // Newest comments first
    public Comparator<SocialEntity.SocialTuple<Comment>> commentComparator =
            (a, b) -> b.getItem().c_time.compareTo(a.getItem().c_time);

    // Refreshes the relative comment times every minute
    public BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinds all rows without diffing, since only the displayed times change while the
            // list stays the same.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to a parent; the returned root becomes the bottom sheet's
        // content.
        View root = inflater.inflate(R.layout.fragment_comments, null, false);
        // id always holds the view most recently looked up, so when a lookup returns null the
        // exception at the end reports that view's resource name; for example, a missing
        // recyclerView gives a message ending in its name.
        int id = R.id.appbar;
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
        if (appbar != null) {
            id = R.id.constraintLayoutEdit;
            ConstraintLayout constraintLayoutEdit = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (constraintLayoutEdit != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(root, id);
                if (divider != null) {
                    id = R.id.editTextComment;
                    TextInputEditText editTextComment = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                    if (editTextComment != null) {
                        id = R.id.editTextCommentLayout;
                        TextInputLayout editTextCommentLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                        if (editTextCommentLayout != null) {
                            id = R.id.imageViewAvatar;
                            ImageView imageViewAvatar = (ImageView) ViewBindings.findChildViewById(root, id);
                            if (imageViewAvatar != null) {
                                id = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                if (recyclerView != null) {
                                    id = R.id.textViewHeader;
                                    TextView textViewHeader = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (textViewHeader != null) {
                                        id = R.id.textViewNoData;
                                        TextView textViewNoData = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (textViewNoData != null) {
                                            // Reached only when all nine child views were found;
                                            // the root itself must be a LinearLayout or this cast
                                            // throws.
                                            binding = new DividerCardViews((LinearLayout) root,
                                                    appbar, constraintLayoutEdit,
                                                    divider, editTextComment,
                                                    editTextCommentLayout, imageViewAvatar,
                                                    recyclerView, textViewHeader,
                                                    textViewNoData);
                                            // Created before the RecyclerView receives it and
                                            // before the user observer below, which forwards
                                            // loaded users to it.
                                            adapter = new CommentsListAdapter(this);

                                            // The result is unused; the call only fails fast with
                                            // IllegalStateException when the fragment is not
                                            // attached to a context.
                                            requireContext();
                                            layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
                                            // Reverse layout puts adapter position 0 at the
                                            // bottom, so with the newest-first sort of
                                            // commentComparator the newest comment is drawn at the
                                            // bottom and older ones above it.
                                            layoutManager.setReverseLayout(true);
                                            layoutManager.setStackFromEnd(true);
                                            ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
                                            ((RecyclerView) binding.recyclerView).setAdapter(adapter);

                                            setHasOptionsMenu(true);

                                            firestore = FirebaseFirestore.getInstance();

                                            FragmentActivity supportActivity = requireActivity();
                                            // Scoped to the activity, so the user LiveData
                                            // observed below is shared with the activity's other
                                            // screens rather than private to this sheet.
                                            userViewModel = new ViewModelProvider(supportActivity).get(MapViewModel.class);

                                            // Path of the entity
                                            Bundle args = requireArguments();
                                            // entityId is used as a full document path by
                                            // firestore.document() here and in onResume, so it
                                            // must have an even number of path segments.
                                            entityId = CommentsFragmentArgs.fromBundle(args).getDocumentPath();

                                            // Add a new comment
                                            ((TextInputEditText) binding.inputField).addTextChangedListener(commentTextWatcher);
                                            ((TextInputLayout) binding.inputLayout).setEndIconOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Only an empty string is rejected:
                                                    // TextUtils.isEmpty checks for null or zero length,
                                                    // so text made only of spaces passes.
                                                    String comment = ((TextInputEditText) binding.inputField).getText().toString();
                                                    if (!TextUtils.isEmpty(comment)) {
                                                        // Requires a signed-in user, since getCurrentUser()
                                                        // is dereferenced directly.
                                                        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                                                        Comment item = new Comment(uid, comment);
                                                        ((TextInputLayout) binding.inputLayout).setEnabled(false);
                                                        Analytics.logEvent(requireContext(), "comment_add", entityId, null, "activity");
                                                        DocumentReference entityRef = firestore.document(entityId);
                                                        // document() with no argument generates a new id
                                                        // locally, so the id is known before the commit and
                                                        // can be stored as lastComment in the same batch.
                                                        DocumentReference reference = entityRef.collection("comments").document();
                                                        Map data = new HashMap();
                                                        // The batch applies the new comment and the parent
                                                        // update together; if either fails, for example
                                                        // because update finds no parent document, neither
                                                        // is written.
                                                        WriteBatch writeBatch = firestore.batch();
                                                        writeBatch.set(reference, item);
                                                        // If a counter field is missing, that counter is
                                                        // written as the literal 1. If it is present, the
                                                        // value from FieldValue.increment(1L) is written.
                                                        if (entity != null) {
                                                            data.put("commentsCount",
                                                                    entity.commentsCount == null ? Integer.valueOf(1) : FieldValue.increment(1L));
                                                            data.put("interactionsCount",
                                                                    entity.interactionsCount == null ? Integer.valueOf(1) : FieldValue.increment(1L));
                                                        } else {
                                                            // With no entity loaded, both counters are incremented
                                                            // on top of whatever the stored document holds.
                                                            data.put("commentsCount", FieldValue.increment(1L));
                                                            data.put("interactionsCount", FieldValue.increment(1L));
                                                        }
                                                        data.put("lastComment", reference.getId());
                                                        // serverTimestamp is resolved by the server at
                                                        // commit, so interactionTime follows server time,
                                                        // not the device clock.
                                                        data.put("interactionTime", FieldValue.serverTimestamp());
                                                        writeBatch.update(entityRef, data);
                                                        Task<Void> commitTask = writeBatch.commit();
                                                        // Both listeners run on the main thread so they can
                                                        // touch this fragment's views; a task either fails
                                                        // or succeeds, so exactly one of them fires.
                                                        Executor executor = TaskExecutors.MAIN_THREAD;
                                                        commitTask.addOnFailureListener(executor, new CommentPostFailureListener(CommentsFragment.this));
                                                        commitTask.addOnSuccessListener(executor, new CommentPostSuccessListener(CommentsFragment.this));
                                                    }
                                                }
                                            });
                                            // Each emission redraws the avatar and, for a non-null
                                            // user, hands that user to the adapter; the view
                                            // lifecycle owner stops emissions once the view is
                                            // destroyed.
                                            userViewModel.user.observe(getViewLifecycleOwner(), new Observer<User>() {
                                                @Override
                                                public void onChanged(User user) {
                                                    // A null user or an empty photo gets the default
                                                    // drawable directly; otherwise Glide loads the photo
                                                    // cropped to a circle, showing that drawable while
                                                    // loading and a broken-image icon if loading fails.
                                                    if (user != null && !TextUtils.isEmpty(user.photo)) {
                                                        Glide.with(requireContext()).load(user.photo).circleCrop()
                                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                                .placeholder(R.drawable.climber)
                                                                .error(R.drawable.ic_baseline_broken_image_24)
                                                                .into(binding.imageView);
                                                    } else {
                                                        binding.imageView.setImageResource(R.drawable.climber);
                                                    }
                                                    if (user != null) {
                                                        adapter.onUserLoaded(user);
                                                    }
                                                }
                                            });
                                            return binding.rootLayout;
                                        }
                                    }
                                }
                            }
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
        // Each registration is removed and nulled so the next onResume attaches fresh listeners
        // without a second live one on the same query.
        if (commentsListener != null)  {
            commentsListener.remove();
            commentsListener = null;
        }
        if (entityListener != null)  {
            entityListener.remove();
            entityListener = null;
        }
        // Paired with the registration in onResume, so exactly one registration exists while the
        // fragment is resumed.
        requireContext().unregisterReceiver(timeTickReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both listeners depend on entityId, which onCreateView sets before the fragment can
        // resume.
        entityListener = firestore.document(entityId).addSnapshotListener(new CommentsCountListener(this));
        // The server returns at most the 300 newest comments by c_time; CommentsListener still
        // re-sorts them locally, because pending local writes can lack a server c_time.
        commentsListener = firestore.document(entityId).collection("comments")
                .orderBy("c_time", Query.Direction.DESCENDING)
                .limit(300L)
                .addSnapshotListener(new CommentsListener(this));
        // ACTION_TIME_TICK is broadcast once per minute and is delivered only to receivers
        // registered in code, as this one is.
        requireContext().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            // Opens the sheet fully expanded, and skipCollapsed makes a downward drag hide it
            // instead of stopping at the collapsed height; getDialog() is null when the fragment
            // is not shown as a dialog, hence the check.
            dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            dialog.getBehavior().setSkipCollapsed(true);
        }
    }

    /**
     * Only afterTextChanged does work: any error on the input layout is cleared by the first edit
     * after it appears.
     */
    public TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void	afterTextChanged(Editable s) {
            ((TextInputLayout) binding.inputLayout).setError(null);
        }
        @Override
        public void	beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void	onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    public class CommentsListAdapter extends CommentsAdapter {
        /**
         * Exposes the enclosing fragment instance; the constructor argument is passed on to
         * CommentsAdapter separately.
         */
        public final CommentsFragment fragment = CommentsFragment.this;

        public CommentsListAdapter(Fragment fragment) {
            super(fragment);
        }
    }

    /**
     * Fetches the users whose document ids are in userIds with a single whereIn query.
     * CommentsListener caps each call at ten ids and never passes an empty list. Results arrive on
     * the main thread at CommentUsersCallback together with selectedUsers.
     */
    public static void loadUsers(CommentsFragment fragment, List<String> userIds, List<User> selectedUsers) {
        fragment.firestore.collection("users").whereIn(
                com.google.firebase.firestore.FieldPath.documentId(), userIds).get()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new CommentUsersCallback(fragment, selectedUsers));
    }
}
