/*
 * Shows the places whose ids the shared view model publishes in placeIds. Each new id list is
 * copied into placeNames, and loadPlaces is submitted to a single-thread executor. It reads every
 * id from the offline place dao and posts a RunnableTask with the found places onto the root view.
 * Because the executor has one thread, loads run one at a time in the order the lists arrived.
 */
package charts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milevio.garlera.helpers.PlaceId;
import app.maps.RunnableTask;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.databinding.FragmentListBinding;
import app.listeners.PlaceViewHolder;
import app.maps.PlaceUtils;

import com.milevio.garlera.R;
import com.milevio.garlera.dao.OsmDatabaseDao;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaceListFragment extends Fragment {
    public FragmentListBinding binding;

    public OsmDatabaseDao placeDao;
    public PlaceAdapter adapter = new PlaceAdapter();
    /**
     * Holds the latest ids from placeIds; the observer overwrites it on the main thread and
     * loadPlaces reads it on the executor.
     */
    public List<String> placeNames = new ArrayList<>();
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public class PlaceAdapter extends RecyclerView.Adapter {
        // Gives the click listener access to the enclosing fragment
        public final PlaceListFragment fragment = PlaceListFragment.this;
        /**
         * Rows are bound from this list by position.
         */
        public List<Place> places = new ArrayList<>();

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PlaceViewHolder placeViewHolder = (PlaceViewHolder) viewHolder;
            Place place = this.places.get(i);
            // The display name needs a context, so binding must happen while the fragment is
            // attached.
            placeViewHolder.primaryText.setText(place.getDisplayName(PlaceListFragment.this.requireContext()));
            placeViewHolder.secondaryText.setText(String.format("%s • %s", PlaceListFragment.this.getContext().getString(place.getPlaceType().labelRes), PlaceUtils.formatAltitude(place)));
            placeViewHolder.iconView.setImageResource(place.getPlaceType().iconRes);
            // The distance slot of the shared row layout is cleared, since a place has no distance
            // and a recycled view may still hold earlier text.
            placeViewHolder.distanceText.setText(null);
            placeViewHolder.itemView.setOnClickListener(new PlaceClickListener(this, place));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_search_result, viewGroup, false);
            return new PlaceViewHolder(view);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return this.places.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = FragmentListBinding.inflate(getLayoutInflater());
        Context context = requireContext();
        ((RecyclerView) this.binding.list).setLayoutManager(new LinearLayoutManager(context, 1, false));
        ((RecyclerView) this.binding.list).setAdapter(this.adapter);
        // The dao comes from the shared BeldaLin instance for this context.
        this.placeDao = BeldaLin.getInstance(requireContext()).getDao();
        new ViewModelProvider(getParentFragment()).get(ActivityChartsViewModel.class).placeIds.observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                List list = (List) obj;
                PlaceListFragment.this.placeNames.clear();
                PlaceListFragment.this.placeNames.addAll(list);
                // Submitting keeps database reads off the main thread; each change queues one more
                // load.
                PlaceListFragment.this.executor.submit(PlaceListFragment.this::loadPlaces);
            }
        });
        return (FrameLayout) this.binding.root;
    }

    /**
     * Reads the places of the names (place ids) from the offline database on the executor and
     * shows them, in the order of the names; ids the database does not hold are skipped.
     */
    public void loadPlaces() {
        List<Place> places = new ArrayList<>();
        // Looping over a copy means main-thread changes to placeNames made after the copy do not
        // alter the ids being read.
        for (String placeId : new ArrayList<>(placeNames)) {
            Place place = placeDao.getPlace(new PlaceId(placeId));
            if (place != null) {
                places.add(place);
            }
        }
        // Posting on the root view runs the RunnableTask on the UI thread with the places in id
        // order.
        binding.root.post(new RunnableTask(this, places));
    }
}
