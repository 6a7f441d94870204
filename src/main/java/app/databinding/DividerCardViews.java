package app.databinding;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import i2.CardContainer;
import t7.FragmentReplaceWaypointBinding;

/**
 * Holds the views of one of two layouts. Fields typed Object receive different classes from the
 * two constructors, so check the type before casting. Only divider, imageView, titleText and
 * subtitleText have the same class in both forms.
 */
public final class DividerCardViews {
    public final LinearLayout rootLayout;
    public final Object appBar;
    public final Object contentLayout;
    public final MaterialDivider divider;
    public final Object inputField;
    public final Object inputLayout;
    public final ImageView imageView;
    public final Object recyclerView;
    public final TextView titleText;
    public final TextView subtitleText;
    
    public DividerCardViews(@NonNull final LinearLayout rootView, @NonNull final AppBarLayout appBar, @NonNull final ConstraintLayout contentLayout, @NonNull final MaterialDivider divider, @NonNull final TextInputEditText inputField, @NonNull final TextInputLayout inputLayout, @NonNull final ImageView imageView, @NonNull final RecyclerView recyclerView, @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
        this.rootLayout = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    
    /**
     * Here the CoordinatorLayout root goes into appBar, and rootLayout takes a separate
     * LinearLayout, so rootLayout is not the root in this form. inputLayout holds a CardContainer
     * and recyclerView a HorizontalScrollView.
     */
    public DividerCardViews(@NonNull final CoordinatorLayout rootView, @NonNull final FragmentReplaceWaypointBinding contentLayout, @NonNull final ChipGroup inputField, @NonNull final MaterialDivider divider, @NonNull final ImageView imageView, @NonNull final CardContainer inputLayout, @NonNull final LinearLayout rootLayout, @NonNull final HorizontalScrollView recyclerView, @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
        this.appBar = rootView;
        this.contentLayout = contentLayout;
        this.inputField = inputField;
        this.divider = divider;
        this.imageView = imageView;
        this.inputLayout = inputLayout;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
