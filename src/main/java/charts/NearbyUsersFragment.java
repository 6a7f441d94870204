/*
 * Lists the nearby-user records held in the shared view model, one row per record with its time
 * range, distance or duration, and the user's name and avatar. When a new record list arrives,
 * every user is requested from UserRepository, and UserLoadListener caches each loaded user in
 * usersByUid and refreshes its row. Times are formatted in the activity's time zone once it is
 * known. The selected uid from the view model marks one row as selected, and clicks toggle it
 * through UserClickListener.
 */
package charts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.databinding.FragmentListBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import app.listeners.PlaceViewHolder;
import app.maps.UserRepository;

import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.NearbyUserRecord;
import com.milevio.garlera.model.db.IActivity;
import com.milevio.garlera.model.firestore.User;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class NearbyUsersFragment extends Fragment {
    public FragmentListBinding binding;
    public NearbyUserAdapter adapter = new NearbyUserAdapter();
    /**
     * Filled as user loads succeed; a record whose user is not here yet shows the unnamed
     * placeholder.
     */
    public Map<String, User> usersByUid = new HashMap<>();

    /**
     * Starts as the device zone and is replaced by the activity's zone when the activity has one.
     */
    public TimeZone timeZone;
    public DateFormat xDateFormat;
    public ActivityChartsViewModel viewModel;
    public UserRepository userRepository;
    /**
     * Mirrors the view model's selectedUid so that binding and clicks can compare against it.
     */
    public String selectedUid = null;

    public class NearbyUserAdapter extends RecyclerView.Adapter {
        // Gives the listeners access to the enclosing fragment
        public final NearbyUsersFragment fragment = NearbyUsersFragment.this;
        /**
         * Replaced wholesale by the nearbyUsers observer; positions in it are the ones given to
         * each UserLoadListener.
         */
        public List<NearbyUserRecord> records = new ArrayList<>();

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PlaceViewHolder placeViewHolder = (PlaceViewHolder) viewHolder;
            NearbyUserRecord nearbyUserRecord = this.records.get(i);
            Context context = NearbyUsersFragment.this.requireContext();
            // Both ends use the medium time style in the current time zone, so only the time of
            // day is shown.
            placeViewHolder.secondaryText.setText(String.format("%s - %s", NearbyUsersFragment.this.xDateFormat.format(new Date(nearbyUserRecord.fromDate)), NearbyUsersFragment.this.xDateFormat.format(new Date(nearbyUserRecord.toDate))));
            // A positive distance is shown as a distance; otherwise the row shows the duration,
            // converted from milliseconds to seconds for formatClock and suffixed with h.
            if (nearbyUserRecord.getDistance() > 0.0d) {
                placeViewHolder.distanceText.setText(DisplayFormat.formatDistance(1, nearbyUserRecord.getDistance()));
            } else {
                long duration = nearbyUserRecord.getDuration();
                placeViewHolder.distanceText.setText(String.format("%s h", DisplayFormat.formatClock(duration / 1000)));
            }
            User user = NearbyUsersFragment.this.usersByUid.get(nearbyUserRecord.uid);
            // Clears any tint so the avatar or the climber icon shows in its own colours.
            placeViewHolder.iconView.setImageTintList(null);
            if (user == null) {
                placeViewHolder.primaryText.setText(null);
                placeViewHolder.primaryText.setHint(R.string.unnamed);
                placeViewHolder.iconView.setImageResource(R.drawable.climber);
            } else {
                placeViewHolder.primaryText.setText(user.getName());
                ((RequestBuilder) Glide.with(context).load(user.thumb()).circleCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(placeViewHolder.iconView);
            }
            placeViewHolder.itemView.setOnClickListener(new UserClickListener(this, nearbyUserRecord));
            // Selection is recomputed at every bind, which is why a selection change refreshes the
            // whole list.
            placeViewHolder.itemView.setSelected(nearbyUserRecord.uid.equals(NearbyUsersFragment.this.selectedUid));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_search_result, viewGroup, false);
            return new PlaceViewHolder(view);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return this.records.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.timeZone = TimeZone.getDefault();
        this.userRepository = UserRepository.getInstance();
        // Style 2 is DateFormat.MEDIUM; the zone is set here before any row can be bound.
        this.xDateFormat = DateFormat.getTimeInstance(2);
        this.xDateFormat.setTimeZone(this.timeZone);
        this.binding = FragmentListBinding.inflate(getLayoutInflater());
        Context context = requireContext();
        ((RecyclerView) this.binding.list).setLayoutManager(new LinearLayoutManager(context, 1, false));
        ((RecyclerView) this.binding.list).setAdapter(this.adapter);
        // Obtained here so that onViewCreated can register its observers on it.
        this.viewModel = new ViewModelProvider(getParentFragment()).get(ActivityChartsViewModel.class);
        return (FrameLayout) this.binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.viewModel.activity.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                IActivity iActivity = (IActivity) obj;
                // A null zone keeps the zone already in use; a new zone rebinds every row so all
                // times are reformatted.
                if (iActivity.getTimezone() != null) {
                    NearbyUsersFragment.this.timeZone = TimeZone.getTimeZone(iActivity.getTimezone());
                    NearbyUsersFragment.this.xDateFormat.setTimeZone(NearbyUsersFragment.this.timeZone);
                    NearbyUsersFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
        this.viewModel.nearbyUsers.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                List<NearbyUserRecord> list = (List<NearbyUserRecord>) obj;
                NearbyUserAdapter nearbyUserAdapter = NearbyUsersFragment.this.adapter;
                int i = 0;
                // Index i is the record's position in the new list, which its listener later
                // refreshes.
                for (NearbyUserRecord nearbyUserRecord : list) {
                    ((Task) nearbyUserAdapter.fragment.userRepository.loadUser(nearbyUserRecord.uid)).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UserLoadListener(nearbyUserAdapter, i));
                    i++;
                }
                nearbyUserAdapter.records.clear();
                nearbyUserAdapter.records.addAll(list);
                nearbyUserAdapter.notifyDataSetChanged();
                ((TextView) NearbyUsersFragment.this.binding.emptyView).setVisibility(list.isEmpty() ? 0 : 8);
            }
        });
        this.viewModel.selectedUid.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                String str = (String) obj;
                NearbyUsersFragment.this.selectedUid = str;
                NearbyUsersFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }
}
