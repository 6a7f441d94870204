package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the included action item layout. Writing these public fields directly sets no
 * dirty bit, so the views keep their old values until a setter or a full rebind marks the matching
 * bit.
 */
public abstract class ActionItemBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView statusIcon;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * The subtitle view under the name the user profile reads it by.
     */
    public final TextView valueText;

    public boolean active;
    public Drawable icon;
    public String title;
    public String subtitle;

    public abstract void setActive(boolean value);
    public abstract void setIcon(Drawable value);
    public abstract void setTitle(String value);
    public abstract void setSubtitle(String value);

    /**
     * Sets the subtitle; the profile screens call the subtitle the item's value.
     */
    public void setValue(String value) {
        setSubtitle(value);
    }

    /**
     * Sets whether the item reacts to taps, that is the active state.
     */
    public void setClickable(boolean value) {
        setActive(value);
    }

    public ActionItemBinding(Object bindingComponent, View root, int localFieldCount,
         ConstraintLayout rootLayout, ImageView statusIcon, ImageView iconView,
         TextView titleView, TextView subtitleView) {

        super(bindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;
        this.statusIcon = statusIcon;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueText = subtitleView;
    }
}
