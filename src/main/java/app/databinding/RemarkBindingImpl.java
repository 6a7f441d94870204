/*
 * Fills a remark screen from one Remark: its text, source, validity string and an inaccessible
 * label. setRemark stores the object and sets bit 0x1. executeBindings reads every field whenever
 * 0x1 or the full-rebind bit 0x2 is set, so any change rewrites all four views. A null remark sets
 * the texts to null and hides the label. The constructor maps twelve views, registers this binding
 * on the root and calls invalidateAll for a first full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Remark;

public class RemarkBindingImpl extends RemarkBinding {

    // view id -> index in the mapped bindings array
    public static final SparseIntArray viewsWithIds;
    static {
        // Indices 5 to 11 come from this table. Indices 0 to 4 are tagged views: the root, the
        // validity label, the inaccessible label, the content text and the source text.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.progressBar, 5);
        viewsWithIds.put(R.id.scrollView, 6);
        viewsWithIds.put(R.id.constraintLayout, 7);
        viewsWithIds.put(R.id.imageViewAvatar, 8);
        viewsWithIds.put(R.id.textViewTitle, 9);
        viewsWithIds.put(R.id.backgroundView, 10);
        viewsWithIds.put(R.id.imageView, 11);
    }

    public final TextView textContent;
    public final TextView sourceText;

    // bit 0x1: remark changed, bit 0x2: full rebind requested
    public long dirtyFlags = -1L;

    public RemarkBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots cover indices 0 to 11, the highest being the image view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, 
             (androidx.databinding.ViewDataBinding.IncludedLayouts)null, viewsWithIds));
    }

    private RemarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout)bindings[10], 
             (ConstraintLayout)bindings[7], (ImageView)bindings[11], 
             (ImageView)bindings[8], (CircularProgressIndicator)bindings[5], 
             (ScrollView)bindings[6], (TextView)bindings[2], 
             (TextView)bindings[1], (TextView)bindings[9]);

        ((FrameLayout)bindings[0]).setTag(null);
        // The content and source texts are fields of this class only, so code holding a
        // RemarkBinding cannot reach them.
        this.textContent = (TextView)bindings[3];
        this.textContent.setTag(null);
        this.sourceText = (TextView)bindings[4];
        this.sourceText.setTag(null);
        this.inaccessibleLabel.setTag(null);
        this.validityLabel.setTag(null);

        // Stores this binding on the root so DataBindingUtil can find it from the view.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void setRemark(Remark value) {
        // Null is accepted without a check and handled in executeBindings.
        this.remark = value;
        
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 4, the same id setVariable accepts.
        notifyPropertyChanged(4);

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read after the lock is released; a setRemark during this pass sets 0x1 again and gets
        // its own pass.
        Remark androidDatabindingRemark = this.remark;

        String androidDatabindingRemarkSource = null;
        String androidDatabindingRemarkText = null;
        String androidDatabindingRemarkValidityString = null;
        boolean androidDatabindingRemarkInaccessible = false;
        int inaccessibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null remark every local keeps its default: null texts and inaccessible false,
            // which makes the label GONE.
            if (androidDatabindingRemark != null) {
                androidDatabindingRemarkSource = androidDatabindingRemark.source;
                androidDatabindingRemarkText = androidDatabindingRemark.text;
                // getValidityString is only called on a non-null remark.
                androidDatabindingRemarkValidityString = androidDatabindingRemark.getValidityString();
                androidDatabindingRemarkInaccessible = androidDatabindingRemark.inaccessible;
            }
        if((dirtyFlags & 0x3L) != 0) {
            if(androidDatabindingRemarkInaccessible) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


                
            // GONE takes the label out of the layout entirely, unlike INVISIBLE, so it leaves no
            // gap when the remark is accessible.
            inaccessibleViewVISIBLEViewGONE = androidDatabindingRemarkInaccessible ? View.VISIBLE : View.GONE;
        }
        // There is no bit per field, so all four views are written together on every change.
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textContent, androidDatabindingRemarkText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, androidDatabindingRemarkSource);
            this.inaccessibleLabel.setVisibility(inaccessibleViewVISIBLEViewGONE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.validityLabel, androidDatabindingRemarkValidityString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 on its own passes every 0x3 test in executeBindings.
            dirtyFlags = 0x2L;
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
        // 4 is the id setRemark notifies.
        if (variableId == 4) {
            // Null passes the cast; a value of any other type throws ClassCastException.
            setRemark((Remark) variable);
            return true;
        }
        // Any other id returns false, meaning this layout has no such variable.
        return false;
    }
}
