/*
 * Holds the views of a form with a LinearLayout root: two button toggle groups, a check box, two
 * dropdowns, their two input layouts and a horizontal scroller. The constructor copies the
 * parameters into final fields of the same names, with rootView stored as rootLayout.
 */
package app.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

public final class ToggleGroupViews {
    public final LinearLayout rootLayout;
    public final MaterialCheckBox checkBox;
    public final AutoCompleteTextView firstDropdown;
    public final AutoCompleteTextView secondDropdown;
    /**
     * A HorizontalScrollView, so it scrolls its content sideways only.
     */
    public final HorizontalScrollView scrollView;
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    /**
     * MaterialButtonToggleGroup itself tracks which of its buttons are checked, so checked state
     * is read from the group.
     */
    public final MaterialButtonToggleGroup firstToggleGroup;
    public final MaterialButtonToggleGroup secondToggleGroup;
    
    /**
     * Argument order sets which view lands in which field: the first argument is the root, stored
     * as rootLayout, and the ten MaterialButton arguments come before the check box.
     */
    public ToggleGroupViews(@NonNull final LinearLayout rootView, @NonNull final MaterialButton firstButton, @NonNull final MaterialButton secondButton, @NonNull final MaterialButton thirdButton, @NonNull final MaterialButton fourthButton, @NonNull final MaterialButton fifthButton, @NonNull final MaterialButton sixthButton, @NonNull final MaterialButton seventhButton, @NonNull final MaterialButton eighthButton, @NonNull final MaterialButton ninthButton, @NonNull final MaterialButton tenthButton, @NonNull final MaterialCheckBox checkBox, @NonNull final AutoCompleteTextView firstDropdown, @NonNull final AutoCompleteTextView secondDropdown, @NonNull final HorizontalScrollView scrollView, @NonNull final TextInputLayout firstInputLayout, @NonNull final TextInputLayout secondInputLayout, @NonNull final MaterialButtonToggleGroup firstToggleGroup, @NonNull final MaterialButtonToggleGroup secondToggleGroup) {
        this.rootLayout = rootView;
        this.checkBox = checkBox;
        this.firstDropdown = firstDropdown;
        this.secondDropdown = secondDropdown;
        this.scrollView = scrollView;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.firstToggleGroup = firstToggleGroup;
        this.secondToggleGroup = secondToggleGroup;
    }
}
