package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import t7.FragmentReplaceWaypointBinding;

public final class ChipActionViews {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final Chip firstChip;
    @NonNull
    public final Chip secondChip;
    @NonNull
    public final Chip thirdChip;
    @NonNull
    public final Chip fourthChip;
    @NonNull
    public final Chip fifthChip;
    @NonNull
    public final Chip sixthChip;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final FloatingActionButton editButton;
    @NonNull
    public final FloatingActionButton deleteButton;
    @NonNull
    public final FloatingActionButton shareButton;
    /**
     * Holds a binding object, not a view, so it cannot be used where a View is expected.
     */
    @NonNull
    public final FragmentReplaceWaypointBinding toolbarContainer;
    @NonNull
    public final com.google.android.material.datepicker.c_2 datePicker;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View dividerView;
    
    public ChipActionViews(@NonNull final CoordinatorLayout rootView, @NonNull final MaterialButton primaryButton, @NonNull final Chip firstChip, @NonNull final Chip secondChip, @NonNull final Chip thirdChip, @NonNull final Chip fourthChip, @NonNull final ChipGroup chipGroup, @NonNull final Chip fifthChip, @NonNull final Chip sixthChip, @NonNull final ConstraintLayout contentLayout, @NonNull final FloatingActionButton addButton, @NonNull final FloatingActionButton secondFab, @NonNull final FloatingActionButton thirdFab, @NonNull final FloatingActionButton editButton, @NonNull final FloatingActionButton deleteButton, @NonNull final FloatingActionButton shareButton, @NonNull final HorizontalScrollView chipScrollView, @NonNull final FragmentReplaceWaypointBinding toolbarContainer, @NonNull final com.google.android.material.datepicker.c_2 datePicker, @NonNull final CircularProgressIndicator progressIndicator, @NonNull final RecyclerView recyclerView, @NonNull final TextView titleText, @NonNull final TextView subtitleText, @NonNull final View dividerView) {
        this.rootLayout = rootView;
        this.primaryButton = primaryButton;
        this.firstChip = firstChip;
        this.secondChip = secondChip;
        this.thirdChip = thirdChip;
        this.fourthChip = fourthChip;
        this.fifthChip = fifthChip;
        this.sixthChip = sixthChip;
        this.contentLayout = contentLayout;
        this.addButton = addButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.toolbarContainer = toolbarContainer;
        this.datePicker = datePicker;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
    }
}
