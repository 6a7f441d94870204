/*
 * Holds the views of two form layouts in one set of fields, with one constructor for each layout.
 * Most fields are Object because the two constructors put views of different types into them. A
 * reader must therefore cast to the type of the layout it built from. Only summaryText and
 * statusText are typed TextView in both forms. scrollView holds the root of either form.
 */
package app.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.milevio.garlera.databinding.IncludeActivityTypeChipsBinding;
import com.milevio.garlera.databinding.LayoutTrackingTipsBinding;

/**
 * Final, with final fields, so the constructor that built an instance decides the runtime type of
 * every Object field for good.
 */
public final class FormViewsHolder {
    /**
     * Holds the root of either form: a ScrollView from the first constructor, a CoordinatorLayout
     * from the second.
     */
    public final Object scrollView;
    public final Object checkBox;
    public final Object dropdown;
    public final Object inputLayout;
    public final Object fieldLayout;
    public final Object amountLayout;
    public final Object dateLayout;
    public final Object timeLayout;
    public final Object noteInput;
    public final Object titleInput;
    public final Object categoryLayout;
    public final Object valueInput;
    public final TextView summaryText;
    public final Object descriptionInput;
    public final TextView statusText;
    public final Object extraInput;
    public final Object detailInput;
    
    /**
     * First form: each parameter goes into the field of the same name, and rootView into
     * scrollView, so here each field's type matches its name.
     */
    public FormViewsHolder(@NonNull final ScrollView rootView, @NonNull final MaterialCheckBox checkBox, @NonNull final AutoCompleteTextView dropdown, @NonNull final TextInputLayout inputLayout, @NonNull final TextInputLayout fieldLayout, @NonNull final TextInputLayout amountLayout, @NonNull final TextInputLayout dateLayout, @NonNull final TextInputLayout timeLayout, @NonNull final TextInputEditText noteInput, @NonNull final TextInputEditText titleInput, @NonNull final TextInputLayout categoryLayout, @NonNull final TextInputEditText valueInput, @NonNull final TextView summaryText, @NonNull final TextInputEditText descriptionInput, @NonNull final TextView statusText, @NonNull final TextInputEditText extraInput, @NonNull final TextInputEditText detailInput) {
        scrollView = rootView;
        this.checkBox = checkBox;
        this.dropdown = dropdown;
        this.inputLayout = inputLayout;
        this.fieldLayout = fieldLayout;
        this.amountLayout = amountLayout;
        this.dateLayout = dateLayout;
        this.timeLayout = timeLayout;
        this.noteInput = noteInput;
        this.titleInput = titleInput;
        this.categoryLayout = categoryLayout;
        this.valueInput = valueInput;
        this.summaryText = summaryText;
        this.descriptionInput = descriptionInput;
        this.statusText = statusText;
        this.extraInput = extraInput;
        this.detailInput = detailInput;
    }
    
    /**
     * Form with a CoordinatorLayout root. Its parameter order differs from the other constructor:
     * fieldLayout and amountLayout come before dropdown. Several fields receive objects unlike
     * their names here, e.g. categoryLayout holds a IncludeActivityTypeChipsBinding and valueInput a
     * LayoutTrackingTipsBinding.
     */
    public FormViewsHolder(@NonNull final CoordinatorLayout rootView, @NonNull final BottomAppBar checkBox, @NonNull final MaterialButton fieldLayout, @NonNull final MaterialButton amountLayout, @NonNull final AutoCompleteTextView dropdown, @NonNull final AutoCompleteTextView dateLayout, @NonNull final FloatingActionButton timeLayout, @NonNull final IncludeActivityTypeChipsBinding categoryLayout, @NonNull final AppBarLayout titleInput, @NonNull final LayoutTrackingTipsBinding valueInput, @NonNull final RecyclerView descriptionInput, @NonNull final TextInputLayout inputLayout, @NonNull final TextView summaryText, @NonNull final TextView statusText, @NonNull final TextView extraInput, @NonNull final TextInputEditText noteInput, @NonNull final TextView detailInput) {
        // For example, checkBox holds a BottomAppBar, timeLayout a FloatingActionButton and
        // descriptionInput a RecyclerView, so casting checkBox to MaterialCheckBox after this
        // constructor throws ClassCastException.
        scrollView = rootView;
        this.checkBox = checkBox;
        this.fieldLayout = fieldLayout;
        this.amountLayout = amountLayout;
        this.dropdown = dropdown;
        this.dateLayout = dateLayout;
        this.timeLayout = timeLayout;
        this.categoryLayout = categoryLayout;
        this.titleInput = titleInput;
        this.valueInput = valueInput;
        this.descriptionInput = descriptionInput;
        this.inputLayout = inputLayout;
        this.summaryText = summaryText;
        this.statusText = statusText;
        this.extraInput = extraInput;
        // noteInput is a TextInputEditText in both forms, while detailInput is a TextInputEditText
        // in the first and a TextView in the second.
        this.noteInput = noteInput;
        this.detailInput = detailInput;
    }
}
