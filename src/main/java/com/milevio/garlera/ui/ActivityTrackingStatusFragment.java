/*
 * Shows the user's location-sharing state and lets them choose who may see their location.
 * onCreateView looks up each required view and builds the binding. It then fills the access
 * dropdown from LocationAccessType in enum order, wires the buttons and subscribes to LiveData
 * fields held statically on ActivityRecordingService. onResume syncs the access field and sign-in
 * button with the current user and the service's access value. The dropdown listener and the
 * stop-sharing button both store the chosen type in default shared preferences. The shared
 * accessType field drives updateShareButtonVisibility, so it has to be assigned before that method
 * runs.
 */
package com.milevio.garlera.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.R;
import com.milevio.garlera.model.LocationAccessType;

import java.util.ArrayList;

import com.milevio.garlera.databinding.FragmentActivityTrackingStatusBinding;
import app.listeners.ActivityTrackingObserver;
import androidx.viewbinding.ViewBindings;

public class ActivityTrackingStatusFragment extends BaseSignedInFragment {
    public static final int defaultAccessIndex = 0;
    /**
     * Assigned in onCreateView; the click listeners, observers and onResume all dereference it, so
     * they rely on the view having been created first.
     */
    public FragmentActivityTrackingStatusBinding binding;
    /**
     * Null until onResume runs with a user signed in or the user picks an entry; while null,
     * updateShareButtonVisibility keeps the friends button hidden because null never equals
     * FRIENDS.
     */
    public LocationAccessType accessType;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Inflated with no parent and attachToRoot false, because the fragment manager attaches
        // the returned root view itself.
        View view = layoutInflater.inflate(R.layout.fragment_activity_tracking_status, null, false);
        // i always holds the ID of the view currently being looked up, so if any lookup returns
        // null, the exception at the end names that exact view.
        int i = R.id.appbar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar);
        if (appBarLayout != null) {
            i = R.id.buttonFriends;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonFriends);
            if (materialButton != null) {
                i = R.id.buttonLastUpload;
                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonLastUpload);
                if (materialButton2 != null) {
                    i = R.id.buttonSignIn;
                    MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonSignIn);
                    if (materialButton3 != null) {
                        i = R.id.buttonStopSharing;
                        MaterialButton materialButton4 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonStopSharing);
                        if (materialButton4 != null) {
                            i = R.id.editTextAccess;
                            AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.editTextAccess);
                            if (autoCompleteTextView != null) {
                                i = R.id.imageViewStatusIcon;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewStatusIcon);
                                if (imageView != null) {
                                    i = R.id.textInputLayoutAccess;
                                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.textInputLayoutAccess);
                                    if (textInputLayout != null) {
                                        i = R.id.textViewAdvertisingStatus;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewAdvertisingStatus);
                                        if (textView != null) {
                                            i = R.id.textViewDiscoveryStatus;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textViewDiscoveryStatus);
                                            if (textView2 != null) {
                                                i = R.id.textViewStatus;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textViewStatus);
                                                if (textView3 != null) {
                                                    // Reached only when all eleven lookups succeeded;
                                                    // the root is cast to CoordinatorLayout, so the
                                                    // layout's top element must be one or this throws
                                                    // ClassCastException.
                                                    binding = new FragmentActivityTrackingStatusBinding((CoordinatorLayout) view, appBarLayout, materialButton, materialButton2, materialButton3, materialButton4, autoCompleteTextView, imageView, textInputLayout, textView, textView2, textView3);
                                                    ArrayList arrayList = new ArrayList();
                                                    // Labels are added in LocationAccessType.values()
                                                    // order, which is what lets accessItemClickListener
                                                    // map a dropdown position straight back to an enum
                                                    // constant.
                                                    for (LocationAccessType locationAccessType : LocationAccessType.values()) {
                                                        arrayList.add(getString(locationAccessType.labelRes));
                                                    }
                                                    // Uses the platform's one-line dropdown item layout,
                                                    // so each entry is just the label string built
                                                    // above.
                                                    binding.editTextAccess.setAdapter(new ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, arrayList));
                                                    binding.editTextAccess.setOnItemClickListener(accessItemClickListener);
                                                    binding.buttonFriends.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Navigates to the usersFragment destination with no
                                                            // arguments and no navigation options.
                                                            NavHostFragment.findNavController(ActivityTrackingStatusFragment.this)
                                                                    .navigate(R.id.usersFragment, null, null);
                                                        }
                                                    });
                                                    binding.buttonLastUpload.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Passes the signed-in user's UID as the bottom
                                                            // sheet's argument.
                                                            MainNavDirections.ActionGlobalUserBottomSheet action =
                                                                    MainNavDirections.actionGlobalUserBottomSheet(getCurrentUser().getUid());
                                                            NavHostFragment.findNavController(ActivityTrackingStatusFragment.this).navigate(action);
                                                        }
                                                    });
                                                    // Stop sharing by switching the access back to private
                                                    binding.buttonStopSharing.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Set before updateShareButtonVisibility runs,
                                                            // because that method reads this field; PRIVATE is
                                                            // not FRIENDS, so the friends button is hidden.
                                                            accessType = LocationAccessType.PRIVATE;
                                                            updateShareButtonVisibility();
                                                            // Stored under the same key and as the enum name(),
                                                            // matching the dropdown listener, so renaming an
                                                            // enum constant changes the stored value; apply()
                                                            // writes asynchronously.
                                                            PreferenceManager.getDefaultSharedPreferences(requireContext())
                                                                    .edit()
                                                                    .putString("LOCATION_UPLOAD_ACCESS_TYPE", accessType.name())
                                                                    .apply();
                                                            // Passing false stops AutoCompleteTextView from
                                                            // filtering, so changing the text does not pop up a
                                                            // filtered dropdown.
                                                            binding.editTextAccess.setText(getString(accessType.labelRes), false);
                                                            binding.editTextAccess.setEnabled(false);
                                                        }
                                                    });
                                                    binding.buttonSignIn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            getMainActivity().signIn();
                                                        }
                                                    });
                                                    // Observers bound to the view lifecycle owner are
                                                    // removed when the view is destroyed, so they never
                                                    // reach a stale binding; the three
                                                    // ActivityTrackingObserver instances differ only in
                                                    // their integer argument.
                                                    ActivityRecordingService.lastUploadedLocation.observe(getViewLifecycleOwner(),
                                                            new ActivityTrackingObserver(this, 0));
                                                    ActivityRecordingService.uploadStatus.observe(getViewLifecycleOwner(),
                                                            new ActivityTrackingObserver(this, 1));
                                                    ActivityRecordingService.locationAccessLive.observe(getViewLifecycleOwner(),
                                                            new ActivityTrackingObserver(this, 2));
                                                    ActivityRecordingService.pendingFlag.observe(getViewLifecycleOwner(), new Observer() {
                                                        @Override
                                                        public void onChanged(Object t) {
                                                            // Boolean.TRUE.equals treats null as false, so an
                                                            // unset flag shows the inactive text rather than
                                                            // throwing.
                                                            Boolean bool = (Boolean) t;
                                                            if (Boolean.TRUE.equals(bool)) {
                                                                binding.textViewAdvertisingStatus.setText(R.string.subscription_active);
                                                            } else {
                                                                binding.textViewAdvertisingStatus.setText(R.string.subscription_inactive);
                                                            }
                                                        }
                                                    });
                                                    ActivityRecordingService.nearbyActive.observe(getViewLifecycleOwner(), new Observer() {
                                                        @Override
                                                        public void onChanged(Object t) {
                                                            // Same null handling as the advertising status:
                                                            // anything other than TRUE shows inactive.
                                                            Boolean bool = (Boolean) t;
                                                            if (Boolean.TRUE.equals(bool)) {
                                                                binding.textViewDiscoveryStatus.setText(R.string.subscription_active);
                                                            } else {
                                                                binding.textViewDiscoveryStatus.setText(R.string.subscription_inactive);
                                                            }
                                                        }
                                                    });
                                                    return binding.root;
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
        // Only reached when a lookup failed; getResourceName turns the ID held in i into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Shared by the access dropdown; it persists the choice right away instead of waiting for any
     * save action.
     */
    public AdapterView.OnItemClickListener accessItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            // The position indexes values() directly: for example, picking the second entry gives
            // values()[1], so the list order and the enum order must stay aligned.
            accessType = LocationAccessType.values()[i];
            updateShareButtonVisibility();
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .edit()
                    .putString("LOCATION_UPLOAD_ACCESS_TYPE", accessType.name())
                    .apply();
            // Disables the text field once a choice has been stored.
            binding.editTextAccess.setEnabled(false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A signed-in user gets an editable access field; anyone else sees a prompt to log in
        // instead.
        if (getCurrentUser() != null) {
            // Reads the value currently held by the service's LiveData rather than shared
            // preferences, so the field reflects what the service holds.
            accessType = ActivityRecordingService.locationAccessLive.getValue();
            // Passing false again avoids triggering dropdown filtering while the text is set
            // programmatically.
            binding.editTextAccess.setText(getString(accessType.labelRes), false);
            binding.textInputLayoutAccess.setHint(R.string.access_to_my_location);
            binding.textInputLayoutAccess.setEnabled(true);
            binding.buttonSignIn.setVisibility(View.GONE);
        } else {
            // Signed out: the hint asks the user to log in, the layout is disabled, the text is
            // cleared and the sign-in button is shown.
            binding.textInputLayoutAccess.setHint(R.string.login_to_share_your_location);
            binding.textInputLayoutAccess.setEnabled(false);
            binding.editTextAccess.setText(null);
            binding.buttonSignIn.setVisibility(View.VISIBLE);
        }

        // Runs after either branch, so the friends button follows any sign-in change since the
        // fragment was last resumed.
        updateShareButtonVisibility();
    }

    // The friends button is only shown when signed in and sharing with friends
    public final void updateShareButtonVisibility() {
        // Both conditions must hold; signing out hides the button even if accessType is still
        // FRIENDS.
        if (getCurrentUser() != null && accessType == LocationAccessType.FRIENDS) {
            binding.buttonFriends.setVisibility(View.VISIBLE);
        } else {
            binding.buttonFriends.setVisibility(View.GONE);
        }
    }
}
