/*
 * Reads and writes saved routes and their waypoints through Room, over the tables saved_routes and
 * routes_waypoints. The constructor builds two insert adapters, one delete adapter and one shared
 * update statement once, and the write methods reuse them inside
 * begin/setTransactionSuccessful/endTransaction blocks, so a thrown exception leaves no partial
 * write. Read methods bind a RoomSQLiteQuery and give a Callable to the invalidation tracker,
 * which re-runs it as LiveData whenever a listed table changes. Route lists are built in two
 * passes over one cursor: first route ids are gathered into a LongSparseArray of empty lists, then
 * loadWayPoints fills those lists, then each row is mapped and paired with its list. The
 * future-returning methods run their Callables through GuavaRoom with the same database.
 */
package com.milevio.garlera.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.collection.LongSparseArray;

import androidx.room.guava.GuavaRoom;

import com.google.common.util.concurrent.ListenableFuture;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.milevio.garlera.model.db.RouteWayPoint;
import com.milevio.garlera.model.db.SavedRoute;
import com.milevio.garlera.model.db.SavedRouteWithWayPoints;

import app.db.RouteDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

/**
 * Subclass of RouteDao whose overrides carry the SQL. saveRouteWithWayPoints is the one override
 * that delegates its work to the base class, and it wraps that call in a transaction.
 */
public final class RouteDaoImpl extends RouteDao {
    /**
     * The one database shared by every adapter, statement and Callable in this class; all
     * transactions here are begun and ended on it.
     */
    public final RoomDatabase database;

    /**
     * Used only by insertRouteReturningId; its OR REPLACE query overwrites a row that has the same
     * routeId instead of failing.
     */
    public final EntityInsertionAdapter<SavedRoute> routeInsertAdapter;

    /**
     * Used only by insertWayPoints; its OR ABORT query makes a constraint conflict fail that
     * insert with an exception rather than overwrite the existing row.
     */
    public final EntityInsertionAdapter<RouteWayPoint> waypointInsertAdapter;

    /**
     * Used only by insertRoute; it matches rows by routeId alone.
     */
    public final EntityDeletionOrUpdateAdapter<SavedRoute> routeDeleteAdapter;

    /**
     * Reusable UPDATE statement that each call acquires and then releases; used only by
     * queryRouteSummaries.
     */
    public final SharedSQLiteStatement updateDepartureStatement;

    /**
     * Each adapter and the shared statement is created once per DAO instance and keeps a reference
     * to database, so all of them must be used with the same database this DAO was built with.
     */
    public RouteDaoImpl(final RoomDatabase database) {
        super(0);
        this.database = database;
        routeInsertAdapter = new EntityInsertionAdapter<SavedRoute>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds a routeId of 0 as NULL, so 0 marks a route that has no stored
                // id yet; any other id is written as given. Under OR REPLACE, an existing row with
                // that id is replaced. The 16 placeholders follow the column list, and bind() binds
                // them in that order.
                return "INSERT OR REPLACE INTO `saved_routes` (`routeId`,`name`,`map_region`,`planned_departure`,`distance`,`elevation_gain`,`elevation_loss`,`duration`,`sac_scale`,`calories`,`activity_type`,`createdTimestamp`,`modifiedTimestamp`,`synchronizedTimestamp`,`deletedTimestamp`,`externalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SavedRoute object) {
                // Reference fields that are null are bound as SQL NULL through bindNull(). Primitive
                // fields such as distance, duration and the three non-null timestamps are always
                // bound, so an unset primitive is stored as 0, not NULL.
                final SavedRoute entity = (SavedRoute) object;
                statement.bindLong(1, entity.routeId);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.mapRegion == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.mapRegion);
                }
                if (entity.plannedDeparture == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.plannedDeparture);
                }
                statement.bindDouble(5, entity.distance);
                statement.bindDouble(6, entity.elevationGain);
                statement.bindDouble(7, entity.elevationLoss);
                statement.bindLong(8, entity.duration);
                statement.bindLong(9, entity.sacScale);
                statement.bindLong(10, entity.calories);
                if (entity.activityType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.activityType);
                }
                statement.bindLong(12, entity.createdTimestamp);
                statement.bindLong(13, entity.modifiedTimestamp);
                statement.bindLong(14, entity.synchronizedTimestamp);
                if (entity.deletedTimestamp == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.deletedTimestamp);
                }
                if (entity.externalId == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.externalId);
                }
            }
        };
        // As with routes, nullif(?, 0) turns a wayPointId of 0 into NULL; the 8 placeholders
        // follow the column list in the same order that bind() uses.
        waypointInsertAdapter = new EntityInsertionAdapter<RouteWayPoint>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `routes_waypoints` (`wayPointId`,`savedRouteId`,`index`,`name`,`place_id`,`latitude`,`longitude`,`altitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final RouteWayPoint object) {
                // Positions 1 to 8 must follow the column list in createQuery(). latitude, longitude and
                // altitude are primitives and are always bound.
                final RouteWayPoint entity = (RouteWayPoint) object;
                // The raw id is bound here, and the SQL itself maps 0 to NULL, so the entity keeps
                // its 0 after insertion.
                statement.bindLong(1, entity.wayPointId);
                // savedRouteId is the column loadWayPoints filters on, so a waypoint bound with a
                // wrong id will show up under a different route, or under none.
                statement.bindLong(2, entity.savedRouteId);
                statement.bindLong(3, entity.index);
                if (entity.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.name);
                }
                if (entity.placeId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.placeId);
                }
                statement.bindDouble(6, entity.latitude);
                statement.bindDouble(7, entity.longitude);
                statement.bindDouble(8, entity.altitude);
            }
        };
        // Only routeId is read from the entity; every other field is ignored, so a SavedRoute
        // carrying just the right id deletes the same row as a fully loaded one.
        routeDeleteAdapter = new EntityDeletionOrUpdateAdapter<SavedRoute>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `saved_routes` WHERE `routeId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SavedRoute object) {
                // The single placeholder in the WHERE clause is position 1.
                statement.bindLong(1, ((SavedRoute) object).routeId);
            }
        };
        new AtomicBoolean(false);
        // The three placeholders are, in order, planned_departure, modifiedTimestamp and routeId;
        // queryRouteSummaries binds positions 1 to 3 to match.
        updateDepartureStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE saved_routes SET planned_departure=?, modifiedTimestamp=? WHERE routeId = ?";
                return _query;
            }
        };
    }

    /**
     * Returns LiveData for one route that re-runs the query whenever saved_routes is invalidated;
     * the Callable maps at most one row into a SavedRoute.
     */
    @Override
    public LiveData<SavedRoute> getRouteById(final Long id) {
        final String _sql = "SELECT * FROM saved_routes WHERE routeId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL, and routeId = NULL is not true for any row, so the
        // LiveData then delivers null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        // The argument is bound once here, and the same bound statement is re-executed on every
        // re-run of call(); false means the query runs without a transaction, since it reads one
        // table.
        return database.getInvalidationTracker().createLiveData(new String[]{"saved_routes"}, false, new Callable<SavedRoute>() {
            @Override
            public SavedRoute call() throws Exception {
                // Each run opens a new cursor, and the finally below closes it whether mapping
                // succeeds or throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name because the query is SELECT *;
                    // getColumnIndexOrThrow throws if the table lacks one of these columns.
                    final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
                    final int _cursorIndexOfPlannedDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "planned_departure");
                    final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
                    final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
                    final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
                    final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
                    final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
                    final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
                    final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
                    final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
                    final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                    final SavedRoute _result;
                    // Only the first row is mapped; any further rows in the cursor are ignored.
                    if(_cursor.moveToFirst()) {
                        final long _tmpRouteId;
                        _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                        // routeId goes through the constructor; the other fields are assigned one
                        // by one below.
                        _result = new SavedRoute(_tmpRouteId);
                        // Nullable columns are checked with isNull() first, so SQL NULL becomes a
                        // Java null instead of an empty string or 0.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _result.name = null;
                        } else {
                            _result.name = _cursor.getString(_cursorIndexOfName);
                        }
                        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                            _result.mapRegion = null;
                        } else {
                            _result.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                        }
                        if (_cursor.isNull(_cursorIndexOfPlannedDeparture)) {
                            _result.plannedDeparture = null;
                        } else {
                            _result.plannedDeparture = _cursor.getLong(_cursorIndexOfPlannedDeparture);
                        }
                        // These columns are read directly into primitive fields, with no null
                        // check.
                        _result.distance = _cursor.getDouble(_cursorIndexOfDistance);
                        _result.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
                        _result.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
                        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
                        _result.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
                        _result.calories = _cursor.getInt(_cursorIndexOfCalories);
                        if (_cursor.isNull(_cursorIndexOfActivityType)) {
                            _result.activityType = null;
                        } else {
                            _result.activityType = _cursor.getString(_cursorIndexOfActivityType);
                        }
                        _result.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                        _result.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
                        _result.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
                        if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
                            _result.deletedTimestamp = null;
                        } else {
                            _result.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
                        }
                        if (_cursor.isNull(_cursorIndexOfExternalId)) {
                            _result.externalId = null;
                        } else {
                            _result.externalId = _cursor.getString(_cursorIndexOfExternalId);
                        }
                    } else {
                        // With no matching row the result is null, and observers receive null
                        // rather than an empty SavedRoute.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query to RoomSQLiteQuery when the Callable is finalized; until
            // then the statement stays bound for re-runs.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Lists routes whose deletedTimestamp is NULL, most recently modified first, each paired with
     * its waypoints. Both tables are observed, so a change in routes_waypoints alone also triggers
     * a re-run.
     */
    @Override
    public LiveData<List<SavedRouteWithWayPoints>> getAllRoutes() {
        final String _sql = "SELECT * FROM saved_routes WHERE deletedTimestamp IS NULL ORDER BY modifiedTimestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // true makes the tracker treat the query as transactional, which matches the explicit
        // transaction in call() that keeps the route rows and waypoint rows consistent with each
        // other.
        return database.getInvalidationTracker().createLiveData(new String[]{"routes_waypoints","saved_routes"}, true, new Callable<List<SavedRouteWithWayPoints>>() {
              @Override
              public List<SavedRouteWithWayPoints> call() throws Exception {
                // The steps from here to endTransaction() in the outer finally wrap the route query and the
                // waypoint queries in loadWayPoints. setTransactionSuccessful() is reached only when every row has been
                // mapped without an exception.
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                try {
                  final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
                  final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                  final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
                  final int _cursorIndexOfPlannedDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "planned_departure");
                  final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                  final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
                  final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
                  final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                  final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
                  final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
                  final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
                  final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
                  final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
                  final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
                  final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
                  final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                  // Keyed by routeId; each value starts as an empty list that loadWayPoints fills
                  // in place.
                  final LongSparseArray<ArrayList<RouteWayPoint>> _collectionWayPoints = new LongSparseArray<ArrayList<RouteWayPoint>>(10);
                  // First pass: one list per distinct routeId. A repeated id finds its existing
                  // list, so both rows later share one list.
                  while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    if (! _cursor.isNull(_cursorIndexOfRouteId)) {
                      _tmpKey = _cursor.getLong(_cursorIndexOfRouteId);
                      ArrayList<RouteWayPoint> _tmpRelation = _collectionWayPoints.get(_tmpKey);
                      if (_tmpRelation == null) {
                        _tmpRelation = new ArrayList<RouteWayPoint>();
                        _collectionWayPoints.put(_tmpKey, _tmpRelation);
                      }
                    }
                  }
                  // Rewinds to before the first row. Without it, the second loop would start past
                  // the end and return an empty result.
                  _cursor.moveToPosition(-1);
                  // Must run between the two passes: the lists it fills are the same objects that
                  // the second pass attaches to each item.
                  loadWayPoints(_collectionWayPoints);
                  // Sized to the row count, since the second pass adds exactly one item per row.
                  final List<SavedRouteWithWayPoints> _result = new ArrayList<SavedRouteWithWayPoints>(_cursor.getCount());
                  while(_cursor.moveToNext()) {
                    final SavedRouteWithWayPoints _item;
                    final SavedRoute _tmpSavedRoute;
                    // A SavedRoute is built unless every column of the row is NULL; one non-null
                    // column is enough to create it.
                    if (_cursor.isNull(_cursorIndexOfRouteId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMapRegion) && _cursor.isNull(_cursorIndexOfPlannedDeparture) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfElevationGain) && _cursor.isNull(_cursorIndexOfElevationLoss) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSacScale) && _cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfActivityType) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfModifiedTimestamp) && _cursor.isNull(_cursorIndexOfSynchronizedTimestamp) && _cursor.isNull(_cursorIndexOfDeletedTimestamp) && _cursor.isNull(_cursorIndexOfExternalId)) {
                      _tmpSavedRoute = null;
                    } else {
                      final long _tmpRouteId;
                      // routeId is read directly as a long, as in getRouteById.
                      _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                      _tmpSavedRoute = new SavedRoute(_tmpRouteId);
                      if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpSavedRoute.name = null;
                      } else {
                        _tmpSavedRoute.name = _cursor.getString(_cursorIndexOfName);
                      }
                      if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                        _tmpSavedRoute.mapRegion = null;
                      } else {
                        _tmpSavedRoute.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                      }
                      if (_cursor.isNull(_cursorIndexOfPlannedDeparture)) {
                        _tmpSavedRoute.plannedDeparture = null;
                      } else {
                        _tmpSavedRoute.plannedDeparture = _cursor.getLong(_cursorIndexOfPlannedDeparture);
                      }
                      _tmpSavedRoute.distance = _cursor.getDouble(_cursorIndexOfDistance);
                      _tmpSavedRoute.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
                      _tmpSavedRoute.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
                      _tmpSavedRoute.duration = _cursor.getInt(_cursorIndexOfDuration);
                      _tmpSavedRoute.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
                      _tmpSavedRoute.calories = _cursor.getInt(_cursorIndexOfCalories);
                      if (_cursor.isNull(_cursorIndexOfActivityType)) {
                        _tmpSavedRoute.activityType = null;
                      } else {
                        _tmpSavedRoute.activityType = _cursor.getString(_cursorIndexOfActivityType);
                      }
                      _tmpSavedRoute.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                      _tmpSavedRoute.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
                      _tmpSavedRoute.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
                      if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
                        _tmpSavedRoute.deletedTimestamp = null;
                      } else {
                        _tmpSavedRoute.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
                      }
                      if (_cursor.isNull(_cursorIndexOfExternalId)) {
                        _tmpSavedRoute.externalId = null;
                      } else {
                        _tmpSavedRoute.externalId = _cursor.getString(_cursorIndexOfExternalId);
                      }
                    }
                    final ArrayList<RouteWayPoint> _tmpWayPointsCollection;
                    // Looks up the list filled by loadWayPoints. For example, with routes 7 and 9,
                    // waypoints whose savedRouteId is 7 land in route 7's list, and route 9 finds
                    // an empty list.
                    if (! _cursor.isNull(_cursorIndexOfRouteId)) {
                      final long _tmpKey_1;
                      _tmpKey_1 = _cursor.getLong(_cursorIndexOfRouteId);
                      _tmpWayPointsCollection = _collectionWayPoints.get(_tmpKey_1);
                    }  else  {
                      _tmpWayPointsCollection = null;
                    }
                    final ArrayList<RouteWayPoint> _tmpWayPoints;
                    // Falls back to a new empty list, so wayPoints on each item is not null even
                    // when no list was found.
                    if (_tmpWayPointsCollection == null) {
                      _tmpWayPoints = new ArrayList<RouteWayPoint>();
                    } else {
                      _tmpWayPoints = _tmpWayPointsCollection;
                    }
                    _item = new SavedRouteWithWayPoints();
                    _item.savedRoute = _tmpSavedRoute;
                    _item.wayPoints = _tmpWayPoints;
                    // Items are added in cursor order, so the list keeps the ORDER BY
                    // modifiedTimestamp DESC order.
                    _result.add(_item);
                  }  database.setTransactionSuccessful();
                  return _result;
                } finally {
                  _cursor.close();
                }
                } finally {
                database.endTransaction();
              }

            }

            // Releases the pooled query when this Callable is finalized, as in getRouteById.
            @Override
            public void finalize() {
              _statement.release();
            }
          });
    }

    /**
     * Same two-pass mapping as getAllRoutes, but with no deletedTimestamp filter, so rows with a
     * deletion time are included. For example, a limit of 5 over 12 routes yields the 5 most
     * recently modified; in SQLite a negative LIMIT sets no upper bound.
     */
    @Override
    public LiveData<List<SavedRouteWithWayPoints>> getRecentRoutes(final int limit) {
        final String _sql = "SELECT * FROM saved_routes ORDER BY modifiedTimestamp DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The limit is bound once, as a long, when the LiveData is created; a new limit needs a
        // new call.
        _statement.bindLong(_argIndex, limit);
        return database.getInvalidationTracker().createLiveData(new String[]{"routes_waypoints","saved_routes"}, true, new Callable<List<SavedRouteWithWayPoints>>() {
              @Override
              public List<SavedRouteWithWayPoints> call() throws Exception {
                // The route query and waypoint loading are wrapped the same way as in
                // getAllRoutes. setTransactionSuccessful() comes only after the last row is mapped.
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                try {
                  final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
                  final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                  final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
                  final int _cursorIndexOfPlannedDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "planned_departure");
                  final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                  final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
                  final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
                  final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                  final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
                  final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
                  final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
                  final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
                  final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
                  final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
                  final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
                  final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                  final LongSparseArray<ArrayList<RouteWayPoint>> _collectionWayPoints = new LongSparseArray<ArrayList<RouteWayPoint>>(10);
                  // First pass: one empty list per distinct routeId, shared by duplicate rows.
                  while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    if (! _cursor.isNull(_cursorIndexOfRouteId)) {
                      _tmpKey = _cursor.getLong(_cursorIndexOfRouteId);
                      ArrayList<RouteWayPoint> _tmpRelation = _collectionWayPoints.get(_tmpKey);
                      if (_tmpRelation == null) {
                        _tmpRelation = new ArrayList<RouteWayPoint>();
                        _collectionWayPoints.put(_tmpKey, _tmpRelation);
                      }
                    }
                  }
                  // Rewinds so the second pass sees every row again.
                  _cursor.moveToPosition(-1);
                  // Fills the lists before the rows are mapped, so each item gets its filled list.
                  loadWayPoints(_collectionWayPoints);
                  final List<SavedRouteWithWayPoints> _result = new ArrayList<SavedRouteWithWayPoints>(_cursor.getCount());
                  while(_cursor.moveToNext()) {
                    final SavedRouteWithWayPoints _item;
                    final SavedRoute _tmpSavedRoute;
                    // A row with every column NULL maps to a null savedRoute; otherwise a
                    // SavedRoute is built.
                    if (_cursor.isNull(_cursorIndexOfRouteId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMapRegion) && _cursor.isNull(_cursorIndexOfPlannedDeparture) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfElevationGain) && _cursor.isNull(_cursorIndexOfElevationLoss) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfSacScale) && _cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfActivityType) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfModifiedTimestamp) && _cursor.isNull(_cursorIndexOfSynchronizedTimestamp) && _cursor.isNull(_cursorIndexOfDeletedTimestamp) && _cursor.isNull(_cursorIndexOfExternalId)) {
                      _tmpSavedRoute = null;
                    } else {
                      final long _tmpRouteId;
                      _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                      _tmpSavedRoute = new SavedRoute(_tmpRouteId);
                      if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpSavedRoute.name = null;
                      } else {
                        _tmpSavedRoute.name = _cursor.getString(_cursorIndexOfName);
                      }
                      if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                        _tmpSavedRoute.mapRegion = null;
                      } else {
                        _tmpSavedRoute.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                      }
                      if (_cursor.isNull(_cursorIndexOfPlannedDeparture)) {
                        _tmpSavedRoute.plannedDeparture = null;
                      } else {
                        _tmpSavedRoute.plannedDeparture = _cursor.getLong(_cursorIndexOfPlannedDeparture);
                      }
                      _tmpSavedRoute.distance = _cursor.getDouble(_cursorIndexOfDistance);
                      _tmpSavedRoute.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
                      _tmpSavedRoute.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
                      _tmpSavedRoute.duration = _cursor.getInt(_cursorIndexOfDuration);
                      _tmpSavedRoute.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
                      _tmpSavedRoute.calories = _cursor.getInt(_cursorIndexOfCalories);
                      if (_cursor.isNull(_cursorIndexOfActivityType)) {
                        _tmpSavedRoute.activityType = null;
                      } else {
                        _tmpSavedRoute.activityType = _cursor.getString(_cursorIndexOfActivityType);
                      }
                      _tmpSavedRoute.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                      _tmpSavedRoute.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
                      _tmpSavedRoute.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
                      if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
                        _tmpSavedRoute.deletedTimestamp = null;
                      } else {
                        _tmpSavedRoute.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
                      }
                      if (_cursor.isNull(_cursorIndexOfExternalId)) {
                        _tmpSavedRoute.externalId = null;
                      } else {
                        _tmpSavedRoute.externalId = _cursor.getString(_cursorIndexOfExternalId);
                      }
                    }
                    final ArrayList<RouteWayPoint> _tmpWayPointsCollection;
                    // Rows with a NULL routeId get no lookup and fall through to a new empty list
                    // below.
                    if (! _cursor.isNull(_cursorIndexOfRouteId)) {
                      final long _tmpKey_1;
                      _tmpKey_1 = _cursor.getLong(_cursorIndexOfRouteId);
                      _tmpWayPointsCollection = _collectionWayPoints.get(_tmpKey_1);
                    }  else  {
                      _tmpWayPointsCollection = null;
                    }
                    final ArrayList<RouteWayPoint> _tmpWayPoints;
                    if (_tmpWayPointsCollection == null) {
                      _tmpWayPoints = new ArrayList<RouteWayPoint>();
                    } else {
                      _tmpWayPoints = _tmpWayPointsCollection;
                    }
                    _item = new SavedRouteWithWayPoints();
                    _item.savedRoute = _tmpSavedRoute;
                    _item.wayPoints = _tmpWayPoints;
                    _result.add(_item);
                  }  database.setTransactionSuccessful();
                  return _result;
                } finally {
                  _cursor.close();
                }
                } finally {
                database.endTransaction();
              }

            }

            @Override
            public void finalize() {
              _statement.release();
            }
          });
    }

    /**
     * Inserts or replaces one route and returns the id that insertAndReturnId reports for the
     * written row. It asserts that the caller is off the main thread and not inside a suspending
     * transaction.
     */
    @Override
    public Long insertRouteReturningId(final SavedRoute route) {
        // If insertAndReturnId(route) throws, setTransactionSuccessful() is skipped and endTransaction() still runs in the finally.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
          // Because of nullif in the insert SQL, a route passed with routeId 0 is written with
          // NULL in that column.
          final Long _result = this.routeInsertAdapter.insertAndReturnId(route);
          this.database.setTransactionSuccessful();
          return _result;
        } finally {
          this.database.endTransaction();
        }
    }

    /**
     * Groups the base class's work in one transaction with this database, so writes the base makes
     * through it commit together at endTransaction() or not at all. Unlike the other insert
     * methods, it does not assert against a suspending transaction.
     */
    @Override
    public Long saveRouteWithWayPoints(final SavedRoute route,
        final List<RouteWayPoint> wayPoints) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
          // The base implementation runs between beginTransaction() and endTransaction(). An exception from it skips setTransactionSuccessful() but
          // still reaches endTransaction().
          final Long _result = super.saveRouteWithWayPoints(route, wayPoints);
          this.database.setTransactionSuccessful();
          return _result;
        } finally {
          this.database.endTransaction();
        }
    }

    /**
     * Inserts each waypoint with OR ABORT and returns the new ids; all inserts commit together or
     * none do.
     */
    @Override
    public List<Long> insertWayPoints(final List<RouteWayPoint> wayPoints) {
        // If any single insert throws, the loop stops, setTransactionSuccessful() is skipped, and the statement is still
        // handed back in the inner finally.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
          final List<Long> _result;
          // One statement is acquired and rebound for every waypoint; the result has one id per
          // input, in input order. An empty input yields an empty list.
          _result = this.waypointInsertAdapter.insertAndReturnIdsList(wayPoints);
          this.database.setTransactionSuccessful();
          return _result;
        } finally {
          this.database.endTransaction();
        }
    }

    /**
     * Fills, in place, the list that map holds for each route id with the waypoints whose
     * savedRouteId matches. The caller must put a non-null list under each key beforehand;
     * getAllRoutes and getRecentRoutes call it inside their open transaction.
     */
    public final void loadWayPoints(
        final LongSparseArray<ArrayList<RouteWayPoint>> map) {
        // An empty map would produce IN () with no placeholders, so the method returns without
        // querying.
        if (map.isEmpty()) {
          return;
        }
        // Large key sets are queried in batches of 999 bound parameters.
        if (map.size() > 999) {
          LongSparseArray<ArrayList<RouteWayPoint>> _tmpInnerMap = new LongSparseArray<ArrayList<RouteWayPoint>>(999);
          int _tmpIndex = 0;
          int _mapIndex = 0;
          final int _limit = map.size();
          while (_mapIndex < _limit) {
            // The inner map holds the same list objects as map, so filling them in the recursive
            // call fills the caller's lists.
            _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
            _mapIndex++;
            _tmpIndex++;
            if (_tmpIndex == 999) {
              // Each full batch has exactly 999 keys, which is not more than 999, so the recursive
              // call takes the single-query path below.
              loadWayPoints(_tmpInnerMap);
              _tmpInnerMap = new LongSparseArray<ArrayList<RouteWayPoint>>(999);
              _tmpIndex = 0;
            }
          }
          if (_tmpIndex > 0) {
            loadWayPoints(_tmpInnerMap);
          }
          return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The explicit column list fixes the column positions 0 to 7 that are used below.
        _stringBuilder.append("SELECT `wayPointId`,`savedRouteId`,`index`,`name`,`place_id`,`latitude`,`longitude`,`altitude` FROM `routes_waypoints` WHERE `savedRouteId` IN (");
        final int _inputSize = map.size();
        // Appends one comma-separated placeholder per key; for example, 3 keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bound argument per key, and no others.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the array's own order, which LongSparseArray keeps sorted ascending;
        // the order does not affect which rows match.
        for (int i = 0; i < map.size(); i++) {
            final long _item = map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // The query opens no transaction of its own; the surrounding transaction comes from the
        // caller.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
          // getColumnIndex returns -1 instead of throwing, so if savedRouteId is absent the method
          // leaves every list empty.
          final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "savedRouteId");
          if (_itemKeyIndex == -1) {
            return;
          }
          // Fixed indexes follow the SELECT list positions; reordering that list without changing
          // these would read the wrong columns.
          final int _cursorIndexOfWayPointId = 0;
          final int _cursorIndexOfSavedRouteId = 1;
          final int _cursorIndexOfIndex = 2;
          final int _cursorIndexOfName = 3;
          final int _cursorIndexOfPlaceId = 4;
          final int _cursorIndexOfLatitude = 5;
          final int _cursorIndexOfLongitude = 6;
          final int _cursorIndexOfAltitude = 7;
          // There is no ORDER BY, so each list keeps the order in which rows come back; the index
          // column is stored on each waypoint but is not used to sort.
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            if (! _cursor.isNull(_itemKeyIndex)) {
              _tmpKey = _cursor.getLong(_itemKeyIndex);
              // A row whose savedRouteId has no list in map is skipped.
              final ArrayList<RouteWayPoint> _tmpRelation = map.get(_tmpKey);
              if (_tmpRelation != null) {
                final long _tmpWayPointId;
                _tmpWayPointId = _cursor.getLong(_cursorIndexOfWayPointId);
                final RouteWayPoint _item_1 = new RouteWayPoint(_tmpWayPointId);
                final long _tmpSavedRouteId;
                _tmpSavedRouteId = _cursor.getLong(_cursorIndexOfSavedRouteId);
                _item_1.savedRouteId = _tmpSavedRouteId;
                final int _tmpIndex;
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                _item_1.index = _tmpIndex;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _item_1.name = null;
                } else {
                  _item_1.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfPlaceId)) {
                  _item_1.placeId = null;
                } else {
                  _item_1.placeId = _cursor.getString(_cursorIndexOfPlaceId);
                }
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item_1.latitude = _tmpLatitude;
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item_1.longitude = _tmpLongitude;
                final double _tmpAltitude;
                _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                _item_1.altitude = _tmpAltitude;
                _tmpRelation.add(_item_1);
              }
            }
          }
        } finally {
          _cursor.close();
        }
    }

    /**
     * Off the main thread and inside a transaction, deletes the saved_routes row whose routeId
     * equals route.routeId, through routeDeleteAdapter. The future resolves to the number of rows
     * removed.
     */
    @Override
    public ListenableFuture<Integer> insertRoute(final SavedRoute route) {
        return GuavaRoom.createListenableFuture(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                  // handle() returns the affected row count: for example, 1 when a row with that
                  // routeId exists and 0 when none does. Adding 0 leaves it unchanged.
                  final int _total = RouteDaoImpl.this.routeDeleteAdapter.handle(route) + 0;
                  database.setTransactionSuccessful();
                  return _total;
                } finally {
                  database.endTransaction();
                }
            }
        });
    }

    /**
     * Sets planned_departure and modifiedTimestamp on the one route with the given routeId. The
     * future resolves to the number of rows changed.
     */
    @Override
    public ListenableFuture<Integer> queryRouteSummaries(final long routeId,
        final Long plannedDeparture, final long modifiedTimestamp) {
        return GuavaRoom.createListenableFuture(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt;
                // The shared statement from updateDepartureStatement is bound before beginTransaction(). If
                // binding throws, the finally below is never reached.
                _stmt = updateDepartureStatement.acquire();
                // A null departure is bound as NULL, which clears the stored departure.
                if (plannedDeparture == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindLong(1, plannedDeparture);
                }
                // The timestamp is written exactly as passed; this method does not compute it.
                _stmt.bindLong(2, modifiedTimestamp);
                _stmt.bindLong(3, routeId);
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                  // executeUpdateDelete returns the number of updated rows, so 0 means no route
                  // has that routeId.
                  final Integer _result = _stmt.executeUpdateDelete();
                  database.setTransactionSuccessful();
                  return _result;
                } finally {
                  database.endTransaction();
                  // Hands the shared statement back for reuse.
                  updateDepartureStatement.release(_stmt);
                }
            }
        });
    }
}
