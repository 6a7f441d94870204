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

import viewmodel.UserViewModel;

/**
 * Preference screen with an email contact entry and a version entry whose click can start an
 * update flow.
 */
public class ContactAuthorsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Analytics.logScreen(this.z0(), this.getClass().getSimpleName());
        setPreferencesFromResource(R.xml.contact_authors, rootKey);


        final UserViewModel routingViewModel = new ViewModelProvider(this.x0()).get(UserViewModel.class);

        Preference contactEmailMilevio = findPreference(getString(R.string.pref_key_email_milevio));
        contactEmailMilevio.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                        // EXTRA_EMAIL expects a String array, hence the array resource rather than
                        // a single string.
                        intent.putExtra(Intent.EXTRA_EMAIL, ContactAuthorsFragment.this.M().getStringArray(R.array.milevio_email));
                        intent.putExtra(Intent.EXTRA_SUBJECT, ContactAuthorsFragment.this.getString(R.string.app_name));
                        // A null title lets the system use its default chooser title.
                        Intent chooser = Intent.createChooser(intent, null);
                        ContactAuthorsFragment.this.startActivity(chooser);
                        // Returns false even though the chooser was started, so the click is not
                        // reported as handled.
                        return false;
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(hm.a_2.e(view, android.R.attr.colorBackground));
        return view;
    }

    public Preference versionPreference;
    public static final int NO_VALUE = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        versionPreference = findPreference("VERSION");
        versionPreference.Z("2.3.32");

        PreferenceManager.getDefaultSharedPreferences(this.z0());
        this.billingManager = pa.c_2.a(this.z0());
        long startTime = System.currentTimeMillis();

        // The listener is given this fragment. pendingPurchase is public, starts null and is not
        // assigned in this class.
        this.billingManager.e().g(new BillingListener(this));
        versionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Until pendingPurchase is set and both further checks pass, a click does nothing
                // and returns false.
                if (pendingPurchase != null && pendingPurchase.a == 2
                    && (pendingPurchase.a(pa.d_2.c(0)) != null)
                ) {
                    try {
                        // Requires the host activity to be MainActivity, or the cast throws
                        // ClassCastException.
                        MainActivity activity = (MainActivity) z();
                        activity.appUpdateManager.a(activity.installStateListener);
                        activity.appUpdateManager.b(pendingPurchase, 0, activity, 1);
                        return true;
                    } catch (IntentSender.SendIntentException e) {
                        bn.a_2.d(e);
                    }
                }
                return false;
            }
        });
    }

    public pa.a_2 pendingPurchase;
    public pa.b_2 billingManager;

}
