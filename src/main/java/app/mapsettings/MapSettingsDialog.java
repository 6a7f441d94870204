/*
 * Bottom-sheet dialog that lets the user pick a map tile source, a trail line colour mode, an
 * activity type filter and whether an extra map layer is shown. onAttach finds the tile source
 * listener, and onCreateView inflates the layout, checks every required child view and builds the
 * binding, preferences and dropdown adapters. onViewCreated then restores saved choices and wires
 * the toggle groups and checkbox. Choices are written straight to default SharedPreferences under
 * TRAIL_TYPE_PREF, LINE_COLOR_MODE and EAWS_LAYER_PREF, while tile changes go through the
 * listener. Activity-scoped view models supply the subscription check and the current activity
 * type, which an observer mirrors into the first dropdown.
 */
package app.mapsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;
import app.databinding.ToggleGroupViews;
import app.maps.GeoJsonParser;
import subscriptions.ActivityType2;
import app.viewmodel.MapViewModel;
import app.viewmodel.RoutePlannerViewModel;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.ui.TileSourceDialog;

import java.util.ArrayList;
import java.util.List;

public class MapSettingsDialog extends BottomSheetDialogFragment {

    /**
     * Answers tile source reads and receives selections; set in onAttach from the host context or
     * parent fragment and read in onViewCreated.
     */
    public TileSourceDialog.TileSourceListener listener;

    /**
     * Holds the views found in onCreateView; stays null until that method finds every required
     * child.
     */
    public ToggleGroupViews binding;
    /**
     * Default shared preferences, assigned in onCreateView, where every setting this dialog
     * changes is saved.
     */
    public SharedPreferences preferences;
    /**
     * Activity-scoped view model whose activityType is set by the activity dropdown and observed
     * to refresh it; assigned only at the end of onViewCreated.
     */
    public RoutePlannerViewModel lineColorViewModel;
    /**
     * Activity-scoped view model used here only to ask whether a subscription is held before a
     * non-free tile source is chosen.
     */
    public MapViewModel trailTypeViewModel;

    /**
     * Button ids in tile source index order: the position of an id here is the number passed to
     * and read from the listener, and it must match the child order inside the toggle group
     * because onViewCreated scrolls to the child at the same index.
     */
    public int[] tileSourceButtonIds = new int[]{
            R.id.buttonMapboxAuto,
            R.id.buttonMapboxOutdoors,
            R.id.buttonMapboxDark,
            R.id.buttonMapboxSatellite,
            R.id.buttonMapTilerOutdoor,
            R.id.buttonMapTilerTopo,
            R.id.buttonMapTilerSatellite};

    /**
     * Toggle buttons parallel to colorValues: checking the button at index i saves colorValues[i]
     * as the line colour mode.
     */
    public int[] colorButtonIds = new int[]{
            R.id.buttonRouteColor,
            R.id.buttonSacScaleColor,
            R.id.buttonInclineColor
    };

    /**
     * Start icons parallel to the colour names and values arrays, so the icon at index i is shown
     * beside names[i].
     */
    public int[] colorIcons = new int[]{
            R.drawable.ic_guidepost,
            R.drawable.ic_ice_axe_24,
            R.drawable.ic_baseline_signal_cellular_4_bar_24,
    };

    /**
     * Saved activity filter state: -1 means any type and -2 means a specific type whose value
     * lives in lineColorViewModel; loaded in onViewCreated.
     */
    public int trailTypeIndex;

    /**
     * Colour mode values read from resources in onViewCreated; the string saved under
     * LINE_COLOR_MODE is one of these or the fallback "color".
     */
    public String[] colorValues;

    /**
     * Position 0 is the "any" entry that onCreateView puts first in the list; every other position
     * maps one lower into BASE_TYPES.
     */
    public AdapterView.OnItemClickListener activityTypeClickListener = (adapterView, view, position, id) -> {
        if (position == 0) {
            // Writes the preference only when the state actually changes, so picking the same kind
            // again skips the write.
            if (trailTypeIndex != -1) {
                trailTypeIndex = -1;
                preferences.edit().putInt("TRAIL_TYPE_PREF", trailTypeIndex).apply();
            }
            // Choosing "any" only swaps the start icon; the dropdown itself already shows the
            // label that was picked.
            binding.firstInputLayout.setStartIconDrawable(ActivityType.ANY.iconRes);
        } else {
            if (trailTypeIndex != -2) {
                // Set to -2 before the view model update below, so showActivityType, run by the
                // observer, does not skip the new type.
                trailTypeIndex = -2;
                preferences.edit().putInt("TRAIL_TYPE_PREF", trailTypeIndex).apply();
            }

            // Position 1 maps to BASE_TYPES[0], position 2 to BASE_TYPES[1], and so on.
            ActivityType selectedType = ActivityType.BASE_TYPES[position - 1];
            lineColorViewModel.activityType.setValue(selectedType);
            binding.firstInputLayout.setStartIconDrawable(selectedType.iconRes);
        }
    };

    /**
     * A position outside colorValues leaves the icon unchanged and saves the fallback "color"; for
     * position 2 the value colorValues[2] and icon colorIcons[2] are used. Relies on colorValues
     * having been loaded in onViewCreated before any click.
     */
    public AdapterView.OnItemClickListener colorClickListener = (adapterView, view, position, id) -> {
        String value = "color";
        if (position >= 0 && position < colorValues.length) {
            value = colorValues[position];
            binding.secondInputLayout.setStartIconDrawable(colorIcons[position]);
        }
        preferences.edit().putString("LINE_COLOR_MODE", value).apply();
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TileSourceDialog.TileSourceListener) {
            listener = (TileSourceDialog.TileSourceListener) context;
        }

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TileSourceDialog.TileSourceListener) {
            listener = (TileSourceDialog.TileSourceListener) parentFragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root gets no parent layout params; it is cast to
        // LinearLayout when the binding is built.
        View view = inflater.inflate(R.layout.dialog_map_settings, null, false);

        // Each required child is looked up in turn and id is updated before every lookup, so if
        // one is missing the code falls through to the exception naming the first absent view.
        int id = R.id.buttonInclineColor;
        MaterialButton buttonInclineColor = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (buttonInclineColor != null) {
            id = R.id.buttonMapTilerOutdoor;
            MaterialButton buttonMapTilerOutdoor = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (buttonMapTilerOutdoor != null) {
                id = R.id.buttonMapTilerSatellite;
                MaterialButton buttonMapTilerSatellite = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (buttonMapTilerSatellite != null) {
                    id = R.id.buttonMapTilerTopo;
                    MaterialButton buttonMapTilerTopo = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (buttonMapTilerTopo != null) {
                        id = R.id.buttonMapboxAuto;
                        MaterialButton buttonMapboxAuto = (MaterialButton) ViewBindings.findChildViewById(view, id);
                        if (buttonMapboxAuto != null) {
                            id = R.id.buttonMapboxDark;
                            MaterialButton buttonMapboxDark = (MaterialButton) ViewBindings.findChildViewById(view, id);
                            if (buttonMapboxDark != null) {
                                id = R.id.buttonMapboxOutdoors;
                                MaterialButton buttonMapboxOutdoors = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                if (buttonMapboxOutdoors != null) {
                                    id = R.id.buttonMapboxSatellite;
                                    MaterialButton buttonMapboxSatellite = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                    if (buttonMapboxSatellite != null) {
                                        id = R.id.buttonRouteColor;
                                        MaterialButton buttonRouteColor = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                        if (buttonRouteColor != null) {
                                            id = R.id.buttonSacScaleColor;
                                            MaterialButton buttonSacScaleColor = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                            if (buttonSacScaleColor != null) {
                                                id = R.id.checkBoxEAWS;
                                                MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, id);
                                                if (checkBox != null) {
                                                    id = R.id.editTextActivityType;
                                                    AutoCompleteTextView editTextActivityType = (AutoCompleteTextView) ViewBindings.findChildViewById(view, id);
                                                    if (editTextActivityType != null) {
                                                        id = R.id.editTextTrailColor;
                                                        AutoCompleteTextView editTextTrailColor = (AutoCompleteTextView) ViewBindings.findChildViewById(view, id);
                                                        if (editTextTrailColor != null) {
                                                            id = R.id.scrollViewMapTileSource;
                                                            HorizontalScrollView scrollViewMapTileSource = (HorizontalScrollView) ViewBindings.findChildViewById(view, id);
                                                            if (scrollViewMapTileSource != null) {
                                                                id = R.id.textInputLayoutActivityType;
                                                                TextInputLayout textInputLayoutActivityType = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                if (textInputLayoutActivityType != null) {
                                                                    id = R.id.textInputLayoutTrailColor;
                                                                    TextInputLayout textInputLayoutTrailColor = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (textInputLayoutTrailColor != null) {
                                                                        id = R.id.toggleTileSource;
                                                                        MaterialButtonToggleGroup toggleTileSource = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(view, id);
                                                                        if (toggleTileSource != null) {
                                                                            id = R.id.toggleTrailColor;
                                                                            MaterialButtonToggleGroup toggleTrailColor = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(view, id);
                                                                            if (toggleTrailColor != null) {
                                                                                // Reached only when all eighteen children were
                                                                                // found; the binding bundles them with the root
                                                                                // view.
                                                                                binding = new ToggleGroupViews((LinearLayout) view,
                                                                                        buttonInclineColor, buttonMapTilerOutdoor,
                                                                                        buttonMapTilerSatellite, buttonMapTilerTopo,
                                                                                        buttonMapboxAuto, buttonMapboxDark, buttonMapboxOutdoors,
                                                                                        buttonMapboxSatellite, buttonRouteColor,
                                                                                        buttonSacScaleColor, checkBox, editTextActivityType,
                                                                                        editTextTrailColor, scrollViewMapTileSource,
                                                                                        textInputLayoutActivityType, textInputLayoutTrailColor,
                                                                                        toggleTileSource, toggleTrailColor);

                                                                                preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
                                                                                // Scoped to the host activity, so the same
                                                                                // MapViewModel instance is shared with other screens
                                                                                // of that activity.
                                                                                ViewModelProvider provider = new ViewModelProvider(requireActivity());
                                                                                trailTypeViewModel = provider.get(MapViewModel.class);

                                                                                // The "any" label is added first and ANY is skipped
                                                                                // in the loop, so it appears once, at position 0.
                                                                                List<String> activityTypes = new ArrayList<>();
                                                                                activityTypes.add(getString(ActivityType.ANY.labelRes));
                                                                                for (ActivityType trailType : ActivityType.BASE_TYPES) {
                                                                                    if (trailType != ActivityType.ANY) {
                                                                                        activityTypes.add(getString(GeoJsonParser.getNameRes(trailType)));
                                                                                    }
                                                                                }
                                                                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                                                                                        requireContext(), android.R.layout.simple_dropdown_item_1line,
                                                                                        activityTypes);
                                                                                binding.firstDropdown.setAdapter(arrayAdapter);
                                                                                binding.firstDropdown.setOnItemClickListener(activityTypeClickListener);

                                                                                // Shows colour names in resource order, which must
                                                                                // match colorValues and colorIcons index for index,
                                                                                // since clicks index those arrays by position.
                                                                                arrayAdapter = new ArrayAdapter<>(
                                                                                        requireContext(), android.R.layout.simple_dropdown_item_1line,
                                                                                        getResources().getStringArray(R.array.trial_colors_names));
                                                                                binding.secondDropdown.setAdapter(arrayAdapter);
                                                                                binding.secondDropdown.setOnItemClickListener(colorClickListener);

                                                                                // When the key has never been saved the boolean
                                                                                // resource gives the default; the change listener is
                                                                                // attached later in onViewCreated, so restoring this
                                                                                // state does not write it back.
                                                                                binding.checkBox.setChecked(preferences
                                                                                        .getBoolean("EAWS_LAYER_PREF",
                                                                                                getResources()
                                                                                                        .getBoolean(R.bool.eaws_layer_visible_default)));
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first id whose lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Used both as an index into tileSourceButtonIds and as a child index in the toggle group;
        // listener must have been set in onAttach.
        int selectedTileSource = listener.getSelectedTileSource();
        binding.firstToggleGroup.check(tileSourceButtonIds[selectedTileSource]);
        // Delayed so the toggle group has been laid out and getLeft returns the child's real
        // offset; the scroll brings the selected button into view.
        binding.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.scrollView
                        .scrollTo(binding.firstToggleGroup.getChildAt(selectedTileSource).getLeft(), 0);
            }
        }, 100);
        // Registered after the initial check, so restoring the saved selection does not trigger a
        // new selection.
        binding.firstToggleGroup.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                if (isChecked) {
                    // If checkedId is not in the array, index stays 0, the free source.
                    int index = 0;
                    for (int i = 0; i < tileSourceButtonIds.length; i++) {
                        if (tileSourceButtonIds[i] == checkedId) {
                            index = i;
                            break;
                        }
                    }

                    // Reselecting the current source does nothing, avoiding a redundant listener
                    // call.
                    if (index == listener.getSelectedTileSource()) {
                        return;
                    }

                    // Only the first tile source is free; the others need the EXPLORER subscription
                    if (index == 0) {
                        listener.onTileSourceSelected(index);
                    } else if (trailTypeViewModel.hasSubscription(ActivityType2.EXPLORER)) {
                        listener.onTileSourceSelected(index);
                    } else {
                        // Without the subscription the listener is not called; the user is sent to
                        // the subscription details screen for EXPLORER instead.
                        Navigation.findNavController(MapSettingsDialog.this.requireActivity(), R.id.nav_host_fragment).navigate(
                                MainNavDirections.actionGlobalSubscriptionDetailsFragment("EXPLORER"));
                    }
                }
            }
        });

        binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves each change at once; apply writes to storage asynchronously.
                preferences.edit().putBoolean("EAWS_LAYER_PREF", isChecked).apply();
            }
        });

        // Defaults to -1 (any) when nothing was saved; for -2 the dropdown text is left to
        // showActivityType, fed by the observer registered below.
        trailTypeIndex = preferences.getInt("TRAIL_TYPE_PREF", -1);
        if (trailTypeIndex == -1) {
            binding.firstDropdown.setText(getString(ActivityType.ANY.labelRes), false);
            binding.firstInputLayout.setStartIconDrawable(ActivityType.ANY.iconRes);
        }

        // Falls back to "color" when no mode was saved.
        String colorModePref = preferences.getString("LINE_COLOR_MODE", "color");

        colorValues = getResources().getStringArray(R.array.trial_colors_values);
        String[] names = getResources().getStringArray(R.array.trial_colors_names);
        // Finds the saved value in colorValues and shows the name and icon at the same index; if
        // no value matches, the dropdown is left unchanged.
        for (int i = 0; i < colorValues.length; i++) {
            if (colorModePref.equals(colorValues[i])) {
                binding.secondDropdown.setText(names[i],false);
                binding.secondInputLayout.setStartIconDrawable(colorIcons[i]);
            }
        }

        // Checked before the listener is added so this default does not overwrite the saved
        // LINE_COLOR_MODE.
        binding.secondToggleGroup.check(R.id.buttonRouteColor);
        binding.secondToggleGroup.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                // An uncheck event saves "color"; a check of the button at index i in
                // colorButtonIds saves colorValues[i], so checking buttonInclineColor (index 2)
                // saves colorValues[2].
                String value = "color";
                for (int i = 0; i < colorButtonIds.length; i++) {
                    if (isChecked && checkedId == colorButtonIds[i]) {
                        value = colorValues[i];
                    }
                }
                preferences.edit().putString("LINE_COLOR_MODE", value).apply();
            }
        });

        // Same activity-scoped provider as in onCreateView; the observer is tied to the view
        // lifecycle, so it stops receiving updates once the dialog's view is destroyed.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        lineColorViewModel = provider.get(RoutePlannerViewModel.class);
        lineColorViewModel.activityType.observe(getViewLifecycleOwner(), this::showActivityType);
    }

    /**
     * Shows the activity type that lineColorViewModel holds in the dropdown while a specific type
     * is chosen (-2); in the "any" state (-1) the dropdown keeps the "any" entry.
     */
    public void showActivityType(ActivityType activityType) {
        // A null value is ignored, and state -1 keeps the "any" entry even when the view model
        // still holds an earlier type.
        if (activityType != null && trailTypeIndex != -1) {
            binding.firstDropdown.setText(getString(GeoJsonParser.getNameRes(activityType)), false);
            binding.firstInputLayout.setStartIconDrawable(activityType.iconRes);
        }
    }
}
