/*
 * Supplies map tile features for places. For each requested box and zoom it picks the place types
 * allowed by the include/exclude sets and by each type's zoom range, queries the database, and
 * orders the hits with a comparator built from the pinned ids and names. It then keeps the first
 * 50 and turns them into GeoJSON features. Converted features are kept in one of two size-bounded
 * caches, split at zoom 14, and reused across calls. The public sets are read on each request, so
 * changes take effect on the next call.
 */
package app.map;

import android.content.Context;
import android.text.TextUtils;

import com.mapbox.geojson.BoundingBox;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.helpers.PlaceComparator;
import com.milevio.garlera.helpers.PlaceId;
import com.milevio.garlera.model.PlaceType;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;

import app.maps.GeoJsonParser;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import timber.log.Timber;
import com.mapbox.mapboxsdk.style.sources.GeometryTileProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PlaceFeatureProvider implements GeometryTileProvider {
   public Context context;
   /**
    * Keyed by place id; holds features built at zoom 14 and above, at most 1000 entries.
    */
   public Cache<PlaceId, Feature> detailedCache;
   public Cache<PlaceId, Feature> overviewCache;
   public HashSet<String> pinnedNames = new HashSet();
   public HashSet<PlaceId> pinnedPlaceIds = new HashSet();
   public Set<PlaceType> includedTypes = new HashSet();
   public Set<PlaceType> excludedTypes = new HashSet();

   public PlaceFeatureProvider(Context context) {
      this.context = context;
      this.detailedCache = CacheBuilder.newBuilder().maximumSize(1000L).<PlaceId, Feature>build();
      this.overviewCache = CacheBuilder.newBuilder().maximumSize(1000L).<PlaceId, Feature>build();
   }

   @Override
   public FeatureCollection getFeaturesForBounds(LatLngBounds points, int zoomLevel) {
      long ts = System.currentTimeMillis();
      BeldaLin db = BeldaLin.getInstance(this.context);
      HashSet<String> types = new HashSet();
      PlaceType[] allTypes;
      int typeCount = (allTypes = PlaceType.values()).length;

      for(int index = 0; index < typeCount; ++index) {
         PlaceType ptype = allTypes[index];
         // An excluded type is always dropped, and an empty included set admits every type. The
         // zoom range is half-open: a type with min 12 and max 15 is queried at 12, 13 and 14 but
         // not at 15.
         if ((this.excludedTypes.isEmpty() || !this.excludedTypes.contains(ptype)) && (this.includedTypes.isEmpty() || this.includedTypes.contains(ptype)) && zoomLevel >= ptype.minZoomLevel && zoomLevel < ptype.maxZoomLevel) {
            types.add(ptype.name());
         }
      }

      // OTHER is never queried, even if it is included.
      types.remove(PlaceType.OTHER.name());
      List places;
      if (types.isEmpty()) {
         places = Collections.emptyList();
      } else {
         long start = System.currentTimeMillis();
         // Arguments go north, east, south, west.
         places = db.findPlacesInBox(points.getLatNorth(), points.getLonEast(), points.getLatSouth(), points.getLonWest(), types);
         long end = System.currentTimeMillis();
         Timber.i("Query for places at zoom %d took %d ms and returned: %d items", zoomLevel, end - start, ((ArrayList) places).size());
      }

      ArrayList<Feature> features = new ArrayList();
      List<OsmDisplayPlace> opt = new ArrayList(places);
      PlaceComparator comparator = new PlaceComparator(this.pinnedPlaceIds, this.pinnedNames);
      // Sorting before the cut makes the 50 kept places the first ones in the comparator's order.
      opt.sort(comparator);
      if (opt.size() > 50) {
         Timber.w("Query for zoom level %d returned too many places: %d. Limiting to %d", zoomLevel, opt.size(), 50);
         opt = opt.subList(0, 50);
      }

      Cache<PlaceId, Feature> cache;
      if (zoomLevel >= 14) {
         cache = this.detailedCache;
      } else {
         cache = this.overviewCache;
      }

      long bts = System.currentTimeMillis();
      Iterator placeIterator = opt.iterator();

      while(placeIterator.hasNext()) {
         OsmDisplayPlace p = (OsmDisplayPlace) placeIterator.next();
         // A cached feature was built with the zoom level of its first request, so later zooms in
         // the same band reuse it unchanged.
         Feature feature = (Feature) cache.getIfPresent(p.placeId);
         if (feature == null) {
            long sts = System.currentTimeMillis();
            feature = GeoJsonParser.toFeature(p, this.context, zoomLevel);
            long end = System.currentTimeMillis() - sts;
            if (end > 10L) {
               Timber.w("Feature conversion took %d ms for place: %s, type: %s (%s))", end, feature.getStringProperty("localizedName"), p.placeType, p.placeId.toString());
            }

            String title = feature.getStringProperty("localizedName");
            // Runs only when the feature is first built, so the altitude is appended once. For
            // example, altitude 2499.6 with title "Peak" gives "Peak\n2500 m", and with no title
            // just "2500 m".
            if (p.getPlaceType().isRenderWithAltitude()) {
               if (TextUtils.isEmpty(title)) {
                  title = String.format(Locale.getDefault(), "%.0f m", p.altitude);
               } else {
                  title = String.format(Locale.getDefault(), "%s\n%.0f m", title, p.altitude);
               }

               feature.addStringProperty("localizedName", title);
            }

            cache.put(p.placeId, feature);
         }

         // Written on every call, including on cached objects, since the ranking depends on the
         // current pinned sets; the comparator score is stored negated.
         feature.addNumberProperty("score", -comparator.score(p));
         features.add(feature);
      }

      long tts = System.currentTimeMillis();
      Timber.i("Returning %d places for %d zoom level in %d ms. Query took %d ms, conversion %d ms", features.size(), zoomLevel, tts - ts, bts - ts, tts - bts);
      // The collection's box is given as west, south, east, north.
      return FeatureCollection.fromFeatures(features, BoundingBox.fromLngLats(points.getLonWest(), points.getLatSouth(), points.getLonEast(), points.getLatNorth()));
   }
}
