package com.milevio.garlera.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milevio.garlera.ActivityRecordingService;
import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.HistoricalLocation;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ca.rmen.sunrisesunset.SunriseSunset;
import moon.MoonIllumination;
import moon.MoonPhase;

/**
 * The screen behind the live navigation screen's sunset countdown (actionGlobalSunsetInfo): for
 * the current position, the last fix of the running recording, today's sunset as the countdown
 * computes it, the daylight left, the end of civil dusk (sun 6 degrees below the horizon) and the
 * moon's illumination and phase.
 */
public class SunsetInfoFragment extends BaseFragment {

    public TextView sunsetText;
    public TextView daylightText;
    public TextView duskText;
    public TextView moonText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sunset_info, container, false);
        sunsetText = view.findViewById(R.id.textViewSunset);
        daylightText = view.findViewById(R.id.textViewDaylightLeft);
        duskText = view.findViewById(R.id.textViewDusk);
        moonText = view.findViewById(R.id.textViewMoon);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityRecordingService.historicalLocations.observe(getViewLifecycleOwner(), this::showFor);
    }

    public void showFor(List<HistoricalLocation> locations) {
        if (locations == null || locations.isEmpty()) {
            sunsetText.setText(R.string.sunset_info_no_position);
            return;
        }
        HistoricalLocation position = locations.get(locations.size() - 1);
        double latitude = position.getLatitude();
        double longitude = position.getLongitude();
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(requireContext());

        Calendar[] sunTimes = SunriseSunset.getSunriseSunset(calendar, latitude, longitude);
        Calendar[] civilTimes = SunriseSunset.getSunriseSunset(calendar, latitude, longitude, -6.);
        if (sunTimes == null || civilTimes == null) {
            // Polar day or night: the sun neither rises nor sets today.
            sunsetText.setText(getString(R.string.sunset_info_sunset, getString(R.string.no_data)));
            daylightText.setText(null);
            duskText.setText(null);
        } else {
            long sunset = sunTimes[1].getTimeInMillis();
            sunsetText.setText(getString(R.string.sunset_info_sunset, timeFormat.format(sunTimes[1].getTime())));
            long left = (sunset - now.getTime()) / 1000L;
            daylightText.setText(left >= 0
                    ? getString(R.string.sunset_info_daylight_left, DisplayFormat.formatClock(left))
                    : getString(R.string.sunset_info_after_sunset, DisplayFormat.formatClock(-left)));
            duskText.setText(getString(R.string.sunset_info_dusk, timeFormat.format(civilTimes[1].getTime())));
        }

        MoonIllumination.IlluminationCalculator moonBuilder = new MoonIllumination.IlluminationCalculator();
        moonBuilder.at(latitude, longitude);
        MoonIllumination moon = moonBuilder.on(now).execute();
        // The phase is the same for every observer: its name comes from the computation without a position.
        MoonPhase phase = new MoonIllumination.IlluminationCalculator().on(now).execute().getPhase();
        moonText.setText(getString(R.string.sunset_info_moon, 100 * moon.fraction, phase));
    }
}
