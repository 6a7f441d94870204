/*
 * Builds a preference screen for emailing the developers and checking for app updates.
 * onCreatePreferences logs the screen, inflates the XML and wires the email entry to a mail
 * chooser. onViewCreated fills the version summary and creates an AppUpdateManager. It then
 * requests update info, with a BillingListener built on this fragment as the success callback, and
 * wires the version entry. The version click starts an update only when the pendingPurchase field
 * is set, so that field is the state the async request and the click handler share.
 */
package com.milevio.garlera.ui.settings;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.maps.Analytics;

import billing.BillingListener;

import com.milevio.garlera.MainActivity;
import com.milevio.garlera.R;

import app.viewmodel.MapViewModel;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import timber.log.Timber;
import com.google.android.material.color.MaterialColors;

public class ContactAuthorsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Analytics.logScreen(this.requireContext(), this.getClass().getSimpleName());
        setPreferencesFromResource(R.xml.contact_authors, rootKey);


        final MapViewModel routingViewModel = new ViewModelProvider(this.requireActivity()).get(MapViewModel.class);

        Preference contactEmailMilevio = findPreference(getString(R.string.pref_key_email_milevio));
        contactEmailMilevio.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                        // EXTRA_EMAIL takes a String array, so the recipients come straight from
                        // an array resource.
                        intent.putExtra(Intent.EXTRA_EMAIL, ContactAuthorsFragment.this.getResources().getStringArray(R.array.milevio_email));
                        intent.putExtra(Intent.EXTRA_SUBJECT, ContactAuthorsFragment.this.getString(R.string.app_name));
                        Intent chooser = Intent.createChooser(intent, null);
                        ContactAuthorsFragment.this.startActivity(chooser);
                        // Returning false leaves the click unconsumed, so the preference's default
                        // handling still runs.
                        return false;
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paints the root with the theme's colorBackground, resolved from the view's context.
        view.setBackgroundColor(MaterialColors.getColor(view, android.R.attr.colorBackground));
        return view;
    }

    public Preference versionPreference;
    public static final int NO_VALUE = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        versionPreference = findPreference("VERSION");
        versionPreference.setSummary("2.3.32");

        PreferenceManager.getDefaultSharedPreferences(this.requireContext());
        this.billingManager = AppUpdateManagerFactory.create(this.requireContext());
        long startTime = System.currentTimeMillis();

        // The query completes asynchronously, so a click before pendingPurchase is assigned falls
        // through to false.
        this.billingManager.getAppUpdateInfo().addOnSuccessListener(new BillingListener(this));
        versionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Both the availability code and the allowed update type are checked against the
                // fetched info before any flow starts.
                if (pendingPurchase != null && pendingPurchase.updateAvailability() == 2
                    && (pendingPurchase.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0)))
                ) {
                    try {
                        MainActivity activity = (MainActivity) getActivity();
                        // The activity's install-state listener is registered before the flow
                        // starts, so it can receive install state updates; the cast assumes the
                        // host is MainActivity.
                        activity.appUpdateManager.registerListener(activity.installStateListener);
                        activity.appUpdateManager.startUpdateFlowForResult(pendingPurchase, 0, activity, 1);
                        return true;
                    } catch (IntentSender.SendIntentException e) {
                        // A failed launch is only logged, and the click then reports false.
                        Timber.e(e);
                    }
                }
                return false;
            }
        });
    }

    public AppUpdateInfo pendingPurchase;
    public AppUpdateManager billingManager;

}
