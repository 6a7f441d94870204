/*
 * Builds the profile screen's binding from a thirty-slot array. Index 0 is the CoordinatorLayout
 * root, 1 is the LinearLayout holding seven included action rows at 2 to 8, and 9 to 29 are the
 * views with ids. The layout has no variables, so its only state is the full-rebind bit 0x80. When
 * that bit is set, executeBindings loads each row's title string and icon from resources, hands
 * them to the row's setters, then runs every row's bindings at once. invalidateAll and
 * hasPendingBindings also reach all seven rows, so the screen and its rows refresh and report as
 * one.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.milevio.garlera.R;

import androidx.appcompat.content.res.AppCompatResources;

public class UserProfileBindingImpl extends UserProfileBinding {

    /**
     * Tells mapBindings which slots hold included layouts, so those slots receive
     * ActionItemBinding objects instead of plain views.
     */
    public static final IncludedLayouts includedLayouts;
    // view id -> index in the mapped bindings array
    public static final SparseIntArray viewsWithIds;
    static {
        // Size 30 must equal the array size passed in the public constructor, since both tables
        // index the same bindings array.
        includedLayouts = new IncludedLayouts(30);
        // seven action items included inside the layout at index 1
        includedLayouts.setIncludes(1, new String[] {
            "include_action_item", "include_action_item", "include_action_item", "include_action_item", "include_action_item", "include_action_item", "include_action_item"
        },
        new int[] {
            2, 3, 4, 5, 6, 7, 8
        },
        new int[] { 
            R.layout.include_action_item,  R.layout.include_action_item,  R.layout.include_action_item,  R.layout.include_action_item,  R.layout.include_action_item,  R.layout.include_action_item,  R.layout.include_action_item
        });
        // Ids map to indices 9 to 29. Index 0 is the root, 1 is rootLayout and 2 to 8 are the
        // includes, so no index is shared.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appbar, 9);
        viewsWithIds.put(R.id.imageViewBackground, 10);
        viewsWithIds.put(R.id.imageViewAvatar, 11);
        viewsWithIds.put(R.id.layoutSubscriptions, 12);
        viewsWithIds.put(R.id.headerIconSport, 13);
        viewsWithIds.put(R.id.headerIconExplore, 14);
        viewsWithIds.put(R.id.headerIconHealth, 15);
        viewsWithIds.put(R.id.textViewLive, 16);
        viewsWithIds.put(R.id.textViewUsername, 17);
        viewsWithIds.put(R.id.textViewFriend, 18);
        viewsWithIds.put(R.id.buttonFollowing, 19);
        viewsWithIds.put(R.id.layoutRespond, 20);
        viewsWithIds.put(R.id.buttonAccept, 21);
        viewsWithIds.put(R.id.buttonReject, 22);
        viewsWithIds.put(R.id.thumbnailsLayout, 23);
        viewsWithIds.put(R.id.recyclerViewThumbnails, 24);
        viewsWithIds.put(R.id.progressBarPhotos, 25);
        viewsWithIds.put(R.id.buttonMorePhotos, 26);
        viewsWithIds.put(R.id.textViewJoined, 27);
        viewsWithIds.put(R.id.buttonRemoveFromFriends, 28);
        viewsWithIds.put(R.id.toolbar, 29);
    }

    // bit 0x80: full rebind requested
    public long dirtyFlags = -1L;

    /**
     * Maps all thirty slots from the inflated root and hands the array to the private constructor.
     */
    public UserProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 30 slots cover indices 0 to 29, the highest being the toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, 
             includedLayouts, viewsWithIds));
    }

    private UserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Rows by index are 2 location, 3 about, 4 all activities, 5 SAC scale, 6 hike, 7 skitour
        // and 8 bicycle; argument order differs, so a swapped index gives a row another row's
        // title and icon. The 7 is the superclass's local-field count; onFieldChange below ignores
        // every change.
        super(bindingComponent, root, 7, (ActionItemBinding)bindings[3], 
             (ActionItemBinding)bindings[4], (ActionItemBinding)bindings[8], 
             (ActionItemBinding)bindings[6], (ActionItemBinding)bindings[2], 
             (ActionItemBinding)bindings[5], (ActionItemBinding)bindings[7], 
             (LinearLayout)bindings[1], (AppBarLayout)bindings[9], 
             (MaterialButton)bindings[21], (MaterialButton)bindings[19], 
             (MaterialButton)bindings[26], (MaterialButton)bindings[22], 
             (MaterialButton)bindings[28], (ImageView)bindings[14], 
             (ImageView)bindings[15], (ImageView)bindings[13], 
             (ImageView)bindings[11], (ImageView)bindings[10], 
             (LinearLayout)bindings[20], (LinearLayout)bindings[12], 
             (CircularProgressIndicator)bindings[25], (RecyclerView)bindings[24], 
             (TextView)bindings[18], (TextView)bindings[27], 
             (TextView)bindings[16], (TextView)bindings[17], 
             (FrameLayout)bindings[23], (Toolbar)bindings[29]);

        // included bindings report to this binding as their container
        ViewDataBinding androidDatabindingViewDataBinding1 = (ViewDataBinding)this.aboutItem;
        // setContainedBinding makes this binding the row's container, so the row's rebind requests
        // go through this binding instead of being scheduled on their own; the null test skips a
        // row missing from the array.
        if (androidDatabindingViewDataBinding1 != null) {
            setContainedBinding(androidDatabindingViewDataBinding1);
        }

        ViewDataBinding androidDatabindingViewDataBinding2 = (ViewDataBinding)this.allActivitiesItem;
        if (androidDatabindingViewDataBinding2 != null) {
            setContainedBinding(androidDatabindingViewDataBinding2);
        }

        ViewDataBinding androidDatabindingViewDataBinding3 = (ViewDataBinding)this.bicycleItem;
        if (androidDatabindingViewDataBinding3 != null) {
            setContainedBinding(androidDatabindingViewDataBinding3);
        }

        ViewDataBinding androidDatabindingViewDataBinding4 = (ViewDataBinding)this.hikeItem;
        if (androidDatabindingViewDataBinding4 != null) {
            setContainedBinding(androidDatabindingViewDataBinding4);
        }

        ViewDataBinding androidDatabindingViewDataBinding5 = (ViewDataBinding)this.locationItem;
        if (androidDatabindingViewDataBinding5 != null) {
            setContainedBinding(androidDatabindingViewDataBinding5);
        }

        ViewDataBinding androidDatabindingViewDataBinding6 = (ViewDataBinding)this.sacScaleItem;
        if (androidDatabindingViewDataBinding6 != null) {
            setContainedBinding(androidDatabindingViewDataBinding6);
        }

        ViewDataBinding androidDatabindingViewDataBinding7 = (ViewDataBinding)this.skitourItem;
        if (androidDatabindingViewDataBinding7 != null) {
            setContainedBinding(androidDatabindingViewDataBinding7);
        }

        // Clears the binding tags on the row container and the root.
        this.rootLayout.setTag(null);
        ((androidx.coordinatorlayout.widget.CoordinatorLayout)bindings[0]).setTag(null);

        // Stores this binding on the root so DataBindingUtil can find it from the view.
        root.setTag(R.id.dataBinding, this);

        // Runs after the rows are linked, so their invalidation is scheduled through this binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        String userProfileAboutItemRStringAboutMe = null;
        long androidDatabindingDirtyFlags = 0;

        String userProfileAllActivitiesItemRStringTitleAllActivities = null;
        String userProfileBicycleItemRStringActivityTypeBicycle = null;
        String userProfileHikeItemRStringActivityTypeHike = null;
        String userProfileLocationItemRStringTitleUserLocation = null;
        String userProfileSacScaleItemRStringTitleActivitySacScale = null;
        String userProfileSkitourItemRStringActivityTypeSkitour = null;

        Drawable androidDatabindingIncludeActionItemIconR3DrawableIcOutlineInfo24 = null;
        Drawable androidDatabindingIncludeActionItemIconR3DrawableBaselineSportsScore24 = null;
        Drawable androidDatabindingIncludeActionItemIconR3DrawableBaselineDirectionsBike24 = null;
        Drawable androidDatabindingIncludeActionItemIconR3DrawableBaselineHiking24 = null;
        Drawable androidDatabindingIncludeActionItemIconR3DrawableBaselineMyLocation24 = null;
        Drawable androidDatabindingIncludeActionItemIconR3DrawableIceAxe24 = null;
        Drawable androidDatabindingIncludeActionItemIconR3DrawableSkiNordic = null;

        synchronized(this) {
            androidDatabindingDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        // Resources are read only on a full rebind. A caller's own setTitle or setIcon on a row
        // lasts until the next invalidateAll, which writes these values back.
        if ((androidDatabindingDirtyFlags & 0x80L) != 0) {
                userProfileAboutItemRStringAboutMe = getRoot().getResources().getString(R.string.about_me);
                // AppCompatResources resolves each icon against the root's context, including
                // vector drawables on older platform versions.
                androidDatabindingIncludeActionItemIconR3DrawableIcOutlineInfo24 = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_outline_info_24);
                userProfileAllActivitiesItemRStringTitleAllActivities = getRoot().getResources().getString(R.string.title_all_activities);
                androidDatabindingIncludeActionItemIconR3DrawableBaselineSportsScore24 = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_baseline_sports_score_24);
                userProfileBicycleItemRStringActivityTypeBicycle = getRoot().getResources().getString(R.string.activity_type_bicycle);
                androidDatabindingIncludeActionItemIconR3DrawableBaselineDirectionsBike24 = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_baseline_directions_bike_24);
                userProfileHikeItemRStringActivityTypeHike = getRoot().getResources().getString(R.string.activity_type_hike);
                androidDatabindingIncludeActionItemIconR3DrawableBaselineHiking24 = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_baseline_hiking_24);
                userProfileLocationItemRStringTitleUserLocation = getRoot().getResources().getString(R.string.title_user_location);
                androidDatabindingIncludeActionItemIconR3DrawableBaselineMyLocation24 = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_baseline_my_location_24);
                userProfileSacScaleItemRStringTitleActivitySacScale = getRoot().getResources().getString(R.string.title_activity_sac_scale);
                androidDatabindingIncludeActionItemIconR3DrawableIceAxe24 = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_ice_axe_24);
                userProfileSkitourItemRStringActivityTypeSkitour = getRoot().getResources().getString(R.string.activity_type_skitour);
                androidDatabindingIncludeActionItemIconR3DrawableSkiNordic = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_ski_nordic);
        }

        // Only titles and icons are set here; each row's subtitle and active state stay as the row
        // holds them. Each setter also marks the row dirty and requests a rebind on it.
        if ((androidDatabindingDirtyFlags & 0x80L) != 0) {

                this.aboutItem.setTitle(userProfileAboutItemRStringAboutMe);
                this.aboutItem.setIcon(androidDatabindingIncludeActionItemIconR3DrawableIcOutlineInfo24);
                this.allActivitiesItem.setTitle(userProfileAllActivitiesItemRStringTitleAllActivities);
                this.allActivitiesItem.setIcon(androidDatabindingIncludeActionItemIconR3DrawableBaselineSportsScore24);
                this.bicycleItem.setTitle(userProfileBicycleItemRStringActivityTypeBicycle);
                this.bicycleItem.setIcon(androidDatabindingIncludeActionItemIconR3DrawableBaselineDirectionsBike24);
                this.hikeItem.setTitle(userProfileHikeItemRStringActivityTypeHike);
                this.hikeItem.setIcon(androidDatabindingIncludeActionItemIconR3DrawableBaselineHiking24);
                this.locationItem.setTitle(userProfileLocationItemRStringTitleUserLocation);
                this.locationItem.setIcon(androidDatabindingIncludeActionItemIconR3DrawableBaselineMyLocation24);
                this.sacScaleItem.setTitle(userProfileSacScaleItemRStringTitleActivitySacScale);
                this.sacScaleItem.setIcon(androidDatabindingIncludeActionItemIconR3DrawableIceAxe24);
                this.skitourItem.setTitle(userProfileSkitourItemRStringActivityTypeSkitour);
                this.skitourItem.setIcon(androidDatabindingIncludeActionItemIconR3DrawableSkiNordic);
        }
        // executeBindingsOn runs each row's pending bindings inside this pass, so the values set
        // above reach the row views now instead of in a later frame; rows run in index order 2 to
        // 8.
        executeBindingsOn(this.locationItem);
        executeBindingsOn(this.aboutItem);
        executeBindingsOn(this.allActivitiesItem);
        executeBindingsOn(this.sacScaleItem);
        executeBindingsOn(this.hikeItem);
        executeBindingsOn(this.skitourItem);
        executeBindingsOn(this.bicycleItem);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flag is checked first, then each row in the same order as
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The first row with pending work ends the check, so the screen counts as pending while
        // any single row is.
        if (locationItem.hasPendingBindings()) {
            return true;
        }
        if (aboutItem.hasPendingBindings()) {
            return true;
        }
        if (allActivitiesItem.hasPendingBindings()) {
            return true;
        }
        if (sacScaleItem.hasPendingBindings()) {
            return true;
        }
        if (hikeItem.hasPendingBindings()) {
            return true;
        }
        if (skitourItem.hasPendingBindings()) {
            return true;
        }
        if (bicycleItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is the only bit this class uses, so assignment and OR give the same result.
            dirtyFlags = 0x80L;
        }
        // Each row also goes back to its full-rebind bit, so its subtitle and active state are
        // written again from its stored fields, along with the new titles and icons.
        locationItem.invalidateAll();
        aboutItem.invalidateAll();
        allActivitiesItem.invalidateAll();
        sacScaleItem.invalidateAll();
        hikeItem.invalidateAll();
        skitourItem.invalidateAll();
        bicycleItem.invalidateAll();
        // Requested last, once this binding's flag and all seven row flags are set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound in this layout.
        return false;
    }

    /**
     * Returning false for every id tells the caller that no variable was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables of its own.
        return false;
    }
}
