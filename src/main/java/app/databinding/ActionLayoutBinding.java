package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActionLayoutBinding extends ViewDataBinding {
    public static final int ZERO;
    @Nullable
    public final ActionItemBinding firstActionItem;
    @Nullable
    public final ActionItemBinding secondActionItem;
    @Nullable
    public final ActionItemBinding thirdActionItem;
    @Nullable
    public final ActionItemBinding fourthActionItem;
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final MaterialButton fourthButton;
    @NonNull
    public final FloatingActionButton firstFab;
    @NonNull
    public final FloatingActionButton secondFab;
    @NonNull
    public final FloatingActionButton thirdFab;
    @NonNull
    public final FloatingActionButton fourthFab;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final ImageView fifthImage;
    @NonNull
    public final ImageView sixthImage;
    @NonNull
    public final ImageView seventhImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final TextInputEditText firstInput;
    @NonNull
    public final TextInputEditText secondInput;
    @NonNull
    public final TextInputEditText thirdInput;
    @NonNull
    public final TextInputEditText fourthInput;
    
    static {
        ZERO = 0;
    }
    
    /**
     * localFieldCount is passed to ViewDataBinding as given. The parameters come in long
     * same-typed groups: four ActionItemBindings, four MaterialButtons, four FABs, seven
     * ImageViews and four TextInputEditTexts. A subclass that passes them out of order still
     * compiles but stores views in the wrong fields. Keep subclass argument lists in step with
     * this order.
     */
    public ActionLayoutBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, @Nullable final ActionItemBinding firstActionItem, @Nullable final ActionItemBinding secondActionItem, @Nullable final ActionItemBinding thirdActionItem, @Nullable final ActionItemBinding fourthActionItem, @NonNull final AppBarLayout appBar, @NonNull final MaterialButton firstButton, @NonNull final MaterialButton secondButton, @NonNull final MaterialButton thirdButton, @NonNull final MaterialButton fourthButton, @NonNull final FloatingActionButton firstFab, @NonNull final FloatingActionButton secondFab, @NonNull final FloatingActionButton thirdFab, @NonNull final FloatingActionButton fourthFab, @NonNull final ImageView firstImage, @NonNull final ImageView secondImage, @NonNull final ImageView thirdImage, @NonNull final ImageView fourthImage, @NonNull final ImageView fifthImage, @NonNull final ImageView sixthImage, @NonNull final ImageView seventhImage, @NonNull final LinearLayout contentLayout, @NonNull final CircularProgressIndicator progressIndicator, @NonNull final TextInputEditText firstInput, @NonNull final TextInputEditText secondInput, @NonNull final TextInputEditText thirdInput, @NonNull final TextInputEditText fourthInput, @NonNull final TextInputLayout inputLayout) {
        super(bindingComponent, root, localFieldCount);
        this.firstActionItem = firstActionItem;
        this.secondActionItem = secondActionItem;
        this.thirdActionItem = thirdActionItem;
        this.fourthActionItem = fourthActionItem;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.firstFab = firstFab;
        this.secondFab = secondFab;
        this.thirdFab = thirdFab;
        this.fourthFab = fourthFab;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.contentLayout = contentLayout;
        this.progressIndicator = progressIndicator;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
    }
}
