/*
 * Wires the edit-profile layout to its views and to four included action items. The public
 * constructor has mapBindings walk the root into a 28-slot array, guided by INCLUDED_LAYOUTS and
 * VIEW_IDS. The private constructor casts each slot to its view type and registers the included
 * bindings. Since no variables are bound, dirtyFlags only marks a pending pass: invalidateAll sets
 * it and schedules a rebind, executeBindings clears it and runs the included items, and
 * hasPendingBindings reports it or any item's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milevio.garlera.R;

/**
 * Binding for the fragment_edit_profile layout (the signed-in user's own profile). Index 0 is the
 * root, 1 the LinearLayout holding the four included action items at 2 to 5, and 6 to 27 the views
 * found by id. The layout binds no variables; a pass only runs the included items.
 */
public class ActionLayoutBindingImpl extends ActionLayoutBinding {

    /**
     * Sized 28, one slot per binding index from 0 to 27.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(28);
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        // The four includes sit inside the view at index 1 and land at indices 2 to 5, in the
        // order of the three arrays.
        INCLUDED_LAYOUTS.setIncludes(1,
                new String[] { "include_action_item", "include_action_item", "include_action_item",
                        "include_action_item" },
                new int[] { 2, 3, 4, 5 },
                new int[] { R.layout.include_action_item, R.layout.include_action_item,
                        R.layout.include_action_item, R.layout.include_action_item });
        // Maps each view's resource id to the array index where mapBindings stores it; the casts
        // in the private constructor rely on these indices.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.appbar, 6);
        VIEW_IDS.put(R.id.buttonAccount, 7);
        VIEW_IDS.put(R.id.buttonActivateAll, 8);
        VIEW_IDS.put(R.id.buttonHelp, 9);
        VIEW_IDS.put(R.id.buttonSettings, 10);
        VIEW_IDS.put(R.id.fabChangeCover, 11);
        VIEW_IDS.put(R.id.fabChangePhoto, 12);
        VIEW_IDS.put(R.id.fabCoverOptions, 13);
        VIEW_IDS.put(R.id.fabPhotoOptions, 14);
        VIEW_IDS.put(R.id.imageViewAccountPhoto, 15);
        VIEW_IDS.put(R.id.imageViewCover, 16);
        VIEW_IDS.put(R.id.headerIconExplore, 17);
        VIEW_IDS.put(R.id.headerIconHealth, 18);
        VIEW_IDS.put(R.id.imageViewAvatar, 19);
        VIEW_IDS.put(R.id.imageViewQrCode, 20);
        VIEW_IDS.put(R.id.headerIconSport, 21);
        VIEW_IDS.put(R.id.progressBar, 22);
        VIEW_IDS.put(R.id.editTextAbout, 23);
        VIEW_IDS.put(R.id.editTextCity, 24);
        VIEW_IDS.put(R.id.editTextCountry, 25);
        VIEW_IDS.put(R.id.editTextName, 26);
        VIEW_IDS.put(R.id.textInputLayoutName, 27);
    }

    // bit 0x1: full rebind requested
    public long dirtyFlags = -1L;

    public ActionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the views found under root, indexed as set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private ActionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the index given above; a view of another type at an index throws
        // ClassCastException here.
        super(bindingComponent, root, 4, (ActionItemBinding) bindings[2], (ActionItemBinding) bindings[3],
                (ActionItemBinding) bindings[4], (ActionItemBinding) bindings[5], (AppBarLayout) bindings[6],
                (MaterialButton) bindings[7], (MaterialButton) bindings[8], (MaterialButton) bindings[9],
                (MaterialButton) bindings[10], (FloatingActionButton) bindings[11],
                (FloatingActionButton) bindings[12], (FloatingActionButton) bindings[13],
                (FloatingActionButton) bindings[14], (ImageView) bindings[15], (ImageView) bindings[16],
                (ImageView) bindings[17], (ImageView) bindings[18], (ImageView) bindings[19],
                (ImageView) bindings[20], (ImageView) bindings[21], (LinearLayout) bindings[1],
                (CircularProgressIndicator) bindings[22], (TextInputEditText) bindings[23],
                (TextInputEditText) bindings[24], (TextInputEditText) bindings[25], (TextInputEditText) bindings[26],
                (TextInputLayout) bindings[27]);
        // Makes this binding the container of each item, so a rebind that an item requests is
        // carried out through this binding.
        setContainedBinding(this.firstActionItem);
        setContainedBinding(this.secondActionItem);
        setContainedBinding(this.thirdActionItem);
        setContainedBinding(this.fourthActionItem);
        // Clears the tags the layout uses for binding, which leaves the view tags free.
        this.contentLayout.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Stores this binding on root so the data binding library can find it from the view.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Marks every included item as dirty too, before the rebind request.
        firstActionItem.invalidateAll();
        secondActionItem.invalidateAll();
        thirdActionItem.invalidateAll();
        fourthActionItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Even without a pending pass of its own, the binding reports pending work if any included
        // item has some.
        return firstActionItem.hasPendingBindings() || secondActionItem.hasPendingBindings()
                || thirdActionItem.hasPendingBindings() || fourthActionItem.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the items run, so a request made during the pass sets
            // the flag again and is not lost.
            dirtyFlags = 0;
        }
        executeBindingsOn(firstActionItem);
        executeBindingsOn(secondActionItem);
        executeBindingsOn(thirdActionItem);
        executeBindingsOn(fourthActionItem);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound in this layout.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables of its own.
        return false;
    }
}
