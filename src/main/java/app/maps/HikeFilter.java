/*
 * Singleton predicate that accepts a RecordedActivity whose activity type's base type is HIKE; any
 * other kind of object fails the cast.
 */
package app.maps;

import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.db.RecordedActivity;

import java.util.function.Predicate;

public final class HikeFilter implements Predicate {
  @Override
  public final boolean test(Object o) {
    return ((RecordedActivity) o).getActivityType().getBaseType() == ActivityType.HIKE;
  }
  public static final HikeFilter INSTANCE = new HikeFilter();
}
