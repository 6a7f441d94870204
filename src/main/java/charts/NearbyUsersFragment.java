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

import app.databinding.RouteResult;
import images.UserImageLoader;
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

/**
 * Lists users recorded near the activity. Names and avatars fill in as each user fetch completes,
 * and tapping a row toggles the shared selection.
 */
public class NearbyUsersFragment extends Fragment {
    public RouteResult binding;
    public NearbyUserAdapter adapter = new NearbyUserAdapter();
    public Map<String, User> usersByUid = new HashMap<>();

    public TimeZone timeZone;
    public DateFormat xDateFormat;
    public ActivityChartsViewModel viewModel;
    public UserRepository userRepository;
    public String selectedUid = null;

    public class NearbyUserAdapter extends RecyclerView.Adapter {
        // Gives the listeners access to the enclosing fragment
        public final NearbyUsersFragment fragment = NearbyUsersFragment.this;
        public List<NearbyUserRecord> records = new ArrayList<>();

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PlaceViewHolder placeViewHolder = (PlaceViewHolder) viewHolder;
            NearbyUserRecord nearbyUserRecord = this.records.get(i);
            Context context = NearbyUsersFragment.this.z0();
            placeViewHolder.secondaryText.setText(String.format("%s - %s", NearbyUsersFragment.this.xDateFormat.format(new Date(nearbyUserRecord.fromDate)), NearbyUsersFragment.this.xDateFormat.format(new Date(nearbyUserRecord.toDate))));
            // Records with no distance show their duration instead.
            if (nearbyUserRecord.getDistance() > 0.0d) {
                placeViewHolder.distanceText.setText(DisplayFormat.formatDistance(1, nearbyUserRecord.getDistance()));
            } else {
                long duration = nearbyUserRecord.getDuration();
                // Milliseconds to seconds: 5 400 000 ms gives 5400.
                placeViewHolder.distanceText.setText(String.format("%s h", DisplayFormat.formatClock(duration / 1000)));
            }
            User user = NearbyUsersFragment.this.usersByUid.get(nearbyUserRecord.uid);
            // The tint is cleared on every bind, so a recycled holder starts untinted in both
            // branches.
            placeViewHolder.iconView.setImageTintList(null);
            // If the user has not been fetched yet or was not found, the row shows a blank name
            // with a hint and the default icon.
            if (user == null) {
                placeViewHolder.primaryText.setText(null);
                placeViewHolder.primaryText.setHint(R.string.unnamed);
                placeViewHolder.iconView.setImageResource(R.drawable.climber);
            } else {
                placeViewHolder.primaryText.setText(user.getName());
                ((com.bumptech.glide.h_2) UserImageLoader.load(user, com.bumptech.glide.c_2.e(context))).W(q3.c_2.b()).N(placeViewHolder.iconView);
            }
            placeViewHolder.a.setOnClickListener(new UserClickListener(this, nearbyUserRecord));
            // Recomputed on every bind so recycled rows don't keep an old selection; a null
            // selectedUid selects no row.
            placeViewHolder.a.setSelected(nearbyUserRecord.uid.equals(NearbyUsersFragment.this.selectedUid));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = com.google.android.material.datepicker.h_2.a(viewGroup, R.layout.list_item_search_result, viewGroup, false);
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
        // Medium-style time format (2), set to the device time zone.
        this.xDateFormat = DateFormat.getTimeInstance(2);
        this.xDateFormat.setTimeZone(this.timeZone);
        this.binding = RouteResult.inflate(H());
        Context context = z0();
        ((RecyclerView) this.binding.list).setLayoutManager(new LinearLayoutManager(context, 1, false));
        ((RecyclerView) this.binding.list).setAdapter(this.adapter);
        this.viewModel = new ViewModelProvider(this.P).get(ActivityChartsViewModel.class);
        return (FrameLayout) this.binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.viewModel.activity.e(Q(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                IActivity iActivity = (IActivity) obj;
                // An activity with no time zone keeps the device default.
                if (iActivity.getTimezone() != null) {
                    NearbyUsersFragment.this.timeZone = TimeZone.getTimeZone(iActivity.getTimezone());
                }
            }
        });
        this.viewModel.nearbyUsers.e(Q(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                List<NearbyUserRecord> list = (List<NearbyUserRecord>) obj;
                NearbyUserAdapter nearbyUserAdapter = NearbyUsersFragment.this.adapter;
                int i = 0;
                // Each fetch carries the record's index in this list, so its listener can update
                // that row once the user arrives.
                for (NearbyUserRecord nearbyUserRecord : list) {
                    ((h9.w_2) nearbyUserAdapter.fragment.userRepository.getUser(nearbyUserRecord.uid)).h(h9.k_2.a, new UserLoadListener(nearbyUserAdapter, i));
                    i++;
                }
                // The records are replaced with the new list. The empty view is then set to 0
                // (View.VISIBLE) for an empty list and 8 (View.GONE) otherwise.
                nearbyUserAdapter.records.clear();
                nearbyUserAdapter.records.addAll(list);
                nearbyUserAdapter.a.b();
                ((TextView) NearbyUsersFragment.this.binding.emptyView).setVisibility(list.isEmpty() ? 0 : 8);
            }
        });
        this.viewModel.selectedUid.e(Q(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                String str = (String) obj;
                // Stored so the next bind marks the matching row.
                NearbyUsersFragment.this.selectedUid = str;
                NearbyUsersFragment.this.adapter.a.b();
            }
        });
    }
}
