/*
 * Declares the views of a single remark screen and the Remark it shows, and leaves setRemark to
 * the implementation. inflate builds a detached instance through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.milevio.garlera.R;
import com.milevio.garlera.model.firestore.Remark;

public abstract class RemarkBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final FrameLayout backgroundView;
    public final ConstraintLayout constraintLayout;

    public final ImageView imageView;
    public final ImageView avatarImage;
    public final CircularProgressIndicator progressBar;
    public final ScrollView scrollView;

    public final TextView inaccessibleLabel;
    public final TextView validityLabel;
    public final TextView titleText;

    /**
     * Holds the last value given to setRemark, which the implementation reads when it binds; it
     * may be null.
     */
    public Remark remark;

    public abstract void setRemark(Remark value);

    /**
     * The views arrive already cast from the mapped bindings array, and this constructor only
     * stores them.
     */
    public RemarkBinding(Object bindingComponent, View root, int localFieldCount,
         FrameLayout backgroundView, ConstraintLayout constraintLayout,
         ImageView imageView, ImageView avatarImage,
         CircularProgressIndicator progressBar, ScrollView scrollView,
         TextView inaccessibleLabel, TextView validityLabel,
         TextView titleText) {

        super(bindingComponent, root, localFieldCount);

        this.backgroundView = backgroundView;
        this.constraintLayout = constraintLayout;

        this.imageView = imageView;
        this.avatarImage = avatarImage;
        this.progressBar = progressBar;
        this.scrollView = scrollView;

        this.inaccessibleLabel = inaccessibleLabel;
        this.validityLabel = validityLabel;
        this.titleText = titleText;
    }

    /**
     * Inflates the fragment_remark layout (one remark) through DataBindingUtil, which creates the
     * implementation.
     */
    public static RemarkBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToParent false, the returned root is not attached, so the
        // caller must add getRoot() to its own container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_remark, null, false);
    }
}
