package charts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.e1_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RouteResult;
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

/**
 * Lists the places named by the view model's placeNames. Work for each new list of names is
 * submitted to a background executor.
 */
public class PlaceListFragment extends Fragment {
    public RouteResult binding;

    public OsmDatabaseDao placeDao;
    public PlaceAdapter adapter = new PlaceAdapter();
    public List<String> placeNames = new ArrayList<>();
    /**
     * Single thread, so the tasks submitted for successive name lists run one at a time, in order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public class PlaceAdapter extends RecyclerView.Adapter {
        // Gives the click listener access to the enclosing fragment
        public final PlaceListFragment fragment = PlaceListFragment.this;
        public List<Place> places = new ArrayList<>();

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PlaceViewHolder placeViewHolder = (PlaceViewHolder) viewHolder;
            Place place = this.places.get(i);
            placeViewHolder.primaryText.setText(place.getDisplayName(PlaceListFragment.this.z0()));
            placeViewHolder.secondaryText.setText(String.format("%s • %s", PlaceListFragment.this.C().getString(place.getPlaceType().labelRes), PlaceUtils.formatAltitude(place)));
            placeViewHolder.iconView.setImageResource(place.getPlaceType().iconRes);
            // This list shows no distance, so that column is left empty.
            placeViewHolder.distanceText.setText(null);
            placeViewHolder.a.setOnClickListener(new PlaceClickListener(this, place));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = com.google.android.material.datepicker.h_2.a(viewGroup, R.layout.list_item_search_result, viewGroup, false);
            return new PlaceViewHolder(view);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return this.places.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = RouteResult.inflate(H());
        Context context = z0();
        ((RecyclerView) this.binding.list).setLayoutManager(new LinearLayoutManager(context, 1, false));
        ((RecyclerView) this.binding.list).setAdapter(this.adapter);
        // The dao comes from the shared BeldaLin instance for this context.
        this.placeDao = BeldaLin.getInstance(z0()).getDao();
        new ViewModelProvider(this.P).get(ActivityChartsViewModel.class).placeNames.e(Q(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Object obj) {
                List list = (List) obj;
                // The names are replaced before the task is submitted, so the task reads the
                // latest list.
                PlaceListFragment.this.placeNames.clear();
                PlaceListFragment.this.placeNames.addAll(list);
                PlaceListFragment.this.executor.submit(new e1_2(this));
            }
        });
        return (FrameLayout) this.binding.root;
    }
}
