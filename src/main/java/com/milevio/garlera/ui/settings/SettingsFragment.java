/*
 * Runs the general settings screen and supplies static helpers that read profile values from
 * SharedPreferences. onCreatePreferences inflates the XML and wires input types, summaries and
 * listeners. onViewCreated toggles subscription-only entries whenever the activity-scoped user
 * LiveData changes. onResume can scroll to and open a preference named in the navigation
 * arguments, then registers this fragment for preference changes, which onPause undoes. The static
 * helpers do not touch the fragment: getMaxHeartRate falls back to getUserAge, and hasUserAge
 * depends on it too.
 */
package com.milevio.garlera.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import app.maps.Analytics;

import com.google.firebase.auth.FirebaseAuth;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.firestore.UserReadOnly;

import app.dispatch.SpeedPreferenceChangeListener;

import androidx.appcompat.app.AppCompatDelegate;

import java.text.DateFormat;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;

import settingsargs.SettingsFragmentArgs;

import subscriptions.ActivityType2;

import org.apache.commons.lang3.EnumUtils;

import app.viewmodel.MapViewModel;
import timber.log.Timber;
import com.google.android.material.color.MaterialColors;

public class SettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int NO_VALUE = 0;

    public SeekBarPreference speedPreference;
    public MapViewModel settingsViewModel;

    @Override
    public void onCreatePreferences(Bundle outState, String rootKey) {
        Analytics.logScreen(this.requireContext(), this.getClass().getSimpleName());
        setPreferencesFromResource(R.xml.settings_general, rootKey);

        // The weight entries are wired only if they are present in the inflated XML.
        EditTextPreference weightPreference = (EditTextPreference) findPreference("USER_WEIGHT");
        if (weightPreference != null) {
            weightPreference.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
                @Override
                public void onBindEditText(EditText editText) {
                    // Number input limits the keyboard to digits, without a sign or decimal point.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            });
            // SimpleSummaryProvider makes the summary mirror the stored text.
            weightPreference.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
        }

        EditTextPreference backpackWeightPreference = (EditTextPreference) findPreference("USER_BACKPACK_WEIGHT");
        if (backpackWeightPreference != null) {
            backpackWeightPreference.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
                @Override
                public void onBindEditText(EditText editText) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            });
            backpackWeightPreference.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
        }

        speedPreference = (SeekBarPreference) findPreference("TRACKING_MIN_SPEED");
        // Continuous updates persist the value while the thumb moves, so the summary tracks
        // dragging.
        speedPreference.setUpdatesContinuously(true);
        speedPreference.setSummaryProvider(speedSummaryProvider);
        speedPreference.setOnPreferenceChangeListener(new SpeedPreferenceChangeListener(this));

        Preference socialSettingsPrefs = findPreference("SOCIAL_SETTINGS");
        socialSettingsPrefs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                NavHostFragment.findNavController(SettingsFragment.this).navigate(
                        R.id.socialSettingsFragment, null, null);
                return true;
            }
        });
        boolean isSignedIn = FirebaseAuth.getInstance().getCurrentUser() != null;
        // Visibility reflects the sign-in state only at the moment the preferences are created.
        socialSettingsPrefs.setVisible(isSignedIn);
    }

    /**
     * Speed is stored in hundredths of a km/h, so a value of 250 reads as "2.50 kmh". The provider
     * reads the speedPreference field instead of its argument, so it depends on that field being
     * assigned first.
     */
    public Preference.SummaryProvider speedSummaryProvider = new Preference.SummaryProvider<SeekBarPreference>() {
        @Override
        public CharSequence provideSummary(SeekBarPreference preference) {
            float progress = speedPreference.getValue();
            return String.format(Locale.getDefault(),  "%.2f kmh", progress / 100f);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(MaterialColors.getColor(view, android.R.attr.colorBackground));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration at the end of onResume, so change
        // callbacks arrive only while the fragment is resumed.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle args = this.getArguments();
        final SettingsFragmentArgs safeArgs = SettingsFragmentArgs.fromBundle(args);
        if (safeArgs.getPreferenceKey() != null) {
            // If the list is not yet set, the scroll is stored to run later. Otherwise it runs at
            // once.
            scrollToPreference(safeArgs.getPreferenceKey());

            Preference highlightedPreference = findPreference(safeArgs.getPreferenceKey());
            // Only applies when it is visible. An IllegalArgumentException from showDialog() is
            // swallowed, so a failed highlight never closes the screen.
            if (highlightedPreference != null && highlightedPreference.isVisible()) {
                try {
                    getPreferenceManager().showDialog(highlightedPreference);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        settingsViewModel = new ViewModelProvider(this.requireActivity()).get(MapViewModel.class);

        // Uses the view lifecycle owner, so the observer stops with the view; each emission
        // rechecks both subscriptions and shows or hides the matching entries.
        settingsViewModel.user.observe(this.getViewLifecycleOwner(), new Observer<UserReadOnly>() {
            @Override
            public void onChanged(UserReadOnly userReadOnly) {
                findPreference("TRACKING_STORM_ALERT").setVisible(
                        settingsViewModel.hasSubscription(ActivityType2.SPORT));
                findPreference("HYDRATION_NOTIFICATION_INTERVAL").setVisible(
                        settingsViewModel.hasSubscription(ActivityType2.HEALTH));
            }
        });
    }



    /**
     * A missing key counts as -1 and any exception while reading or parsing counts as 0, so both
     * return false; "72.5" returns true, while "0" or "-3" return false.
     */
    public static boolean hasUserWeight(SharedPreferences prefs) {
        double weight;
        if (!prefs.contains("USER_WEIGHT")) {
            weight = -1;
        } else {
            try {
                weight = Double.parseDouble(prefs.getString("USER_WEIGHT", "0"));
            } catch (Exception e) {
                Timber.d(e);
                weight = 0;
            }
        }
        return weight > 0;
    }

    /**
     * True only when a birth date parses to an age of at least one full year.
     */
    public static boolean hasUserAge(SharedPreferences prefs) {
        return getUserAge(prefs) > 0;
    }
    public static boolean hasUserGender(SharedPreferences prefs) {
        // EnumUtils returns the null default for a null or unmatched name, so only an exact Gender
        // constant name counts.
        String genderString = prefs.getString("USER_GENDER", null);
        DisplayFormat.Gender gender = EnumUtils.getEnum(
                DisplayFormat.Gender.class, genderString, null);
        return gender != null;
    }

    /**
     * Parses the stored birth date with the default locale's SHORT date format, so the stored text
     * must match that format. An unparseable, empty or missing date gives 0, and so does a date in
     * the future, because negative year counts are clamped. One day before the 30th birthday gives
     * 29, since only whole years count.
     */
    public static int getUserAge(SharedPreferences prefs) {
        DateFormat sdf = DateFormat.getDateInstance(DateFormat.SHORT);
        String dayString = prefs.getString("USER_BIRTH_DATE", null);
        Date date = null;
        if (!TextUtils.isEmpty(dayString)) {
            try {
                date = sdf.parse(dayString);
            } catch (ParseException e) {
                Timber.e(e);
            }
        }
        long age = 0;
        if (date != null) {
            LocalDate sinceDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            LocalDate untilDate  = LocalDate.now();
            age = ChronoUnit.YEARS.between(sinceDate, untilDate);
        }
        if (age < 0) {
            age = 0;
        }
        return (int)age;
    }


    /**
     * A stored USER_HR_MAX wins outright. Otherwise the estimate is 220 minus age, so age 40 gives
     * 180; with no known age, the caller's noValue is returned unchanged, and it may be null.
     */
    public static  Integer getMaxHeartRate(SharedPreferences prefs, Integer noValue) {
        int maxHeartRate = 0;
        if (prefs.contains("USER_HR_MAX")) {
            maxHeartRate = prefs.getInt("USER_HR_MAX", 180);
        } else {
            int age = getUserAge(prefs);
            if (age > 0) {
                maxHeartRate = 220 - age;
            } else {
                return noValue;
            }
        }
        return maxHeartRate;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only DARK_MODE is handled. The stored string is looked up by enum name, falling back to
        // the default_dark_mode string when the key is absent and to MODE_NIGHT_FOLLOW_SYSTEM when
        // no constant matches.
        if ("DARK_MODE".equals(key)) {
            AppCompatDelegate.setDefaultNightMode(EnumUtils.getEnum(
                    NightMode.class, prefs.getString(key, getString(R.string.default_dark_mode)),
                    NightMode.MODE_NIGHT_FOLLOW_SYSTEM).modeValue);
        }
    }
}
