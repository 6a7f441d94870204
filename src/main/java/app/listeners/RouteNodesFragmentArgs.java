/*
 * Navigation arguments for the route nodes screen, held in a map under one key. fromBundle always
 * stores autoPopupSearch, defaulting it to false. equals, hashCode and toString therefore all work
 * from that single boolean.
 */
package app.listeners;

import android.os.Bundle;

import java.util.HashMap;

public class RouteNodesFragmentArgs {
    /**
     * The map is raw and public. Values are boxed, and each getter casts the stored entry back to
     * its type.
     */
    public final HashMap values = new HashMap();

    public static RouteNodesFragmentArgs fromBundle(Bundle bundle) {
        RouteNodesFragmentArgs __result = new RouteNodesFragmentArgs();
        // When the argument is absent, false is stored instead, so getAutoPopupSearch never sees a
        // missing key after fromBundle.
        if (BundleUtils.containsArgument(RouteNodesFragmentArgs.class, bundle, "autoPopupSearch")) {
            boolean autoPopupSearch;
            autoPopupSearch = bundle.getBoolean("autoPopupSearch");
            __result.values.put("autoPopupSearch", autoPopupSearch);
        } else {
            __result.values.put("autoPopupSearch", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getAutoPopupSearch() {
        // The getter relies on the key being present, as fromBundle guarantees. Unboxing a missing
        // entry would throw NullPointerException.
        return (boolean) values.get("autoPopupSearch");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RouteNodesFragmentArgs that = (RouteNodesFragmentArgs) object;
        // Key presence is compared first, then the boolean values themselves.
        if (values.containsKey("autoPopupSearch") != that.values.containsKey("autoPopupSearch")) {
            return false;
        }
        if (getAutoPopupSearch() != that.getAutoPopupSearch()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Gives 32 when autoPopupSearch is true and 31 when it is false, consistent with equals.
        result = 31 * result + (getAutoPopupSearch() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RouteNodesFragmentArgs{"
            + "autoPopupSearch=" + getAutoPopupSearch()
            + "}";
    }
}
