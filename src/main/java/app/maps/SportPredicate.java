/*
 * One class serves two tests, chosen by kind: 0 keeps activities whose base type is SKITOUR, and
 * any other kind value, including 1, keeps BICYCLE. The two shared instances cover both cases, and
 * inputs must be RecordedActivity.
 */
package app.maps;

import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.db.RecordedActivity;

import java.util.function.Predicate;

public final class SportPredicate implements Predicate {
   public final int kind;

   @Override
   public final boolean test(Object it) {
      switch(this.kind) {
      case 0:
         return ((RecordedActivity)it).getActivityType().getBaseType() == ActivityType.SKITOUR;
      default:
         return ((RecordedActivity)it).getActivityType().getBaseType() == ActivityType.BICYCLE;
      }
   }

   public SportPredicate(int kind) {
      this.kind = kind;
   }

   public static final SportPredicate SKITOUR = new SportPredicate(0);
   public static final SportPredicate BICYCLE = new SportPredicate(1);
}
