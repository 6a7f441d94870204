/*
 * Holds the views of two different layouts in one set of fields, with one constructor for each
 * layout. Fields that the two constructors fill with different types are declared Object, so a
 * reader must cast to the type of the layout it built from. Each constructor also copies the
 * generic fields into seven alias fields. As a result, commentInput, chipGroup and inputField are
 * one object, and commentLayout, socialCard and inputLayout are another.
 */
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
import android.view.View;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.milevio.garlera.databinding.IncludeSocialBinding;
import com.milevio.garlera.databinding.LayoutAuthorHeaderBinding;

/**
 * The fields never change after construction, so each alias stays equal to its source field.
 */
public final class DividerCardViews {
    public final LinearLayout rootLayout;
    /**
     * Object because it holds an AppBarLayout in the first form and the CoordinatorLayout root in
     * the second.
     */
    public final Object appBar;
    /**
     * Holds a ConstraintLayout in the first form and a LayoutAuthorHeaderBinding, a binding rather
     * than a View, in the second.
     */
    public final Object contentLayout;
    public final View divider;
    /**
     * Holds a TextInputEditText in the first form and a ChipGroup in the second, so a reader must
     * cast to the one its layout has.
     */
    public final Object inputField;
    public final Object inputLayout;
    public final ImageView imageView;
    public final Object recyclerView;
    public final TextView titleText;
    public final TextView subtitleText;
    /*
     * Names other readers use: the comment screen reads inputLayout as commentLayout, inputField as
     * commentInput and titleText as commentCount; the photo page reads inputField as chipGroup and
     * inputLayout as socialCard; both read rootLayout as root. The comment list is also read as
     * commentsList.
     */
    public final Object commentLayout;
    public final Object commentInput;
    public final TextView commentCount;
    public final Object chipGroup;
    public final Object socialCard;
    public final LinearLayout root;
    public final Object commentsList;
    
    /**
     * First form: the LinearLayout root goes into rootLayout, so rootLayout and root both are the
     * layout's root view.
     */
    public DividerCardViews(@NonNull final LinearLayout rootView, @NonNull final AppBarLayout appBar, @NonNull final ConstraintLayout contentLayout, @NonNull final View divider, @NonNull final TextInputEditText inputField, @NonNull final TextInputLayout inputLayout, @NonNull final ImageView imageView, @NonNull final RecyclerView recyclerView, @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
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
        // These aliases read the fields just assigned, so they must stay after those assignments.
        this.commentLayout = this.inputLayout;
        this.commentInput = this.inputField;
        this.commentCount = titleText;
        this.chipGroup = this.inputField;
        this.socialCard = this.inputLayout;
        this.root = this.rootLayout;
        this.commentsList = this.recyclerView;
    }
    
    /**
     * Here the CoordinatorLayout root goes into appBar, and rootLayout takes a separate
     * LinearLayout, so rootLayout is not the root in this form. inputLayout holds a IncludeSocialBinding
     * and recyclerView a HorizontalScrollView.
     */
    public DividerCardViews(@NonNull final CoordinatorLayout rootView, @NonNull final LayoutAuthorHeaderBinding contentLayout, @NonNull final ChipGroup inputField, @NonNull final View divider, @NonNull final ImageView imageView, @NonNull final IncludeSocialBinding inputLayout, @NonNull final LinearLayout rootLayout, @NonNull final HorizontalScrollView recyclerView, @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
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
        // The same seven aliases as in the first constructor, but here root takes the separate
        // LinearLayout rather than the root view.
        this.commentLayout = this.inputLayout;
        this.commentInput = this.inputField;
        this.commentCount = titleText;
        this.chipGroup = this.inputField;
        this.socialCard = this.inputLayout;
        this.root = this.rootLayout;
        this.commentsList = this.recyclerView;
    }
}
