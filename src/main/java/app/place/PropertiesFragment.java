/*
 * Lists a place's tags as label and value rows. A key that names a known OSM tag is shown with
 * that tag's label, plus its language if the key carries one. The view model comes from the parent
 * fragment, and each new place value replaces the adapter.
 */
package app.place;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.garlera.databinding.FragmentListBinding;
import app.listeners.PropertyViewHolder;
import app.maps.PlaceUtils;

import com.milevio.garlera.R;
import com.milevio.garlera.helpers.PlacesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

public class PropertiesFragment extends Fragment {

  /**
   * Used by PlaceViewModel as the starting value of tabIndex.
   */
  public static final int INITIAL_TAB = 0;

  public FragmentListBinding binding;
  public PlaceViewModel viewModel;

  public PropertiesFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    viewModel = new ViewModelProvider(getParentFragment()).get(PlaceViewModel.class);

    binding = FragmentListBinding.inflate(getLayoutInflater());
    ((RecyclerView) binding.recyclerView).setLayoutManager(
        new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

    // Each change of place builds a fresh adapter from that place's tags. Rows follow the map's
    // entry order.
    viewModel.place.observe(getViewLifecycleOwner(),
        place -> ((RecyclerView) binding.recyclerView).setAdapter(new PropertyAdapter(place.getTags())));

    return (FrameLayout) binding.root;
  }

  public class PropertyAdapter extends RecyclerView.Adapter<PropertyViewHolder> {

    public final List<Map.Entry<String, String>> entries = new ArrayList<>();

    /**
     * Copies the entries into a list so that rows can be read by position.
     */
    public PropertyAdapter(Map<String, String> extra) {
      entries.addAll(extra.entrySet());
    }

    @Override
    public PropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View layout = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.list_item_property_value, parent, false);
      return new PropertyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(PropertyViewHolder holder, int position) {
      Context context = PropertiesFragment.this.requireContext();
      Map.Entry<String, String> entry = entries.get(position);
      String key = entry.getKey(), value = null;
      String tagKey = key;
      Locale locale = null;

      // On a match, group 1 is the tag key that gets looked up and group 2 is treated as a
      // language tag. For example, a language part "de" is shown as "German" under an English
      // default locale.
      Matcher m = PlaceUtils.tagPattern.matcher(key);
      if (m.matches()) {
        tagKey = m.group(1);
        value = m.group(2);
        locale = Locale.forLanguageTag(value);
      }

      // Create human readable label for some OSM labels
      PlacesHelper.OsmTag tag = null;
      // The lookup ignores case and stops at the first match. Keys matching no tag keep their raw
      // text.
      for (PlacesHelper.OsmTag t : PlacesHelper.OsmTag.values()) {
        if (tagKey.equalsIgnoreCase(t.key)) {
          tag = t;
          break;
        }
      }

      if (tag != null) {
        if (value == null) {
          key = context.getString(tag.labelId);
        } else {
          key = String.format("%s (%s)", context.getString(tag.labelId),
              locale != null ? locale.getDisplayLanguage() : value);
        }
      }

      holder.propertyText.setText(key);
      holder.valueText.setText(entry.getValue());
    }

    @Override
    public int getItemCount() {
      return entries.size();
    }

  }

}
