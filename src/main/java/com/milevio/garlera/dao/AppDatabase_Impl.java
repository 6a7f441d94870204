/*
 * Provides the SQLite schema, schema checks, migration list and DAO access for a Room database of
 * seven tables: saved places, viewed places, saved routes with their waypoints, recorded
 * activities with the places visited during them, and user weights. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates the tables on a fresh file, drops them on a destructive
 * migration and checks the live schema against the expected one. On each open the delegate enables
 * foreign keys, which the two cascading links between tables rely on. The invalidation tracker
 * watches the same seven table names. Three getters each build one DAO the first time they are
 * called and cache it in a volatile field.
 */
package com.milevio.garlera.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.ActivityFlagsMigration;
import app.db.ActivityMetadataMigration;
import app.db.ActivityStatusMigration;
import app.db.ActivityTypeExMigration;
import app.db.ExternalIdMigration;
import app.db.NearbyUsersMigration;
import app.db.PhotoIdsMigration;
import app.db.RecordedActivityDao;
import app.db.RouteDao;
import app.db.StorageIdMigration;
import app.db.SubscriptionsMigration;
import app.db.VisitedPlaceDao;
import app.db.VisitedPlacesCreateMigration;
import app.db.VisitedPlacesRebuildV14Migration;
import app.db.VisitedPlacesRebuildV6Migration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that fills in the abstract hooks of AppDatabase. Room calls
 * createOpenHelper and createInvalidationTracker while setting up, then callers reach the tables
 * through the three DAO getters at the end.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until getPlaceDao first runs and then reused for the life of this object.
   * volatile lets the unlocked null check in the getter see a fully built instance made by another
   * thread.
   */
  public volatile VisitedPlaceDao visitedPlaceDao;

  /**
   * Cached DAO filled by getVisitedPlaceDao with a RouteDaoImpl; it follows the same lazy,
   * volatile, double-checked pattern as the other two fields.
   */
  public volatile RouteDao routeDao;

  /**
   * Cached DAO filled by getRouteDao with a RecordedActivityDaoImpl, built at most once under the
   * lock on this object.
   */
  public volatile RecordedActivityDao activityDao;

  /**
   * Builds the SQLite helper that owns the database file. It pairs the schema callbacks below with
   * the name, context and helper factory from config. The returned helper does not open the file
   * here; the callbacks run on the first request for a database.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 14. RoomOpenHelper compares that number with the
    // version stored in the file and then creates the tables, runs migrations or validates the
    // schema. The first trailing hash argument is the same string that createAllTables writes into
    // room_master_table, and the helper compares it with the stored value to tell whether the file
    // was built for this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(14) {
      // Runs only when the helper finds a brand-new file. IF NOT EXISTS on every statement makes a
      // repeated run harmless. Each table, column, index and foreign key here must match what
      // onValidateSchema expects, or a later check of a migrated file will fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Keyed by the text placeId, so a second row with the same placeId conflicts on the
        // primary key. The three timestamp columns are NOT NULL; deletedTimestamp and externalId
        // may be null. This same group of five trailing columns appears in every table of the
        // schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_places` (`placeId` TEXT NOT NULL, `map_region` TEXT, `plannedArrival` INTEGER, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT, PRIMARY KEY(`placeId`))");
        // All indexes are non-unique and single-column. Their names and columns must match the
        // entries in _indicesSavedPlaces in onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_saved_places_map_region` ON `saved_places` (`map_region`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_saved_places_createdTimestamp` ON `saved_places` (`createdTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_saved_places_modifiedTimestamp` ON `saved_places` (`modifiedTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_saved_places_synchronizedTimestamp` ON `saved_places` (`synchronizedTimestamp`)");
        // Same text key and trailing timestamp columns as saved_places, plus a name and two
        // nullable URL columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `viewed_places` (`placeId` TEXT NOT NULL, `map_region` TEXT, `viewedDate` INTEGER, `name` TEXT, `imageUrl` TEXT, `thumbnailUrl` TEXT, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT, PRIMARY KEY(`placeId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_viewed_places_map_region` ON `viewed_places` (`map_region`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_viewed_places_createdTimestamp` ON `viewed_places` (`createdTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_viewed_places_modifiedTimestamp` ON `viewed_places` (`modifiedTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_viewed_places_synchronizedTimestamp` ON `viewed_places` (`synchronizedTimestamp`)");
        // AUTOINCREMENT makes SQLite hand out ever-larger routeId values, so the id of a deleted
        // route is not reused. Besides the key, only the numeric measures and the three timestamps
        // are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_routes` (`routeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `map_region` TEXT, `planned_departure` INTEGER, `distance` REAL NOT NULL, `elevation_gain` REAL NOT NULL, `elevation_loss` REAL NOT NULL, `duration` INTEGER NOT NULL, `sac_scale` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `activity_type` TEXT, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_saved_routes_map_region` ON `saved_routes` (`map_region`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_saved_routes_createdTimestamp` ON `saved_routes` (`createdTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_saved_routes_modifiedTimestamp` ON `saved_routes` (`modifiedTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_saved_routes_synchronizedTimestamp` ON `saved_routes` (`synchronizedTimestamp`)");
        // Each waypoint belongs to one saved route through savedRouteId. ON DELETE CASCADE removes
        // a route's waypoints when the route row is deleted, but only while foreign keys are on,
        // as onOpen makes them. The column named index is quoted with backticks because INDEX is
        // an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `routes_waypoints` (`wayPointId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `savedRouteId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `name` TEXT, `place_id` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, FOREIGN KEY(`savedRouteId`) REFERENCES `saved_routes`(`routeId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child column of the foreign key, which lets SQLite find a route's waypoints
        // for the cascade without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_routes_waypoints_savedRouteId` ON `routes_waypoints` (`savedRouteId`)");
        // The widest table, 42 columns. Apart from the autoincrement key, only distance,
        // elevation_gain, elevation_loss, duration, sac_scale, calories and the three timestamps
        // are NOT NULL. Every other column, including the text columns holding ids, options and
        // weather, may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recorded_activities` (`activityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `map_region` TEXT, `departure` INTEGER, `arrival` INTEGER, `distance` REAL NOT NULL, `elevation_gain` REAL NOT NULL, `elevation_loss` REAL NOT NULL, `duration` INTEGER NOT NULL, `sac_scale` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `activity_status` TEXT, `hr_average` REAL, `hr_max` REAL, `steps` INTEGER, `mobile_operator` TEXT, `activity_type` TEXT, `options` TEXT, `mapSnapshotVersion` INTEGER, `storageId` TEXT, `photoIds` TEXT, `subscriptions` TEXT, `met_average` REAL, `met_max` REAL, `backpack_weight` REAL, `access_level` INTEGER, `platform` TEXT, `appVersion` INTEGER, `deviceModel` TEXT, `deviceManufacturer` TEXT, `weather` TEXT, `description` TEXT, `timezone` TEXT, `activity_type_ex` TEXT, `surfaces` TEXT, `flags` INTEGER, `nearbyUsersIds` TEXT, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recorded_activities_map_region` ON `recorded_activities` (`map_region`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recorded_activities_createdTimestamp` ON `recorded_activities` (`createdTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recorded_activities_modifiedTimestamp` ON `recorded_activities` (`modifiedTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recorded_activities_synchronizedTimestamp` ON `recorded_activities` (`synchronizedTimestamp`)");
        // Rows link to recorded_activities through activityId, which is NOT NULL. While foreign
        // keys are on, each insert must name an existing activity, and deleting that activity
        // deletes its visited places. placeId and map_region are NOT NULL here, unlike the same
        // columns in saved_places.
        db.execSQL("CREATE TABLE IF NOT EXISTS `visited_places` (`visitedPlaceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `placeId` TEXT NOT NULL, `map_region` TEXT NOT NULL, `visitedDate` INTEGER NOT NULL DEFAULT 0, `name` TEXT, `activityExternalId` TEXT, `activity_type` TEXT, `year` INTEGER NOT NULL DEFAULT 0, `dayOfYear` INTEGER NOT NULL DEFAULT 0, `weekOfYear` INTEGER NOT NULL DEFAULT 0, `monthOfYear` INTEGER NOT NULL DEFAULT 0, `activityId` INTEGER NOT NULL DEFAULT 0, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT, FOREIGN KEY(`activityId`) REFERENCES `recorded_activities`(`activityId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Eleven single-column indexes, one per filter column (region, place, activity type, the
        // four date parts, activity) plus the three timestamps. onValidateSchema expects each of
        // them by name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_map_region` ON `visited_places` (`map_region`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_placeId` ON `visited_places` (`placeId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_activity_type` ON `visited_places` (`activity_type`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_year` ON `visited_places` (`year`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_dayOfYear` ON `visited_places` (`dayOfYear`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_weekOfYear` ON `visited_places` (`weekOfYear`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_monthOfYear` ON `visited_places` (`monthOfYear`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_activityId` ON `visited_places` (`activityId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_createdTimestamp` ON `visited_places` (`createdTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_modifiedTimestamp` ON `visited_places` (`modifiedTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_synchronizedTimestamp` ON `visited_places` (`synchronizedTimestamp`)");
        // Keyed by date, so the table holds at most one row per date value. SOURCE_MANUAL is an
        // ordinary NOT NULL integer column that must be supplied on every insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_weights` (`SOURCE_MANUAL` INTEGER NOT NULL, `date` INTEGER NOT NULL, `weight` REAL NOT NULL, `source` INTEGER NOT NULL, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT, PRIMARY KEY(`date`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_weights_createdTimestamp` ON `user_weights` (`createdTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_weights_modifiedTimestamp` ON `user_weights` (`modifiedTimestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_weights_synchronizedTimestamp` ON `user_weights` (`synchronizedTimestamp`)");
        // Room's bookkeeping table for the schema identity. It is not an entity, so dropAllTables,
        // clearAllTables and the invalidation tracker all leave it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row, so rerunning this overwrites the
        // stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3158e9d82ba22ff492ec1029e057c78')");
      }

      // Room calls this for a destructive migration, when no migration path reaches version 14 and
      // dropping the data is allowed. Afterwards the helper creates the tables again.
      // room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `saved_places`");
        db.execSQL("DROP TABLE IF EXISTS `viewed_places`");
        db.execSQL("DROP TABLE IF EXISTS `saved_routes`");
        db.execSQL("DROP TABLE IF EXISTS `routes_waypoints`");
        db.execSQL("DROP TABLE IF EXISTS `recorded_activities`");
        db.execSQL("DROP TABLE IF EXISTS `visited_places`");
        db.execSQL("DROP TABLE IF EXISTS `user_weights`");
        // mCallbacks is null when no database callbacks were registered. Otherwise each one is
        // told the old data was discarded, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event to registered
      // callbacks in order. Nothing here runs for a file that already existed.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs every time a connection is opened, after any create or migrate step. The order below
      // matters because callbacks may already query the database.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open connection in the shared base-class field before anything else, so code
        // reached from the callbacks below sees it.
        mDatabase = db;
        // SQLite leaves foreign-key enforcement off by default and the setting belongs to each
        // connection. Without this line the cascades from saved_routes to routes_waypoints and
        // from recorded_activities to visited_places would not fire.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection so that later writes to the seven
        // watched tables can be reported to observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing needs preparing before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // Removes leftover full-text-search sync triggers after migrations. This schema declares no
      // FTS tables, so the call only clears triggers of that kind that a migrated file may still
      // carry.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file, one table at a time in a fixed order. The first mismatch returns a failed result
      // naming that table with the expected and found shapes; only if all seven match does it
      // report success.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column holds the name, the SQLite type, the not-null flag, the position in the
        // primary key (1 for the first key column, 0 for a column outside the key), the default
        // value text and where the description came from. The map's initial size of 8 equals the
        // table's column count.
        final HashMap<String, TableInfo.Column> _columnsSavedPlaces = new HashMap<String, TableInfo.Column>(8);
        _columnsSavedPlaces.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("map_region", new TableInfo.Column("map_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("plannedArrival", new TableInfo.Column("plannedArrival", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("createdTimestamp", new TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("modifiedTimestamp", new TableInfo.Column("modifiedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("synchronizedTimestamp", new TableInfo.Column("synchronizedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("deletedTimestamp", new TableInfo.Column("deletedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // saved_places has no foreign keys, so an empty set is expected and any foreign key found
        // in the file fails the match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedPlaces = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedPlaces = new HashSet<TableInfo.Index>(4);
        _indicesSavedPlaces.add(new TableInfo.Index("index_saved_places_map_region", false, Arrays.asList("map_region"), Arrays.asList("ASC")));
        _indicesSavedPlaces.add(new TableInfo.Index("index_saved_places_createdTimestamp", false, Arrays.asList("createdTimestamp"), Arrays.asList("ASC")));
        _indicesSavedPlaces.add(new TableInfo.Index("index_saved_places_modifiedTimestamp", false, Arrays.asList("modifiedTimestamp"), Arrays.asList("ASC")));
        _indicesSavedPlaces.add(new TableInfo.Index("index_saved_places_synchronizedTimestamp", false, Arrays.asList("synchronizedTimestamp"), Arrays.asList("ASC")));
        // Expected description combining columns, foreign keys and indexes.
        final TableInfo _infoSavedPlaces = new TableInfo("saved_places", _columnsSavedPlaces, _foreignKeysSavedPlaces, _indicesSavedPlaces);
        // Reads the table's real columns, foreign keys and indexes from the open file for the
        // comparison.
        final TableInfo _existingSavedPlaces = TableInfo.read(db, "saved_places");
        // A difference in any column, foreign key or index of this table is enough to return the
        // failure.
        if (!_infoSavedPlaces.equals(_existingSavedPlaces)) {
          // The message gives the table name, the entity class that describes it, then both
          // shapes, so the differing column or index can be spotted by eye.
          return new RoomOpenHelper.ValidationResult(false, "saved_places(com.milevio.garlera.model.db.SavedPlace).\n"
                  + " Expected:\n" + _infoSavedPlaces + "\n"
                  + " Found:\n" + _existingSavedPlaces);
        }
        // Eleven expected columns, matching the viewed_places CREATE statement with placeId as the
        // only key column.
        final HashMap<String, TableInfo.Column> _columnsViewedPlaces = new HashMap<String, TableInfo.Column>(11);
        _columnsViewedPlaces.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedPlaces.put("map_region", new TableInfo.Column("map_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedPlaces.put("viewedDate", new TableInfo.Column("viewedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedPlaces.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedPlaces.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedPlaces.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedPlaces.put("createdTimestamp", new TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedPlaces.put("modifiedTimestamp", new TableInfo.Column("modifiedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedPlaces.put("synchronizedTimestamp", new TableInfo.Column("synchronizedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedPlaces.put("deletedTimestamp", new TableInfo.Column("deletedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedPlaces.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewedPlaces = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViewedPlaces = new HashSet<TableInfo.Index>(4);
        _indicesViewedPlaces.add(new TableInfo.Index("index_viewed_places_map_region", false, Arrays.asList("map_region"), Arrays.asList("ASC")));
        _indicesViewedPlaces.add(new TableInfo.Index("index_viewed_places_createdTimestamp", false, Arrays.asList("createdTimestamp"), Arrays.asList("ASC")));
        _indicesViewedPlaces.add(new TableInfo.Index("index_viewed_places_modifiedTimestamp", false, Arrays.asList("modifiedTimestamp"), Arrays.asList("ASC")));
        _indicesViewedPlaces.add(new TableInfo.Index("index_viewed_places_synchronizedTimestamp", false, Arrays.asList("synchronizedTimestamp"), Arrays.asList("ASC")));
        final TableInfo _infoViewedPlaces = new TableInfo("viewed_places", _columnsViewedPlaces, _foreignKeysViewedPlaces, _indicesViewedPlaces);
        final TableInfo _existingViewedPlaces = TableInfo.read(db, "viewed_places");
        if (!_infoViewedPlaces.equals(_existingViewedPlaces)) {
          return new RoomOpenHelper.ValidationResult(false, "viewed_places(com.milevio.garlera.model.db.ViewedPlace).\n"
                  + " Expected:\n" + _infoViewedPlaces + "\n"
                  + " Found:\n" + _existingViewedPlaces);
        }
        // Sixteen expected columns. routeId has key position 1; its AUTOINCREMENT keyword is not
        // part of what is compared here.
        final HashMap<String, TableInfo.Column> _columnsSavedRoutes = new HashMap<String, TableInfo.Column>(16);
        _columnsSavedRoutes.put("routeId", new TableInfo.Column("routeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("map_region", new TableInfo.Column("map_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("planned_departure", new TableInfo.Column("planned_departure", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("elevation_gain", new TableInfo.Column("elevation_gain", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("elevation_loss", new TableInfo.Column("elevation_loss", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("sac_scale", new TableInfo.Column("sac_scale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("activity_type", new TableInfo.Column("activity_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("createdTimestamp", new TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("modifiedTimestamp", new TableInfo.Column("modifiedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("synchronizedTimestamp", new TableInfo.Column("synchronizedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("deletedTimestamp", new TableInfo.Column("deletedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedRoutes.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedRoutes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedRoutes = new HashSet<TableInfo.Index>(4);
        _indicesSavedRoutes.add(new TableInfo.Index("index_saved_routes_map_region", false, Arrays.asList("map_region"), Arrays.asList("ASC")));
        _indicesSavedRoutes.add(new TableInfo.Index("index_saved_routes_createdTimestamp", false, Arrays.asList("createdTimestamp"), Arrays.asList("ASC")));
        _indicesSavedRoutes.add(new TableInfo.Index("index_saved_routes_modifiedTimestamp", false, Arrays.asList("modifiedTimestamp"), Arrays.asList("ASC")));
        _indicesSavedRoutes.add(new TableInfo.Index("index_saved_routes_synchronizedTimestamp", false, Arrays.asList("synchronizedTimestamp"), Arrays.asList("ASC")));
        final TableInfo _infoSavedRoutes = new TableInfo("saved_routes", _columnsSavedRoutes, _foreignKeysSavedRoutes, _indicesSavedRoutes);
        final TableInfo _existingSavedRoutes = TableInfo.read(db, "saved_routes");
        if (!_infoSavedRoutes.equals(_existingSavedRoutes)) {
          return new RoomOpenHelper.ValidationResult(false, "saved_routes(com.milevio.garlera.model.db.SavedRoute).\n"
                  + " Expected:\n" + _infoSavedRoutes + "\n"
                  + " Found:\n" + _existingSavedRoutes);
        }
        // Eight expected columns for the waypoints table, keyed by wayPointId.
        final HashMap<String, TableInfo.Column> _columnsRoutesWaypoints = new HashMap<String, TableInfo.Column>(8);
        _columnsRoutesWaypoints.put("wayPointId", new TableInfo.Column("wayPointId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutesWaypoints.put("savedRouteId", new TableInfo.Column("savedRouteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column really is named index; the name is used as plain text here and quoted only in
        // SQL.
        _columnsRoutesWaypoints.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutesWaypoints.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutesWaypoints.put("place_id", new TableInfo.Column("place_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutesWaypoints.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutesWaypoints.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutesWaypoints.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutesWaypoints = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. They must match the FOREIGN KEY clause of the
        // routes_waypoints CREATE statement.
        _foreignKeysRoutesWaypoints.add(new TableInfo.ForeignKey("saved_routes", "CASCADE", "NO ACTION", Arrays.asList("savedRouteId"), Arrays.asList("routeId")));
        final HashSet<TableInfo.Index> _indicesRoutesWaypoints = new HashSet<TableInfo.Index>(1);
        // The only index on routes_waypoints is the one on savedRouteId.
        _indicesRoutesWaypoints.add(new TableInfo.Index("index_routes_waypoints_savedRouteId", false, Arrays.asList("savedRouteId"), Arrays.asList("ASC")));
        final TableInfo _infoRoutesWaypoints = new TableInfo("routes_waypoints", _columnsRoutesWaypoints, _foreignKeysRoutesWaypoints, _indicesRoutesWaypoints);
        final TableInfo _existingRoutesWaypoints = TableInfo.read(db, "routes_waypoints");
        if (!_infoRoutesWaypoints.equals(_existingRoutesWaypoints)) {
          return new RoomOpenHelper.ValidationResult(false, "routes_waypoints(com.milevio.garlera.model.db.RouteWayPoint).\n"
                  + " Expected:\n" + _infoRoutesWaypoints + "\n"
                  + " Found:\n" + _existingRoutesWaypoints);
        }
        // Forty-two expected columns; a migration that adds, drops or retypes any column of
        // recorded_activities makes this comparison fail.
        final HashMap<String, TableInfo.Column> _columnsRecordedActivities = new HashMap<String, TableInfo.Column>(42);
        _columnsRecordedActivities.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("map_region", new TableInfo.Column("map_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("departure", new TableInfo.Column("departure", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("arrival", new TableInfo.Column("arrival", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("elevation_gain", new TableInfo.Column("elevation_gain", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("elevation_loss", new TableInfo.Column("elevation_loss", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("sac_scale", new TableInfo.Column("sac_scale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("activity_status", new TableInfo.Column("activity_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("hr_average", new TableInfo.Column("hr_average", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("hr_max", new TableInfo.Column("hr_max", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("steps", new TableInfo.Column("steps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("mobile_operator", new TableInfo.Column("mobile_operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("activity_type", new TableInfo.Column("activity_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("mapSnapshotVersion", new TableInfo.Column("mapSnapshotVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("storageId", new TableInfo.Column("storageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("photoIds", new TableInfo.Column("photoIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("subscriptions", new TableInfo.Column("subscriptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("met_average", new TableInfo.Column("met_average", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("met_max", new TableInfo.Column("met_max", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("backpack_weight", new TableInfo.Column("backpack_weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("access_level", new TableInfo.Column("access_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("appVersion", new TableInfo.Column("appVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("deviceManufacturer", new TableInfo.Column("deviceManufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("weather", new TableInfo.Column("weather", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("activity_type_ex", new TableInfo.Column("activity_type_ex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("surfaces", new TableInfo.Column("surfaces", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("flags", new TableInfo.Column("flags", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("nearbyUsersIds", new TableInfo.Column("nearbyUsersIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("createdTimestamp", new TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("modifiedTimestamp", new TableInfo.Column("modifiedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("synchronizedTimestamp", new TableInfo.Column("synchronizedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("deletedTimestamp", new TableInfo.Column("deletedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedActivities.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordedActivities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordedActivities = new HashSet<TableInfo.Index>(4);
        // Four indexes, on map_region and the three timestamps.
        _indicesRecordedActivities.add(new TableInfo.Index("index_recorded_activities_map_region", false, Arrays.asList("map_region"), Arrays.asList("ASC")));
        _indicesRecordedActivities.add(new TableInfo.Index("index_recorded_activities_createdTimestamp", false, Arrays.asList("createdTimestamp"), Arrays.asList("ASC")));
        _indicesRecordedActivities.add(new TableInfo.Index("index_recorded_activities_modifiedTimestamp", false, Arrays.asList("modifiedTimestamp"), Arrays.asList("ASC")));
        _indicesRecordedActivities.add(new TableInfo.Index("index_recorded_activities_synchronizedTimestamp", false, Arrays.asList("synchronizedTimestamp"), Arrays.asList("ASC")));
        final TableInfo _infoRecordedActivities = new TableInfo("recorded_activities", _columnsRecordedActivities, _foreignKeysRecordedActivities, _indicesRecordedActivities);
        final TableInfo _existingRecordedActivities = TableInfo.read(db, "recorded_activities");
        // Checked after saved_places, viewed_places, saved_routes and routes_waypoints, so a
        // mismatch in an earlier table is the one reported if several differ.
        if (!_infoRecordedActivities.equals(_existingRecordedActivities)) {
          return new RoomOpenHelper.ValidationResult(false, "recorded_activities(com.milevio.garlera.model.db.RecordedActivity).\n"
                  + " Expected:\n" + _infoRecordedActivities + "\n"
                  + " Found:\n" + _existingRecordedActivities);
        }
        // Seventeen expected columns for visited_places, keyed by visitedPlaceId.
        final HashMap<String, TableInfo.Column> _columnsVisitedPlaces = new HashMap<String, TableInfo.Column>(17);
        _columnsVisitedPlaces.put("visitedPlaceId", new TableInfo.Column("visitedPlaceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("map_region", new TableInfo.Column("map_region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the text 0, matching DEFAULT 0 on this column in
        // createAllTables. The same holds for year, dayOfYear, weekOfYear, monthOfYear and
        // activityId below.
        _columnsVisitedPlaces.put("visitedDate", new TableInfo.Column("visitedDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("activityExternalId", new TableInfo.Column("activityExternalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("activity_type", new TableInfo.Column("activity_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("year", new TableInfo.Column("year", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("dayOfYear", new TableInfo.Column("dayOfYear", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("weekOfYear", new TableInfo.Column("weekOfYear", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("monthOfYear", new TableInfo.Column("monthOfYear", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("createdTimestamp", new TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("modifiedTimestamp", new TableInfo.Column("modifiedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("synchronizedTimestamp", new TableInfo.Column("synchronizedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("deletedTimestamp", new TableInfo.Column("deletedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitedPlaces.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitedPlaces = new HashSet<TableInfo.ForeignKey>(1);
        // Expects the cascading link from activityId to recorded_activities, written in the same
        // argument order as the waypoint foreign key.
        _foreignKeysVisitedPlaces.add(new TableInfo.ForeignKey("recorded_activities", "CASCADE", "NO ACTION", Arrays.asList("activityId"), Arrays.asList("activityId")));
        // Initial size 11 equals the eleven indexes created for visited_places.
        final HashSet<TableInfo.Index> _indicesVisitedPlaces = new HashSet<TableInfo.Index>(11);
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_map_region", false, Arrays.asList("map_region"), Arrays.asList("ASC")));
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_placeId", false, Arrays.asList("placeId"), Arrays.asList("ASC")));
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_activity_type", false, Arrays.asList("activity_type"), Arrays.asList("ASC")));
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_year", false, Arrays.asList("year"), Arrays.asList("ASC")));
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_dayOfYear", false, Arrays.asList("dayOfYear"), Arrays.asList("ASC")));
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_weekOfYear", false, Arrays.asList("weekOfYear"), Arrays.asList("ASC")));
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_monthOfYear", false, Arrays.asList("monthOfYear"), Arrays.asList("ASC")));
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_activityId", false, Arrays.asList("activityId"), Arrays.asList("ASC")));
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_createdTimestamp", false, Arrays.asList("createdTimestamp"), Arrays.asList("ASC")));
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_modifiedTimestamp", false, Arrays.asList("modifiedTimestamp"), Arrays.asList("ASC")));
        _indicesVisitedPlaces.add(new TableInfo.Index("index_visited_places_synchronizedTimestamp", false, Arrays.asList("synchronizedTimestamp"), Arrays.asList("ASC")));
        final TableInfo _infoVisitedPlaces = new TableInfo("visited_places", _columnsVisitedPlaces, _foreignKeysVisitedPlaces, _indicesVisitedPlaces);
        final TableInfo _existingVisitedPlaces = TableInfo.read(db, "visited_places");
        if (!_infoVisitedPlaces.equals(_existingVisitedPlaces)) {
          return new RoomOpenHelper.ValidationResult(false, "visited_places(com.milevio.garlera.model.db.VisitedPlace).\n"
                  + " Expected:\n" + _infoVisitedPlaces + "\n"
                  + " Found:\n" + _existingVisitedPlaces);
        }
        // Nine expected columns. date carries key position 1 even though SOURCE_MANUAL is listed
        // before it, because the key is given by PRIMARY KEY(date) and not by column order.
        final HashMap<String, TableInfo.Column> _columnsUserWeights = new HashMap<String, TableInfo.Column>(9);
        _columnsUserWeights.put("SOURCE_MANUAL", new TableInfo.Column("SOURCE_MANUAL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWeights.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWeights.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWeights.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWeights.put("createdTimestamp", new TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWeights.put("modifiedTimestamp", new TableInfo.Column("modifiedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWeights.put("synchronizedTimestamp", new TableInfo.Column("synchronizedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWeights.put("deletedTimestamp", new TableInfo.Column("deletedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWeights.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserWeights = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserWeights = new HashSet<TableInfo.Index>(3);
        _indicesUserWeights.add(new TableInfo.Index("index_user_weights_createdTimestamp", false, Arrays.asList("createdTimestamp"), Arrays.asList("ASC")));
        _indicesUserWeights.add(new TableInfo.Index("index_user_weights_modifiedTimestamp", false, Arrays.asList("modifiedTimestamp"), Arrays.asList("ASC")));
        _indicesUserWeights.add(new TableInfo.Index("index_user_weights_synchronizedTimestamp", false, Arrays.asList("synchronizedTimestamp"), Arrays.asList("ASC")));
        final TableInfo _infoUserWeights = new TableInfo("user_weights", _columnsUserWeights, _foreignKeysUserWeights, _indicesUserWeights);
        final TableInfo _existingUserWeights = TableInfo.read(db, "user_weights");
        if (!_infoUserWeights.equals(_existingUserWeights)) {
          return new RoomOpenHelper.ValidationResult(false, "user_weights(com.milevio.garlera.model.db.UserWeight).\n"
                  + " Expected:\n" + _infoUserWeights + "\n"
                  + " Found:\n" + _existingUserWeights);
        }
        // Reached only when all seven tables matched; no message is needed for success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f3158e9d82ba22ff492ec1029e057c78", "5175295ff8a7b0758be166a494466e13");
    // Passes the configured name and context with the callback above. When config.name is null,
    // Android's helper keeps the database in memory rather than in a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from config creates the concrete helper. The callbacks above run when that
    // helper first opens a database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every entity table but keeps the tables, the schema version and room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM below can
    // take long.
    super.assertNotMainThread();
    // Opening the writable database may first run the create, migrate and open callbacks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every delete back.
      super.beginTransaction();
      // Foreign keys are checked only at commit, so the tables can be emptied in any order.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Parents are emptied before their children here: saved_routes before routes_waypoints and
      // recorded_activities before visited_places. The cascades remove the child rows anyway, and
      // the deferred checks let the order pass.
      _db.execSQL("DELETE FROM `saved_places`");
      _db.execSQL("DELETE FROM `viewed_places`");
      _db.execSQL("DELETE FROM `saved_routes`");
      _db.execSQL("DELETE FROM `routes_waypoints`");
      _db.execSQL("DELETE FROM `recorded_activities`");
      _db.execSQL("DELETE FROM `visited_places`");
      _db.execSQL("DELETE FROM `user_weights`");
      // Marks the transaction to commit; endTransaction in the finally block does the commit.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful was reached.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file so that VACUUM can shrink
      // it. The returned cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had an outer
      // transaction still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lists the tables whose writes notify observers. The names must match the tables created above,
   * or changes to a missing one would go unseen.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No full-text-search shadow tables and no views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "saved_places","viewed_places","saved_routes","routes_waypoints","recorded_activities","visited_places","user_weights");
  }

  /**
   * Returns thirteen migration objects. The passed-in spec map is not read, which fits
   * getRequiredAutoMigrationSpecs declaring none. Room picks from these, by the versions each
   * migration covers, the ones needed to bring an older file up to version 14.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Each object is built fresh on every call. Most take no arguments; two below take one.
    _autoMigrations.add(new ExternalIdMigration());
    _autoMigrations.add(new ActivityStatusMigration() );
    _autoMigrations.add(new VisitedPlacesCreateMigration() );
    _autoMigrations.add(new VisitedPlacesMigration() );
    _autoMigrations.add(new VisitedPlacesRebuildV6Migration() );
    _autoMigrations.add(new StorageIdMigration() );
    _autoMigrations.add(new PhotoIdsMigration() );
    _autoMigrations.add(new ActivityMetadataMigration() );
    _autoMigrations.add(new SubscriptionsMigration() );
    _autoMigrations.add(new ActivityTypeExMigration(0) );
    _autoMigrations.add(new ActivityFlagsMigration(0) );
    _autoMigrations.add(new NearbyUsersMigration() );
    _autoMigrations.add(new VisitedPlacesRebuildV14Migration() );
    return _autoMigrations;
  }

  /**
   * Returns an empty set, so Room needs no AutoMigrationSpec instances for this database.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  /**
   * Maps each DAO type to the converter classes it needs. All three lists are empty, so no type
   * converters have to be supplied when building the database.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VisitedPlaceDao.class, Collections.emptyList());
    _typeConvertersMap.put(RouteDao.class, Collections.emptyList());
    _typeConvertersMap.put(RecordedActivityDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Returns the recorded-activity DAO stored in activityDao and creates it on first use. It uses
   * double-checked locking: a lock-free read when the field is already set, else a locked re-check
   * and creation.
   */
  @Override
  public RecordedActivityDao getRouteDao() {
    // Fast path: once the field is set, later calls skip the lock entirely.
    if (activityDao != null) {
      return activityDao;
    } else {
      // Locks on the database object, the same monitor used by the other two getters, so their
      // first-time creations run one at a time.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and taking the lock. Without this, two instances could be built.
        if(activityDao == null) {
          activityDao = new RecordedActivityDaoImpl(this);
        }
        return activityDao;
      }
    }
  }

  /**
   * Returns the DAO cached in visitedPlaceDao, built as a PlaceDaoImpl on first use with the same
   * double-checked locking as getRouteDao.
   */
  @Override
  public VisitedPlaceDao getPlaceDao() {
    if (visitedPlaceDao != null) {
      return visitedPlaceDao;
    } else {
      synchronized(this) {
        // Re-check under the lock so concurrent first callers share one instance.
        if(visitedPlaceDao == null) {
          visitedPlaceDao = new PlaceDaoImpl(this);
        }
        return visitedPlaceDao;
      }
    }
  }

  /**
   * Returns the DAO cached in routeDao, built as a RouteDaoImpl on first use with the same
   * double-checked locking.
   */
  @Override
  public RouteDao getVisitedPlaceDao() {
    if (routeDao != null) {
      return routeDao;
    } else {
      synchronized(this) {
        // Re-check under the lock so only the first thread to get the lock creates the instance.
        if(routeDao == null) {
          routeDao = new RouteDaoImpl(this);
        }
        return routeDao;
      }
    }
  }
}
