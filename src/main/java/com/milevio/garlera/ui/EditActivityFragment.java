/*
 * Loads one recorded activity by its id from the local database and lets the user change its name,
 * description and type. The type choices are hike, bicycle and ski tour, plus every type except
 * ANY when the SPORT subscription is held, plus the activity's own type. The inputs are filled
 * only from the first non-null emission. Saving writes the values back into that same object and
 * leaves the screen.
 */
package com.milevio.garlera.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.R;
import com.milevio.garlera.dao.AppDatabase;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.db.RecordedActivity;

import app.viewmodel.MapViewModel;
import subscriptions.ActivityType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits what the activity screen shows of a recorded activity: its name, description and activity
 * type (ActionGlobalEditActivity, the activity screen's edit item). Saving stores them through the
 * activity DAO with a new modified time, so the sync uploads the change, and goes back.
 */
public class EditActivityFragment extends Fragment {

    /**
     * Null until the first database emission arrives; save() writes into this object, so it must
     * be set before saving.
     */
    public RecordedActivity recordedActivity;
    public EditText nameInput;
    public EditText descriptionInput;
    public Spinner typeSpinner;
    public Button saveButton;
    /** As the start screen offers them: hike, bicycle and ski tour, the others (all but ANY) with the SPORT pack. */
    public final List<ActivityType> types = new ArrayList<>(Arrays.asList(ActivityType.HIKE, ActivityType.BICYCLE, ActivityType.SKITOUR));
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_activity, container, false);
        nameInput = view.findViewById(R.id.editTextName);
        descriptionInput = view.findViewById(R.id.editTextDescription);
        typeSpinner = view.findViewById(R.id.spinnerActivityType);
        saveButton = view.findViewById(R.id.buttonSave);
        // The activity-scoped view model is checked once per view creation; adding is skipped for
        // types already present, so recreating the view does not duplicate entries.
        if (new ViewModelProvider(requireActivity()).get(MapViewModel.class).hasSubscription(ActivityType2.SPORT)) {
            for (ActivityType type : ActivityType.values()) {
                // ANY is a filter value rather than a type an activity can have, so it is never
                // offered; the rest follow the declaration order of ActivityType.
                if (type != ActivityType.ANY && !types.contains(type)) {
                    types.add(type);
                }
            }
        }
        // Labels are built in the same order as types, so a spinner position is also an index into
        // types, which save() relies on.
        List<String> labels = new ArrayList<>();
        for (ActivityType type : types) {
            labels.add(getString(type.labelRes));
        }
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        saveButton.setOnClickListener(v -> save());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments() throws when the fragment has no arguments; a missing activityId key
        // reads as 0.
        long activityId = requireArguments().getLong("activityId");
        // The observation is bound to the view lifecycle, so it stops when the view is destroyed
        // and starts again with a fresh view.
        AppDatabase.getInstance(requireContext()).getRouteDao().observeById(activityId)
                .observe(getViewLifecycleOwner(), activity -> {
                    // Filled once: later emissions (this screen's own save) keep what the user typed.
                    if (activity == null || recordedActivity != null) {
                        return;
                    }
                    recordedActivity = activity;
                    nameInput.setText(activity.name);
                    descriptionInput.setText(activity.description);
                    // The activity's own type stays on offer, so saving keeps it.
                    if (!types.contains(activity.getActivityType())) {
                        types.add(activity.getActivityType());
                        // The type is appended to both types and the adapter at the end, so
                        // spinner positions and list indices stay aligned. For example, a fourth
                        // type not in the base three lands at index 3 in both.
                        adapter.add(getString(activity.getActivityType().labelRes));
                    }
                    // indexOf always finds the type here, because the branch above added it if it
                    // was missing.
                    typeSpinner.setSelection(types.indexOf(activity.getActivityType()));
                    // The button is switched on only after recordedActivity is assigned, because
                    // save() dereferences it.
                    saveButton.setEnabled(true);
                });
    }

    public void save() {
        recordedActivity.name = nameInput.getText().toString();
        recordedActivity.description = descriptionInput.getText().toString();
        // The selected spinner position is mapped back through types. Position 1 without SPORT
        // gives BICYCLE.
        recordedActivity.setActivityType(types.get(typeSpinner.getSelectedItemPosition()));
        AppDatabase.getInstance(requireContext()).getRouteDao().updateModified(recordedActivity);
        // The screen goes back right after handing the update to the DAO, without waiting for it
        // to finish.
        NavHostFragment.findNavController(this).navigateUp();
    }
}
