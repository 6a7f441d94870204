/*
 * Holds typed references to the views of one activity card, so that code filling the card can
 * reach each view without looking it up again. The constructor receives the card root and each
 * view once. It then copies many of those views into further final fields, so several names point
 * at one view object. getRoot returns the card root itself. Nothing here looks views up or checks
 * them; every value comes in ready-made through the constructor and never changes afterwards.
 */
package com.milevio.garlera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

/**
 * View binding for the list_item_activity layout (one activity card). The card is bound by three
 * lists that name its views differently; every name they read refers to the view of the same
 * meaning (for example userNameText and textUserName are textViewTitle, socialBar is
 * includeSocial).
 */
public final class ListItemActivityBinding implements ViewBinding {

    /**
     * Root card of the item, kept private and reached only through getRoot, which returns this
     * exact instance.
     */
    @NonNull
    private final CardView rootView;

    /**
     * The fields from here down to textViewTitle match the constructor parameters one for one;
     * every field after textViewTitle is only another name for one of these objects.
     */
    @NonNull
    public final ImageView imageViewAvatar;

    @NonNull
    public final ImageView imageViewBadge;

    @NonNull
    public final ImageView imageViewPicture1;

    @NonNull
    public final ImageView imageViewPicture2;

    @NonNull
    public final ImageView imageViewPicture3;

    @NonNull
    public final ImageView imageViewPreview;

    @NonNull
    public final ImageView imageViewSync;

    /**
     * Included layouts are kept as their own binding objects, so the views inside them are reached
     * through includeNearbyUsers and includeSocial, not directly from this class.
     */
    @NonNull
    public final LayoutNearbyUsersBinding includeNearbyUsers;

    @NonNull
    public final IncludeSocialBinding includeSocial;

    /**
     * layoutPicture3, imageViewPicture1 to imageViewPicture3, textViewMorePhotos,
     * textViewElevationLoss, includeNearbyUsers and metricsLayout get no second name below, so
     * code that uses only the alias names cannot reach them.
     */
    @NonNull
    public final FrameLayout layoutPicture3;

    @NonNull
    public final LinearLayout layoutPictures;

    @NonNull
    public final ChipGroup metricsLayout;

    @NonNull
    public final TextView textViewActivityName;

    @NonNull
    public final TextView textViewActivityStatus;

    @NonNull
    public final TextView textViewCalories;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewDistance;

    @NonNull
    public final TextView textViewDuration;

    @NonNull
    public final TextView textViewElevationGain;

    @NonNull
    public final TextView textViewElevationLoss;

    @NonNull
    public final TextView textViewHR;

    @NonNull
    public final TextView textViewMET;

    @NonNull
    public final TextView textViewMorePhotos;

    @NonNull
    public final TextView textViewSacScale;

    @NonNull
    public final TextView textViewSubtitle;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Every field from here on is a second or third name for a view held above. For example,
     * userNameText and textUserName both hold the same TextView as textViewTitle, so a setText
     * through any one of the three shows through the others.
     */
    @NonNull
    public final TextView userNameText;

    @NonNull
    public final ImageView userPhoto;

    @NonNull
    public final TextView departureText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView statusText;

    /**
     * elevationText, and textElevation further down, point at textViewElevationGain; the elevation
     * loss view has no alias, so these names only ever reach the gain view.
     */
    @NonNull
    public final TextView elevationText;

    @NonNull
    public final TextView sacScaleText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView caloriesText;

    @NonNull
    public final TextView metText;

    @NonNull
    public final TextView heartRateText;

    /**
     * mapImage and imageSnapshot are both imageViewPreview, and notSyncedIndicator is
     * imageViewSync.
     */
    @NonNull
    public final ImageView mapImage;

    @NonNull
    public final ImageView notSyncedIndicator;

    /**
     * photosLayout and layoutPhotos are the LinearLayout layoutPictures, not the FrameLayout
     * layoutPicture3.
     */
    @NonNull
    public final LinearLayout photosLayout;

    /**
     * activityTypeIcon and imageActivityType are both imageViewBadge.
     */
    @NonNull
    public final ImageView activityTypeIcon;

    @NonNull
    public final IncludeSocialBinding socialBar;

    /**
     * Start of the third set of names; each is set from the same constructor parameter as its
     * counterpart in the set above.
     */
    @NonNull
    public final TextView textUserName;

    @NonNull
    public final ImageView imageAvatar;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textDuration;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView textStatus;

    @NonNull
    public final TextView textElevation;

    @NonNull
    public final TextView textSacScale;

    @NonNull
    public final TextView textDistance;

    @NonNull
    public final TextView textCalories;

    @NonNull
    public final TextView textMet;

    @NonNull
    public final TextView textHeartRate;

    @NonNull
    public final ImageView imageSnapshot;

    @NonNull
    public final LinearLayout layoutPhotos;

    @NonNull
    public final ImageView imageActivityType;

    public ListItemActivityBinding(@NonNull CardView rootView,
            @NonNull ImageView imageViewAvatar,
            @NonNull ImageView imageViewBadge,
            @NonNull ImageView imageViewPicture1,
            @NonNull ImageView imageViewPicture2,
            @NonNull ImageView imageViewPicture3,
            @NonNull ImageView imageViewPreview,
            @NonNull ImageView imageViewSync,
            @NonNull LayoutNearbyUsersBinding includeNearbyUsers,
            @NonNull IncludeSocialBinding includeSocial,
            @NonNull FrameLayout layoutPicture3,
            @NonNull LinearLayout layoutPictures,
            @NonNull ChipGroup metricsLayout,
            @NonNull TextView textViewActivityName,
            @NonNull TextView textViewActivityStatus,
            @NonNull TextView textViewCalories,
            @NonNull TextView textViewDescription,
            @NonNull TextView textViewDistance,
            @NonNull TextView textViewDuration,
            @NonNull TextView textViewElevationGain,
            @NonNull TextView textViewElevationLoss,
            @NonNull TextView textViewHR,
            @NonNull TextView textViewMET,
            @NonNull TextView textViewMorePhotos,
            @NonNull TextView textViewSacScale,
            @NonNull TextView textViewSubtitle,
            @NonNull TextView textViewTitle) {
        // The primary fields are set first. The alias assignments below read the parameters, not
        // the fields, so their order relative to these lines makes no difference.
        this.rootView = rootView;
        this.imageViewAvatar = imageViewAvatar;
        this.imageViewBadge = imageViewBadge;
        this.imageViewPicture1 = imageViewPicture1;
        this.imageViewPicture2 = imageViewPicture2;
        this.imageViewPicture3 = imageViewPicture3;
        this.imageViewPreview = imageViewPreview;
        this.imageViewSync = imageViewSync;
        this.includeNearbyUsers = includeNearbyUsers;
        this.includeSocial = includeSocial;
        this.layoutPicture3 = layoutPicture3;
        this.layoutPictures = layoutPictures;
        this.metricsLayout = metricsLayout;
        this.textViewActivityName = textViewActivityName;
        this.textViewActivityStatus = textViewActivityStatus;
        this.textViewCalories = textViewCalories;
        this.textViewDescription = textViewDescription;
        this.textViewDistance = textViewDistance;
        this.textViewDuration = textViewDuration;
        this.textViewElevationGain = textViewElevationGain;
        this.textViewElevationLoss = textViewElevationLoss;
        this.textViewHR = textViewHR;
        this.textViewMET = textViewMET;
        this.textViewMorePhotos = textViewMorePhotos;
        this.textViewSacScale = textViewSacScale;
        this.textViewSubtitle = textViewSubtitle;
        this.textViewTitle = textViewTitle;
        // Each alias line reuses a parameter, so the alias holds the same object reference as the
        // primary field, not a separate view.
        this.userNameText = textViewTitle;
        this.userPhoto = imageViewAvatar;
        this.departureText = textViewSubtitle;
        this.nameText = textViewActivityName;
        this.durationText = textViewDuration;
        this.descriptionText = textViewDescription;
        this.statusText = textViewActivityStatus;
        this.elevationText = textViewElevationGain;
        this.sacScaleText = textViewSacScale;
        this.distanceText = textViewDistance;
        this.caloriesText = textViewCalories;
        this.metText = textViewMET;
        this.heartRateText = textViewHR;
        this.mapImage = imageViewPreview;
        this.notSyncedIndicator = imageViewSync;
        this.photosLayout = layoutPictures;
        this.activityTypeIcon = imageViewBadge;
        this.socialBar = includeSocial;
        // Second alias set. For example, textDate and departureText both get textViewSubtitle, so
        // the subtitle view ends up with three names.
        this.textUserName = textViewTitle;
        this.imageAvatar = imageViewAvatar;
        this.textDate = textViewSubtitle;
        this.textName = textViewActivityName;
        this.textDuration = textViewDuration;
        this.textDescription = textViewDescription;
        this.textStatus = textViewActivityStatus;
        this.textElevation = textViewElevationGain;
        this.textSacScale = textViewSacScale;
        this.textDistance = textViewDistance;
        this.textCalories = textViewCalories;
        this.textMet = textViewMET;
        this.textHeartRate = textViewHR;
        this.imageSnapshot = imageViewPreview;
        this.layoutPhotos = layoutPictures;
        this.imageActivityType = imageViewBadge;
    }

    /**
     * Meets the ViewBinding contract with the narrower CardView return type, so callers get the
     * card without a cast.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

}
