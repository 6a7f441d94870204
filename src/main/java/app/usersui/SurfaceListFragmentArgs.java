/*
 * Holds the navigation arguments of the surface list screen, read from a Bundle into a map keyed
 * by name. The route is the only argument and it is required. Equality, hash and text form depend
 * only on the route.
 */
package app.usersui;

import android.os.Bundle;
import android.os.Parcelable;

import app.listeners.BundleUtils;

import com.milevio.garlera.model.Route;

import java.io.Serializable;
import java.util.HashMap;

public class SurfaceListFragmentArgs {
    public final HashMap arguments = new HashMap();

    public static SurfaceListFragmentArgs fromBundle(Bundle bundle) {
        SurfaceListFragmentArgs surfaceListFragmentArgs = new SurfaceListFragmentArgs();
        // A missing route throws IllegalArgumentException before anything is read.
        if (!BundleUtils.containsArgument(SurfaceListFragmentArgs.class, bundle, "route")) {
            throw new IllegalArgumentException("Required argument \"route\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(Route.class) || Serializable.class.isAssignableFrom(Route.class)) {
            // A stored null is accepted as is, and getRoute then returns null.
            surfaceListFragmentArgs.arguments.put("route", (Route) bundle.get("route"));
            return surfaceListFragmentArgs;
        } else {
            throw new UnsupportedOperationException(Route.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    public Route getRoute() {
        return (Route) this.arguments.get("route");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (SurfaceListFragmentArgs.class != obj.getClass()) {
                return false;
            }
            SurfaceListFragmentArgs surfaceListFragmentArgs = (SurfaceListFragmentArgs) obj;
            if (this.arguments.containsKey("route") != surfaceListFragmentArgs.arguments.containsKey("route")) {
                return false;
            }
            if (getRoute() == null ? surfaceListFragmentArgs.getRoute() != null : !getRoute().equals(surfaceListFragmentArgs.getRoute())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null route hashes to 31. A route whose hash is 5 gives 36.
        return 31 + (getRoute() != null ? getRoute().hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("SurfaceListFragmentArgs{route=").append(getRoute()).append("}").toString();
    }
}
