/*
 * Three tests share one class, picked by kind: 0 accepts activities whose base type is BICYCLE, 1
 * accepts HistoricalLocation values that have weather, and any other kind accepts HIKE. Each case
 * casts its input, so WEATHER must see only HistoricalLocation objects and the other two only
 * RecordedActivity.
 */
package app.maps;

import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.db.RecordedActivity;

import java.util.function.Predicate;

public final class StatsPredicate implements Predicate {
   public final int kind;

   @Override
   public final boolean test(Object it) {
      switch(this.kind) {
      case 0:
         return ((RecordedActivity)it).getActivityType().getBaseType() == ActivityType.BICYCLE;
      case 1:
         return ((HistoricalLocation)it).hasWeather();
      default:
         return ((RecordedActivity)it).getActivityType().getBaseType() == ActivityType.HIKE;
      }
   }

   public StatsPredicate(int kind) {
      this.kind = kind;
   }

   public static final StatsPredicate BICYCLE = new StatsPredicate(0);
   public static final StatsPredicate WEATHER = new StatsPredicate(1);
   public static final StatsPredicate HIKE = new StatsPredicate(2);
}
