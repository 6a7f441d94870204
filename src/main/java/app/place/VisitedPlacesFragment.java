/*
 * Lists the recorded activities that visited the place held in a view model shared through the
 * parent fragment. Each time that place changes, the place DAO is queried by place id. Its results
 * pass through listObserver into an AsyncListDiffer, which diffs them off the main thread and
 * notifies the adapter. The adapter reads rows and the item count from the differ's current list,
 * and each row opens its activity when tapped.
 */
package app.place;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.db.VisitedPlaceActivity;

import com.milevio.garlera.databinding.FragmentListBinding;

import java.util.List;
import java.util.Locale;

import app.maps.RouteStats;

import app.listeners.PlaceViewHolder;

public class VisitedPlacesFragment extends Fragment {
    public PlaceViewModel viewModel;
    public AppDatabase database;

    /**
     * Must be initialized before listDiffer, which takes this adapter in its constructor; field
     * initializers run in order, so swapping them would give the differ a null adapter.
     */
    public VisitedPlacesAdapter adapter = new VisitedPlacesAdapter();
    public static final DiffUtil.ItemCallback<VisitedPlaceActivity> DIFF_CALLBACK = new DiffUtil.ItemCallback<VisitedPlaceActivity>() {
        @Override
        public boolean areContentsTheSame(VisitedPlaceActivity oldItem, VisitedPlaceActivity newItem) {
            // Contents count as unchanged while the place's modified timestamp is equal, so a row
            // is rebound only when that timestamp differs.
            return oldItem.place.modifiedTimestamp == newItem.place.modifiedTimestamp;
        }

        @Override
        public boolean areItemsTheSame(VisitedPlaceActivity oldItem, VisitedPlaceActivity newItem) {
            return oldItem.equals(newItem);
        }
    };
    public final AsyncListDiffer<VisitedPlaceActivity> listDiffer = new AsyncListDiffer<>(adapter, DIFF_CALLBACK);
    public Observer<List<VisitedPlaceActivity>> listObserver = new Observer<List<VisitedPlaceActivity>>() {
        @Override
        public void onChanged(List<VisitedPlaceActivity> list) {
            // The diff is applied asynchronously, but the empty label is toggled at once from the
            // incoming list, so it can show before old rows disappear.
            listDiffer.submitList(list, null);
            ((TextView) binding.textEmpty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };
    public FragmentListBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoping to the parent fragment gives this list the same PlaceViewModel instance as any
        // other fragment scoped to that parent.
        viewModel = new ViewModelProvider(getParentFragment()).get(PlaceViewModel.class);
        binding = FragmentListBinding.inflate(getLayoutInflater());
        requireContext();
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        database = AppDatabase.getInstance(requireContext());
        // Each emitted place starts a new query keyed by the place id as a string, observed only
        // while this fragment's view is alive.
        viewModel.place.observe(getViewLifecycleOwner(), place -> database.getPlaceDao()
                .observeActivityPlaces(place.getPlaceId().toString())
                .observe(getViewLifecycleOwner(), listObserver));
        return (FrameLayout) binding.root;
    }

    // lists the recorded activities that visited the place
    public class VisitedPlacesAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false);
            return new PlaceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PlaceViewHolder activityViewHolder = (PlaceViewHolder)holder;
            // Position indexes the differ's current list, the same list getItemCount reports, so
            // binds stay in range after each update.
            final VisitedPlaceActivity item = listDiffer.getCurrentList().get(position);
            final RecordedActivity activity = item.activity;
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            activityViewHolder.iconView.setImageResource(activity.getActivityType().iconRes);
            activityViewHolder.primaryText.setText(activity.name);
            sb.append(String.format(Locale.getDefault(), "%s \u2191%d m",
                    DisplayFormat.formatDuration((int)(activity.duration / 1000), "H:mm:ss"),
                    (int)activity.elevationGain));
            if (activity.sacScale >= 0) {
                sb.append(" \u2022 ").append(RouteStats.createSacScaleSpan(requireContext(), SacScale.valueFor(activity.sacScale)));
            }
            // Visits under a week old show as a relative phrase at minute resolution; older visits
            // show an absolute date and time.
            activityViewHolder.secondaryText.setText(
                    DateUtils.getRelativeDateTimeString(requireContext(), item.place.visitedDate,
                    DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0));
            activityViewHolder.distanceText.setText(DisplayFormat.formatDistance(1, activity.distance));
            // A new listener is set on every bind because recycled holders are reused for other
            // activities.
            activityViewHolder.itemView.setOnClickListener(new ActivityClickListener(this, activity));
        }

        @Override
        public int getItemCount() {
            return listDiffer.getCurrentList().size();
        }

        // the fragment this adapter belongs to
        public VisitedPlacesFragment getFragment() {
            // The qualified this reaches the outer fragment instance, which ActivityClickListener
            // needs to find the nav controller.
            return VisitedPlacesFragment.this;
        }
    }
}
