/*
 * Applies LiveData updates to the navigation screen, with one class serving several observers: the
 * kind field picks how the incoming value is cast and which views change. Kinds 0 to 4 handle
 * tracking mode, location, accuracy level, user data and upload status. Any other kind treats the
 * value as a Boolean for the busy indicator. Each branch writes straight into the fragment's
 * binding, so updates rely on that binding being set.
 */
package app.listeners;

import android.content.Context;
import android.content.res.ColorStateList;
import android.location.Location;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.milevio.garlera.R;
import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.LocationUploadStatus;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.firestore.UserReadOnly;
import com.milevio.garlera.ui.NavigateFragment;

import subscriptions.ActivityType2;
import app.viewmodel.MapViewModel;

import java.util.Map;
import java.util.Objects;

public final class NavigateObserver implements Observer {

    /**
     * Fixed at construction, so one instance always runs the same branch of onChanged; values
     * outside 0 to 4 fall to the default branch.
     */
    public final int kind;
    public final NavigateFragment fragment;

    public NavigateObserver(NavigateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p0) {

        switch (this.kind) {
            default:
                NavigateFragment fragment = this.fragment;
                Boolean value = (Boolean)p0;
                androidx.recyclerview.widget.DiffUtil.ItemCallback<Place> placeDiffCallback2 = NavigateFragment.DIFF_CALLBACK;
                Objects.requireNonNull(fragment);
                // Only Boolean.TRUE shows the indicator; false and null both hide it.
                fragment.binding.indicatorView.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
                break;
            case 0:
                NavigateFragment fragment0 = this.fragment;
                MapViewModel.TrackingState mode = (MapViewModel.TrackingState)p0;
                // Map controls are hidden only in NAVIGATE mode; every other tracking state,
                // including null, shows them.
                fragment0.binding.layoutMapControls.setVisibility(mode != MapViewModel.TrackingState.NAVIGATE ? View.VISIBLE : View.GONE);
                break;
            case 1:
                NavigateFragment fragment1 = this.fragment;
                Location loc = (Location)p0;
                // The location is saved before any display logic, and updateTrackingInfo runs at
                // the end whatever the speed mode, so only the speed widgets depend on the mode.
                fragment1.lastLocation = loc;
                final NavigateFragment.SpeedMode speedMode = fragment1.speedMode;
                if (speedMode == NavigateFragment.SpeedMode.SPEED || speedMode == NavigateFragment.SpeedMode.PACE) {
                    boolean isPace = speedMode == NavigateFragment.SpeedMode.PACE;
                    fragment1.binding.textSpeedLabel.setText(isPace ? R.string.label_pace : R.string.label_speed);
                    fragment1.binding.progressSpeed.setVisibility(View.VISIBLE);
                    if (loc != null && loc.hasSpeed()) {
                        fragment1.binding.textSpeed.setText(isPace ? DisplayFormat.formatPace(loc.getSpeed(), true) : DisplayFormat.formatSpeed(loc.getSpeed(), true));
                        float colorValue = loc.getSpeed();
                        Map<String, Float> preference = DisplayFormat.windDirectionDegrees;
                        // speed in m/s shown as tenths of km/h
                        fragment1.binding.progressSpeed.setProgress((int)(loc.getSpeed() * 10.0f * 3.6f), true);
                        // The colour scale is fed km/h: 5 m/s gives 18.0 here, while the progress
                        // bar above gets 180.
                        int color = fragment1.speedColorScale.getColor(fragment1.requireContext(), colorValue * 3.6f);
                        fragment1.binding.progressSpeed.setProgressTintList(ColorStateList.valueOf(color));
                    } else {
                        // Without a speed reading the text is cleared and the bar reset to 0, but
                        // the label and bar stay visible.
                        fragment1.binding.textSpeed.setText((CharSequence)null);
                        fragment1.binding.progressSpeed.setProgress(0, true);
                    }
                }
                fragment1.updateTrackingInfo();
                break;
            case 2:
                Context ctx;
                int visibility = View.GONE;
                NavigateFragment fragment2 = this.fragment;
                Integer value3 = (Integer)p0;
                androidx.recyclerview.widget.DiffUtil.ItemCallback<Place> placeDiffCallback = NavigateFragment.DIFF_CALLBACK;
                // A null level hides the chip without touching its text or colour.
                if (value3 == null) {
                    fragment2.binding.chipAccuracy.setVisibility(View.GONE);
                } else {
                    ctx = fragment2.requireContext();
                    int color1 = androidx.core.content.ContextCompat.getColor(ctx, R.color.red);
                    // Red and the low label are the defaults, kept for any value other than 2 or
                    // 3; a value of 1, for example, shows a visible red low chip.
                    int labelRes = R.string.accuracy_low;
                    if (value3 == 2) {
                        labelRes = R.string.accuracy_medium;
                        color1 = androidx.core.content.ContextCompat.getColor(fragment2.requireContext(), R.color.yellow);
                        visibility = View.VISIBLE;
                    } else if (value3 == 3) {
                        // the chip stays hidden at high accuracy
                        labelRes = R.string.accuracy_high;
                        Context ctx2 = fragment2.requireContext();
                        color1 = androidx.core.content.ContextCompat.getColor(ctx2, R.color.green);
                    } else {
                        visibility = View.VISIBLE;
                    }
                    // For 3 the visibility keeps its initial GONE, yet the text and colour are
                    // still set to the high label and green.
                    fragment2.binding.chipAccuracy.setVisibility(visibility);
                    fragment2.binding.chipAccuracy.setText(labelRes);
                    fragment2.binding.chipAccuracy.setChipBackgroundColor(ColorStateList.valueOf(color1));
                }
                break;
            case 3:
                NavigateFragment fragment3 = this.fragment;
                UserReadOnly user = (UserReadOnly)p0;
                // The user value itself is unused; the sport layout follows only the entitlements
                // check, which runs again on each user update.
                boolean hasSport = fragment3.entitlements.hasSubscription(ActivityType2.SPORT);
                fragment3.binding.layoutSport.setVisibility(hasSport ? View.VISIBLE : View.GONE);
                break;
            case 4:
                Fragment fragment4 = this.fragment;
                LocationUploadStatus status = (LocationUploadStatus)p0;

                androidx.recyclerview.widget.DiffUtil.ItemCallback<Place> placeDiffCallback1 = NavigateFragment.DIFF_CALLBACK;
                // The upload status value is not read; each change just asks the activity, if
                // attached, to rebuild its options menu.
                if (fragment4.getActivity() != null) {
                    fragment4.getActivity().invalidateOptionsMenu();
                }
                break;
        }
    }
}
