/*
 * Maps the recorded_activities table to RecordedActivity, ActivityProgress, CroppedActivityData
 * and BasicActivityMetrics objects for the abstract RecordedActivityDao. The constructor builds
 * all insertion adapters, update adapters and shared UPDATE statements once, and stores most of
 * them under a second field name as well. The methods then acquire, bind, execute and release
 * those objects. Writes run their work inside a
 * beginTransaction/setTransactionSuccessful/endTransaction bracket, either directly on the
 * caller's thread or inside a Callable that GuavaRoom turns into a ListenableFuture. Reads bind a
 * pooled RoomSQLiteQuery, walk a Cursor and copy each column into a new object, either at once or
 * from a Callable that the invalidation tracker re-runs as LiveData whenever recorded_activities
 * changes.
 */
package com.milevio.garlera.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.milevio.garlera.model.db.ActivityProgress;
import com.milevio.garlera.model.db.CroppedActivityData;
import com.milevio.garlera.model.db.RecordedActivity;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.db.RecordedActivityDao;
import java.util.ArrayList;
import java.util.List;
import androidx.room.guava.GuavaRoom;
import com.google.common.util.concurrent.ListenableFuture;
import com.milevio.garlera.model.db.BasicActivityMetrics;

// Data access for recorded activities: the database handle, its prepared statements and
// adapters, and single-row lookups by external id or activity id.
public final class RecordedActivityDaoImpl  extends RecordedActivityDao {
  /**
   * The same RoomDatabase object as __db, assigned at the end of the constructor. Methods below
   * use the two names interchangeably, so a transaction begun through one is the same transaction
   * seen through the other, and a change to how one is set would split them.
   */
  public final RoomDatabase database;

  /**
   * Second name for __insertionAdapterOfRecordedActivity, the INSERT OR ABORT adapter. insert()
   * writes through it with insertAndReturnId, so a conflict there fails the write instead of
   * overwriting an existing row.
   */
  public final EntityInsertionAdapter<RecordedActivity> insertionAdapter;

  /**
   * Second name for __insertionAdapterOfRecordedActivity_1, the INSERT OR REPLACE adapter.
   * insertActivity() writes through it, so a row that conflicts on a unique key is replaced rather
   * than causing the insert to fail.
   */
  public final EntityInsertionAdapter<RecordedActivity> insertOrReplaceAdapter;

  /**
   * Second name for __updateAdapterOfActivityProgress. Its UPDATE touches only the progress
   * columns of the row whose activityId matches, leaving name, status, ids and other metadata as
   * stored. updateProgress() is its only caller here.
   */
  public final EntityDeletionOrUpdateAdapter<ActivityProgress> progressUpdateAdapter;

  /**
   * Second name for __updateAdapterOfCroppedActivityData. Its UPDATE covers the same progress
   * columns as the ActivityProgress adapter plus departure, and updateCroppedData() calls handle()
   * on it inside a synchronous transaction.
   */
  public final EntityDeletionOrUpdateAdapter<CroppedActivityData> croppedActivityDataUpdateAdapter;

  /**
   * Second name for __updateAdapterOfRecordedActivity, which overwrites all 42 columns of the row
   * keyed by activityId, nulls included. Both updateActivity() and update() go through it, one
   * synchronously and one as a future.
   */
  public final EntityDeletionOrUpdateAdapter<RecordedActivity> recordedActivityUpdateAdapter;

  /**
   * Holds __preparedStmtOfSynchronizedTimestampUpdate, the UPDATE that writes
   * synchronizedTimestamp and externalId only while the row's modifiedTimestamp is not later than
   * the fourth bound value. updateSyncState() acquires it inside its callable and releases it in
   * finally.
   */
  public final SharedSQLiteStatement synchronizedTimestampUpdate;


  /**
   * Holds __preparedStmtOfExternalIdUpdate, a two-placeholder UPDATE of the externalId column
   * keyed on activityId. Like the other SharedSQLiteStatement fields, it is acquired per call and
   * handed back with release() after the transaction ends.
   */
  public final SharedSQLiteStatement externalIdUpdate;

  /**
   * Holds __preparedStmtOfActivityStatusUpdate, which sets activity_status for one activityId.
   * setStatusByName() binds the status at position 1 and the id at position 2, in the order of
   * that SQL.
   */
  public final SharedSQLiteStatement activityStatusUpdate;

  /**
   * Holds __preparedStmtOfMapSnapshotVersionUpdate. Its UPDATE writes modifiedTimestamp and
   * mapSnapshotVersion, and its WHERE clause needs both an activityId match and a stored
   * modifiedTimestamp strictly below the fourth bound value.
   */
  public final SharedSQLiteStatement deleteStatement;

  /**
   * Holds __preparedStmtOfNameAndTypeUpdate, whose four placeholders set name, activity_type and
   * activity_type_ex and then key the row by activityId.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Holds __preparedStmtOfSubscriptionsUpdate. Its single placeholder sets subscriptions on every
   * row whose synchronizedTimestamp is 0, with no activityId filter, so one execution can change
   * many rows.
   */
  public final SharedSQLiteStatement deleteByStorageIdStatement;

  /**
   * Holds __preparedStmtOfPhotoIdsUpdate, which sets photoIds and modifiedTimestamp on rows whose
   * externalId equals the third bound value, not on rows picked by activityId.
   */
  public final SharedSQLiteStatement deleteStatement2;


  /**
   * Holds __preparedStmtOfFlagsUpdate. Its WHERE clause also requires flags IS NOT NULL, so a
   * matching activityId whose flags column is NULL is left untouched and the update reports 0
   * rows.
   */
  public final SharedSQLiteStatement clearAllStatement;

  /**
   * Holds __preparedStmtOfNearbyUsersIdsUpdate, a two-placeholder UPDATE that writes
   * nearbyUsersIds for one activityId.
   */
  public final SharedSQLiteStatement clearStatement;

  
  /**
   * Runs the statement held in deleteStatement2 on the calling thread and returns the row count
   * from executeUpdateDelete, boxed as an Integer. The work is synchronous, so the caller blocks
   * until the transaction ends, and a database error propagates as an exception after the
   * statement is released.
   */
  @Override
  public Integer updatePhotoIds(final String externalId, final String photoIds,
      final long activityId) {
    int _result;
    // Room's guard against being called from inside a suspending transaction. It runs before
    // acquire(), so when it throws there is no statement taken that would need releasing.
    database.assertNotSuspendingTransaction();
    // The shared statement is bound by position; positions 1 to 3 below must stay in the order of
    // the placeholders in its SQL, or values land in the wrong columns.
    final SupportSQLiteStatement _stmt = deleteStatement2.acquire();
    // A null photoIds binds SQL NULL instead of calling bindString with null; the same
    // null-or-string pattern covers externalId at position 3.
    if (photoIds == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, photoIds);
    }
    int _argIndex = 2;
    _stmt.bindLong(_argIndex, activityId);
    _argIndex = 3;
    // The third placeholder is compared with externalId = ?, so a null externalId binds NULL,
    // matches no row, and the method returns 0 without error.
    if (externalId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, externalId);
    }
    database.assertNotMainThread();
    // The single UPDATE gets its own transaction; setTransactionSuccessful() after the execute
    // marks it for commit when endTransaction() runs in finally, and an exception from the execute
    // skips that mark.
    database.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows the UPDATE changed, which becomes the method's
      // result; 0 means nothing matched.
      _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing in finally hands the statement back even when execution throws. It happens after
      // endTransaction(), once the bracket around the update is closed.
      deleteStatement2.release(_stmt);
    }
    return _result;
  }

  /**
   * Writes one CroppedActivityData through the cropped-data update adapter in a synchronous
   * transaction and returns how many rows that UPDATE changed, 0 when no stored row has the
   * entity's activityId.
   */
  @Override
  public int updateCroppedData(final CroppedActivityData data) {
    // _total starts at 0 and takes handle()'s return for the single entity, so the result is the
    // changed-row count of one UPDATE.
    int _total = 0;
    // Unlike addPhotoId and removePhotoId, this method checks for a suspending transaction before
    // its main-thread check.
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // handle() binds the entity into the UPDATE OR ABORT with departure first and activityId
      // both as the second SET value and as the WHERE key at position 17, then executes it once.
      _total += croppedActivityDataUpdateAdapter.handle(data);
      database.setTransactionSuccessful();
      // Returning from inside try still runs endTransaction() in finally before the value reaches
      // the caller, and by then setTransactionSuccessful() has already marked the work for commit.
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Synchronous full-row update: every column of the stored row with recordedActivity.activityId
   * is overwritten from the entity, null fields included, and the changed-row count is returned
   * boxed as an Integer.
   */
  @Override
  public Integer updateActivity(final RecordedActivity recordedActivity) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // handle() binds all 42 columns and then activityId again at position 43 for the WHERE
      // clause, so the entity's activityId picks the row to overwrite rather than renumbering one.
      final int _total = recordedActivityUpdateAdapter.handle(recordedActivity);
      database.setTransactionSuccessful();
      // The count is returned from inside try; endTransaction() in finally commits before the
      // caller receives it.
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Delegates to the inherited addPhotoId, wrapping the call between beginTransaction(), setTransactionSuccessful() and endTransaction(), and returns
   * whatever that call returns.
   */
  @Override
  public RecordedActivity addPhotoId(final String externalId, final String photoId) {
    RecordedActivity result;
    // Without a suspending-transaction check, the main-thread assertion is the only guard ahead of
    // the transaction here.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // super.addPhotoId runs between beginTransaction() and setTransactionSuccessful(), so all of its reads and writes fall inside one
      // bracket. If it throws, setTransactionSuccessful() is skipped and only endTransaction() runs.
      result = super.addPhotoId(externalId, photoId);
      database.setTransactionSuccessful();
      // The entity returned by the superclass is passed through unchanged once the transaction is
      // marked successful.
      return result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns LiveData holding the first row whose externalId matches, re-queried each time
   * recorded_activities is invalidated; it emits null while no row matches.
   */
  @Override
  public LiveData<RecordedActivity> observeByExternalId(final String externalId) {
    // The same SELECT * as getByExternalId, but run from the tracker's callable on each
    // invalidation instead of once.
    final String _sql = "SELECT * FROM recorded_activities WHERE externalId = ?";
    // acquire(_sql, 1) takes a pooled query sized for one argument. It is bound once here and
    // reused by every later run of call(), so the externalId is fixed for the whole life of this
    // LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null externalId binds NULL, and externalId = NULL is never true in SQL, so such a LiveData
    // only ever emits null.
    if (externalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalId);
    }
    // The false argument is Room's inTransaction flag, so the callable is not run as a
    // transaction; call() opens none of its own either, unlike the list observers further down.
    return database.getInvalidationTracker().createLiveData(new String[]{"recorded_activities"}, false, new Callable<RecordedActivity>() {
      @Override
      public RecordedActivity call() throws Exception {
        // DBUtil.query gets false for its copy option and null for the cancellation signal; the
        // cursor it opens is closed in finally on every run, whatever happens while mapping.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; getColumnIndexOrThrow throws when
          // the result lacks a column, so renaming a table column without renaming it here fails
          // when the query runs.
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
          final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
          final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
          final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
          final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
          final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
          final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
          final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
          final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
          final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
          final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
          final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
          final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
          final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
          final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
          final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
          final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final RecordedActivity _result;
          // moveToFirst() is false for an empty result, which takes the else branch and yields
          // null. If several rows share the externalId, only the first one returned is mapped.
          if(_cursor.moveToFirst()) {
            final long _tmpActivityId;
            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            // activityId is the only constructor argument; every other field is assigned on the
            // new object after construction.
            _result = new RecordedActivity(_tmpActivityId);
            // Nullable columns are read behind isNull(), so SQL NULL reaches the entity as a Java
            // null instead of whatever the typed getter returns for NULL; the fields they fill are
            // boxed numbers or Strings.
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
            // departure and arrival stay null for an activity that has no start or end time, which
            // keeps them distinguishable from a real time of 0.
            if (_cursor.isNull(_cursorIndexOfDeparture)) {
              _result.departure = null;
            } else {
              _result.departure = _cursor.getLong(_cursorIndexOfDeparture);
            }
            if (_cursor.isNull(_cursorIndexOfArrival)) {
              _result.arrival = null;
            } else {
              _result.arrival = _cursor.getLong(_cursorIndexOfArrival);
            }
            // distance through calories are read without an isNull check and stored as primitives,
            // so the entity has no null state for them.
            _result.distance = _cursor.getDouble(_cursorIndexOfDistance);
            _result.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
            _result.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
            _result.duration = _cursor.getLong(_cursorIndexOfDuration);
            _result.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
            _result.calories = _cursor.getInt(_cursorIndexOfCalories);
            if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
              _result.activityStatus = null;
            } else {
              _result.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
            }
            if (_cursor.isNull(_cursorIndexOfHrAverage)) {
              _result.hrAverage = null;
            } else {
              // hr_average is read with getFloat, so the stored value is narrowed to float
              // precision in the entity.
              _result.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
            }
            if (_cursor.isNull(_cursorIndexOfHrMax)) {
              _result.hrMax = null;
            } else {
              _result.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
            }
            if (_cursor.isNull(_cursorIndexOfSteps)) {
              _result.steps = null;
            } else {
              _result.steps = _cursor.getInt(_cursorIndexOfSteps);
            }
            if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
              _result.mobileOperator = null;
            } else {
              _result.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
            }
            if (_cursor.isNull(_cursorIndexOfActivityType)) {
              _result.activityType = null;
            } else {
              _result.activityType = _cursor.getString(_cursorIndexOfActivityType);
            }
            if (_cursor.isNull(_cursorIndexOfOptions)) {
              _result.options = null;
            } else {
              _result.options = _cursor.getString(_cursorIndexOfOptions);
            }
            // mapSnapshotVersion keeps its null state; getAllActivities selects exactly the rows
            // where this column is NULL.
            if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
              _result.mapSnapshotVersion = null;
            } else {
              _result.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
            }
            if (_cursor.isNull(_cursorIndexOfStorageId)) {
              _result.storageId = null;
            } else {
              _result.storageId = _cursor.getString(_cursorIndexOfStorageId);
            }
            if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
              _result.photoIds = null;
            } else {
              _result.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
            }
            if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
              _result.subscriptions = null;
            } else {
              _result.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
            }
            if (_cursor.isNull(_cursorIndexOfMetAverage)) {
              _result.metAverage = null;
            } else {
              _result.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
            }
            if (_cursor.isNull(_cursorIndexOfMetMax)) {
              _result.metMax = null;
            } else {
              _result.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
            }
            if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
              _result.backpackWeight = null;
            } else {
              _result.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
            }
            if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
              _result.accessLevel = null;
            } else {
              _result.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
            }
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _result.platform = null;
            } else {
              _result.platform = _cursor.getString(_cursorIndexOfPlatform);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _result.appVersion = null;
            } else {
              _result.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _result.deviceModel = null;
            } else {
              _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
              _result.deviceManufacturer = null;
            } else {
              _result.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _result.weather = null;
            } else {
              _result.weather = _cursor.getString(_cursorIndexOfWeather);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _result.description = null;
            } else {
              _result.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _result.timezone = null;
            } else {
              _result.timezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
              _result.activityTypeEx = null;
            } else {
              _result.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
            }
            if (_cursor.isNull(_cursorIndexOfSurfaces)) {
              _result.surfaces = null;
            } else {
              _result.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
            }
            // flags keeps its null state, which matters to the flags UPDATE, whose WHERE clause
            // requires flags IS NOT NULL.
            if (_cursor.isNull(_cursorIndexOfFlags)) {
              _result.flags = null;
            } else {
              _result.flags = _cursor.getLong(_cursorIndexOfFlags);
            }
            if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
              _result.nearbyUsersIds = null;
            } else {
              _result.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
            }
            // The three timestamps are primitive longs; only deletedTimestamp below keeps a null,
            // and the list queries treat NULL there as not deleted.
            _result.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            _result.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
            _result.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
            // This single-row lookup has no deletedTimestamp filter, so a soft-deleted row is
            // still emitted with its deletedTimestamp set.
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
            _result = null;
          }
          // Reached after the row is fully mapped or found missing; the finally below then closes
          // the cursor before the value is handed to the LiveData.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // When finalize() runs is up to the garbage collector, so the pooled query stays out of the
      // pool for as long as this callable is reachable from the LiveData.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The same single-row LiveData as observeByExternalId, keyed on activityId; a null activityId
   * binds NULL, never matches, and gives a LiveData that only emits null.
   */
  @Override
  public LiveData<RecordedActivity> observeById(final Long activityId) {
    final String _sql = "SELECT * FROM recorded_activities WHERE activityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, activityId);
    }
    // The tracker watches the whole recorded_activities table, so a change to any row re-runs this
    // single-row query, not only changes to the watched id.
    return database.getInvalidationTracker().createLiveData(new String[]{"recorded_activities"}, false, new Callable<RecordedActivity>() {
      @Override
      public RecordedActivity call() throws Exception {
        // Each invalidation opens a new cursor on the same bound statement; nothing from an
        // earlier run is reused except the pooled query.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
          final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
          final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
          final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
          final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
          final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
          final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
          final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
          final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
          final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
          final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
          final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
          final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
          final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
          final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
          final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
          final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final RecordedActivity _result;
          // An empty result yields null rather than an exception, so observers must handle null
          // for a missing id. Soft-deleted rows are still returned, since the SQL has no
          // deletedTimestamp filter.
          if(_cursor.moveToFirst()) {
            final long _tmpActivityId;
            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            _result = new RecordedActivity(_tmpActivityId);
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
            if (_cursor.isNull(_cursorIndexOfDeparture)) {
              _result.departure = null;
            } else {
              _result.departure = _cursor.getLong(_cursorIndexOfDeparture);
            }
            if (_cursor.isNull(_cursorIndexOfArrival)) {
              _result.arrival = null;
            } else {
              _result.arrival = _cursor.getLong(_cursorIndexOfArrival);
            }
            // These six columns are copied as primitives with no null branch, in the same order as
            // the other readers.
            _result.distance = _cursor.getDouble(_cursorIndexOfDistance);
            _result.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
            _result.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
            _result.duration = _cursor.getLong(_cursorIndexOfDuration);
            _result.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
            _result.calories = _cursor.getInt(_cursorIndexOfCalories);
            if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
              _result.activityStatus = null;
            } else {
              _result.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
            }
            if (_cursor.isNull(_cursorIndexOfHrAverage)) {
              _result.hrAverage = null;
            } else {
              _result.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
            }
            if (_cursor.isNull(_cursorIndexOfHrMax)) {
              _result.hrMax = null;
            } else {
              _result.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
            }
            // steps is nullable in the entity, so an activity without step data keeps null rather
            // than a count of 0.
            if (_cursor.isNull(_cursorIndexOfSteps)) {
              _result.steps = null;
            } else {
              _result.steps = _cursor.getInt(_cursorIndexOfSteps);
            }
            if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
              _result.mobileOperator = null;
            } else {
              _result.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
            }
            if (_cursor.isNull(_cursorIndexOfActivityType)) {
              _result.activityType = null;
            } else {
              _result.activityType = _cursor.getString(_cursorIndexOfActivityType);
            }
            if (_cursor.isNull(_cursorIndexOfOptions)) {
              _result.options = null;
            } else {
              _result.options = _cursor.getString(_cursorIndexOfOptions);
            }
            // A non-null mapSnapshotVersion here is the value that keeps the row out of
            // getAllActivities.
            if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
              _result.mapSnapshotVersion = null;
            } else {
              _result.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
            }
            if (_cursor.isNull(_cursorIndexOfStorageId)) {
              _result.storageId = null;
            } else {
              _result.storageId = _cursor.getString(_cursorIndexOfStorageId);
            }
            if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
              _result.photoIds = null;
            } else {
              _result.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
            }
            if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
              _result.subscriptions = null;
            } else {
              _result.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
            }
            if (_cursor.isNull(_cursorIndexOfMetAverage)) {
              _result.metAverage = null;
            } else {
              _result.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
            }
            if (_cursor.isNull(_cursorIndexOfMetMax)) {
              _result.metMax = null;
            } else {
              _result.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
            }
            if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
              _result.backpackWeight = null;
            } else {
              _result.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
            }
            if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
              _result.accessLevel = null;
            } else {
              _result.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
            }
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _result.platform = null;
            } else {
              _result.platform = _cursor.getString(_cursorIndexOfPlatform);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _result.appVersion = null;
            } else {
              _result.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _result.deviceModel = null;
            } else {
              _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
              _result.deviceManufacturer = null;
            } else {
              _result.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _result.weather = null;
            } else {
              _result.weather = _cursor.getString(_cursorIndexOfWeather);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _result.description = null;
            } else {
              _result.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _result.timezone = null;
            } else {
              _result.timezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
              _result.activityTypeEx = null;
            } else {
              _result.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
            }
            if (_cursor.isNull(_cursorIndexOfSurfaces)) {
              _result.surfaces = null;
            } else {
              _result.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
            }
            if (_cursor.isNull(_cursorIndexOfFlags)) {
              _result.flags = null;
            } else {
              _result.flags = _cursor.getLong(_cursorIndexOfFlags);
            }
            if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
              _result.nearbyUsersIds = null;
            } else {
              _result.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
            }
            // modifiedTimestamp and synchronizedTimestamp are the pair that getUnsynchronized
            // compares, so both are copied exactly as stored.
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
            _result = null;
          }
          // call() may run many times; each run builds a new RecordedActivity, so objects are not
          // shared between emissions.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

    // Database access for recorded activities; the queries here are observed as LiveData.
    public final RoomDatabase __db;

    /**
     * Field name set by the constructor; insertionAdapter refers to this same INSERT OR ABORT
     * adapter object.
     */
    public final EntityInsertionAdapter<RecordedActivity> __insertionAdapterOfRecordedActivity;

    /**
     * Also reachable as progressUpdateAdapter; both names point at one adapter instance.
     */
    public final EntityDeletionOrUpdateAdapter<ActivityProgress> __updateAdapterOfActivityProgress;

    /**
     * Also reachable as croppedActivityDataUpdateAdapter; updateCroppedData() uses that name.
     */
    public final EntityDeletionOrUpdateAdapter<CroppedActivityData> __updateAdapterOfCroppedActivityData;






    /**
     * LiveData of all rows whose deletedTimestamp is NULL, latest departure first. The query has
     * no arguments, so the pooled statement needs no binding and one LiveData serves every caller
     * pattern.
     */
    @Override
    public LiveData<List<RecordedActivity>> observeAll() {
        // Soft-deleted rows are excluded by deletedTimestamp IS NULL. Rows with a NULL departure
        // come after all dated ones, because SQLite orders NULL lowest and the order here is
        // descending.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recorded_activities WHERE deletedTimestamp IS NULL ORDER BY departure DESC", 0);
        // The true flag marks the computation as transactional for Room, which matches call()
        // opening its own transaction around the read so one emission is built from a single
        // consistent pass.
        return __db.getInvalidationTracker().createLiveData(new String[]{"recorded_activities"}, true, new Callable<List<RecordedActivity>>() {
            @Override
            public List<RecordedActivity> call() throws Exception {
                // Both calls run before the try, so the finally's endTransaction() is reached only once beginTransaction() has
                // returned. If either throws, endTransaction() is not called.
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    // The cursor is opened inside the outer try, so a failing query still reaches
                    // __db.endTransaction() in the outer finally.
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        // Column indices are resolved by name on every run, before any row is
                        // read, so a missing column throws before the list is started.
                        final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
                        final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
                        final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
                        final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                        final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
                        final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
                        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                        final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
                        final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
                        final int _cursorIndexOfActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
                        final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
                        final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
                        final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
                        final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
                        final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
                        final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
                        final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
                        final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
                        final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
                        final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
                        final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
                        final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
                        final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
                        final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
                        final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                        final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
                        final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
                        final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
                        final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
                        final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
                        final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
                        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
                        final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
                        final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
                        final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
                        final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
                        final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
                        final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                        // The list is presized with getCount(); the loop adds exactly one item per
                        // row, so a result of 3 rows ends as a list of 3.
                        final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
                        // moveToNext() starts before the first row, so the first call lands on row
                        // 0 and the loop stops when it returns false; an empty table yields an
                        // empty list, never null.
                        while (_cursor.moveToNext()) {
                            final RecordedActivity _item;
                            final long _tmpActivityId;
                            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                            // Each item is constructed with its activityId and then filled field
                            // by field, as in the single-row readers.
                            _item = new RecordedActivity(_tmpActivityId);
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _item.name = null;
                            } else {
                                _item.name = _cursor.getString(_cursorIndexOfName);
                            }
                            if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                                _item.mapRegion = null;
                            } else {
                                _item.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                            }
                            if (_cursor.isNull(_cursorIndexOfDeparture)) {
                                _item.departure = null;
                            } else {
                                _item.departure = _cursor.getLong(_cursorIndexOfDeparture);
                            }
                            if (_cursor.isNull(_cursorIndexOfArrival)) {
                                _item.arrival = null;
                            } else {
                                _item.arrival = _cursor.getLong(_cursorIndexOfArrival);
                            }
                            // The _tmp locals only stage each primitive value before assignment;
                            // the stored values are the same as a direct assignment.
                            final double _tmpDistance;
                            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                            _item.distance = _tmpDistance;
                            final double _tmpElevationGain;
                            _tmpElevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
                            _item.elevationGain = _tmpElevationGain;
                            final double _tmpElevationLoss;
                            _tmpElevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
                            _item.elevationLoss = _tmpElevationLoss;
                            final long _tmpDuration;
                            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                            _item.duration = _tmpDuration;
                            final int _tmpSacScale;
                            _tmpSacScale = _cursor.getInt(_cursorIndexOfSacScale);
                            _item.sacScale = _tmpSacScale;
                            final int _tmpCalories;
                            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                            _item.calories = _tmpCalories;
                            if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
                                _item.activityStatus = null;
                            } else {
                                _item.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
                            }
                            // Heart-rate columns are nullable; an activity recorded without
                            // heart-rate data keeps null in both hrAverage and hrMax.
                            if (_cursor.isNull(_cursorIndexOfHrAverage)) {
                                _item.hrAverage = null;
                            } else {
                                _item.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
                            }
                            if (_cursor.isNull(_cursorIndexOfHrMax)) {
                                _item.hrMax = null;
                            } else {
                                _item.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
                            }
                            if (_cursor.isNull(_cursorIndexOfSteps)) {
                                _item.steps = null;
                            } else {
                                _item.steps = _cursor.getInt(_cursorIndexOfSteps);
                            }
                            if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
                                _item.mobileOperator = null;
                            } else {
                                _item.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
                            }
                            if (_cursor.isNull(_cursorIndexOfActivityType)) {
                                _item.activityType = null;
                            } else {
                                _item.activityType = _cursor.getString(_cursorIndexOfActivityType);
                            }
                            if (_cursor.isNull(_cursorIndexOfOptions)) {
                                _item.options = null;
                            } else {
                                _item.options = _cursor.getString(_cursorIndexOfOptions);
                            }
                            if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
                                _item.mapSnapshotVersion = null;
                            } else {
                                _item.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
                            }
                            if (_cursor.isNull(_cursorIndexOfStorageId)) {
                                _item.storageId = null;
                            } else {
                                _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
                            }
                            if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
                                _item.photoIds = null;
                            } else {
                                _item.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
                            }
                            if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
                                _item.subscriptions = null;
                            } else {
                                _item.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
                            }
                            if (_cursor.isNull(_cursorIndexOfMetAverage)) {
                                _item.metAverage = null;
                            } else {
                                _item.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
                            }
                            if (_cursor.isNull(_cursorIndexOfMetMax)) {
                                _item.metMax = null;
                            } else {
                                _item.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
                            }
                            if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
                                _item.backpackWeight = null;
                            } else {
                                _item.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
                            }
                            if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
                                _item.accessLevel = null;
                            } else {
                                _item.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
                            }
                            if (_cursor.isNull(_cursorIndexOfPlatform)) {
                                _item.platform = null;
                            } else {
                                _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                            }
                            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                                _item.appVersion = null;
                            } else {
                                _item.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
                            }
                            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                                _item.deviceModel = null;
                            } else {
                                _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                            }
                            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
                                _item.deviceManufacturer = null;
                            } else {
                                _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
                            }
                            if (_cursor.isNull(_cursorIndexOfWeather)) {
                                _item.weather = null;
                            } else {
                                _item.weather = _cursor.getString(_cursorIndexOfWeather);
                            }
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _item.description = null;
                            } else {
                                _item.description = _cursor.getString(_cursorIndexOfDescription);
                            }
                            if (_cursor.isNull(_cursorIndexOfTimezone)) {
                                _item.timezone = null;
                            } else {
                                _item.timezone = _cursor.getString(_cursorIndexOfTimezone);
                            }
                            if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
                                _item.activityTypeEx = null;
                            } else {
                                _item.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
                            }
                            if (_cursor.isNull(_cursorIndexOfSurfaces)) {
                                _item.surfaces = null;
                            } else {
                                _item.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
                            }
                            if (_cursor.isNull(_cursorIndexOfFlags)) {
                                _item.flags = null;
                            } else {
                                _item.flags = _cursor.getLong(_cursorIndexOfFlags);
                            }
                            if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
                                _item.nearbyUsersIds = null;
                            } else {
                                _item.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
                            }
                            final long _tmpCreatedTimestamp;
                            _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                            _item.createdTimestamp = _tmpCreatedTimestamp;
                            final long _tmpModifiedTimestamp;
                            _tmpModifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
                            _item.modifiedTimestamp = _tmpModifiedTimestamp;
                            final long _tmpSynchronizedTimestamp;
                            _tmpSynchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
                            _item.synchronizedTimestamp = _tmpSynchronizedTimestamp;
                            // deletedTimestamp is always NULL in these rows because of the WHERE
                            // clause, yet it is still read like every other column.
                            if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
                                _item.deletedTimestamp = null;
                            } else {
                                _item.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
                            }
                            if (_cursor.isNull(_cursorIndexOfExternalId)) {
                                _item.externalId = null;
                            } else {
                                _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
                            }
                            _result.add(_item);
                        }
                        // Marked successful only after every row is mapped; if mapping throws, the
                        // transaction ends without that mark and the exception reaches the
                        // tracker.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The inner finally closes the cursor before the outer finally calls
                        // __db.endTransaction(), on both the normal and the exception path.
                        _cursor.close();
                    }
                } finally {
                    // Runs whether the query and mapping succeed or throw, paired with the beginTransaction()
                    // that ran before the try.
                    __db.endTransaction();
                }
            }

            @Override
            public void finalize() {
                // The statement is shared by every run of call(), so release() on it is left to finalize
                // instead of being done after each query.
                _statement.release();
            }
        });
    }

    /**
     * LiveData of non-deleted activities whose departure lies in the half-open range from
     * startTime up to but not including endTime, oldest first. With startTime 1000 and endTime
     * 2000, departures 1000 and 1999 are included and 2000 is not.
     */
    @Override
    public LiveData<List<RecordedActivity>> observeInRange(long startTime, long endTime) {
        // Rows with a NULL departure never satisfy departure >= ?, so undated activities appear in
        // no range at all.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recorded_activities WHERE deletedTimestamp IS NULL AND departure >= ? AND departure < ? ORDER BY departure ASC", 2);
        int _argIndex = 1;
        // Both bounds are bound once here; this LiveData keeps querying the same fixed range, so a
        // different range needs a new call.
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        // Any change to recorded_activities reruns the query, including changes to rows outside
        // the range, which then re-emit an equal list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"recorded_activities"}, true, new Callable<List<RecordedActivity>>() {
            @Override
            public List<RecordedActivity> call() throws Exception {
                // As in observeAll, both calls run before the try, so the finally's endTransaction() pairs only
                // with a beginTransaction() that returned.
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    // The query runs inside the transaction opened above, on the pooled statement
                    // whose two bounds are still bound from observeInRange.
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
                        final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
                        final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
                        final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                        final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
                        final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
                        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                        final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
                        final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
                        final int _cursorIndexOfActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
                        final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
                        final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
                        final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
                        final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
                        final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
                        final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
                        final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
                        final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
                        final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
                        final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
                        final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
                        final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
                        final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
                        final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
                        final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                        final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
                        final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
                        final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
                        final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
                        final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
                        final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
                        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
                        final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
                        final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
                        final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
                        final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
                        final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
                        final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                        // Presized to the row count; an empty range gives an empty list, which
                        // observers receive like any other value.
                        final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final RecordedActivity _item;
                            final long _tmpActivityId;
                            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                            _item = new RecordedActivity(_tmpActivityId);
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _item.name = null;
                            } else {
                                _item.name = _cursor.getString(_cursorIndexOfName);
                            }
                            if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                                _item.mapRegion = null;
                            } else {
                                _item.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                            }
                            // departure cannot be NULL for rows this query returns, since the
                            // range test excludes NULL, but the null branch is still present.
                            if (_cursor.isNull(_cursorIndexOfDeparture)) {
                                _item.departure = null;
                            } else {
                                _item.departure = _cursor.getLong(_cursorIndexOfDeparture);
                            }
                            if (_cursor.isNull(_cursorIndexOfArrival)) {
                                _item.arrival = null;
                            } else {
                                _item.arrival = _cursor.getLong(_cursorIndexOfArrival);
                            }
                            final double _tmpDistance;
                            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                            _item.distance = _tmpDistance;
                            final double _tmpElevationGain;
                            _tmpElevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
                            _item.elevationGain = _tmpElevationGain;
                            final double _tmpElevationLoss;
                            _tmpElevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
                            _item.elevationLoss = _tmpElevationLoss;
                            final long _tmpDuration;
                            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                            _item.duration = _tmpDuration;
                            final int _tmpSacScale;
                            _tmpSacScale = _cursor.getInt(_cursorIndexOfSacScale);
                            _item.sacScale = _tmpSacScale;
                            final int _tmpCalories;
                            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
                            _item.calories = _tmpCalories;
                            if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
                                _item.activityStatus = null;
                            } else {
                                _item.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
                            }
                            if (_cursor.isNull(_cursorIndexOfHrAverage)) {
                                _item.hrAverage = null;
                            } else {
                                _item.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
                            }
                            if (_cursor.isNull(_cursorIndexOfHrMax)) {
                                _item.hrMax = null;
                            } else {
                                _item.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
                            }
                            if (_cursor.isNull(_cursorIndexOfSteps)) {
                                _item.steps = null;
                            } else {
                                _item.steps = _cursor.getInt(_cursorIndexOfSteps);
                            }
                            if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
                                _item.mobileOperator = null;
                            } else {
                                _item.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
                            }
                            if (_cursor.isNull(_cursorIndexOfActivityType)) {
                                _item.activityType = null;
                            } else {
                                _item.activityType = _cursor.getString(_cursorIndexOfActivityType);
                            }
                            if (_cursor.isNull(_cursorIndexOfOptions)) {
                                _item.options = null;
                            } else {
                                _item.options = _cursor.getString(_cursorIndexOfOptions);
                            }
                            if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
                                _item.mapSnapshotVersion = null;
                            } else {
                                _item.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
                            }
                            if (_cursor.isNull(_cursorIndexOfStorageId)) {
                                _item.storageId = null;
                            } else {
                                _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
                            }
                            if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
                                _item.photoIds = null;
                            } else {
                                _item.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
                            }
                            if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
                                _item.subscriptions = null;
                            } else {
                                _item.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
                            }
                            if (_cursor.isNull(_cursorIndexOfMetAverage)) {
                                _item.metAverage = null;
                            } else {
                                _item.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
                            }
                            if (_cursor.isNull(_cursorIndexOfMetMax)) {
                                _item.metMax = null;
                            } else {
                                _item.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
                            }
                            if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
                                _item.backpackWeight = null;
                            } else {
                                _item.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
                            }
                            if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
                                _item.accessLevel = null;
                            } else {
                                _item.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
                            }
                            if (_cursor.isNull(_cursorIndexOfPlatform)) {
                                _item.platform = null;
                            } else {
                                _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                            }
                            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                                _item.appVersion = null;
                            } else {
                                _item.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
                            }
                            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                                _item.deviceModel = null;
                            } else {
                                _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                            }
                            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
                                _item.deviceManufacturer = null;
                            } else {
                                _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
                            }
                            if (_cursor.isNull(_cursorIndexOfWeather)) {
                                _item.weather = null;
                            } else {
                                _item.weather = _cursor.getString(_cursorIndexOfWeather);
                            }
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _item.description = null;
                            } else {
                                _item.description = _cursor.getString(_cursorIndexOfDescription);
                            }
                            if (_cursor.isNull(_cursorIndexOfTimezone)) {
                                _item.timezone = null;
                            } else {
                                _item.timezone = _cursor.getString(_cursorIndexOfTimezone);
                            }
                            if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
                                _item.activityTypeEx = null;
                            } else {
                                _item.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
                            }
                            if (_cursor.isNull(_cursorIndexOfSurfaces)) {
                                _item.surfaces = null;
                            } else {
                                _item.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
                            }
                            if (_cursor.isNull(_cursorIndexOfFlags)) {
                                _item.flags = null;
                            } else {
                                _item.flags = _cursor.getLong(_cursorIndexOfFlags);
                            }
                            if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
                                _item.nearbyUsersIds = null;
                            } else {
                                _item.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
                            }
                            final long _tmpCreatedTimestamp;
                            _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                            _item.createdTimestamp = _tmpCreatedTimestamp;
                            final long _tmpModifiedTimestamp;
                            _tmpModifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
                            _item.modifiedTimestamp = _tmpModifiedTimestamp;
                            final long _tmpSynchronizedTimestamp;
                            _tmpSynchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
                            _item.synchronizedTimestamp = _tmpSynchronizedTimestamp;
                            if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
                                _item.deletedTimestamp = null;
                            } else {
                                _item.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
                            }
                            if (_cursor.isNull(_cursorIndexOfExternalId)) {
                                _item.externalId = null;
                            } else {
                                _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
                            }
                            _result.add(_item);
                        }
                        // Reached only when every row has been mapped without throwing.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed before __db.endTransaction() runs in the outer finally.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            public void finalize() {
                // The statement with its bound range is reused by every run, so release() on it is left
                // to finalize.
                _statement.release();
            }
        });
    }

    // Database access for recorded activities.









  @Override
  public LiveData<List<RecordedActivity>> observeActive() {
    // LiveData of unfinished, non-deleted activities, newest created first. A row whose
    // activity_status is NULL is left out too, because NULL != 'FINISHED' evaluates to NULL rather
    // than true in SQL.
    final String _sql = "SELECT * FROM recorded_activities WHERE activity_status != 'FINISHED' AND deletedTimestamp IS NULL ORDER BY createdTimestamp DESC";
    // No placeholders, so acquire is called with 0 arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the query whenever the recorded_activities table changes.
    return database.getInvalidationTracker().createLiveData(new String[] {"recorded_activities"}, true, new Callable<List<RecordedActivity>>() {
      @Override
      public List<RecordedActivity> call() throws Exception {
        // The read is bracketed the same way as in observeAll, through the database name instead
        // of __db; both refer to one RoomDatabase.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          // The cursor is opened inside the outer try, so a failing query still reaches the
          // endTransaction() in the outer finally.
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
            final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
            final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
            final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
            final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
            final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
            final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
            final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
            final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
            final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
            final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
            final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
            final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
            final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
            final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
            final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
            final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
            final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
            final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
            final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
            final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
            final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
            final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
            final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
            // A new list is built on each run and handed to the LiveData; observers receive a
            // fresh list after every table change.
            final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RecordedActivity _item;
              final long _tmpActivityId;
              _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
              _item = new RecordedActivity(_tmpActivityId);
              if (_cursor.isNull(_cursorIndexOfName)) {
                _item.name = null;
              } else {
                _item.name = _cursor.getString(_cursorIndexOfName);
              }
              if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                _item.mapRegion = null;
              } else {
                _item.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
              }
              if (_cursor.isNull(_cursorIndexOfDeparture)) {
                _item.departure = null;
              } else {
                _item.departure = _cursor.getLong(_cursorIndexOfDeparture);
              }
              if (_cursor.isNull(_cursorIndexOfArrival)) {
                _item.arrival = null;
              } else {
                _item.arrival = _cursor.getLong(_cursorIndexOfArrival);
              }
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              _item.distance = _tmpDistance;
              final double _tmpElevationGain;
              _tmpElevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
              _item.elevationGain = _tmpElevationGain;
              final double _tmpElevationLoss;
              _tmpElevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
              _item.elevationLoss = _tmpElevationLoss;
              final long _tmpDuration;
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
              _item.duration = _tmpDuration;
              // _arg0 and _arg1 only stage the sac_scale and calories values before they are
              // stored on the item.
              final int _arg0;
              _arg0 = _cursor.getInt(_cursorIndexOfSacScale);
              _item.sacScale = _arg0;
              final int _arg1;
              _arg1 = _cursor.getInt(_cursorIndexOfCalories);
              _item.calories = _arg1;
              // activity_status here is never 'FINISHED' and never NULL because of the WHERE
              // clause, but the column is read through the same null check.
              if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
                _item.activityStatus = null;
              } else {
                _item.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
              }
              if (_cursor.isNull(_cursorIndexOfHrAverage)) {
                _item.hrAverage = null;
              } else {
                _item.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
              }
              if (_cursor.isNull(_cursorIndexOfHrMax)) {
                _item.hrMax = null;
              } else {
                _item.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
              }
              if (_cursor.isNull(_cursorIndexOfSteps)) {
                _item.steps = null;
              } else {
                _item.steps = _cursor.getInt(_cursorIndexOfSteps);
              }
              if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
                _item.mobileOperator = null;
              } else {
                _item.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
              }
              if (_cursor.isNull(_cursorIndexOfActivityType)) {
                _item.activityType = null;
              } else {
                _item.activityType = _cursor.getString(_cursorIndexOfActivityType);
              }
              if (_cursor.isNull(_cursorIndexOfOptions)) {
                _item.options = null;
              } else {
                _item.options = _cursor.getString(_cursorIndexOfOptions);
              }
              if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
                _item.mapSnapshotVersion = null;
              } else {
                _item.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
              }
              if (_cursor.isNull(_cursorIndexOfStorageId)) {
                _item.storageId = null;
              } else {
                _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
              }
              if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
                _item.photoIds = null;
              } else {
                _item.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
              }
              if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
                _item.subscriptions = null;
              } else {
                _item.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
              }
              if (_cursor.isNull(_cursorIndexOfMetAverage)) {
                _item.metAverage = null;
              } else {
                _item.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
              }
              if (_cursor.isNull(_cursorIndexOfMetMax)) {
                _item.metMax = null;
              } else {
                _item.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
              }
              if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
                _item.backpackWeight = null;
              } else {
                _item.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
              }
              if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
                _item.accessLevel = null;
              } else {
                _item.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
              }
              if (_cursor.isNull(_cursorIndexOfPlatform)) {
                _item.platform = null;
              } else {
                _item.platform = _cursor.getString(_cursorIndexOfPlatform);
              }
              if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                _item.appVersion = null;
              } else {
                _item.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
              }
              if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                _item.deviceModel = null;
              } else {
                _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
              }
              if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
                _item.deviceManufacturer = null;
              } else {
                _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
              }
              if (_cursor.isNull(_cursorIndexOfWeather)) {
                _item.weather = null;
              } else {
                _item.weather = _cursor.getString(_cursorIndexOfWeather);
              }
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _item.description = null;
              } else {
                _item.description = _cursor.getString(_cursorIndexOfDescription);
              }
              if (_cursor.isNull(_cursorIndexOfTimezone)) {
                _item.timezone = null;
              } else {
                _item.timezone = _cursor.getString(_cursorIndexOfTimezone);
              }
              if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
                _item.activityTypeEx = null;
              } else {
                _item.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
              }
              if (_cursor.isNull(_cursorIndexOfSurfaces)) {
                _item.surfaces = null;
              } else {
                _item.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
              }
              if (_cursor.isNull(_cursorIndexOfFlags)) {
                _item.flags = null;
              } else {
                _item.flags = _cursor.getLong(_cursorIndexOfFlags);
              }
              if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
                _item.nearbyUsersIds = null;
              } else {
                _item.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
              }
              // _tmp, _tmp_1 and _tmp_2 stage the created, modified and synchronized timestamps in
              // that order.
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
              _item.createdTimestamp = _tmp;
              final long _tmp_1;
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
              _item.modifiedTimestamp = _tmp_1;
              final long _tmp_2;
              _tmp_2 = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
              _item.synchronizedTimestamp = _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
                _item.deletedTimestamp = null;
              } else {
                _item.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
              }
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _item.externalId = null;
              } else {
                _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
              }
              // Items are added in cursor order, which the SQL fixes as createdTimestamp
              // descending.
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed in the inner finally, before the outer finally calls
            // database.endTransaction(). Both run on success and on failure.
            _cursor.close();
          }
        } finally {
          // database.endTransaction() runs on every exit from call(), including exceptions. It pairs with the
          // database.beginTransaction() above.
          database.endTransaction();
        }
      }

      // Releases the query once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Stores the activity through insertOrReplaceAdapter, not insertionAdapter, and returns the long
   * produced by insertAndReturnId(). Unlike the other methods here, it also calls database.assertNotSuspendingTransaction() before the assertNotMainThread/beginTransaction
   * sequence.
   */
  @Override
  public long insertActivity(final RecordedActivity recordedActivity) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // An exception here skips database.setTransactionSuccessful() but still reaches database.endTransaction().
      final long _result = insertOrReplaceAdapter.insertAndReturnId(recordedActivity);
      database.setTransactionSuccessful();
      // The id from insertAndReturnId is returned after setTransactionSuccessful();
      // endTransaction() still runs before the caller receives it.
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Wraps the inherited removePhotoId in the same assertNotMainThread/beginTransaction/setTransactionSuccessful/endTransaction sequence. Any reads and writes the
   * superclass makes all happen between beginTransaction() and endTransaction().
   */
  @Override
  public RecordedActivity removePhotoId(final String activityId, final String deletePhotoId) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // If the superclass call throws, database.setTransactionSuccessful() is skipped and the exception propagates after
      // database.endTransaction().
      final RecordedActivity _result = super.removePhotoId(activityId, deletePhotoId);
      database.setTransactionSuccessful();
      // The entity from the superclass is returned only after the transaction is marked
      // successful.
      return _result;
    } finally {
      database.endTransaction();
    }
  }



  /**
   * The _1 suffix separates this adapter from __insertionAdapterOfRecordedActivity; this one holds
   * the INSERT OR REPLACE variant and is also reachable as insertOrReplaceAdapter.
   */
  public final EntityInsertionAdapter<RecordedActivity> __insertionAdapterOfRecordedActivity_1;



  /**
   * Full-row UPDATE adapter, also reachable as recordedActivityUpdateAdapter.
   */
  public final EntityDeletionOrUpdateAdapter<RecordedActivity> __updateAdapterOfRecordedActivity;

  /**
   * Set in the constructor; activityStatusUpdate names the same statement object.
   */
  public final SharedSQLiteStatement __preparedStmtOfActivityStatusUpdate;

  /**
   * Set in the constructor; externalIdUpdate names the same statement object.
   */
  public final SharedSQLiteStatement __preparedStmtOfExternalIdUpdate;

  /**
   * Set in the constructor; setStatusByIdStatement names the same statement object.
   */
  public final SharedSQLiteStatement __preparedStmtOfStorageIdUpdate;

  /**
   * Set in the constructor; deleteAllStatement names the same statement object.
   */
  public final SharedSQLiteStatement __preparedStmtOfNameAndTypeUpdate;

  /**
   * The only prepared statement with no second name; updateDetails() acquires it under this name.
   */
  public final SharedSQLiteStatement __preparedStmtOfDetailsUpdate;

  /**
   * Set in the constructor; synchronizedTimestampUpdate names the same statement object.
   */
  public final SharedSQLiteStatement __preparedStmtOfSynchronizedTimestampUpdate;

  /**
   * Set in the constructor; deleteStatement names the same statement object.
   */
  public final SharedSQLiteStatement __preparedStmtOfMapSnapshotVersionUpdate;

  /**
   * Set in the constructor; deleteStatement2 names the same statement object.
   */
  public final SharedSQLiteStatement __preparedStmtOfPhotoIdsUpdate;

  /**
   * Set in the constructor; deleteByStorageIdStatement names the same statement object.
   */
  public final SharedSQLiteStatement __preparedStmtOfSubscriptionsUpdate;

  /**
   * Set in the constructor; clearAllStatement names the same statement object.
   */
  public final SharedSQLiteStatement __preparedStmtOfFlagsUpdate;

  /**
   * Set in the constructor; clearStatement names the same statement object.
   */
  public final SharedSQLiteStatement __preparedStmtOfNearbyUsersIdsUpdate;

  /**
   * Builds every adapter and shared statement against the given database, then copies the
   * references into the second-name fields. Each subclass here only supplies SQL through
   * createQuery() and, for adapters, a bind() method; the library compiles the SQL when the
   * statement is acquired. All final fields are assigned in this constructor, so none of them is
   * null once it returns.
   */
  public RecordedActivityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // A raw EntityInsertionAdapter: bind() receives Object and casts it, so passing anything other
    // than a RecordedActivity fails with a ClassCastException when the adapter binds.
    this.__insertionAdapterOfRecordedActivity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT: a constraint conflict fails the statement and the exception reaches the
        // caller, so insert() never overwrites an existing row. nullif(?, 0) replaces an
        // activityId of 0 with NULL; for an integer primary key SQLite then assigns the next
        // rowid, which insertAndReturnId returns.
        return "INSERT OR ABORT INTO `recorded_activities` (`activityId`,`name`,`map_region`,`departure`,`arrival`,`distance`,`elevation_gain`,`elevation_loss`,`duration`,`sac_scale`,`calories`,`activity_status`,`hr_average`,`hr_max`,`steps`,`mobile_operator`,`activity_type`,`options`,`mapSnapshotVersion`,`storageId`,`photoIds`,`subscriptions`,`met_average`,`met_max`,`backpack_weight`,`access_level`,`platform`,`appVersion`,`deviceModel`,`deviceManufacturer`,`weather`,`description`,`timezone`,`activity_type_ex`,`surfaces`,`flags`,`nearbyUsersIds`,`createdTimestamp`,`modifiedTimestamp`,`synchronizedTimestamp`,`deletedTimestamp`,`externalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o1) {
        RecordedActivity entity = (RecordedActivity) o1;
        // Position 1 is the nullif placeholder, so binding 0 here is the case in which the stored
        // id is not taken from the entity.
        stmt.bindLong(1, entity.activityId);
        // Positions 2 to 42 follow the column list in createQuery() one for one; adding a column
        // means renumbering every later bind as well as the list.
        if (entity.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.name);
        }
        if (entity.mapRegion == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.mapRegion);
        }
        if (entity.departure == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.departure);
        }
        if (entity.arrival == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.arrival);
        }
        // The primitive fields bind directly with no null branch, so these columns always receive
        // a number.
        stmt.bindDouble(6, entity.distance);
        stmt.bindDouble(7, entity.elevationGain);
        stmt.bindDouble(8, entity.elevationLoss);
        stmt.bindLong(9, entity.duration);
        stmt.bindLong(10, entity.sacScale);
        stmt.bindLong(11, entity.calories);
        if (entity.activityStatus == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.activityStatus);
        }
        // Float fields such as hrAverage are widened to double for bindDouble.
        if (entity.hrAverage == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, entity.hrAverage);
        }
        if (entity.hrMax == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.hrMax);
        }
        if (entity.steps == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.steps);
        }
        if (entity.mobileOperator == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.mobileOperator);
        }
        if (entity.activityType == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.activityType);
        }
        if (entity.options == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.options);
        }
        if (entity.mapSnapshotVersion == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.mapSnapshotVersion);
        }
        if (entity.storageId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.storageId);
        }
        if (entity.photoIds == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.photoIds);
        }
        if (entity.subscriptions == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.subscriptions);
        }
        if (entity.metAverage == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, entity.metAverage);
        }
        if (entity.metMax == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, entity.metMax);
        }
        if (entity.backpackWeight == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, entity.backpackWeight);
        }
        if (entity.accessLevel == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, entity.accessLevel);
        }
        if (entity.platform == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.platform);
        }
        if (entity.appVersion == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, entity.appVersion);
        }
        if (entity.deviceModel == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.deviceModel);
        }
        if (entity.deviceManufacturer == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.deviceManufacturer);
        }
        if (entity.weather == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.weather);
        }
        if (entity.description == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.description);
        }
        if (entity.timezone == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.timezone);
        }
        if (entity.activityTypeEx == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.activityTypeEx);
        }
        if (entity.surfaces == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.surfaces);
        }
        if (entity.flags == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, entity.flags);
        }
        if (entity.nearbyUsersIds == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, entity.nearbyUsersIds);
        }
        // The three timestamps are primitives and always bound as numbers, so an inserted row
        // never has them NULL.
        stmt.bindLong(38, entity.createdTimestamp);
        stmt.bindLong(39, entity.modifiedTimestamp);
        stmt.bindLong(40, entity.synchronizedTimestamp);
        if (entity.deletedTimestamp == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, entity.deletedTimestamp);
        }
        // externalId is the last column, position 42, matching the 42 placeholders in
        // createQuery().
        if (entity.externalId == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, entity.externalId);
        }
      }
    };
    // Same column list and binding as the adapter above; only the conflict clause differs.
    this.__insertionAdapterOfRecordedActivity_1 = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique key and then
        // inserts, so insertActivity() overwrites an activity with the same key instead of
        // failing. The nullif on the first placeholder works as in the ABORT variant.
        return "INSERT OR REPLACE INTO `recorded_activities` (`activityId`,`name`,`map_region`,`departure`,`arrival`,`distance`,`elevation_gain`,`elevation_loss`,`duration`,`sac_scale`,`calories`,`activity_status`,`hr_average`,`hr_max`,`steps`,`mobile_operator`,`activity_type`,`options`,`mapSnapshotVersion`,`storageId`,`photoIds`,`subscriptions`,`met_average`,`met_max`,`backpack_weight`,`access_level`,`platform`,`appVersion`,`deviceModel`,`deviceManufacturer`,`weather`,`description`,`timezone`,`activity_type_ex`,`surfaces`,`flags`,`nearbyUsersIds`,`createdTimestamp`,`modifiedTimestamp`,`synchronizedTimestamp`,`deletedTimestamp`,`externalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o1) {
        RecordedActivity entity = (RecordedActivity) o1;
        // The bind sequence mirrors the INSERT OR ABORT adapter exactly; changes to one must be
        // copied to the other to keep both writes identical.
        stmt.bindLong(1, entity.activityId);
        if (entity.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.name);
        }
        if (entity.mapRegion == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.mapRegion);
        }
        if (entity.departure == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.departure);
        }
        if (entity.arrival == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.arrival);
        }
        stmt.bindDouble(6, entity.distance);
        stmt.bindDouble(7, entity.elevationGain);
        stmt.bindDouble(8, entity.elevationLoss);
        stmt.bindLong(9, entity.duration);
        stmt.bindLong(10, entity.sacScale);
        stmt.bindLong(11, entity.calories);
        if (entity.activityStatus == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.activityStatus);
        }
        if (entity.hrAverage == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, entity.hrAverage);
        }
        if (entity.hrMax == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.hrMax);
        }
        if (entity.steps == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.steps);
        }
        if (entity.mobileOperator == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.mobileOperator);
        }
        if (entity.activityType == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.activityType);
        }
        if (entity.options == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.options);
        }
        if (entity.mapSnapshotVersion == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.mapSnapshotVersion);
        }
        if (entity.storageId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.storageId);
        }
        if (entity.photoIds == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.photoIds);
        }
        if (entity.subscriptions == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.subscriptions);
        }
        if (entity.metAverage == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, entity.metAverage);
        }
        if (entity.metMax == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, entity.metMax);
        }
        if (entity.backpackWeight == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, entity.backpackWeight);
        }
        if (entity.accessLevel == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, entity.accessLevel);
        }
        if (entity.platform == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.platform);
        }
        if (entity.appVersion == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, entity.appVersion);
        }
        if (entity.deviceModel == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.deviceModel);
        }
        if (entity.deviceManufacturer == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.deviceManufacturer);
        }
        if (entity.weather == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.weather);
        }
        if (entity.description == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.description);
        }
        if (entity.timezone == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.timezone);
        }
        if (entity.activityTypeEx == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.activityTypeEx);
        }
        if (entity.surfaces == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.surfaces);
        }
        if (entity.flags == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, entity.flags);
        }
        if (entity.nearbyUsersIds == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, entity.nearbyUsersIds);
        }
        stmt.bindLong(38, entity.createdTimestamp);
        stmt.bindLong(39, entity.modifiedTimestamp);
        stmt.bindLong(40, entity.synchronizedTimestamp);
        if (entity.deletedTimestamp == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, entity.deletedTimestamp);
        }
        if (entity.externalId == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, entity.externalId);
        }
      }
    };
    // Partial-row update from ActivityProgress: only the 15 columns in its SET list change, so
    // name, status, ids and other metadata in the row survive a progress write.
    this.__updateAdapterOfActivityProgress = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // The SET columns are not in table order; bind() below follows this string, not the table
        // layout.
        return "UPDATE OR ABORT `recorded_activities` SET `activityId` = ?,`distance` = ?,`map_region` = ?,`arrival` = ?,`elevation_gain` = ?,`elevation_loss` = ?,`duration` = ?,`sac_scale` = ?,`calories` = ?,`steps` = ?,`mobile_operator` = ?,`modifiedTimestamp` = ?,`met_average` = ?,`met_max` = ?,`hr_average` = ? WHERE `activityId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o1) {
        ActivityProgress entity = (ActivityProgress) o1;
        // activityId is bound both as the first SET value and, at position 16, as the WHERE key,
        // so the row keeps its id.
        stmt.bindLong(1, entity.activityId);
        stmt.bindDouble(2, entity.distance);
        if (entity.mapRegion == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.mapRegion);
        }
        // arrival is bound without a null branch, so a progress write always stores a number in
        // it.
        stmt.bindLong(4, entity.arrival);
        stmt.bindDouble(5, entity.elevationGain);
        stmt.bindDouble(6, entity.elevationLoss);
        stmt.bindLong(7, entity.duration);
        stmt.bindLong(8, entity.sacScale);
        stmt.bindLong(9, entity.calories);
        if (entity.steps == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.steps);
        }
        if (entity.mobileOperator == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.mobileOperator);
        }
        // modifiedTimestamp is bound here on every progress write, and it is the value
        // getUnsynchronized compares against synchronizedTimestamp.
        stmt.bindLong(12, entity.modifiedTimestamp);
        if (entity.metAverage == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, entity.metAverage);
        }
        if (entity.metMax == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.metMax);
        }
        if (entity.hrAverage == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, entity.hrAverage);
        }
        // Position 16 is the WHERE key; with no matching row handle() reports 0 and nothing is
        // inserted.
        stmt.bindLong(16, entity.activityId);
      }
    };
    // Like the progress adapter but with departure as the first SET column, so this write can move
    // the start of an activity as well as its totals.
    this.__updateAdapterOfCroppedActivityData = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Sixteen SET columns plus the WHERE key make 17 placeholders, and bind() fills them in
        // this order.
        return "UPDATE OR ABORT `recorded_activities` SET `departure` = ?,`activityId` = ?,`distance` = ?,`map_region` = ?,`arrival` = ?,`elevation_gain` = ?,`elevation_loss` = ?,`duration` = ?,`sac_scale` = ?,`calories` = ?,`steps` = ?,`mobile_operator` = ?,`modifiedTimestamp` = ?,`met_average` = ?,`met_max` = ?,`hr_average` = ? WHERE `activityId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o1) {
        CroppedActivityData entity = (CroppedActivityData) o1;
        // A null departure stores NULL, which takes the row out of every observeInRange result
        // because NULL fails the range test.
        if (entity.departure == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.departure);
        }
        // Position 2 repeats the activityId in SET, and position 17 below uses the same value for
        // WHERE.
        stmt.bindLong(2, entity.activityId);
        stmt.bindDouble(3, entity.distance);
        if (entity.mapRegion == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.mapRegion);
        }
        stmt.bindLong(5, entity.arrival);
        stmt.bindDouble(6, entity.elevationGain);
        stmt.bindDouble(7, entity.elevationLoss);
        stmt.bindLong(8, entity.duration);
        stmt.bindLong(9, entity.sacScale);
        stmt.bindLong(10, entity.calories);
        if (entity.steps == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.steps);
        }
        if (entity.mobileOperator == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.mobileOperator);
        }
        // modifiedTimestamp is written by this crop update too, so a cropped, finished activity
        // shows up in getUnsynchronized while it is newer than its synchronizedTimestamp.
        stmt.bindLong(13, entity.modifiedTimestamp);
        if (entity.metAverage == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.metAverage);
        }
        if (entity.metMax == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, entity.metMax);
        }
        if (entity.hrAverage == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, entity.hrAverage);
        }
        // Position 17 is the WHERE key, bound from the same activityId as position 2.
        stmt.bindLong(17, entity.activityId);
      }
    };
    // Full-row update with all 42 columns in table order and activityId repeated at position 43
    // for the WHERE clause.
    this.__updateAdapterOfRecordedActivity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT fails the statement on a constraint conflict instead of skipping or
        // replacing, and the exception propagates to updateActivity() or update().
        return "UPDATE OR ABORT `recorded_activities` SET `activityId` = ?,`name` = ?,`map_region` = ?,`departure` = ?,`arrival` = ?,`distance` = ?,`elevation_gain` = ?,`elevation_loss` = ?,`duration` = ?,`sac_scale` = ?,`calories` = ?,`activity_status` = ?,`hr_average` = ?,`hr_max` = ?,`steps` = ?,`mobile_operator` = ?,`activity_type` = ?,`options` = ?,`mapSnapshotVersion` = ?,`storageId` = ?,`photoIds` = ?,`subscriptions` = ?,`met_average` = ?,`met_max` = ?,`backpack_weight` = ?,`access_level` = ?,`platform` = ?,`appVersion` = ?,`deviceModel` = ?,`deviceManufacturer` = ?,`weather` = ?,`description` = ?,`timezone` = ?,`activity_type_ex` = ?,`surfaces` = ?,`flags` = ?,`nearbyUsersIds` = ?,`createdTimestamp` = ?,`modifiedTimestamp` = ?,`synchronizedTimestamp` = ?,`deletedTimestamp` = ?,`externalId` = ? WHERE `activityId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o1) {
        RecordedActivity entity = (RecordedActivity) o1;
        stmt.bindLong(1, entity.activityId);
        if (entity.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.name);
        }
        if (entity.mapRegion == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.mapRegion);
        }
        if (entity.departure == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.departure);
        }
        if (entity.arrival == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.arrival);
        }
        stmt.bindDouble(6, entity.distance);
        stmt.bindDouble(7, entity.elevationGain);
        stmt.bindDouble(8, entity.elevationLoss);
        stmt.bindLong(9, entity.duration);
        stmt.bindLong(10, entity.sacScale);
        stmt.bindLong(11, entity.calories);
        if (entity.activityStatus == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.activityStatus);
        }
        if (entity.hrAverage == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, entity.hrAverage);
        }
        if (entity.hrMax == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.hrMax);
        }
        if (entity.steps == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.steps);
        }
        if (entity.mobileOperator == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.mobileOperator);
        }
        if (entity.activityType == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.activityType);
        }
        if (entity.options == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.options);
        }
        if (entity.mapSnapshotVersion == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.mapSnapshotVersion);
        }
        if (entity.storageId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.storageId);
        }
        if (entity.photoIds == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.photoIds);
        }
        if (entity.subscriptions == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.subscriptions);
        }
        if (entity.metAverage == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, entity.metAverage);
        }
        if (entity.metMax == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, entity.metMax);
        }
        if (entity.backpackWeight == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, entity.backpackWeight);
        }
        if (entity.accessLevel == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, entity.accessLevel);
        }
        if (entity.platform == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.platform);
        }
        if (entity.appVersion == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, entity.appVersion);
        }
        if (entity.deviceModel == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.deviceModel);
        }
        if (entity.deviceManufacturer == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.deviceManufacturer);
        }
        if (entity.weather == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.weather);
        }
        if (entity.description == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.description);
        }
        if (entity.timezone == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.timezone);
        }
        if (entity.activityTypeEx == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.activityTypeEx);
        }
        if (entity.surfaces == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.surfaces);
        }
        if (entity.flags == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, entity.flags);
        }
        if (entity.nearbyUsersIds == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, entity.nearbyUsersIds);
        }
        stmt.bindLong(38, entity.createdTimestamp);
        stmt.bindLong(39, entity.modifiedTimestamp);
        stmt.bindLong(40, entity.synchronizedTimestamp);
        if (entity.deletedTimestamp == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, entity.deletedTimestamp);
        }
        if (entity.externalId == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, entity.externalId);
        }
        stmt.bindLong(43, entity.activityId);
      }
    };
    // Each SharedSQLiteStatement subclass only supplies SQL; the methods handle reuse through
    // acquire() and release().
    this.__preparedStmtOfActivityStatusUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new status text, placeholder 2 the activityId.
        final String _query = "UPDATE recorded_activities SET activity_status=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExternalIdUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new externalId, placeholder 2 the activityId.
        final String _query = "UPDATE recorded_activities SET externalId=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfStorageIdUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new storageId, placeholder 2 the activityId.
        final String _query = "UPDATE recorded_activities SET storageId=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNameAndTypeUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Four placeholders: three new text values, then the activityId.
        final String _query = "UPDATE recorded_activities SET name=?, activity_type=?, activity_type_ex=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDetailsUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Six placeholders: name, description, activity_type, activity_type_ex, modifiedTimestamp,
        // then activityId.
        final String _query = "UPDATE recorded_activities SET name=?, description=?, activity_type=?, activity_type_ex=?, modifiedTimestamp=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSynchronizedTimestampUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The modifiedTimestamp <= ? guard makes the write conditional: with 5000 bound at
        // position 4, a row modified at 5000 is stamped, but one modified at 5001 is left for a
        // later sync.
        final String _query = "UPDATE recorded_activities SET synchronizedTimestamp=?, externalId=? WHERE activityId = ? AND modifiedTimestamp <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfMapSnapshotVersionUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict < here, unlike the <= of the synchronized-timestamp update: with 5000 bound at
        // position 4, a row at 4999 is updated and a row at 5000 is not.
        final String _query = "UPDATE recorded_activities SET modifiedTimestamp=?, mapSnapshotVersion=? WHERE activityId = ? AND modifiedTimestamp < ?";
        return _query;
      }
    };
    this.__preparedStmtOfPhotoIdsUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed on externalId: a NULL externalId never matches, and if several rows share one
        // externalId all of them are updated.
        final String _query = "UPDATE recorded_activities SET photoIds=?, modifiedTimestamp=? WHERE externalId=?";
        return _query;
      }
    };
    this.__preparedStmtOfSubscriptionsUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No id filter: every row whose synchronizedTimestamp is 0 receives the same subscriptions
        // value in one execution.
        final String _query = "UPDATE recorded_activities SET subscriptions=? WHERE synchronizedTimestamp = 0";
        return _query;
      }
    };
    this.__preparedStmtOfFlagsUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // flags IS NOT NULL limits the write to rows that already have flags; a row with NULL
        // flags reports 0 changed rows even when its activityId matches.
        final String _query = "UPDATE recorded_activities SET flags=? WHERE activityId = ? AND flags IS NOT NULL";
        return _query;
      }
    };
    this.__preparedStmtOfNearbyUsersIdsUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new nearbyUsersIds text, placeholder 2 the activityId.
        final String _query = "UPDATE recorded_activities SET nearbyUsersIds=? WHERE activityId = ?";
        return _query;
      }
    };
    // The same adapters and statements under the names the query methods use.
    this.database = __db;
    // insertionAdapter gets the INSERT OR ABORT adapter and insertOrReplaceAdapter the REPLACE
    // one; swapping them would change which of insert() and insertActivity() can overwrite rows.
    this.insertionAdapter = __insertionAdapterOfRecordedActivity;
    this.insertOrReplaceAdapter = __insertionAdapterOfRecordedActivity_1;
    this.progressUpdateAdapter = __updateAdapterOfActivityProgress;
    this.croppedActivityDataUpdateAdapter = __updateAdapterOfCroppedActivityData;
    this.recordedActivityUpdateAdapter = __updateAdapterOfRecordedActivity;
    // From here each statement gets a second name; the objects are shared, so acquire() and
    // release() through either name act on one statement.
    this.activityStatusUpdate = __preparedStmtOfActivityStatusUpdate;
    this.externalIdUpdate = __preparedStmtOfExternalIdUpdate;
    // setStatusByIdStatement is declared after the constructor; Java lets a final field be
    // assigned here whatever its declaration order.
    this.setStatusByIdStatement = __preparedStmtOfStorageIdUpdate;
    this.deleteAllStatement = __preparedStmtOfNameAndTypeUpdate;
    this.synchronizedTimestampUpdate = __preparedStmtOfSynchronizedTimestampUpdate;
    this.deleteStatement = __preparedStmtOfMapSnapshotVersionUpdate;
    this.deleteStatement2 = __preparedStmtOfPhotoIdsUpdate;
    this.deleteByStorageIdStatement = __preparedStmtOfSubscriptionsUpdate;
    this.clearAllStatement = __preparedStmtOfFlagsUpdate;
    this.clearStatement = __preparedStmtOfNearbyUsersIdsUpdate;
  }






  /**
   * Declared after the constructor but assigned in it, like all the other final fields.
   */
  public final SharedSQLiteStatement setStatusByIdStatement;






  /**
   * Returns a ListenableFuture whose callable runs the statement held in
   * deleteByStorageIdStatement and completes with the changed-row count. The database work happens
   * when GuavaRoom runs the callable, not in this method.
   */
  @Override
  public ListenableFuture<Integer> deleteByExternalId(final String externalId) {
    // The true argument marks the callable as a transaction for GuavaRoom, which matches the
    // beginTransaction()/endTransaction() bracket inside call().
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired inside call(), so each run takes the shared statement on the executor thread
        // and gives it back in finally there.
        final SupportSQLiteStatement statement = deleteByStorageIdStatement.acquire();
        int _argIndex = 1;
        // A null externalId binds SQL NULL at position 1 instead of calling bindString with null.
        if (externalId == null) {
          statement.bindNull(_argIndex);
        }
        else {
          statement.bindString(_argIndex, externalId);
        }
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          // executeUpdateDelete's int is boxed into the Integer the future completes with; an
          // exception here fails the future instead.
          final Integer _result = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        }
        finally {
          database.endTransaction();
          // release() comes after endTransaction() and runs even when the update throws, so the
          // statement is handed back on both paths.
          deleteByStorageIdStatement.release(statement);
        }
      }
    });
  }

  /**
   * Future-based status update: binds activityStatus at position 1 and activityId at position 2 of
   * the activity_status UPDATE and completes with the changed-row count. A null activityId binds
   * NULL, matches no row, and completes with 0.
   */
  @Override
  public ListenableFuture<Integer> setStatusByName(final Long activityId,
      final String activityStatus) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement statement = activityStatusUpdate.acquire();
        int _argIndex = 1;
        // A null status binds NULL, which clears activity_status for the row; observeActive then
        // leaves that row out.
        if (activityStatus == null) {
          statement.bindNull(_argIndex);
        }
        else {
          statement.bindString(_argIndex, activityStatus);
        }
        _argIndex = 2;
        if (activityId == null) {
          statement.bindNull(_argIndex);
        }
        else {
          statement.bindLong(_argIndex, activityId);
        }
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          // The Integer result is the changed-row count, 0 when no row has the id.
          final Integer _result = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        }
        finally {
          database.endTransaction();
          activityStatusUpdate.release(statement);
        }
      }
    });
  }

  /**
   * Future that binds activityStatus at position 1 and activityId at position 2 of the statement
   * held in setStatusByIdStatement and completes with the changed-row count.
   */
  @Override
  public ListenableFuture<Integer> setStatusById(final long activityId, final String activityStatus) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement statement = setStatusByIdStatement.acquire();
        int _argIndex = 1;
        if (activityStatus == null) {
          statement.bindNull(_argIndex);
        }
        else {
          statement.bindString(_argIndex, activityStatus);
        }
        _argIndex = 2;
        // activityId is a primitive long here, so unlike setStatusByName there is no null branch
        // for position 2.
        statement.bindLong(_argIndex, activityId);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          final Integer _result = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        }
        finally {
          database.endTransaction();
          setStatusByIdStatement.release(statement);
        }
      }
    });
  }

  /**
   * Future that stamps synchronizedTimestamp with now and writes storageId into the externalId
   * placeholder, but only for the row with activityId whose modifiedTimestamp is not later than
   * now; it completes with the number of rows stamped.
   */
  @Override
  public ListenableFuture<Integer> updateSyncState(final long activityId, final long now,
      final String storageId) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement statement = synchronizedTimestampUpdate.acquire();
        int _argIndex = 1;
        // now is bound twice, at 1 as the new synchronizedTimestamp and at 4 as the
        // modifiedTimestamp ceiling. With now 5000 and a row modified at 4800, the row is stamped
        // 5000, and since 4800 > 5000 is false, getUnsynchronized stops returning it.
        statement.bindLong(_argIndex, now);
        _argIndex = 2;
        // The second placeholder is externalId in the SQL; storageId fills it, and a null binds
        // NULL there.
        if (storageId == null) {
          statement.bindNull(_argIndex);
        }
        else {
          statement.bindString(_argIndex, storageId);
        }
        _argIndex = 3;
        // Position 3 picks the row by its primitive activityId.
        statement.bindLong(_argIndex, activityId);
        _argIndex = 4;
        statement.bindLong(_argIndex, now);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          final Integer _result = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        }
        finally {
          database.endTransaction();
          synchronizedTimestampUpdate.release(statement);
        }
      }
    });
  }

  /**
   * Future that binds deletedTimestamp at position 1 and id at position 2 of the statement held in
   * clearAllStatement and completes with the changed-row count; a null id binds NULL and matches
   * nothing.
   */
  @Override
  public ListenableFuture<Integer> markDeleted(final Long id, final long deletedTimestamp) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement statement = clearAllStatement.acquire();
        int _argIndex = 1;
        statement.bindLong(_argIndex, deletedTimestamp);
        _argIndex = 2;
        if (id == null) {
          statement.bindNull(_argIndex);
        }
        else {
          statement.bindLong(_argIndex, id);
        }
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          final Integer _result = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        }
        finally {
          database.endTransaction();
          clearAllStatement.release(statement);
        }
      }
    });
  }

  /**
   * Synchronous read of rows whose span contains the given instant, departure <= t <= arrival with
   * both ends inclusive. For t 1500, a row from 1000 to 1500 matches and one from 1000 to 1499
   * does not; rows with NULL departure or arrival never match, and deleted rows are not filtered
   * out.
   */
  @Override
  public List<RecordedActivity> getActivitiesSince(final long departure) {
    final String _sql = "SELECT * FROM recorded_activities WHERE ? >= departure AND ? <= arrival";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same value is bound to both placeholders because the WHERE clause tests it against two
    // columns.
    _statement.bindLong(_argIndex, departure);
    _argIndex = 2;
    _statement.bindLong(_argIndex, departure);
    // Only the suspending-transaction check runs; this read neither asserts the thread itself nor
    // opens a transaction.
    database.assertNotSuspendingTransaction();
    // A single SELECT outside any transaction; the cursor is closed and the pooled query released
    // in finally.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
      final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
      final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
      final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
      final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
      final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
      final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
      final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
      final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
      final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
      final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
      final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      // One list entry per matching row, in whatever order SQLite returns, since the SQL has no
      // ORDER BY.
      final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordedActivity _item;
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        _item = new RecordedActivity(_tmpActivityId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        }
        else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _item.mapRegion = null;
        }
        else {
          _item.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        if (_cursor.isNull(_cursorIndexOfDeparture)) {
          _item.departure = null;
        }
        else {
          _item.departure = _cursor.getLong(_cursorIndexOfDeparture);
        }
        if (_cursor.isNull(_cursorIndexOfArrival)) {
          _item.arrival = null;
        }
        else {
          _item.arrival = _cursor.getLong(_cursorIndexOfArrival);
        }
        // The primitive columns are assigned directly, with no staging locals or null branch.
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
        _item.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
        _item.calories = _cursor.getInt(_cursorIndexOfCalories);
        if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
          _item.activityStatus = null;
        }
        else {
          _item.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
        }
        if (_cursor.isNull(_cursorIndexOfHrAverage)) {
          _item.hrAverage = null;
        }
        else {
          _item.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
        }
        if (_cursor.isNull(_cursorIndexOfHrMax)) {
          _item.hrMax = null;
        }
        else {
          _item.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
        }
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _item.steps = null;
        }
        else {
          _item.steps = _cursor.getInt(_cursorIndexOfSteps);
        }
        if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
          _item.mobileOperator = null;
        }
        else {
          _item.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
        }
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _item.activityType = null;
        }
        else {
          _item.activityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _item.options = null;
        }
        else {
          _item.options = _cursor.getString(_cursorIndexOfOptions);
        }
        if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
          _item.mapSnapshotVersion = null;
        }
        else {
          _item.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
        }
        if (_cursor.isNull(_cursorIndexOfStorageId)) {
          _item.storageId = null;
        }
        else {
          _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
        }
        if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
          _item.photoIds = null;
        }
        else {
          _item.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
        }
        if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
          _item.subscriptions = null;
        }
        else {
          _item.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
        }
        if (_cursor.isNull(_cursorIndexOfMetAverage)) {
          _item.metAverage = null;
        }
        else {
          _item.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
        }
        if (_cursor.isNull(_cursorIndexOfMetMax)) {
          _item.metMax = null;
        }
        else {
          _item.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
        }
        if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
          _item.backpackWeight = null;
        }
        else {
          _item.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
        }
        if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
          _item.accessLevel = null;
        }
        else {
          _item.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _item.platform = null;
        }
        else {
          _item.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _item.appVersion = null;
        }
        else {
          _item.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _item.deviceModel = null;
        }
        else {
          _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _item.deviceManufacturer = null;
        }
        else {
          _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _item.weather = null;
        }
        else {
          _item.weather = _cursor.getString(_cursorIndexOfWeather);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        }
        else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _item.timezone = null;
        }
        else {
          _item.timezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
          _item.activityTypeEx = null;
        }
        else {
          _item.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
        }
        if (_cursor.isNull(_cursorIndexOfSurfaces)) {
          _item.surfaces = null;
        }
        else {
          _item.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
        }
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _item.flags = null;
        }
        else {
          _item.flags = _cursor.getLong(_cursorIndexOfFlags);
        }
        if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
          _item.nearbyUsersIds = null;
        }
        else {
          _item.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
        }
        // The three timestamps come back as primitive longs.
        _item.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        _item.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
        _item.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
        if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
          _item.deletedTimestamp = null;
        }
        else {
          _item.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _item.externalId = null;
        }
        else {
          _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        _result.add(_item);
      }
      return _result;
    }
    finally {
      // Unlike the LiveData readers, this one-shot query releases its pooled statement right after
      // closing the cursor, since nothing reuses it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * One-shot list of non-deleted activities whose mapSnapshotVersion is still NULL, newest created
   * first; an activity drops out of this list once a snapshot version is stored for it.
   */
  @Override
  public List<RecordedActivity> getAllActivities() {
    // Both IS NULL tests apply: a deleted row is excluded even when it has no snapshot version.
    final String _sql = "SELECT * FROM recorded_activities WHERE deletedTimestamp IS NULL AND mapSnapshotVersion IS NULL ORDER BY createdTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
      final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
      final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
      final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
      final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
      final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
      final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
      final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
      final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
      final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
      final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
      final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      // Presized with the cursor count and filled in createdTimestamp descending order, as the SQL
      // sorts.
      final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordedActivity _item;
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        _item = new RecordedActivity(_tmpActivityId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        }
        else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _item.mapRegion = null;
        }
        else {
          _item.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        if (_cursor.isNull(_cursorIndexOfDeparture)) {
          _item.departure = null;
        }
        else {
          _item.departure = _cursor.getLong(_cursorIndexOfDeparture);
        }
        if (_cursor.isNull(_cursorIndexOfArrival)) {
          _item.arrival = null;
        }
        else {
          _item.arrival = _cursor.getLong(_cursorIndexOfArrival);
        }
        _item.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
        _item.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
        _item.calories = _cursor.getInt(_cursorIndexOfCalories);
        if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
          _item.activityStatus = null;
        }
        else {
          _item.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
        }
        if (_cursor.isNull(_cursorIndexOfHrAverage)) {
          _item.hrAverage = null;
        }
        else {
          _item.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
        }
        if (_cursor.isNull(_cursorIndexOfHrMax)) {
          _item.hrMax = null;
        }
        else {
          _item.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
        }
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _item.steps = null;
        }
        else {
          _item.steps = _cursor.getInt(_cursorIndexOfSteps);
        }
        if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
          _item.mobileOperator = null;
        }
        else {
          _item.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
        }
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _item.activityType = null;
        }
        else {
          _item.activityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _item.options = null;
        }
        else {
          _item.options = _cursor.getString(_cursorIndexOfOptions);
        }
        // mapSnapshotVersion is always NULL for these rows because of the WHERE clause, so the
        // field comes back null on each item.
        if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
          _item.mapSnapshotVersion = null;
        }
        else {
          _item.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
        }
        if (_cursor.isNull(_cursorIndexOfStorageId)) {
          _item.storageId = null;
        }
        else {
          _item.storageId = _cursor.getString(_cursorIndexOfStorageId);
        }
        if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
          _item.photoIds = null;
        }
        else {
          _item.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
        }
        if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
          _item.subscriptions = null;
        }
        else {
          _item.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
        }
        if (_cursor.isNull(_cursorIndexOfMetAverage)) {
          _item.metAverage = null;
        }
        else {
          _item.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
        }
        if (_cursor.isNull(_cursorIndexOfMetMax)) {
          _item.metMax = null;
        }
        else {
          _item.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
        }
        if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
          _item.backpackWeight = null;
        }
        else {
          _item.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
        }
        if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
          _item.accessLevel = null;
        }
        else {
          _item.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _item.platform = null;
        }
        else {
          _item.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _item.appVersion = null;
        }
        else {
          _item.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _item.deviceModel = null;
        }
        else {
          _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _item.deviceManufacturer = null;
        }
        else {
          _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _item.weather = null;
        }
        else {
          _item.weather = _cursor.getString(_cursorIndexOfWeather);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        }
        else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _item.timezone = null;
        }
        else {
          _item.timezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
          _item.activityTypeEx = null;
        }
        else {
          _item.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
        }
        if (_cursor.isNull(_cursorIndexOfSurfaces)) {
          _item.surfaces = null;
        }
        else {
          _item.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
        }
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _item.flags = null;
        }
        else {
          _item.flags = _cursor.getLong(_cursorIndexOfFlags);
        }
        if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
          _item.nearbyUsersIds = null;
        }
        else {
          _item.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
        }
        _item.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        _item.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
        _item.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
        if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
          _item.deletedTimestamp = null;
        }
        else {
          _item.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _item.externalId = null;
        }
        else {
          _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        _result.add(_item);
      }
      return _result;
    }
    finally {
      _cursor.close();
      _statement.release();
    }
  }





  // Finished activities that were modified after their last synchronization.
  @Override
  public List<RecordedActivity> getUnsynchronized() {
    // modifiedTimestamp > synchronizedTimestamp selects finished rows edited after their last
    // stamp: modified 6000 and synchronized 5000 is returned, both at 5000 is not. There is no
    // deletedTimestamp filter, so soft-deleted finished rows are included.
    final String _sql = "SELECT * FROM recorded_activities WHERE  modifiedTimestamp > synchronizedTimestamp AND activity_status == 'FINISHED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reads through __db, the same RoomDatabase as database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
      final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
      final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      // This index variable holds the position of the activity_status column despite its longer
      // name.
      final int _cursorIndexOfRecordedActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
      final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
      final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
      final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
      final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
      final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
      final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
      final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
      final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
      final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      // The order of rows follows SQLite, since the SQL has no ORDER BY.
      final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordedActivity _item;
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        _item = new RecordedActivity(_tmpActivityId);
        // Each nullable column is read into a final local and then assigned; the stored values are
        // the same as with the direct assignments in the other readers.
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        final String _tmpMapRegion;
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _tmpMapRegion = null;
        } else {
          _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        _item.mapRegion = _tmpMapRegion;
        final Long _tmpDeparture;
        if (_cursor.isNull(_cursorIndexOfDeparture)) {
          _tmpDeparture = null;
        } else {
          _tmpDeparture = _cursor.getLong(_cursorIndexOfDeparture);
        }
        _item.departure = _tmpDeparture;
        final Long _tmpArrival;
        if (_cursor.isNull(_cursorIndexOfArrival)) {
          _tmpArrival = null;
        } else {
          _tmpArrival = _cursor.getLong(_cursorIndexOfArrival);
        }
        _item.arrival = _tmpArrival;
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.distance = _tmpDistance;
        final double _tmpElevationGain;
        _tmpElevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
        _item.elevationGain = _tmpElevationGain;
        final double _tmpElevationLoss;
        _tmpElevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
        _item.elevationLoss = _tmpElevationLoss;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.duration = _tmpDuration;
        final int _tmpSacScale;
        _tmpSacScale = _cursor.getInt(_cursorIndexOfSacScale);
        _item.sacScale = _tmpSacScale;
        final int _tmpCalories;
        _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
        _item.calories = _tmpCalories;
        final String _tmpActivityStatus;
        if (_cursor.isNull(_cursorIndexOfRecordedActivityStatus)) {
          _tmpActivityStatus = null;
        } else {
          _tmpActivityStatus = _cursor.getString(_cursorIndexOfRecordedActivityStatus);
        }
        _item.activityStatus = _tmpActivityStatus;
        final Float _tmpHrAverage;
        if (_cursor.isNull(_cursorIndexOfHrAverage)) {
          _tmpHrAverage = null;
        } else {
          _tmpHrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
        }
        _item.hrAverage = _tmpHrAverage;
        final Float _tmpHrMax;
        if (_cursor.isNull(_cursorIndexOfHrMax)) {
          _tmpHrMax = null;
        } else {
          _tmpHrMax = _cursor.getFloat(_cursorIndexOfHrMax);
        }
        _item.hrMax = _tmpHrMax;
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _item.steps = _tmpSteps;
        final String _tmpMobileOperator;
        if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
          _tmpMobileOperator = null;
        } else {
          _tmpMobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
        }
        _item.mobileOperator = _tmpMobileOperator;
        final String _tmpActivityType;
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _tmpActivityType = null;
        } else {
          _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        _item.activityType = _tmpActivityType;
        final String _tmpOptions;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmpOptions = null;
        } else {
          _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
        }
        _item.options = _tmpOptions;
        final Integer _tmpMapSnapshotVersion;
        if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
          _tmpMapSnapshotVersion = null;
        } else {
          _tmpMapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
        }
        _item.mapSnapshotVersion = _tmpMapSnapshotVersion;
        final String _tmpStorageId;
        if (_cursor.isNull(_cursorIndexOfStorageId)) {
          _tmpStorageId = null;
        } else {
          _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
        }
        _item.storageId = _tmpStorageId;
        final String _tmpPhotoIds;
        if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
          _tmpPhotoIds = null;
        } else {
          _tmpPhotoIds = _cursor.getString(_cursorIndexOfPhotoIds);
        }
        _item.photoIds = _tmpPhotoIds;
        final String _tmpSubscriptions;
        if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
          _tmpSubscriptions = null;
        } else {
          _tmpSubscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
        }
        _item.subscriptions = _tmpSubscriptions;
        final Float _tmpMetAverage;
        if (_cursor.isNull(_cursorIndexOfMetAverage)) {
          _tmpMetAverage = null;
        } else {
          _tmpMetAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
        }
        _item.metAverage = _tmpMetAverage;
        final Float _tmpMetMax;
        if (_cursor.isNull(_cursorIndexOfMetMax)) {
          _tmpMetMax = null;
        } else {
          _tmpMetMax = _cursor.getFloat(_cursorIndexOfMetMax);
        }
        _item.metMax = _tmpMetMax;
        final Float _tmpBackpackWeight;
        if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
          _tmpBackpackWeight = null;
        } else {
          _tmpBackpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
        }
        _item.backpackWeight = _tmpBackpackWeight;
        final Integer _tmpAccessLevel;
        if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
          _tmpAccessLevel = null;
        } else {
          _tmpAccessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
        }
        _item.accessLevel = _tmpAccessLevel;
        final String _tmpPlatform;
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _tmpPlatform = null;
        } else {
          _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
        }
        _item.platform = _tmpPlatform;
        final Integer _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        }
        _item.appVersion = _tmpAppVersion;
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        _item.deviceModel = _tmpDeviceModel;
        final String _tmpDeviceManufacturer;
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _tmpDeviceManufacturer = null;
        } else {
          _tmpDeviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        _item.deviceManufacturer = _tmpDeviceManufacturer;
        final String _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        }
        _item.weather = _tmpWeather;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        _item.timezone = _tmpTimezone;
        final String _tmpActivityTypeEx;
        if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
          _tmpActivityTypeEx = null;
        } else {
          _tmpActivityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
        }
        _item.activityTypeEx = _tmpActivityTypeEx;
        final String _tmpSurfaces;
        if (_cursor.isNull(_cursorIndexOfSurfaces)) {
          _tmpSurfaces = null;
        } else {
          _tmpSurfaces = _cursor.getString(_cursorIndexOfSurfaces);
        }
        _item.surfaces = _tmpSurfaces;
        final Long _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getLong(_cursorIndexOfFlags);
        }
        _item.flags = _tmpFlags;
        final String _tmpNearbyUsersIds;
        if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
          _tmpNearbyUsersIds = null;
        } else {
          _tmpNearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
        }
        _item.nearbyUsersIds = _tmpNearbyUsersIds;
        // modifiedTimestamp and synchronizedTimestamp come back exactly as stored, so a caller can
        // pass the same modified value as the ceiling to updateSyncState.
        final long _tmpCreatedTimestamp;
        _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        _item.createdTimestamp = _tmpCreatedTimestamp;
        final long _tmpModifiedTimestamp;
        _tmpModifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
        _item.modifiedTimestamp = _tmpModifiedTimestamp;
        final long _tmpSynchronizedTimestamp;
        _tmpSynchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
        _item.synchronizedTimestamp = _tmpSynchronizedTimestamp;
        final Long _tmpDeletedTimestamp;
        if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
          _tmpDeletedTimestamp = null;
        } else {
          _tmpDeletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
        }
        _item.deletedTimestamp = _tmpDeletedTimestamp;
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        _item.externalId = _tmpExternalId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Synchronized activities that are not deleted, newest first.
  @Override
  public List<RecordedActivity> getSynchronized() {
    // synchronizedTimestamp > 0 treats 0 as never synchronized, the same value the subscriptions
    // UPDATE keys on.
    final String _sql = "SELECT * FROM recorded_activities WHERE synchronizedTimestamp > 0 AND deletedTimestamp IS NULL ORDER BY createdTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
      final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
      final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfRecordedActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
      final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
      final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
      final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
      final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
      final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
      final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
      final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
      final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
      final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      // Items are added in createdTimestamp descending order, as the SQL sorts.
      final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordedActivity _item;
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        _item = new RecordedActivity(_tmpActivityId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        final String _tmpMapRegion;
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _tmpMapRegion = null;
        } else {
          _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        _item.mapRegion = _tmpMapRegion;
        final Long _tmpDeparture;
        if (_cursor.isNull(_cursorIndexOfDeparture)) {
          _tmpDeparture = null;
        } else {
          _tmpDeparture = _cursor.getLong(_cursorIndexOfDeparture);
        }
        _item.departure = _tmpDeparture;
        final Long _tmpArrival;
        if (_cursor.isNull(_cursorIndexOfArrival)) {
          _tmpArrival = null;
        } else {
          _tmpArrival = _cursor.getLong(_cursorIndexOfArrival);
        }
        _item.arrival = _tmpArrival;
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.distance = _tmpDistance;
        final double _tmpElevationGain;
        _tmpElevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
        _item.elevationGain = _tmpElevationGain;
        final double _tmpElevationLoss;
        _tmpElevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
        _item.elevationLoss = _tmpElevationLoss;
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.duration = _tmpDuration;
        final int _tmpSacScale;
        _tmpSacScale = _cursor.getInt(_cursorIndexOfSacScale);
        _item.sacScale = _tmpSacScale;
        final int _tmpCalories;
        _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
        _item.calories = _tmpCalories;
        final String _tmpActivityStatus;
        if (_cursor.isNull(_cursorIndexOfRecordedActivityStatus)) {
          _tmpActivityStatus = null;
        } else {
          _tmpActivityStatus = _cursor.getString(_cursorIndexOfRecordedActivityStatus);
        }
        _item.activityStatus = _tmpActivityStatus;
        final Float _tmpHrAverage;
        if (_cursor.isNull(_cursorIndexOfHrAverage)) {
          _tmpHrAverage = null;
        } else {
          _tmpHrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
        }
        _item.hrAverage = _tmpHrAverage;
        final Float _tmpHrMax;
        if (_cursor.isNull(_cursorIndexOfHrMax)) {
          _tmpHrMax = null;
        } else {
          _tmpHrMax = _cursor.getFloat(_cursorIndexOfHrMax);
        }
        _item.hrMax = _tmpHrMax;
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _item.steps = _tmpSteps;
        final String _tmpMobileOperator;
        if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
          _tmpMobileOperator = null;
        } else {
          _tmpMobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
        }
        _item.mobileOperator = _tmpMobileOperator;
        final String _tmpActivityType;
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _tmpActivityType = null;
        } else {
          _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        _item.activityType = _tmpActivityType;
        final String _tmpOptions;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmpOptions = null;
        } else {
          _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
        }
        _item.options = _tmpOptions;
        final Integer _tmpMapSnapshotVersion;
        if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
          _tmpMapSnapshotVersion = null;
        } else {
          _tmpMapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
        }
        _item.mapSnapshotVersion = _tmpMapSnapshotVersion;
        final String _tmpStorageId;
        if (_cursor.isNull(_cursorIndexOfStorageId)) {
          _tmpStorageId = null;
        } else {
          _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
        }
        _item.storageId = _tmpStorageId;
        final String _tmpPhotoIds;
        if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
          _tmpPhotoIds = null;
        } else {
          _tmpPhotoIds = _cursor.getString(_cursorIndexOfPhotoIds);
        }
        _item.photoIds = _tmpPhotoIds;
        final String _tmpSubscriptions;
        if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
          _tmpSubscriptions = null;
        } else {
          _tmpSubscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
        }
        _item.subscriptions = _tmpSubscriptions;
        final Float _tmpMetAverage;
        if (_cursor.isNull(_cursorIndexOfMetAverage)) {
          _tmpMetAverage = null;
        } else {
          _tmpMetAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
        }
        _item.metAverage = _tmpMetAverage;
        final Float _tmpMetMax;
        if (_cursor.isNull(_cursorIndexOfMetMax)) {
          _tmpMetMax = null;
        } else {
          _tmpMetMax = _cursor.getFloat(_cursorIndexOfMetMax);
        }
        _item.metMax = _tmpMetMax;
        final Float _tmpBackpackWeight;
        if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
          _tmpBackpackWeight = null;
        } else {
          _tmpBackpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
        }
        _item.backpackWeight = _tmpBackpackWeight;
        final Integer _tmpAccessLevel;
        if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
          _tmpAccessLevel = null;
        } else {
          _tmpAccessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
        }
        _item.accessLevel = _tmpAccessLevel;
        final String _tmpPlatform;
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _tmpPlatform = null;
        } else {
          _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
        }
        _item.platform = _tmpPlatform;
        final Integer _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        }
        _item.appVersion = _tmpAppVersion;
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        _item.deviceModel = _tmpDeviceModel;
        final String _tmpDeviceManufacturer;
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _tmpDeviceManufacturer = null;
        } else {
          _tmpDeviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        _item.deviceManufacturer = _tmpDeviceManufacturer;
        final String _tmpWeather;
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _tmpWeather = null;
        } else {
          _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
        }
        _item.weather = _tmpWeather;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        _item.timezone = _tmpTimezone;
        final String _tmpActivityTypeEx;
        if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
          _tmpActivityTypeEx = null;
        } else {
          _tmpActivityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
        }
        _item.activityTypeEx = _tmpActivityTypeEx;
        final String _tmpSurfaces;
        if (_cursor.isNull(_cursorIndexOfSurfaces)) {
          _tmpSurfaces = null;
        } else {
          _tmpSurfaces = _cursor.getString(_cursorIndexOfSurfaces);
        }
        _item.surfaces = _tmpSurfaces;
        final Long _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getLong(_cursorIndexOfFlags);
        }
        _item.flags = _tmpFlags;
        final String _tmpNearbyUsersIds;
        if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
          _tmpNearbyUsersIds = null;
        } else {
          _tmpNearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
        }
        _item.nearbyUsersIds = _tmpNearbyUsersIds;
        final long _tmpCreatedTimestamp;
        _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        _item.createdTimestamp = _tmpCreatedTimestamp;
        final long _tmpModifiedTimestamp;
        _tmpModifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
        _item.modifiedTimestamp = _tmpModifiedTimestamp;
        final long _tmpSynchronizedTimestamp;
        _tmpSynchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
        _item.synchronizedTimestamp = _tmpSynchronizedTimestamp;
        final Long _tmpDeletedTimestamp;
        if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
          _tmpDeletedTimestamp = null;
        } else {
          _tmpDeletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
        }
        _item.deletedTimestamp = _tmpDeletedTimestamp;
        final String _tmpExternalId;
        if (_cursor.isNull(_cursorIndexOfExternalId)) {
          _tmpExternalId = null;
        } else {
          _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
        }
        _item.externalId = _tmpExternalId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }




  /**
   * One-shot lookup returning the first row with the given externalId, or null. There is no
   * deletedTimestamp filter, so a soft-deleted row is still returned.
   */
  @Override
  public RecordedActivity getByExternalId(final String externalId) {
    final String _sql = "SELECT * FROM recorded_activities WHERE externalId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null externalId is bound as NULL, so the lookup returns null without an error.
    if (externalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
      final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
      final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
      final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
      final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
      final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
      final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
      final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
      final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
      final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
      final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
      final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final RecordedActivity _result;
      // Only the first row is mapped even when several match; the rest of the cursor is closed
      // unread.
      if (_cursor.moveToFirst()) {
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        _result = new RecordedActivity(_tmpActivityId);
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
        if (_cursor.isNull(_cursorIndexOfDeparture)) {
          _result.departure = null;
        } else {
          _result.departure = _cursor.getLong(_cursorIndexOfDeparture);
        }
        if (_cursor.isNull(_cursorIndexOfArrival)) {
          _result.arrival = null;
        } else {
          _result.arrival = _cursor.getLong(_cursorIndexOfArrival);
        }
        _result.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
        _result.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        _result.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
        _result.calories = _cursor.getInt(_cursorIndexOfCalories);
        if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
          _result.activityStatus = null;
        } else {
          _result.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
        }
        if (_cursor.isNull(_cursorIndexOfHrAverage)) {
          _result.hrAverage = null;
        } else {
          _result.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
        }
        if (_cursor.isNull(_cursorIndexOfHrMax)) {
          _result.hrMax = null;
        } else {
          _result.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
        }
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _result.steps = null;
        } else {
          _result.steps = _cursor.getInt(_cursorIndexOfSteps);
        }
        if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
          _result.mobileOperator = null;
        } else {
          _result.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
        }
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _result.activityType = null;
        } else {
          _result.activityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _result.options = null;
        } else {
          _result.options = _cursor.getString(_cursorIndexOfOptions);
        }
        if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
          _result.mapSnapshotVersion = null;
        } else {
          _result.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
        }
        if (_cursor.isNull(_cursorIndexOfStorageId)) {
          _result.storageId = null;
        } else {
          _result.storageId = _cursor.getString(_cursorIndexOfStorageId);
        }
        if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
          _result.photoIds = null;
        } else {
          _result.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
        }
        if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
          _result.subscriptions = null;
        } else {
          _result.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
        }
        if (_cursor.isNull(_cursorIndexOfMetAverage)) {
          _result.metAverage = null;
        } else {
          _result.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
        }
        if (_cursor.isNull(_cursorIndexOfMetMax)) {
          _result.metMax = null;
        } else {
          _result.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
        }
        if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
          _result.backpackWeight = null;
        } else {
          _result.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
        }
        if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
          _result.accessLevel = null;
        } else {
          _result.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _result.platform = null;
        } else {
          _result.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _result.appVersion = null;
        } else {
          _result.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _result.deviceModel = null;
        } else {
          _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _result.deviceManufacturer = null;
        } else {
          _result.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _result.weather = null;
        } else {
          _result.weather = _cursor.getString(_cursorIndexOfWeather);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _result.timezone = null;
        } else {
          _result.timezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
          _result.activityTypeEx = null;
        } else {
          _result.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
        }
        if (_cursor.isNull(_cursorIndexOfSurfaces)) {
          _result.surfaces = null;
        } else {
          _result.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
        }
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _result.flags = null;
        } else {
          _result.flags = _cursor.getLong(_cursorIndexOfFlags);
        }
        if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
          _result.nearbyUsersIds = null;
        } else {
          _result.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is handed back right after the cursor closes, in finally, on success and
      // on failure alike.
      _statement.release();
    }
  }

  /**
   * Same mapping as getByExternalId, keyed on a primitive activityId, so there is no NULL-binding
   * case.
   */
  @Override
  public RecordedActivity getById(final long activityId) {
    final String _sql = "SELECT * FROM recorded_activities WHERE activityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
      final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
      final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
      final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
      final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
      final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
      final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
      final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
      final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
      final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
      final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
      final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final RecordedActivity _result;
      // An unknown id returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        _result = new RecordedActivity(_tmpActivityId);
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
        if (_cursor.isNull(_cursorIndexOfDeparture)) {
          _result.departure = null;
        } else {
          _result.departure = _cursor.getLong(_cursorIndexOfDeparture);
        }
        if (_cursor.isNull(_cursorIndexOfArrival)) {
          _result.arrival = null;
        } else {
          _result.arrival = _cursor.getLong(_cursorIndexOfArrival);
        }
        _result.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
        _result.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        _result.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
        _result.calories = _cursor.getInt(_cursorIndexOfCalories);
        if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
          _result.activityStatus = null;
        } else {
          _result.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
        }
        if (_cursor.isNull(_cursorIndexOfHrAverage)) {
          _result.hrAverage = null;
        } else {
          _result.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
        }
        if (_cursor.isNull(_cursorIndexOfHrMax)) {
          _result.hrMax = null;
        } else {
          _result.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
        }
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _result.steps = null;
        } else {
          _result.steps = _cursor.getInt(_cursorIndexOfSteps);
        }
        if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
          _result.mobileOperator = null;
        } else {
          _result.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
        }
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _result.activityType = null;
        } else {
          _result.activityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _result.options = null;
        } else {
          _result.options = _cursor.getString(_cursorIndexOfOptions);
        }
        if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
          _result.mapSnapshotVersion = null;
        } else {
          _result.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
        }
        if (_cursor.isNull(_cursorIndexOfStorageId)) {
          _result.storageId = null;
        } else {
          _result.storageId = _cursor.getString(_cursorIndexOfStorageId);
        }
        if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
          _result.photoIds = null;
        } else {
          _result.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
        }
        if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
          _result.subscriptions = null;
        } else {
          _result.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
        }
        if (_cursor.isNull(_cursorIndexOfMetAverage)) {
          _result.metAverage = null;
        } else {
          _result.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
        }
        if (_cursor.isNull(_cursorIndexOfMetMax)) {
          _result.metMax = null;
        } else {
          _result.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
        }
        if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
          _result.backpackWeight = null;
        } else {
          _result.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
        }
        if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
          _result.accessLevel = null;
        } else {
          _result.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _result.platform = null;
        } else {
          _result.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _result.appVersion = null;
        } else {
          _result.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _result.deviceModel = null;
        } else {
          _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _result.deviceManufacturer = null;
        } else {
          _result.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        if (_cursor.isNull(_cursorIndexOfWeather)) {
          _result.weather = null;
        } else {
          _result.weather = _cursor.getString(_cursorIndexOfWeather);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _result.timezone = null;
        } else {
          _result.timezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
          _result.activityTypeEx = null;
        } else {
          _result.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
        }
        if (_cursor.isNull(_cursorIndexOfSurfaces)) {
          _result.surfaces = null;
        } else {
          _result.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
        }
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _result.flags = null;
        } else {
          _result.flags = _cursor.getLong(_cursorIndexOfFlags);
        }
        if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
          _result.nearbyUsersIds = null;
        } else {
          _result.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

















    /**
     * Equivalent to getById but with a boxed Long id, read through database instead of __db; a
     * null id binds NULL and returns null.
     */
    @Override
    public com.milevio.garlera.model.db.RecordedActivity getByRowId(Long id) {
        final String _sql = "SELECT * FROM recorded_activities WHERE activityId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfActiviyId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
            final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
            final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_gain");
            final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation_loss");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sac_scale");
            final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            final int _cursorIndexOfActivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_status");
            final int _cursorIndexOfHrAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_average");
            final int _cursorIndexOfHrMax = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_max");
            final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
            final int _cursorIndexOfMobileOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_operator");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
            final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
            final int _cursorIndexOfMapSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapSnapshotVersion");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
            final int _cursorIndexOfPhotoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "photoIds");
            final int _cursorIndexOfSubscriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptions");
            final int _cursorIndexOfMetAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "met_average");
            final int _cursorIndexOfMetMax = CursorUtil.getColumnIndexOrThrow(_cursor, "met_max");
            final int _cursorIndexOfBackpackWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backpack_weight");
            final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "access_level");
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
            final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
            final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
            final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
            final int _cursorIndexOfActivityTypeEx = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type_ex");
            final int _cursorIndexOfSurfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "surfaces");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfNearbyUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "nearbyUsersIds");
            final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
            final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
            final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
            final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
            final com.milevio.garlera.model.db.RecordedActivity _result;
            // moveToFirst() false means no row has that id, and the method returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpActiviyId;
                _tmpActiviyId = _cursor.getLong(_cursorIndexOfActiviyId);
                _result = new com.milevio.garlera.model.db.RecordedActivity(_tmpActiviyId);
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
                if (_cursor.isNull(_cursorIndexOfDeparture)) {
                    _result.departure = null;
                } else {
                    _result.departure = _cursor.getLong(_cursorIndexOfDeparture);
                }
                if (_cursor.isNull(_cursorIndexOfArrival)) {
                    _result.arrival = null;
                } else {
                    _result.arrival = _cursor.getLong(_cursorIndexOfArrival);
                }
                _result.distance = _cursor.getDouble(_cursorIndexOfDistance);
                _result.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
                _result.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
                _result.duration = _cursor.getLong(_cursorIndexOfDuration);
                _result.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
                _result.calories = _cursor.getInt(_cursorIndexOfCalories);
                if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
                    _result.activityStatus = null;
                } else {
                    _result.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
                }
                if (_cursor.isNull(_cursorIndexOfHrAverage)) {
                    _result.hrAverage = null;
                } else {
                    _result.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
                }
                if (_cursor.isNull(_cursorIndexOfHrMax)) {
                    _result.hrMax = null;
                } else {
                    _result.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
                }
                if (_cursor.isNull(_cursorIndexOfSteps)) {
                    _result.steps = null;
                } else {
                    _result.steps = _cursor.getInt(_cursorIndexOfSteps);
                }
                if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
                    _result.mobileOperator = null;
                } else {
                    _result.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
                }
                if (_cursor.isNull(_cursorIndexOfActivityType)) {
                    _result.activityType = null;
                } else {
                    _result.activityType = _cursor.getString(_cursorIndexOfActivityType);
                }
                if (_cursor.isNull(_cursorIndexOfOptions)) {
                    _result.options = null;
                } else {
                    _result.options = _cursor.getString(_cursorIndexOfOptions);
                }
                if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
                    _result.mapSnapshotVersion = null;
                } else {
                    _result.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
                }
                if (_cursor.isNull(_cursorIndexOfStorageId)) {
                    _result.storageId = null;
                } else {
                    _result.storageId = _cursor.getString(_cursorIndexOfStorageId);
                }
                if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
                    _result.photoIds = null;
                } else {
                    _result.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
                }
                if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
                    _result.subscriptions = null;
                } else {
                    _result.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
                }
                if (_cursor.isNull(_cursorIndexOfMetAverage)) {
                    _result.metAverage = null;
                } else {
                    _result.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
                }
                if (_cursor.isNull(_cursorIndexOfMetMax)) {
                    _result.metMax = null;
                } else {
                    _result.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
                }
                if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
                    _result.backpackWeight = null;
                } else {
                    _result.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
                }
                if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
                    _result.accessLevel = null;
                } else {
                    _result.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _result.platform = null;
                } else {
                    _result.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                    _result.appVersion = null;
                } else {
                    _result.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
                }
                if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                    _result.deviceModel = null;
                } else {
                    _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
                }
                if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
                    _result.deviceManufacturer = null;
                } else {
                    _result.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
                }
                if (_cursor.isNull(_cursorIndexOfWeather)) {
                    _result.weather = null;
                } else {
                    _result.weather = _cursor.getString(_cursorIndexOfWeather);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _result.description = null;
                } else {
                    _result.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfTimezone)) {
                    _result.timezone = null;
                } else {
                    _result.timezone = _cursor.getString(_cursorIndexOfTimezone);
                }
                if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
                    _result.activityTypeEx = null;
                } else {
                    _result.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
                }
                if (_cursor.isNull(_cursorIndexOfSurfaces)) {
                    _result.surfaces = null;
                } else {
                    _result.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
                }
                if (_cursor.isNull(_cursorIndexOfFlags)) {
                    _result.flags = null;
                } else {
                    _result.flags = _cursor.getLong(_cursorIndexOfFlags);
                }
                if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
                    _result.nearbyUsersIds = null;
                } else {
                    _result.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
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
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and calling release on the statement sit in finally, so both happen
            // even if mapping a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns BasicActivityMetrics for every finished, non-deleted activity, oldest departure
     * first; undated rows come first because SQLite sorts NULL lowest in ascending order.
     */
    @Override
    public List<BasicActivityMetrics> getMetrics() {
        // The SELECT lists ten columns in a fixed order, and the mapping reads them by position 0
        // to 9; adding or reordering a column here means changing every index below.
        final String _sql = "SELECT distance, departure, arrival, elevation_gain, elevation_loss, duration, sac_scale, calories, steps, activity_type FROM recorded_activities WHERE deletedTimestamp IS NULL AND activity_status == 'FINISHED' ORDER BY departure ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final android.database.Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Presized with the row count; no finished activity yields an empty list.
            final List<BasicActivityMetrics> _result = new ArrayList<BasicActivityMetrics>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BasicActivityMetrics _item;
                // No index lookup by name is needed because the projection is fixed; each item is
                // built with the no-argument constructor and filled field by field.
                _item = new BasicActivityMetrics();
                // Position 0 is distance, read as a primitive double.
                _item.distance = _cursor.getDouble(0);
                // Positions 1 and 2 are departure and arrival, both kept null when the column is
                // NULL.
                if (_cursor.isNull(1)) {
                    _item.departure = null;
                } else {
                    _item.departure = _cursor.getLong(1);
                }
                if (_cursor.isNull(2)) {
                    _item.arrival = null;
                } else {
                    _item.arrival = _cursor.getLong(2);
                }
                // Positions 3 to 7 are elevation gain and loss, duration, sac_scale and calories,
                // all read as primitives.
                _item.elevationGain = _cursor.getDouble(3);
                _item.elevationLoss = _cursor.getDouble(4);
                _item.duration = _cursor.getLong(5);
                _item.sacScale = _cursor.getInt(6);
                _item.calories = _cursor.getInt(7);
                // Position 8 is steps, kept null when the column is NULL.
                if (_cursor.isNull(8)) {
                    _item.steps = null;
                } else {
                    _item.steps = _cursor.getInt(8);
                }
                // Position 9 is activity_type, the last column of the projection.
                if (_cursor.isNull(9)) {
                    _item.activityType = null;
                } else {
                    _item.activityType = _cursor.getString(9);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Future that inserts a new row through the INSERT OR ABORT adapter and completes with
     * insertAndReturnId's value; a conflicting row fails the future instead of being replaced,
     * unlike insertActivity.
     */
    @Override
    public ListenableFuture<Long> insert(
            com.milevio.garlera.model.db.RecordedActivity activity) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // database.setTransactionSuccessful is reached only when the write returned without throwing, while
                // database.endTransaction in finally runs on every path. setTransactionSuccessful must stay after the write and before
                // the return. The other write methods follow the same pattern.
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    // The Long returned is whatever insertAndReturnId returns for this row.
                    final Long _result = insertionAdapter.insertAndReturnId(activity);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Future that writes an ActivityProgress through the progress adapter, changing only its 15
     * columns on the row with the same activityId, and completes with the changed-row count, 0
     * when no such row exists.
     */
    @Override
    public ListenableFuture<Integer> updateProgress(
            com.milevio.garlera.model.db.ActivityProgress activity) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // _total collects handle()'s return for the single entity.
                int _total = 0;
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    // handle() binds the entity and runs the UPDATE OR ABORT once.
                    _total += progressUpdateAdapter.handle(activity);
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Future that binds name at position 1 and activity_id at position 2 of the statement held in
     * externalIdUpdate and completes with the changed-row count.
     */
    @Override
    public ListenableFuture<Integer> updateName(long activity_id,
            String name) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Acquired inside call(), so the shared statement is taken on the executor thread
                // and handed back in finally there.
                final SupportSQLiteStatement _stmt = externalIdUpdate.acquire();
                int _argIndex = 1;
                // A null name takes the bindNull branch, so bindString is never called with null. The string
                // parameters in the other update methods are handled the same way.
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, name);
                }
                _argIndex = 2;
                // activity_id is bound at position 2 as a primitive, with no null case.
                _stmt.bindLong(_argIndex, activity_id);
                // All values are bound before database.assertNotMainThread and beginTransaction are called, so a failure while
                // binding throws before either runs.
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    // Flag a on externalIdUpdate is reset only when _stmt is the statement held in
                    // its field c, and only after endTransaction. A statement obtained any other way leaves the
                    // flag untouched. The same check closes each statement-based write below.
                    externalIdUpdate.release(_stmt);
                }
            }
        });
    }

    /**
     * Future form of updateActivity: a full-row overwrite keyed on activity.activityId, completing
     * with the changed-row count.
     */
    @Override
    public ListenableFuture<Integer> update(
            com.milevio.garlera.model.db.RecordedActivity activity) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int _total = 0;
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    _total += recordedActivityUpdateAdapter.handle(activity);
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Future that binds activity_id, condition, flag and activity_id again into the four
     * placeholders of the statement held in deleteStatement, in that order, and completes with the
     * changed-row count.
     */
    @Override
    public ListenableFuture<Integer> updateFlags(long flag,
            Integer condition, long activity_id) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, activity_id);
                _argIndex = 2;
                // A null condition takes the bindNull branch, so intValue is never called on null. A
                // non-null condition is widened from int to long for binding.
                if (condition == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, condition.intValue());
                }
                _argIndex = 3;
                _stmt.bindLong(_argIndex, flag);
                _argIndex = 4;
                _stmt.bindLong(_argIndex, activity_id);
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    deleteStatement.release(_stmt);
                }
            }
        });
    }

    /**
     * Future that binds name, description and options at positions 1 to 3 and activity_id at
     * position 4 of the statement held in deleteAllStatement, completing with the changed-row
     * count.
     */
    @Override
    public ListenableFuture<Integer> updateMetadata(long activity_id,
            String name, String description, String options) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                int _argIndex = 1;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, name);
                }
                _argIndex = 2;
                if (description == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, description);
                }
                _argIndex = 3;
                if (options == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, options);
                }
                _argIndex = 4;
                _stmt.bindLong(_argIndex, activity_id);
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        });
    }

    /**
     * Future that fills the six placeholders of __preparedStmtOfDetailsUpdate with weather,
     * photoIds, activityTypeEx, description, flag and activity_id in that order and completes with
     * the changed-row count.
     */
    @Override
    public ListenableFuture<Integer> updateDetails(long activity_id,
            String weather, String photoIds, String activityTypeEx, String description, long flag) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // This write acquires the prepared statement under its __preparedStmtOf name,
                // since it has no second name.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDetailsUpdate.acquire();
                int _argIndex = 1;
                if (weather == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, weather);
                }
                _argIndex = 2;
                if (photoIds == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, photoIds);
                }
                _argIndex = 3;
                if (activityTypeEx == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, activityTypeEx);
                }
                _argIndex = 4;
                if (description == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, description);
                }
                _argIndex = 5;
                // flag is a primitive long bound at position 5, with no null branch.
                _stmt.bindLong(_argIndex, flag);
                _argIndex = 6;
                _stmt.bindLong(_argIndex, activity_id);
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    __preparedStmtOfDetailsUpdate.release(_stmt);
                }
            }
        });
    }

    /**
     * Returns a ListenableFuture that runs this two-value update on GuavaRoom's executor; the
     * future fails with the exception if binding, the update or the transaction throws.
     */
    @Override
    public ListenableFuture<Integer> updateSyncTimestamp(
            String externalId, long created) {
        return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // externalId binds at 1 and created at 2, in the statement held in clearStatement.
                // The returned Integer is whatever executeUpdateDelete returns for that statement.
                final SupportSQLiteStatement _stmt = clearStatement.acquire();
                int _argIndex = 1;
                if (externalId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, externalId);
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, created);
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    clearStatement.release(_stmt);
                }
            }
        });
    }
}
