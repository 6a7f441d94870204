/*
 * Reads the two optional navigation arguments "mark" (a Place) and "section" (a String) from a
 * Bundle into a name-to-value map and exposes them through typed getters. fromBundle always puts
 * both keys, using null when the bundle lacks one, so the getters return null for absent
 * arguments. equals, hashCode and toString all read the values through the getters.
 */
package app.listeners;

import android.os.Bundle;
import android.os.Parcelable;

import com.milevio.garlera.model.Place;

import java.io.Serializable;
import java.util.HashMap;

public class DeviceLocationArgs {
  /**
   * Raw map from argument name to value. getMark and getSection cast on read, so a value of the
   * wrong type surfaces there as ClassCastException.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static DeviceLocationArgs fromBundle(Bundle bundle) {
    DeviceLocationArgs __result = new DeviceLocationArgs();
    // The class loader is set before any read so that a parceled Place can be restored from the
    // bundle.
    bundle.setClassLoader(DeviceLocationArgs.class.getClassLoader());
    if (bundle.containsKey("mark")) {
      // The check is on the class, not the value, so it gives the same result on every call. When
      // it passes, the stored value is cast directly, and a null stored under "mark" stays null.
      if (Parcelable.class.isAssignableFrom(Place.class) || Serializable.class.isAssignableFrom(Place.class)) {
        Place mark = (Place) bundle.get("mark");
        __result.arguments.put("mark", mark);
      } else {
        throw new UnsupportedOperationException(Place.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("mark", null);
    }
    if (bundle.containsKey("section")) {
      String section;
      section = bundle.getString("section");
      __result.arguments.put("section", section);
    } else {
      __result.arguments.put("section", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Place getMark() {
    return (Place) arguments.get("mark");
  }

  @SuppressWarnings("unchecked")
  public java.lang.String getSection() {
    return (java.lang.String) arguments.get("section");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DeviceLocationArgs that = (DeviceLocationArgs) object;
    // fromBundle always puts both keys, so these presence checks can only differ for instances
    // made with the no-argument constructor, whose map is empty.
    if (arguments.containsKey("mark") != that.arguments.containsKey("mark")) {
      return false;
    }
    if (getMark() != null ? !getMark().equals(that.getMark()) : that.getMark() != null) {
      return false;
    }
    if (arguments.containsKey("section") != that.arguments.containsKey("section")) {
      return false;
    }
    if (getSection() != null ? !getSection().equals(that.getSection()) : that.getSection() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, a null mark and the section "x" give 31 * (31 * 1 + 0) + 120 = 1081.
    result = 31 * result + (getMark() != null ? getMark().hashCode() : 0);
    result = 31 * result + (getSection() != null ? getSection().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DeviceLocationFragmentArgs{"
        + "mark=" + getMark()
        + ", section=" + getSection()
        +  "}";
  }
}
