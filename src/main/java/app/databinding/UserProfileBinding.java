/*
 * Declares the views of another user's profile screen: seven included action rows, header icons,
 * avatar and background images, friend and request buttons, a photo strip with its progress bar,
 * and a toolbar. The constructor only stores views that the implementation has already mapped and
 * cast. inflate builds a detached instance through DataBindingUtil. Two fields are second names
 * for views held elsewhere: friendButton is followingButton, and recentLocationIndicator is
 * liveText.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.milevio.garlera.R;

public abstract class UserProfileBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Each row is a whole ActionItemBinding, so its title, subtitle, icon and active state are
     * changed through that binding's setters rather than through its views.
     */
    public final ActionItemBinding aboutItem;
    public final ActionItemBinding allActivitiesItem;
    public final ActionItemBinding bicycleItem;
    public final ActionItemBinding hikeItem;
    public final ActionItemBinding locationItem;
    public final ActionItemBinding sacScaleItem;
    public final ActionItemBinding skitourItem;
    public final LinearLayout rootLayout;

    public final MaterialButton acceptButton;
    public final MaterialButton followingButton;
    public final MaterialButton morePhotosButton;
    public final MaterialButton rejectButton;
    public final MaterialButton removeFriendButton;
    public final ImageView exploreIcon;
    public final ImageView healthIcon;
    public final ImageView sportIcon;
    public final ImageView avatarImage;
    public final ImageView backgroundImage;
    public final LinearLayout respondLayout;
    public final LinearLayout subscriptionsLayout;
    public final CircularProgressIndicator photosProgressBar;
    public final RecyclerView thumbnailsView;

    public final TextView friendText;
    public final TextView joinedText;
    public final TextView liveText;
    public final TextView usernameText;
    public final FrameLayout thumbnailsLayout;
    public final Toolbar toolbar;
    /**
     * The friend request button and the live label under the names the profile listeners use.
     */
    public final MaterialButton friendButton;
    public final TextView recentLocationIndicator;

    /**
     * Rows and views come in the order the implementation passes them, which differs from the
     * index order of its bindings array.
     */
    public UserProfileBinding(Object bindingComponent, View root, int localFieldCount,
         ActionItemBinding aboutItem, ActionItemBinding allActivitiesItem,
         ActionItemBinding bicycleItem, ActionItemBinding hikeItem,
         ActionItemBinding locationItem, ActionItemBinding sacScaleItem,
         ActionItemBinding skitourItem, LinearLayout rootLayout, AppBarLayout appbar,
         MaterialButton acceptButton, MaterialButton followingButton,
         MaterialButton morePhotosButton, MaterialButton rejectButton,
         MaterialButton removeFriendButton, ImageView exploreIcon,
         ImageView healthIcon, ImageView sportIcon, ImageView avatarImage,
         ImageView backgroundImage, LinearLayout respondLayout,
         LinearLayout subscriptionsLayout, CircularProgressIndicator photosProgressBar,
         RecyclerView thumbnailsView, TextView friendText, TextView joinedText,
         TextView liveText, TextView usernameText, FrameLayout thumbnailsLayout, Toolbar toolbar) {

        super(bindingComponent, root, localFieldCount);

        this.aboutItem = aboutItem;
        this.allActivitiesItem = allActivitiesItem;
        this.bicycleItem = bicycleItem;
        this.hikeItem = hikeItem;
        this.locationItem = locationItem;
        this.sacScaleItem = sacScaleItem;
        this.skitourItem = skitourItem;
        this.rootLayout = rootLayout;

        this.acceptButton = acceptButton;
        this.followingButton = followingButton;
        this.morePhotosButton = morePhotosButton;
        this.rejectButton = rejectButton;

        this.removeFriendButton = removeFriendButton;
        this.exploreIcon = exploreIcon;
        this.healthIcon = healthIcon;

        this.sportIcon = sportIcon;
        this.avatarImage = avatarImage;
        this.backgroundImage = backgroundImage;
        this.respondLayout = respondLayout;

        this.subscriptionsLayout = subscriptionsLayout;
        this.photosProgressBar = photosProgressBar;
        this.thumbnailsView = thumbnailsView;
        this.friendText = friendText;

        this.joinedText = joinedText;
        this.liveText = liveText;
        this.usernameText = usernameText;
        this.thumbnailsLayout = thumbnailsLayout;
        this.toolbar = toolbar;
        // This is the same object as followingButton, not a copy, so a change through either name
        // shows on the one button.
        this.friendButton = followingButton;
        // This is the same TextView as liveText, so visibility or text set through either name
        // lands on one view.
        this.recentLocationIndicator = liveText;
    }

    /**
     * Inflates the fragment_user layout (another user's profile) through DataBindingUtil, which
     * creates the implementation.
     */
    public static UserProfileBinding inflate(LayoutInflater inflater) {
        // The returned root has no parent, so the caller must attach getRoot() itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_user, null, false);
    }
}
