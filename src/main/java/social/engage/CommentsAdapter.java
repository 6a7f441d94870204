/*
 * Shows a list of comments in a RecyclerView, each row with the author's avatar, the name, a
 * relative time, a delete or report button and a reaction toggle. The rows come from an
 * AsyncListDiffer driven by DIFF_CALLBACK, while two maps cache authors and the current user's
 * reactions by id. onUserLoaded and ReactionLoadListener fill these maps and request a rebind of
 * the affected rows. Binding a row whose reaction is not cached disables its reaction button and
 * starts a Firestore read, and the result of that read triggers a rebind that enables the button.
 * Click handling is split into separate listener classes that receive this adapter.
 */
package social.engage;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.listeners.CompositeClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.milevio.garlera.R;
import com.milevio.garlera.databinding.ListItemCommentBinding;
import com.milevio.garlera.model.firestore.Comment;
import com.milevio.garlera.model.firestore.Reaction;
import com.milevio.garlera.model.firestore.SocialEntity;
import com.milevio.garlera.model.firestore.User;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;


import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.firebase.auth.FirebaseUser;

public class CommentsAdapter extends RecyclerView.Adapter {

    /**
     * Tells the differ which rows are the same comment and whether a row has to be redrawn.
     */
    public static final DiffUtil.ItemCallback<SocialEntity.SocialTuple<Comment>> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<SocialEntity.SocialTuple<Comment>>() {
                @Override
                public boolean areItemsTheSame(
                        SocialEntity.SocialTuple<Comment> oldItem,
                        SocialEntity.SocialTuple<Comment> newItem) {
                    // Same comment when the ids match
                    return TextUtils.equals(oldItem.getItem().id, newItem.getItem().id);
                }

                @Override
                public boolean areContentsTheSame(
                        SocialEntity.SocialTuple<Comment> oldItem,
                        SocialEntity.SocialTuple<Comment> newItem) {

                    // Content counts as changed only when both tuples have a social entity and
                    // their interaction times differ. If either entity is null the rows count as
                    // unchanged, so a change from a missing entity to a present one does not cause
                    // a rebind through the differ.
                    if (oldItem.getSocialEntity() != null && newItem.getSocialEntity() != null) {
                        return Objects.equals(oldItem.getSocialEntity().interactionTime,
                                newItem.getSocialEntity().interactionTime);
                    }
                    return true;
                }
            };

    public final Context context;
    public final FirebaseFirestore firestore;
    /**
     * Read once, at construction. onBindViewHolder calls getUid on it, so a signed-in user is
     * needed whenever rows are bound.
     */
    public final FirebaseUser currentUser;
    /**
     * Passing this adapter lets the differ send insert, remove and change notifications to it when
     * a new list is submitted.
     */
    public final AsyncListDiffer<SocialEntity.SocialTuple<Comment>> differ = new AsyncListDiffer<>(this, DIFF_CALLBACK);
    /**
     * Author cache keyed by uid and filled by onUserLoaded. When an author is missing, the row
     * shows the default avatar and no name.
     */
    public Map<String, User> users = new HashMap<>();
    /**
     * Reaction cache keyed by comment id. A key with a null value means the user has no reaction,
     * while an absent key means the reaction has not been loaded yet; onBindViewHolder relies on
     * this difference.
     */
    public Map<String, Reaction> reactions = new HashMap<>();

    public CommentsAdapter(Fragment fragment) {
        context = fragment.requireContext();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        firestore = FirebaseFirestore.getInstance();
    }

    @Override
    public int getItemCount() {
        // The count comes from the differ's current list, so it changes only when that list is
        // replaced.
        return differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentViewHolder viewHolder = (CommentViewHolder) holder;

        final SocialEntity.SocialTuple<Comment> tuple = differ.getCurrentList().get(position);
        final Comment comment = tuple.getItem();

        // The comment's message goes into the view held as username.
        viewHolder.username.setText(comment.message);
        // The description is built as "name • relative time", or as the relative time alone when
        // the author is not cached.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        final User user = users.get(comment.author);
        if (user != null) {
            if (user.thumb() != null) {
                com.bumptech.glide.Glide.with(context).load(user.thumb()).error(R.drawable.ic_baseline_broken_image_24)
                        .into(viewHolder.avatar);
            } else {
                // Clearing cancels any earlier Glide load into this reused view, so a stale image
                // cannot later replace the placeholder.
                com.bumptech.glide.Glide.with(context).clear(viewHolder.avatar);
                viewHolder.avatar.setImageResource(R.drawable.climber);
            }
            spannable.append(user.getName());
            spannable.append(" • ");
        } else {
            com.bumptech.glide.Glide.with(context).clear(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.climber);
        }
        // The minimum resolution is one minute and the transition resolution one week, so times
        // more than a week old are shown as a date rather than as a relative time.
        spannable.append(DateUtils.getRelativeDateTimeString(context, comment.c_time.toDate().getTime(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0));
        viewHolder.description.setText(spannable);

        viewHolder.itemView.setOnClickListener(new CommentClickListener(this, comment));

        // Ownership decides which button shows: the author sees delete, everyone else sees report
        // abuse, and a row never shows both.
        final boolean isMyComment = currentUser.getUid().equals(comment.author);
        final ListItemCommentBinding binding = viewHolder.binding;

        ((MaterialButton) binding.deleteButton).setVisibility(isMyComment ? View.VISIBLE : View.GONE);
        ((MaterialButton) binding.reportAbuseButton).setVisibility(isMyComment ? View.GONE : View.VISIBLE);

        ((MaterialButton) binding.deleteButton).setOnClickListener(new CommentDeleteListener(this, comment));
        ((MaterialButton) binding.reportAbuseButton).setOnClickListener(new CompositeClickListener(this, comment));

        final SocialEntity socialEntity = tuple.getSocialEntity();
        // Without a social entity the count is zero; the count is cast to int before it is
        // formatted with the plural resource.
        final int reactionsCount = socialEntity != null ? ((int) socialEntity.getReactionsCount()) : 0;
        ((MaterialButton) binding.allReactionsButton).setText(context.getResources().getQuantityString(R.plurals.reactions_count, reactionsCount, reactionsCount));
        ((MaterialButton) binding.reactionButton).setOnClickListener(
                new ReactionToggleListener(this, binding, tuple, socialEntity, comment, position));
        // There are three states: a cached reaction gives a checked button, a cached null gives an
        // unchecked one, and no cache entry gives a disabled button while the reaction loads.
        if (this.reactions.containsKey(comment.id)) {
            Reaction reaction = this.reactions.get(comment.id);
            ((MaterialButton) binding.reactionButton).setEnabled(true);
            if (reaction != null) {
                ((MaterialButton) binding.reactionButton).setChecked(true);
            } else {
                ((MaterialButton) binding.reactionButton).setChecked(false);
            }
        } else {
            ((MaterialButton) binding.reactionButton).setEnabled(false);
            // No reaction is loaded for the user's own comments, so their button stays disabled
            // while no entry is cached.
            if (!isMyComment) {
                // Load the current user's reaction to this comment
                Task<DocumentSnapshot> reactionTask = tuple.getDocumentReference()
                        .collection("reactions").document(currentUser.getUid()).get();
                // The position is captured now, and ReactionLoadListener rebinds that index later.
                // The rebind then finds the cached key and skips this branch, so the read is not
                // repeated.
                ReactionLoadListener reactionLoadListener = new ReactionLoadListener(this, comment, position);

                // The callbacks run on the main thread because they write the adapter's map and
                // notify the adapter.
                reactionTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, reactionLoadListener);
                reactionTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new LogFailureListener(this));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_comment, viewGroup, false);
        return new CommentViewHolder(view);
    }

    /**
     * Caches an author once and rebinds every row written by that author. A uid that is already
     * cached returns early, so loading the same user again causes no redraw, even if the new User
     * holds different data. For example, with authors [a, b, a], loading a notifies positions 0
     * and 2.
     */
    public void onUserLoaded(final User user) {
        final String userId = user.uid;
        if (users.containsKey(userId)) {
            return;
        }
        users.put(user.uid, user);
        int i = 0;
        for (SocialEntity.SocialTuple<Comment> comment : differ.getCurrentList()) {
            if (comment.getItem().author.equals(user.uid)) {
                notifyItemChanged(i);
            }
            // The counter tracks the row position, because the loop walks the list directly and
            // has no index of its own.
            i++;
        }
    }

    /**
     * Holds direct references to the avatar and text views, plus a ListItemCommentBinding over the
     * same layout that the adapter uses for the buttons.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public ListItemCommentBinding binding;
        public ImageView avatar;
        public TextView username;
        public TextView description;

        public CommentViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.imageViewAvatar);
            ImageView imageViewBadge = (ImageView) view.findViewById(R.id.imageViewBadge);
            username = (TextView) view.findViewById(R.id.textViewUsername);
            description = (TextView) view.findViewById(R.id.textViewDescription);
            // i holds the id of the view currently being looked up, so when a lookup returns null
            // the exception below names that view.
            int i = R.id.buttonAllReactions;
            MaterialButton materialButtonAllReactions = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonAllReactions);
            if (materialButtonAllReactions != null) {
                i = R.id.buttonDelete;
                MaterialButton materialButtonDelete = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonDelete);
                if (materialButtonDelete != null) {
                    i = R.id.buttonReaction;
                    MaterialButton materialButtonReactions = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonReaction);
                    if (materialButtonReactions != null) {
                        i = R.id.buttonReportAbuse;
                        MaterialButton materialButtonReportAbuse = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonReportAbuse);
                        if (materialButtonReportAbuse != null) {
                            i = R.id.imageViewAvatar;
                            ImageView imageViewAvatar = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewAvatar);
                            if (imageViewAvatar != null) {
                                i = R.id.imageViewBadge;
                                ImageView imageViewBadge2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewBadge);
                                if (imageViewBadge2 != null) {
                                    i = R.id.textViewDescription;
                                    TextView textViewDescription = (TextView) ViewBindings.findChildViewById(view, R.id.textViewDescription);
                                    if (textViewDescription != null) {
                                        i = R.id.textViewUsername;
                                        TextView textViewUsername = (TextView) ViewBindings.findChildViewById(view, R.id.textViewUsername);
                                        if (textViewUsername != null) {
                                            // The binding is built only when all eight child views
                                            // were found.
                                            this.binding = new ListItemCommentBinding((ConstraintLayout) view, materialButtonAllReactions, materialButtonDelete, materialButtonReactions, materialButtonReportAbuse, imageViewAvatar, imageViewBadge2, textViewDescription, textViewUsername);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a required child view is missing. For example, if buttonDelete is
            // absent, i equals R.id.buttonDelete and the message names that resource.
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
