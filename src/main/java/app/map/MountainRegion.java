/*
 * Fixed catalogue of map regions, each carrying an inclusive latitude/longitude box, a lookup key,
 * a centre point and optional weather, avalanche and webcam pages. Callers resolve a region either
 * from a coordinate, through findAt or contains, or from a stored key, through findByKey or
 * findByKeyOr. Both lookups scan values() in declaration order and return the first hit. The key
 * also names the region's places file, and the constant's position selects its emergency app
 * package, so the order of the constants is part of the behaviour.
 */
package app.map;

public enum MountainRegion {
   /**
    * Arguments run north-east corner first (maxLat, maxLng), then south-west (minLat, minLng),
    * then key, active, the avalanche flag, the centre and the three page addresses; this differs
    * from the field order below.
    */
   TATRA(49.309, 20.4462, 49.0775, 19.5851, "tatra", true, false, 49.2318014, 19.9815609, "file:///android_asset/weather_tatry.html", "https://lawiny.topr.pl/", "https://pogoda.topr.pl/"),
   BIESZCZADY(49.37522, 22.90512, 48.99734, 22.09213, "bieszczady", true, true, 49.1575, 22.467222, "https://www.meteoblue.com/pl/pogoda/tydzie%C5%84/bieszczadzki-park-narodowy_polska_775943", "https://www.gopr.pl/zagrozenie-lawinowe/regiony/bieszczady", "https://www.bieszczady.live/"),
   /**
    * Avalanche and webcam addresses may be null, as the avalanche page is here, so callers must
    * check before opening them.
    */
   CRACOW(50.33363, 20.18909, 49.82912, 19.64355, "cracow", true, true, 50.06367, 19.94147, "file:///android_asset/weather_cracow.html", null, "https://www.webcamera.pl/kategoria,krakow"),
   BESKID_SILESIAN(49.79988, 19.13372, 49.47571, 18.72482, "beskid_silesian", true, true, 49.7166, 19.02546, "file:///android_asset/weather_beskid_silesian.html", "https://www.gopr.pl/zagrozenie-lawinowe", "https://sites.google.com/beskidy.gopr.pl/pogoda/warunki-g%C3%B3rskie"),
   BESKID_ZYWIEC(49.74778, 19.77985, 49.38952, 18.95416, "beskid_zywiec", true, true, 49.5730216, 19.529331, "file:///android_asset/weather_beskid_zywiec.html", "https://www.gopr.pl/zagrozenie-lawinowe", "https://sites.google.com/beskidy.gopr.pl/pogoda/warunki-g%C3%B3rskie"),
   BESKID_LITTLE(49.87141, 19.62433, 49.72071, 19.07364, "beskid_little", true, true, 49.766111, 19.155278, "file:///android_asset/weather_beskid_little.html", "https://www.gopr.pl/zagrozenie-lawinowe", "https://sites.google.com/beskidy.gopr.pl/pogoda/warunki-g%C3%B3rskie"),
   BESKID_SADECKI(49.52699, 21.10474, 49.28662, 20.6131, "beskid_sadecki", true, true, 49.418056, 20.780278, "https://www.meteoblue.com/pl/pogoda/tydzie%C5%84/beskid-s%c4%85decki_polska_776217", "https://www.gopr.pl/zagrozenie-lawinowe", "https://www.meteoblue.com/pl/pogoda/webcams/beskid-s%c4%85decki_polska_776217"),
   BESKID_MAKOWSKI(49.8691503, 19.9815597, 49.5798162, 19.5694, "beskid_makowski", true, true, 49.7244833, 19.5750017, "https://www.meteoblue.com/pl/pogoda/tydzie%C5%84/beskid-makowski_polska_3103663", "https://www.gopr.pl/zagrozenie-lawinowe", "https://www.meteoblue.com/pl/pogoda/webcams/beskid-makowski_polska_3103663"),
   GORCE(49.84418, 20.68176, 49.45875, 19.87976, "gorce", true, true, 49.5428239, 20.1113839, "file:///android_asset/weather_beskid_gorce.html", "https://www.gopr.pl/zagrozenie-lawinowe", "https://www.gopr-podhale.pl/"),
   KARKONOSZE(50.84844, 15.93292, 50.5719, 15.34515, "karkonosze", true, true, 50.7359438, 15.7397826, "https://www.meteoblue.com/pl/pogoda/tydzie%C5%84/karkonosze_polska_3096639", "https://www.gopr.pl/zagrozenie-lawinowe/regiony/karkonosze", "https://www.webcamera.pl/kategoria,karkonosze"),
   PIENINY(49.45875, 20.6131, 49.309, 20.31235, "pieniny", true, true, 49.413808, 20.4141809, "https://www.meteoblue.com/pl/pogoda/tydzie%C5%84/pieni%c5%84ski-park-narodowy_polska_762310", "https://www.gopr.pl/zagrozenie-lawinowe/regiony/pieniny", "https://www.gopr-podhale.pl/"),
   YOSEMITE(38.1864499, -119.1995075, 37.4938813, -119.8863003, "yosemite", true, false, 37.7481814, -119.5868869, "file:///android_asset/weather_beskid_gorce.html", null, null),
   STELVIO(46.77561, 10.91286, 46.25632, 10.02914, "stelvio", true, false, 46.5289267, 10.4540246, "https://www.meteoblue.com/en/weather/week/parco-nazionale-dello-stelvio_italy_3166164", "https://avalanche.report/bulletin/latest", "https://www.meteoblue.com/en/weather/webcams/parco-nazionale-dello-stelvio_italy_3166164"),
   ADAMELLO(46.34882, 11.0495, 45.88236, 10.27771, "adamello", true, false, 46.10085, 10.6794, "https://www.meteoblue.com/en/weather/week/gruppo-dell%27adamello_italy_3183479", "https://avalanche.report/bulletin/latest", "https://www.meteoblue.com/en/weather/webcams/gruppo-dell%27adamello_italy_3183479"),
   GARDA(45.93969, 11.20468, 45.34249, 10.42191, "garda", true, false, 45.61019, 10.81055, "https://www.meteoblue.com/en/weather/week/gruppo-dell%27adamello_italy_3183479", "https://avalanche.report/bulletin/latest", "https://www.meteoblue.com/en/weather/webcams/gruppo-dell%27adamello_italy_3183479"),
   PLITVICKA_JEZERA(44.9852, 15.72144, 44.72234, 15.4454, "plitvicka_jezera", true, false, 44.80912, 15.68573, "https://www.meteoblue.com/en/weather/week/gruppo-dell%27adamello_italy_3183479", "https://avalanche.report/bulletin/latest", "https://www.meteoblue.com/en/weather/webcams/gruppo-dell%27adamello_italy_3183479"),
   BIOSPHAERENPARK_NOCKBERGE(47.035573, 13.961, 46.753933, 13.476035, "biosphaerenparknockberge", true, false, 46.9512, 13.877106, "https://www.meteoblue.com/en/weather/week/sankt-oswald_austria_2766476", "https://lawine-kaernten.at/", "https://www.meteoblue.com/en/weather/webcams/sankt-oswald_austria_2766476");

   public final double maxLat;
   public final double maxLng;
   public final double minLat;
   public final double minLng;
   /**
    * Matched case-insensitively by findByKeyOr and used as the prefix of the places file name.
    */
   public final String key;
   public final boolean active;
   public final boolean showsAvalancheRisk;
   public final String weatherUrl;
   public final String avalancheUrl;
   public final String webcamUrl;
   public final double centerLat;
   public final double centerLng;

   private MountainRegion(double maxLat, double maxLng, double minLat, double minLng, String key, boolean active, boolean showAvalancheRisk, double centerLat, double centerLng, String weatherUrl, String avalancheUrl, String webcamUrl) {
      this.maxLat = maxLat;
      this.maxLng = maxLng;
      this.minLat = minLat;
      this.minLng = minLng;
      this.key = key;
      this.active = active;
      this.showsAvalancheRisk = showAvalancheRisk;
      this.weatherUrl = weatherUrl;
      this.avalancheUrl = avalancheUrl;
      this.webcamUrl = webcamUrl;
      this.centerLat = centerLat;
      this.centerLng = centerLng;
   }

   /**
    * Returns the first region, in declaration order, whose box contains the point, edges included,
    * or null when none does. Boxes overlap, so order decides: at lat 49.45875, lng 20.5 both GORCE
    * and PIENINY match on their shared edge, and GORCE wins because it is declared earlier. The
    * test assumes minLng <= maxLng, so a box crossing the 180th meridian would never match.
    */
   public static MountainRegion findAt(double lat, double lng) {
      MountainRegion[] regions;
      int count = (regions = values()).length;

      for(int index = 0; index < count; ++index) {
         MountainRegion v = regions[index];
         // Repeats the inclusive test in contains; keep the two in step when changing edge
         // handling.
         if (lng >= v.minLng && lng <= v.maxLng && lat >= v.minLat && lat <= v.maxLat) {
            return v;
         }
      }

      return null;
   }

   /**
    * Null when the key is unknown or null.
    */
   public static MountainRegion findByKey(String key) {
      return findByKeyOr(key, null);
   }

   /**
    * Case-insensitive scan over the keys that returns defaultR when nothing matches. A null key
    * matches nothing, since String.equalsIgnoreCase returns false for null, so it also yields
    * defaultR. For example findByKeyOr("TATRA", null) returns TATRA.
    */
   public static MountainRegion findByKeyOr(String key, MountainRegion defaultR) {
      MountainRegion[] regions;
      int count = (regions = values()).length;

      for(int index = 0; index < count; ++index) {
         MountainRegion v = regions[index];
         if (v.key.equalsIgnoreCase(key)) {
            return v;
         }
      }

      return defaultR;
   }

   /**
    * Inclusive on all four edges, so a point exactly on a border belongs to this region and
    * possibly to a neighbour too.
    */
   public boolean contains(double lat, double lng) {
      return lng >= minLng && lng <= maxLng && lat >= minLat && lat <= maxLat;
   }

   /**
    * For TATRA this gives "tatra_places.pbf".
    */
   public String getPlacesFileName() {
      return key + "_places.pbf";
   }

   /**
    * Chooses by ordinal, so inserting or reordering constants silently moves regions between
    * packages. PLITVICKA_JEZERA, ordinal 15, is not listed and falls to the default, as do
    * ordinals 0 to 10. Callers must handle a null result.
    */
   public String getEmergencyPackage() {
      // By ordinal: YOSEMITE has none; STELVIO, ADAMELLO, GARDA and BIOSPHAERENPARK_NOCKBERGE share one app
      switch(this.ordinal()) {
         case 11:
            return null;
         case 12:
         case 13:
         case 14:
         case 16:
            return "at.tirol_notfall";
         default:
            return "com.pagasolutions.emergencycall_pl";
      }
   }
}
