/*
 * Binds an action row's four values (title, icon, subtitle and active) onto its views. Each setter
 * stores its value, sets one bit in dirtyFlags and requests a rebind. executeBindings then copies
 * and clears the bits under the lock, and writes only the views whose bit, or the full-rebind bit
 * 0x10, is set. The constructor maps the five views, registers this binding on the root and calls
 * invalidateAll, so the first pass writes every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.milevio.garlera.R;

public class ActionItemBindingImpl extends ActionItemBinding {

    // bits: 0x1 title, 0x2 icon, 0x4 subtitle, 0x8 active, 0x10 full rebind
    public long dirtyFlags = -1L;

    /**
     * Five slots hold indices 0 to 4. No id table is passed, so every view is found through the
     * binding tag it carries in the layout.
     */
    public ActionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, 
             (androidx.databinding.ViewDataBinding.IncludedLayouts)null, (android.util.SparseIntArray)null));
    }

    private ActionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order is not field order: the icon view sits at 4, while the title and subtitle
        // take 2 and 3.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], 
             (ImageView)bindings[1], (ImageView)bindings[4], 
             (TextView)bindings[2], (TextView)bindings[3]);

        // Clears the binding tags the mapping has just read from each view.
        this.rootLayout.setTag(null);
        this.statusIcon.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void setActive(boolean value) {
        this.active = value;
        
        synchronized(this) {
            // Bit 0x8 marks active; it is only read through the 0x18 mask in executeBindings.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);

        // requestRebind schedules a pass instead of running one now, so several setter calls in a
        // row are applied together.
        requestRebind();
    }

    @Override
    public void setIcon(Drawable value) {
        this.icon = value;
        
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);

        requestRebind();
    }

    @Override
    public void setTitle(String value) {
        this.title = value;
        
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);

        requestRebind();
    }

    @Override
    public void setSubtitle(String value) {
        this.subtitle = value;
        
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        String androidDatabindingRootLayoutTitle = null;
        Drawable androidDatabindingIconView = null;
        String androidDatabindingRootLayoutSubtitle = null;
        boolean androidDatabindingRootLayoutActive = false;
        int androidDatabindingStatusIconVISIBLEViewINVISIBLE = 0;

        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets a
            // fresh bit and gets a later pass, instead of having its bit wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidDatabindingRootLayoutTitle =  this.title;
        androidDatabindingIconView = this.icon;
        androidDatabindingRootLayoutSubtitle =  this.subtitle;
        androidDatabindingRootLayoutActive =  this.active;

        // 0x18 is the active bit (0x8) or the full-rebind bit (0x10).
        if ((dirtyFlags & 0x18L) != 0) {
            if(androidDatabindingRootLayoutActive) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            // INVISIBLE hides the status icon but keeps its space, so the row keeps its shape when
            // active toggles.
            androidDatabindingStatusIconVISIBLEViewINVISIBLE = androidDatabindingRootLayoutActive ? View.VISIBLE : View.INVISIBLE;
        }
        if ((0x18L & dirtyFlags) != 0) {
                // Active also enables or disables the whole row layout, not only the icon.
                this.rootLayout.setEnabled(androidDatabindingRootLayoutActive);
            this.statusIcon.setVisibility(androidDatabindingStatusIconVISIBLEViewINVISIBLE);
        }
        // For example, after only setTitle the flags are 0x1, which passes only the 0x11 test, so
        // just the title is rewritten; after invalidateAll, 0x10 passes all four tests.
        if ((0x12L & dirtyFlags) != 0) {

                this.iconView.setImageDrawable(androidDatabindingIconView);
        }
        if ((0x11L & dirtyFlags) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, androidDatabindingRootLayoutTitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, androidDatabindingRootLayoutSubtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the starting value -1, before invalidateAll has run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR: 0x10 on its own already selects every view in
            // executeBindings.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound in this layout.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable ids are the ones the setters notify: 1 active, 2 icon, 3 title, 5 subtitle.
        switch (variableId) {
            case 1:
                // safeUnbox turns a null Boolean into false instead of throwing.
                setActive(safeUnbox((Boolean) variable));
                return true;
            case 2:
                setIcon((Drawable) variable);
                return true;
            case 3:
                setTitle((String) variable);
                return true;
            case 5:
                setSubtitle((String) variable);
                return true;
            default:
                // Any other id returns false, telling the caller that this layout has no such
                // variable.
                return false;
        }
    }
}
