/*
 * Implements CompassLayoutBinding by mapping the inflated layout into a 53-slot array and keeping
 * one rebind flag for the included action item. Two static tables drive the mapping:
 * INCLUDED_LAYOUTS places the include_action_item binding in slot 2, and VIEW_IDS assigns every
 * other id its slot. The private constructor casts each slot into the superclass constructor,
 * links the included binding and calls invalidateAll. That call sets the flag and schedules a
 * rebind. executeBindings later clears the flag under a lock, sets the action item's place icon
 * and runs the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.ui.MoonPhaseMaskView;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Only the action item's icon is bound; every other view is just exposed through the superclass
 * fields.
 */
public class CompassLayoutBindingImpl extends CompassLayoutBinding {
    
    /**
     * Sized to 53, the number of binding slots: slot 0 is the root ScrollView, 1 the LinearLayout
     * holding the include, 2 the included action item, and 3 to 52 the views listed in VIEW_IDS.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(53);
    @Nullable
    public static final SparseIntArray VIEW_IDS;
    
    static {
        // Declares that the view in slot 1 contains one include, include_action_item, whose
        // binding goes into slot 2; because of this, bindings[2] is a binding object and can be
        // cast to ActionItemBinding.
        INCLUDED_LAYOUTS.setIncludes(1, new String[] { "include_action_item" }, new int[] { 2 }, new int[] { R
                .layout.include_action_item });
        (VIEW_IDS = new SparseIntArray()).put(R.id.textViewAccuracy, 3);
        // Each put maps a view id to its slot; mapBindings stores the view with that id at that
        // index. For example, R.id.imageViewCompass maps to 4, which the constructor casts to
        // (ImageView)bindings[4] and the superclass stores as compassImage. Changing an index here
        // needs the matching change in the cast list.
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.imageViewCompass, 4);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.imageViewCompassNS, 5);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.imageViewAzimuth, 6);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.compassPointerView, 7);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewOrientation, 8);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewMagneticField, 9);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewPitch, 10);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewRoll, 11);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.imageViewCalibrate, 12);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.sliderPitch, 13);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.sliderRoll, 14);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.buttonRescueApp, 15);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.buttonSendExtendedPosition, 16);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.progressBarShareLocation, 17);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.buttonWeather, 18);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.headerDeviceLocation, 19);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewLocationLayout, 20);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewLocation, 21);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewLocationAccuracyLayout, 22);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewLocationAccuracy, 23);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewAltitude, 24);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewVertAccLayout, 25);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewVertAcc, 26);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewTime, 27);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.actionLayout, 28);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.buttonAddPlace, 29);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.buttonSave, 30);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.buttonSendPosition, 31);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewSunrise, 32);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.progressBarSunset, 33);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewSunset, 34);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.chronometer, 35);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewTwilight, 36);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.frameNighsky, 37);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.imageViewMoon, 38);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.moonPhaseMaskView, 39);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewMoonRise, 40);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewMoonIllumination, 41);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewWeatherHeader, 42);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.buttonActivateWeather, 43);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.recyclerViewWeather, 44);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.chartWeatherHourly, 45);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewFullWeather, 46);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.imageViewLogo, 47);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewStepsCounter, 48);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewTemperature, 49);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textLayoutPressure, 50);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewPressure, 51);
        CompassLayoutBindingImpl.VIEW_IDS.put(R.id.textViewHumidity, 52);
    }
    
    // Pending rebind flags; bit 0x2 refreshes the action item icon
    public long dirtyFlags = -1L;
    
    /**
     * mapBindings walks the root once, filling a 53-entry array from VIEW_IDS and
     * INCLUDED_LAYOUTS; the private constructor then unpacks that array.
     */
    public CompassLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, CompassLayoutBindingImpl.INCLUDED_LAYOUTS, CompassLayoutBindingImpl.VIEW_IDS));
    }
    
    private CompassLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View
                                                                                                                  root, @NonNull final Object[] bindings) {
        // localFieldCount is 1. Each cast must match the slot chosen in VIEW_IDS: for example,
        // slot 43 is buttonActivateWeather, cast to MaterialButton for activateWeatherButton.
        super(bindingComponent, root, 1, (ActionItemBinding)bindings[2], (HorizontalScrollView)bindings[28], (MaterialButton)bindings[43], (Chip)bindings[29], (MaterialButton)bindings[15], (Chip)bindings[30], (MaterialButton)bindings[16], (Chip)bindings[31], (MaterialButton)bindings[18], (CombinedChart)bindings[45], (Chronometer)bindings[35], (View)bindings[7], (FrameLayout)bindings[37], (TextView)bindings[19], (ImageView)bindings[6], (ImageView)bindings[12], (ImageView)bindings[4], (ImageView)bindings[5], (ImageView)bindings[47], (ImageView)bindings[38], (MoonPhaseMaskView)bindings[39], (LinearProgressIndicator)bindings[17], (LinearProgressIndicator)bindings[33], (RecyclerView)bindings[44], (ScrollView)bindings[0], (Slider)bindings[13], (Slider)bindings[14], (TextInputLayout)bindings[50], (TextView)bindings[3], (TextInputEditText)bindings[24], (TextView)bindings[46], (TextInputEditText)bindings[52], (TextInputEditText)bindings[21], (TextInputEditText)bindings[23], (TextInputLayout)bindings[22], (TextInputLayout)bindings[20], (TextView)bindings[9], (TextInputEditText)bindings[41], (TextInputEditText)bindings[40], (TextView)bindings[8], (TextView)bindings[10], (TextInputEditText)bindings[51], (TextView)bindings[11], (TextInputEditText)bindings[48], (TextView)bindings[32], (TextView)bindings[34], (TextInputEditText)bindings[49], (TextInputEditText)bindings[27], (TextInputEditText)bindings[36], (TextInputEditText)bindings[26], (TextInputLayout)bindings[25], (TextView)bindings[42]);
        // setContainedBinding ties the included binding to this one, so the child is handled
        // through the parent; the null check is needed because actionItem is declared nullable.
        if (this.actionItem != null) {
            setContainedBinding(this.actionItem);
        }
        ((LinearLayout)bindings[1]).setTag((Object)null);
        // The root and the LinearLayout in slot 1 have no entry in VIEW_IDS and are found through
        // tags written into the layout; once bound, those tags are set back to null.
        this.scrollView.setTag((Object)null);
        // Stores this binding under R.id.dataBinding on the root, so the binding can later be
        // retrieved from the view, as DataBindingUtil.getBinding does.
        root.setTag(R.id.dataBinding, (Object)this);
        // Sets flag 0x2 and schedules a rebind, so the first executeBindings pass loads the icon.
        this.invalidateAll();
    }
    
    /**
     * Copies and clears dirtyFlags inside the lock, so a flag set by invalidateAll while this pass
     * runs is kept for the next pass instead of being lost. With dirtyFlags 2 (binary 10), 2 & 0x2
     * is nonzero and the icon is loaded; with 0 only the included binding runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0x0L) {
            // AppCompatResources.getDrawable resolves the drawable with the root view's Context.
            this.actionItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_baseline_place_24_secondary));
        }
        // Runs on every pass, flag or not, so changes pending inside the included binding are
        // still applied.
        executeBindingsOn(this.actionItem);
    }
    
    /**
     * Reports true while any flag is set here; otherwise it defers to the included binding, so
     * work pending only in actionItem still counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.actionItem.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 outright instead of OR-ing it in; 0x2 is the only bit executeBindings
            // reads, so the field's starting value of -1 is replaced before the first pass.
            this.dirtyFlags = 2L;
        }
        // Invalidates the child first, then schedules one rebind for the parent, which runs the
        // child through executeBindingsOn.
        this.actionItem.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returning false reports that the change needs no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound in this layout.
        return false;
    }

    /**
     * Returning false reports that variableId was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables of its own.
        return false;
    }
}
