/*
 * Holds the views of a data-bound profile layout as final fields, filled once by the constructor
 * from views that a binding subclass has looked up. Each view is stored twice: under a positional
 * name such as firstButton or secondImage, and under a screen-specific alias. The two names share
 * one object, so a change made through either is seen through both. The four action items may be
 * null, and so may explorerItem, healthItem, sportItem and subscriptionsItem, which hold the same
 * values. After construction nothing here changes; binding behaviour comes from ViewDataBinding
 * and its subclass.
 */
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

/**
 * Abstract, so a data binding implementation must supply executeBindings and the other
 * ViewDataBinding hooks; this class only declares and stores the views.
 */
public abstract class ActionLayoutBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block rather than at its declaration, so it is not a compile-time
     * constant and readers load its value at run time.
     */
    public static final int ZERO;
    /**
     * Null is accepted here and passed straight through from the constructor, so any reader of the
     * four action items must check for null before use.
     */
    @Nullable
    public final ActionItemBinding firstActionItem;
    @Nullable
    public final ActionItemBinding secondActionItem;
    @Nullable
    public final ActionItemBinding thirdActionItem;
    @Nullable
    public final ActionItemBinding fourthActionItem;
    /**
     * The four buttons each have more than one alias below, so a search for one name does not find
     * every use of the view.
     */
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
    /**
     * Read by the profile screen as subscriptionsLayout; both fields are the same LinearLayout.
     */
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
    /*
     * The profile screen reads the views under the names below; each names the same view as the
     * field given in the constructor (purchaseButton is the activate-all button, coverPhotoView the
     * progress indicator, profileLayout the root). The profile action confirmation reads the account
     * and settings buttons as buttonPrimary and buttonSecondary.
     */
    @NonNull
    public final MaterialButton buttonPrimary;
    @NonNull
    public final MaterialButton buttonSecondary;
    @NonNull
    public final ActionItemBinding explorerItem;
    @NonNull
    public final ActionItemBinding healthItem;
    @NonNull
    public final ActionItemBinding sportItem;
    @NonNull
    public final ActionItemBinding subscriptionsItem;
    /**
     * accountButton and buttonPrimary both take firstButton, and settingsButton and
     * buttonSecondary both take fourthButton, so three field names reach each of these two views.
     */
    @NonNull
    public final MaterialButton accountButton;
    /**
     * activateAllButton and purchaseButton are the same secondButton, and a View keeps one click
     * listener, so a listener set through one name replaces a listener set through the other.
     */
    @NonNull
    public final MaterialButton activateAllButton;
    @NonNull
    public final MaterialButton purchaseButton;
    @NonNull
    public final MaterialButton helpButton;
    @NonNull
    public final MaterialButton settingsButton;
    @NonNull
    public final FloatingActionButton changeCoverButton;
    @NonNull
    public final FloatingActionButton changePhotoButton;
    @NonNull
    public final FloatingActionButton coverOptionsButton;
    @NonNull
    public final FloatingActionButton photoOptionsButton;
    @NonNull
    public final ImageView accountPhotoImage;
    @NonNull
    public final ImageView coverPhotoImage;
    @NonNull
    public final ImageView explorerImage;
    @NonNull
    public final ImageView healthImage;
    @NonNull
    public final ImageView profilePhotoImage;
    @NonNull
    public final ImageView qrCodeImage;
    @NonNull
    public final ImageView sportImage;
    @NonNull
    public final LinearLayout subscriptionsLayout;
    /**
     * Despite its name this is the CircularProgressIndicator passed as progressIndicator, not an
     * image view.
     */
    @NonNull
    public final CircularProgressIndicator coverPhotoView;
    @NonNull
    public final TextInputEditText aboutText;
    @NonNull
    public final TextInputEditText cityText;
    @NonNull
    public final TextInputEditText countryText;
    @NonNull
    public final TextInputEditText nameText;
    /**
     * Takes the same root View that the constructor passes to ViewDataBinding, so it is the view
     * that getRoot returns.
     */
    @NonNull
    public final View profileLayout;
    
    static {
        ZERO = 0;
    }
    
    /**
     * Passes bindingComponent, root and localFieldCount to ViewDataBinding, then stores each view
     * first under its positional field and then under its alias. The alias assignments read the
     * parameters rather than the fields, so both groups end up holding the same objects whatever
     * their order.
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
        // From here on every right-hand side is a parameter already stored above, so no new views
        // are introduced, only second names for existing ones.
        this.buttonPrimary = firstButton;
        this.buttonSecondary = fourthButton;
        this.explorerItem = firstActionItem;
        this.healthItem = secondActionItem;
        this.sportItem = thirdActionItem;
        this.subscriptionsItem = fourthActionItem;
        this.accountButton = firstButton;
        this.activateAllButton = secondButton;
        this.purchaseButton = secondButton;
        this.helpButton = thirdButton;
        this.settingsButton = fourthButton;
        this.changeCoverButton = firstFab;
        this.changePhotoButton = secondFab;
        this.coverOptionsButton = thirdFab;
        this.photoOptionsButton = fourthFab;
        this.accountPhotoImage = firstImage;
        this.coverPhotoImage = secondImage;
        this.explorerImage = thirdImage;
        this.healthImage = fourthImage;
        this.profilePhotoImage = fifthImage;
        this.qrCodeImage = sixthImage;
        this.sportImage = seventhImage;
        this.subscriptionsLayout = contentLayout;
        this.coverPhotoView = progressIndicator;
        this.aboutText = firstInput;
        this.cityText = secondInput;
        this.countryText = thirdInput;
        this.nameText = fourthInput;
        this.profileLayout = root;
    }
}
