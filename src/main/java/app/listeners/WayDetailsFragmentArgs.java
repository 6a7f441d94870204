/*
 * Navigation arguments for the way details screen, read from a Bundle into a map. All three keys
 * are optional: a missing route or way becomes null and a missing wayId becomes 0. Every key is
 * always stored, so instances from fromBundle always pass the key-presence checks in equals.
 * Equality and hashing then rest on the three values.
 */
package app.listeners;

import android.os.Bundle;
import android.os.Parcelable;

import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.Way;

import java.io.Serializable;
import java.util.HashMap;


public class WayDetailsFragmentArgs {
    public final HashMap values = new HashMap();

    public static WayDetailsFragmentArgs fromBundle(Bundle bundle) {
        WayDetailsFragmentArgs __result = new WayDetailsFragmentArgs();
        if (BundleUtils.containsArgument(WayDetailsFragmentArgs.class, bundle, "route")) {
            Route route;
            // Before reading the value, this checks that the Route type is Parcelable or
            // Serializable. If it is neither, UnsupportedOperationException is thrown, but only
            // when the bundle holds the key.
            if (Parcelable.class.isAssignableFrom(Route.class)
                    || Serializable.class.isAssignableFrom(Route.class)) {
                route = (Route) bundle.get("route");
            } else {
                throw new UnsupportedOperationException(Route.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.values.put("route", route);
        } else {
            // A missing route is stored as null rather than left out, so getRoute returns null.
            __result.values.put("route", null);
        }
        // Unlike route, way and wayId are tested with the bundle's own containsKey.
        if (bundle.containsKey("way")) {
            Way way;
            if (Parcelable.class.isAssignableFrom(Way.class)
                    || Serializable.class.isAssignableFrom(Way.class)) {
                way = (Way) bundle.get("way");
            } else {
                throw new UnsupportedOperationException(Way.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.values.put("way", way);
        } else {
            __result.values.put("way", null);
        }
        if (bundle.containsKey("wayId")) {
            long wayId;
            wayId = bundle.getLong("wayId");
            __result.values.put("wayId", wayId);
        } else {
            // A missing id defaults to 0, so 0 cannot be told apart from an absent id.
            __result.values.put("wayId", 0L);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Route getRoute() {
        return (Route) values.get("route");
    }

    @SuppressWarnings("unchecked")
    public Way getWay() {
        return (Way) values.get("way");
    }

    @SuppressWarnings("unchecked")
    public long getWayId() {
        // The stored value is unboxed to long. fromBundle always stores a Long here, either the
        // bundle's value or 0L.
        return (long) values.get("wayId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WayDetailsFragmentArgs that = (WayDetailsFragmentArgs) object;
        if (values.containsKey("route") != that.values.containsKey("route")) {
            return false;
        }
        // Route and way compare with equals when non-null, and two nulls count as equal.
        if (getRoute() != null ? !getRoute().equals(that.getRoute()) : that.getRoute() != null) {
            return false;
        }
        if (values.containsKey("way") != that.values.containsKey("way")) {
            return false;
        }
        if (getWay() != null ? !getWay().equals(that.getWay()) : that.getWay() != null) {
            return false;
        }
        if (values.containsKey("wayId") != that.values.containsKey("wayId")) {
            return false;
        }
        return getWayId() == that.getWayId();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getRoute() != null ? getRoute().hashCode() : 0);
        result = 31 * result + (getWay() != null ? getWay().hashCode() : 0);
        // The long is folded into an int by XORing its high and low halves. Example: 0x100000002
        // gives 0x100000002 ^ 0x1, whose low 32 bits are 3.
        result = 31 * result + (int) (getWayId() ^ (getWayId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "WayDetailsFragmentArgs{"
                + "route=" + getRoute()
                + ", way=" + getWay()
                + ", wayId=" + getWayId()
                + "}";
    }
}
