/*
 * Mapbox GeoJSON source whose attribution comes from a public field, reported as an empty string
 * while unset.
 */
package app.map;

import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

public class AttributedGeoJsonSource extends GeoJsonSource {
   public String attribution;

   public AttributedGeoJsonSource(String id) {
      super(id);
   }

   @Override
   public String getAttribution() {
      return this.attribution == null ? "" : this.attribution;
   }
}
