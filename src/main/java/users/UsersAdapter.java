/*
 * RecyclerView adapter that shows users through an AsyncListDiffer. showUsers hands a list to the
 * differ, which diffs it off the main thread and then applies it, after which CommitCallback calls
 * onListChanged. Binding and counting read the differ's current list, so they always agree with
 * what was committed. Subclasses override subtitleFor, onUserClick and onListChanged, which do
 * nothing here.
 */
package users;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.User;

import java.util.List;
import java.util.Objects;

/**
 * A list of users in list_item_user rows: avatar, name and an optional subtitle. Subclasses say
 * what a row's subtitle is, what a tap on a row does and what follows a committed list.
 */
public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserViewHolder> {

    public static final DiffUtil.ItemCallback<User> DIFF_CALLBACK = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            // Rows match by uid, so a user whose name changes keeps its row and is rebound rather
            // than removed and inserted.
            return TextUtils.equals(oldItem.uid, newItem.uid);
        }

        @Override
        public boolean areContentsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            // Only name and thumbnail count, so a change to any other User field doesn't rebind
            // the row.
            return Objects.equals(oldItem.getName(), newItem.getName())
                    && Objects.equals(oldItem.thumb(), newItem.thumb());
        }
    };

    public final Fragment fragment;
    /**
     * The differ owns the shown list; reading a separate list for counts or binding would drift
     * from it while a diff is pending.
     */
    public final AsyncListDiffer<User> differ = new AsyncListDiffer<>(this, DIFF_CALLBACK);

    public UsersAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the users; onListChanged runs once the list is committed.
     */
    public void showUsers(List<User> users) {
        // Submitting the same List instance again skips the diff, so callers pass a new list to
        // show changes.
        differ.submitList(users, new CommitCallback(this));
    }

    /**
     * Runs after a list submitted with a CommitCallback is committed.
     */
    public void onListChanged() {
    }

    /**
     * The second line of the user's row; null leaves it empty.
     */
    public CharSequence subtitleFor(User user) {
        return null;
    }

    public void onUserClick(User user) {
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final User user = differ.getCurrentList().get(position);
        holder.name.setText(user.getName());
        // setText(null) shows an empty line, so a recycled row without a subtitle doesn't keep an
        // old one.
        holder.time.setText(subtitleFor(user));
        // The badge is always hidden in this adapter.
        holder.icon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(user.thumb())) {
            // Glide.with(fragment) ties the request to the fragment's lifecycle, so loads stop
            // when the fragment is destroyed.
            Glide.with(fragment)
                    .load(user.thumb())
                    .circleCrop()
                    .placeholder(R.drawable.climber)
                    .error(R.drawable.ic_baseline_broken_image_24)
                    .into(holder.avatar);
        } else {
            // Loaded explicitly so a recycled row doesn't keep the previous row's avatar.
            Glide.with(fragment)
                    .load(R.drawable.climber)
                    .into(holder.avatar);
        }
        // The listener captures the user bound now; rebinding the holder replaces it, so a tap
        // always reaches the row's current user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClick(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    /**
     * Tells the adapter that its submitted list is committed.
     */
    public static class CommitCallback implements Runnable {
        public final UsersAdapter adapter;

        public CommitCallback(UsersAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void run() {
            adapter.onListChanged();
        }
    }

    /**
     * The views of a list_item_user row: avatar, badge icon, name and the second line.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final ImageView icon;
        public final TextView name;
        public final TextView time;

        public UserViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.imageViewAvatar);
            icon = view.findViewById(R.id.imageViewBadge);
            name = view.findViewById(R.id.textViewUsername);
            time = view.findViewById(R.id.textViewDescription);
        }
    }
}
