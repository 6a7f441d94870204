/*
 * Turns a layout resource id and the root view of an inflated data binding layout into its
 * generated binding object, and turns a root tag back into a layout id. getDataBinder checks the
 * root's tag against the one expected for the requested layout before it builds a binding, so a
 * view inflated from another layout fails at once instead of being bound wrongly. getLayoutId
 * reads the same table the other way, and unknown ids or tags give null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.milevio.garlera.R;

import app.databinding.ActionItemBindingImpl;
import app.databinding.ActionLayoutBindingImpl;
import app.databinding.CompassLayoutBindingImpl;
import app.databinding.RemarkBindingImpl;
import app.databinding.UserProfileBindingImpl;

/**
 * Maps this app's data binding layouts to their binding classes, for DataBindingUtil and for the
 * layouts included by other data binding layouts. A layout is recognised by the tag on its root,
 * "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // variable ids as the bindings notify them
    private static final String[] BR_NAMES = { "_all", "active", "icon", "title", "remark", "subtitle" };

    /**
     * Package-private, so only code in androidx.databinding can create an instance.
     */
    DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A root without a tag cannot belong to a data binding layout, so this throws before any
        // layout id is compared, even for a layout id this mapper does not know.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each layout id accepts exactly one tag; a matching id with any other tag, or with a tag
        // that is not a String, throws instead of falling through. Layout and binding names need
        // not match: fragment_edit_profile gets ActionLayoutBindingImpl and
        // fragment_device_location gets CompassLayoutBindingImpl.
        if (layoutId == R.layout.include_action_item) {
            if ("layout/include_action_item_0".equals(tag)) {
                return new ActionItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for include_action_item is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_edit_profile) {
            if ("layout/fragment_edit_profile_0".equals(tag)) {
                return new ActionLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_user) {
            if ("layout/fragment_user_0".equals(tag)) {
                return new UserProfileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_remark) {
            if ("layout/fragment_remark_0".equals(tag)) {
                return new RemarkBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_remark is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_device_location) {
            if ("layout/fragment_device_location_0".equals(tag)) {
                return new CompassLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_device_location is invalid. Received: " + tag);
        }
        // A layout id that is not in the table gives null rather than an error.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is never a valid resource id, so it stands for "not one of these layouts" both for a
        // null tag and for any unknown tag below.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/include_action_item_0":
                return R.layout.include_action_item;
            case "layout/fragment_edit_profile_0":
                return R.layout.fragment_edit_profile;
            case "layout/fragment_user_0":
                return R.layout.fragment_user;
            case "layout/fragment_remark_0":
                return R.layout.fragment_remark;
            case "layout/fragment_device_location_0":
                return R.layout.fragment_device_location;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The id indexes BR_NAMES directly: 3 gives "title" and 0 gives "_all", while -1 or 6 fall
        // outside the array and give null instead of throwing.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }
}
