/*
 * One predicate class serves two fixed filters, chosen by kind. Kind 0 accepts PendingPhoto
 * objects whose state equals 4. Any other kind accepts RecordedActivity objects whose activity
 * type has the base type SKITOUR. The shared instances detailFilter (kind 0) and skitourFilter
 * (kind 1) are built once in the static block.
 */
package app.listeners;

import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.ui.ActivityDetailsFragment;

import app.photo.PendingPhoto;

import java.util.function.Predicate;

public final class ActivityFilter implements Predicate {
  public final int kind;

  public static final ActivityFilter detailFilter;
  public static final ActivityFilter skitourFilter;

  static {
    detailFilter = new ActivityFilter(0);
    skitourFilter = new ActivityFilter(1);
  }

  public ActivityFilter(int kind) {
    super();
    this.kind = kind;
  }

  @Override // java.util.function.Predicate
  public final boolean test(Object obj) {
    boolean result = true;
    switch (this.kind) {
      case 0:
        int i = ActivityDetailsFragment.INITIAL_VALUE;
        // The argument must be a PendingPhoto in this branch and a RecordedActivity in the other,
        // or the cast throws ClassCastException.
        if (((PendingPhoto) obj).state != 4) {
          result = false;
        }
        return result;
      default:
        if (((RecordedActivity) obj).getActivityType().getBaseType() != ActivityType.SKITOUR) {
          result = false;
        }
        return result;
    }
  }
}
