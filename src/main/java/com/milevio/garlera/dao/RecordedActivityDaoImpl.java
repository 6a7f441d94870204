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

// Data access for recorded activities: the database handle, its prepared statements and
// adapters, and single-row lookups by external id or activity id.
public final class RecordedActivityDaoImpl  extends RecordedActivityDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<RecordedActivity> insertionAdapter;

  public final EntityInsertionAdapter<RecordedActivity> insertOrReplaceAdapter;

  public final EntityDeletionOrUpdateAdapter<ActivityProgress> progressUpdateAdapter;

  public final EntityDeletionOrUpdateAdapter<CroppedActivityData> croppedActivityDataUpdateAdapter;

  public final EntityDeletionOrUpdateAdapter<RecordedActivity> recordedActivityUpdateAdapter;

  /**
   * Shared statements are reused across calls, and each use must be handed back with release once
   * it has executed.
   */
  public final SharedSQLiteStatement synchronizedTimestampUpdate;

  public final SharedSQLiteStatement recordedActivityInsertAdapter;

  public final SharedSQLiteStatement externalIdUpdate;

  public final SharedSQLiteStatement activityStatusUpdate;

  public final SharedSQLiteStatement deleteStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement deleteByStorageIdStatement;

  public final SharedSQLiteStatement deleteStatement2;

  public final SharedSQLiteStatement clearPhotosStatement;

  public final SharedSQLiteStatement clearAllStatement;

  public final SharedSQLiteStatement clearStatement;

  
  /**
   * Runs the shared deleteStatement2 with the photo ids, the activity id and the external id, and
   * returns the changed-row count boxed as an Integer.
   */
  @Override
  public Integer updatePhotoIds(final String externalId, final String photoIds,
      final long activityId) {
    int _result;
    database.b();
    // Placeholders are positional and bound in a different order from the method's arguments:
    // photoIds goes to 1, activityId to 2 and externalId to 3. Reordering either side alone puts
    // each value in the wrong place with no error.
    final SupportSQLiteStatement _stmt = deleteStatement2.a();
    // A null photoIds is bound as SQL NULL, so every placeholder holds a value before execution.
    if (photoIds == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, photoIds);
    }
    int _argIndex = 2;
    _stmt.bindLong(_argIndex, activityId);
    _argIndex = 3;
    // A null externalId is bound as SQL NULL as well, rather than left unbound.
    if (externalId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, externalId);
    }
    database.a();
    database.j();
    try {
      // executeUpdateDelete returns the number of rows changed, so the result is 0 when nothing
      // matched.
      _result = _stmt.executeUpdateDelete();
      // This line is reached only when the statement executed without throwing. The finally block
      // below runs on every path.
      database.o();
    } finally {
      database.k();
      // Releasing in finally hands the statement back even when execution throws. It happens after
      // k(), once the bracket around the update is closed.
      deleteStatement2.release(_stmt);
    }
    return _result;
  }

  /**
   * Updates one CroppedActivityData through its adapter and returns the number of rows changed.
   */
  @Override
  public int updateCroppedData(final CroppedActivityData data) {
    int _total = 0;
    database.b();
    database.a();
    database.j();
    try {
      // handle returns how many rows it updated, so _total stays 0 when no stored row has data's
      // key.
      _total += croppedActivityDataUpdateAdapter.handle(data);
      database.o();
      // Returning inside try still runs the finally block before the caller receives _total.
      return _total;
    } finally {
      database.k();
    }
  }

  /**
   * Updates one RecordedActivity through its adapter and returns the number of rows changed, boxed
   * as an Integer.
   */
  @Override
  public Integer updateActivity(final RecordedActivity recordedActivity) {
    database.b();
    database.a();
    database.j();
    try {
      // handle returns the number of rows updated; the finally block runs before this value
      // reaches the caller.
      final int _total = recordedActivityUpdateAdapter.handle(recordedActivity);
      database.o();
      return _total;
    } finally {
      database.k();
    }
  }

  /**
   * Delegates to the inherited addPhotoId, wrapping the call between j(), o() and k(), and returns
   * whatever that call returns.
   */
  @Override
  public RecordedActivity addPhotoId(final String externalId, final String photoId) {
    RecordedActivity result;
    database.a();
    database.j();
    try {
      // super.addPhotoId runs between j() and o(), so all of its reads and writes fall inside one
      // bracket. If it throws, o() is skipped and only k() runs.
      result = super.addPhotoId(externalId, photoId);
      database.o();
      return result;
    } finally {
      database.k();
    }
  }

  /**
   * Observes the recorded_activities row whose externalId equals the argument and emits null when
   * there is none.
   */
  @Override
  public LiveData<RecordedActivity> observeByExternalId(final String externalId) {
    // Binding a null externalId makes the filter externalId = NULL. SQL never treats that as true,
    // so the LiveData then always yields null, even for rows whose externalId is NULL.
    final String _sql = "SELECT * FROM recorded_activities WHERE externalId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (externalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalId);
    }
    // The callable captures the _statement bound above, so every run of it queries with these same
    // arguments. A different externalId needs a new LiveData.
    return database.e.createLiveData(new String[]{"recorded_activities"}, false, new Callable<RecordedActivity>() {
      @Override
      public RecordedActivity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Each index is fetched once per run, before moveToFirst, and reused for the row below.
          // This block and the mapping must name the same columns.
          final int _cursorIndexOfActivityId = CursorUtil.b(_cursor, "activityId");
          final int _cursorIndexOfName = CursorUtil.b(_cursor, "name");
          final int _cursorIndexOfMapRegion = CursorUtil.b(_cursor, "map_region");
          final int _cursorIndexOfDeparture = CursorUtil.b(_cursor, "departure");
          final int _cursorIndexOfArrival = CursorUtil.b(_cursor, "arrival");
          final int _cursorIndexOfDistance = CursorUtil.b(_cursor, "distance");
          final int _cursorIndexOfElevationGain = CursorUtil.b(_cursor, "elevation_gain");
          final int _cursorIndexOfElevationLoss = CursorUtil.b(_cursor, "elevation_loss");
          final int _cursorIndexOfDuration = CursorUtil.b(_cursor, "duration");
          final int _cursorIndexOfSacScale = CursorUtil.b(_cursor, "sac_scale");
          final int _cursorIndexOfCalories = CursorUtil.b(_cursor, "calories");
          final int _cursorIndexOfActivityStatus = CursorUtil.b(_cursor, "activity_status");
          final int _cursorIndexOfHrAverage = CursorUtil.b(_cursor, "hr_average");
          final int _cursorIndexOfHrMax = CursorUtil.b(_cursor, "hr_max");
          final int _cursorIndexOfSteps = CursorUtil.b(_cursor, "steps");
          final int _cursorIndexOfMobileOperator = CursorUtil.b(_cursor, "mobile_operator");
          final int _cursorIndexOfActivityType = CursorUtil.b(_cursor, "activity_type");
          final int _cursorIndexOfOptions = CursorUtil.b(_cursor, "options");
          final int _cursorIndexOfMapSnapshotVersion = CursorUtil.b(_cursor, "mapSnapshotVersion");
          final int _cursorIndexOfStorageId = CursorUtil.b(_cursor, "storageId");
          final int _cursorIndexOfPhotoIds = CursorUtil.b(_cursor, "photoIds");
          final int _cursorIndexOfSubscriptions = CursorUtil.b(_cursor, "subscriptions");
          final int _cursorIndexOfMetAverage = CursorUtil.b(_cursor, "met_average");
          final int _cursorIndexOfMetMax = CursorUtil.b(_cursor, "met_max");
          final int _cursorIndexOfBackpackWeight = CursorUtil.b(_cursor, "backpack_weight");
          final int _cursorIndexOfAccessLevel = CursorUtil.b(_cursor, "access_level");
          final int _cursorIndexOfPlatform = CursorUtil.b(_cursor, "platform");
          final int _cursorIndexOfAppVersion = CursorUtil.b(_cursor, "appVersion");
          final int _cursorIndexOfDeviceModel = CursorUtil.b(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.b(_cursor, "deviceManufacturer");
          final int _cursorIndexOfWeather = CursorUtil.b(_cursor, "weather");
          final int _cursorIndexOfDescription = CursorUtil.b(_cursor, "description");
          final int _cursorIndexOfTimezone = CursorUtil.b(_cursor, "timezone");
          final int _cursorIndexOfActivityTypeEx = CursorUtil.b(_cursor, "activity_type_ex");
          final int _cursorIndexOfSurfaces = CursorUtil.b(_cursor, "surfaces");
          final int _cursorIndexOfFlags = CursorUtil.b(_cursor, "flags");
          final int _cursorIndexOfNearbyUsersIds = CursorUtil.b(_cursor, "nearbyUsersIds");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.b(_cursor, "createdTimestamp");
          final int _cursorIndexOfModifiedTimestamp = CursorUtil.b(_cursor, "modifiedTimestamp");
          final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.b(_cursor, "synchronizedTimestamp");
          final int _cursorIndexOfDeletedTimestamp = CursorUtil.b(_cursor, "deletedTimestamp");
          final int _cursorIndexOfExternalId = CursorUtil.b(_cursor, "externalId");
          final RecordedActivity _result;
          // Only the first row is mapped, and any further rows with the same externalId are
          // ignored. An empty result yields null rather than throwing.
          if(_cursor.moveToFirst()) {
            final long _tmpActivityId;
            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            // activityId is read without a null check and goes into the constructor. Every other
            // field is assigned afterwards on the constructed object.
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
            // These six columns, and three of the timestamps below, are read straight into
            // primitives with no null check. The other columns go through isNull first, so SQL
            // NULL becomes a Java null instead of whatever the getter returns for NULL.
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
            // createdTimestamp, modifiedTimestamp and synchronizedTimestamp have no null check,
            // while deletedTimestamp does. A missing deletedTimestamp therefore stays null and is
            // never confused with a stored value.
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
          // Closing in finally releases the cursor whether mapping returns a row, returns null or
          // throws.
          _cursor.close();
        }
      }

      // This runs only once the callable is unreachable, so _statement stays usable for as long as
      // the LiveData can re-run the query.
      @Override
      public void finalize() {
        _statement.b();
      }
    });
  }

  /**
   * Does the same mapping as observeByExternalId, but filters on activityId instead.
   */
  @Override
  public LiveData<RecordedActivity> observeById(final Long activityId) {
    // A null activityId gives activityId = NULL, which matches no row, so every emission is null.
    final String _sql = "SELECT * FROM recorded_activities WHERE activityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, activityId);
    }
    return database.e.createLiveData(new String[]{"recorded_activities"}, false, new Callable<RecordedActivity>() {
      @Override
      public RecordedActivity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // This column list and the mapping below duplicate the ones in observeByExternalId, so a
          // column added or renamed in one must be changed in both.
          final int _cursorIndexOfActivityId = CursorUtil.b(_cursor, "activityId");
          final int _cursorIndexOfName = CursorUtil.b(_cursor, "name");
          final int _cursorIndexOfMapRegion = CursorUtil.b(_cursor, "map_region");
          final int _cursorIndexOfDeparture = CursorUtil.b(_cursor, "departure");
          final int _cursorIndexOfArrival = CursorUtil.b(_cursor, "arrival");
          final int _cursorIndexOfDistance = CursorUtil.b(_cursor, "distance");
          final int _cursorIndexOfElevationGain = CursorUtil.b(_cursor, "elevation_gain");
          final int _cursorIndexOfElevationLoss = CursorUtil.b(_cursor, "elevation_loss");
          final int _cursorIndexOfDuration = CursorUtil.b(_cursor, "duration");
          final int _cursorIndexOfSacScale = CursorUtil.b(_cursor, "sac_scale");
          final int _cursorIndexOfCalories = CursorUtil.b(_cursor, "calories");
          final int _cursorIndexOfActivityStatus = CursorUtil.b(_cursor, "activity_status");
          final int _cursorIndexOfHrAverage = CursorUtil.b(_cursor, "hr_average");
          final int _cursorIndexOfHrMax = CursorUtil.b(_cursor, "hr_max");
          final int _cursorIndexOfSteps = CursorUtil.b(_cursor, "steps");
          final int _cursorIndexOfMobileOperator = CursorUtil.b(_cursor, "mobile_operator");
          final int _cursorIndexOfActivityType = CursorUtil.b(_cursor, "activity_type");
          final int _cursorIndexOfOptions = CursorUtil.b(_cursor, "options");
          final int _cursorIndexOfMapSnapshotVersion = CursorUtil.b(_cursor, "mapSnapshotVersion");
          final int _cursorIndexOfStorageId = CursorUtil.b(_cursor, "storageId");
          final int _cursorIndexOfPhotoIds = CursorUtil.b(_cursor, "photoIds");
          final int _cursorIndexOfSubscriptions = CursorUtil.b(_cursor, "subscriptions");
          final int _cursorIndexOfMetAverage = CursorUtil.b(_cursor, "met_average");
          final int _cursorIndexOfMetMax = CursorUtil.b(_cursor, "met_max");
          final int _cursorIndexOfBackpackWeight = CursorUtil.b(_cursor, "backpack_weight");
          final int _cursorIndexOfAccessLevel = CursorUtil.b(_cursor, "access_level");
          final int _cursorIndexOfPlatform = CursorUtil.b(_cursor, "platform");
          final int _cursorIndexOfAppVersion = CursorUtil.b(_cursor, "appVersion");
          final int _cursorIndexOfDeviceModel = CursorUtil.b(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.b(_cursor, "deviceManufacturer");
          final int _cursorIndexOfWeather = CursorUtil.b(_cursor, "weather");
          final int _cursorIndexOfDescription = CursorUtil.b(_cursor, "description");
          final int _cursorIndexOfTimezone = CursorUtil.b(_cursor, "timezone");
          final int _cursorIndexOfActivityTypeEx = CursorUtil.b(_cursor, "activity_type_ex");
          final int _cursorIndexOfSurfaces = CursorUtil.b(_cursor, "surfaces");
          final int _cursorIndexOfFlags = CursorUtil.b(_cursor, "flags");
          final int _cursorIndexOfNearbyUsersIds = CursorUtil.b(_cursor, "nearbyUsersIds");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.b(_cursor, "createdTimestamp");
          final int _cursorIndexOfModifiedTimestamp = CursorUtil.b(_cursor, "modifiedTimestamp");
          final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.b(_cursor, "synchronizedTimestamp");
          final int _cursorIndexOfDeletedTimestamp = CursorUtil.b(_cursor, "deletedTimestamp");
          final int _cursorIndexOfExternalId = CursorUtil.b(_cursor, "externalId");
          final RecordedActivity _result;
          // Only the first row is mapped, and an activityId with no row yields null.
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
        }
      }

      @Override
      public void finalize() {
        _statement.b();
      }
    });
  }
}
