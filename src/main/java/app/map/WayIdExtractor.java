/*
 * Single shared function that maps a displayed way to its id field, boxed as a Long.
 */
package app.map;

import com.milevio.garlera.model.beldalin.OsmDisplayWay;

import java.util.function.Function;

public final class WayIdExtractor implements Function<OsmDisplayWay, Long> {
   public static final app.map.WayIdExtractor instance = new app.map.WayIdExtractor();

   @Override
   public final Long apply(OsmDisplayWay t) {
      return t.id;
   }
}
