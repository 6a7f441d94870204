package com.milevio.garlera.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.milevio.garlera.model.db.RecordedActivity;
import app.db.RecordedActivityDao;

/**
 * Maps rows of the recorded_activities table to RecordedActivity. Each lookup returns one fully
 * populated object, or null when no row matches.
 */
public final class RecordedActivityDaoImpl extends RecordedActivityDao {
  public final RoomDatabase __db;

  public final SharedSQLiteStatement __insertionAdapterOfRecordedActivity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  @Override
  public RecordedActivity getByExternalId(final String externalId) {
    // SELECT * returns every column of the table. The column lookups below must match the current
    // table, or the call throws.
    final String _sql = "SELECT * FROM recorded_activities WHERE externalId = ?";
    // The statement comes from a shared pool, sized for one bound argument. It must be released
    // exactly once, which the finally block does, and must not be touched after release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null externalId is bound as SQL NULL. In SQL, "externalId = NULL" is never true, so a null
    // argument always yields no row and the method returns null, even if rows with a NULL
    // externalId exist.
    if (externalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalId);
    }
    // This query blocks the calling thread. The check throws if a suspending transaction is
    // active, rather than letting the query run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is returned as is, without being copied into memory first. null means
    // the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indices are resolved before moveToFirst. If any named column is missing from
      // the table, the call throws even when no row would match. Because the query uses SELECT *,
      // extra columns in the table are simply ignored.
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
      // Declared final and assigned in both branches, so every path sets the result exactly once
      // before returning.
      final RecordedActivity _result;
      // Only the first row is read. The query has no ORDER BY, so if several rows share an
      // externalId, the row returned is whichever SQLite yields first, and the others are ignored.
      // An empty result returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        // activityId is the only value passed to the constructor. Every other field is assigned
        // afterwards, so any defaults the constructor sets for them are overwritten here.
        _result = new RecordedActivity(_tmpActivityId);
        // For nullable fields, isNull is checked before reading. Numeric cursor getters cannot
        // express NULL, so this check keeps a missing value distinct from 0 or 0.0.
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
        // These six columns are read without a null check into non-nullable fields. A stored NULL
        // therefore does not come back as null; what it yields depends on the Cursor
        // implementation.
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
          // REAL values are narrowed to float, which keeps about 7 significant digits. For
          // example, a stored 142.35 comes back only within about 8e-6 of 142.35, not exactly.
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
          // steps is read as a 32-bit int, so only values within ±2,147,483,647 round-trip
          // unchanged.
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
          // mapSnapshotVersion is read as a 32-bit int, like appVersion and accessLevel below.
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
          // flags is read as a 64-bit long, so every bit of a stored INTEGER is kept.
          _result.flags = _cursor.getLong(_cursorIndexOfFlags);
        }
        if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
          _result.nearbyUsersIds = null;
        } else {
          _result.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
        }
        // The created, modified and synchronized timestamps are read as plain longs with no null
        // check. deletedTimestamp below is the only timestamp that keeps NULL as null.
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
      // Returning from inside try still runs the finally block. The cursor and statement are freed
      // on every path, including when a column lookup throws.
      return _result;
    } finally {
      // Both the cursor and the statement are freed here, whether the method returns a row,
      // returns null or throws.
      _cursor.close();
      // The statement goes back to the pool here, where another query may rebind it. Nothing may
      // use _statement after this line.
      _statement.release();
    }
  }

  /**
   * Same contract as getByExternalId, keyed on activityId. Returns null when no row has this id.
   */
  @Override
  public RecordedActivity getById(final long activityId) {
    final String _sql = "SELECT * FROM recorded_activities WHERE activityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // activityId is a primitive long, so unlike externalId it can never bind NULL, and no null
    // branch is needed.
    _statement.bindLong(_argIndex, activityId);
    // Same blocking-call check as in getByExternalId. It throws if a suspending transaction is
    // active.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This column list and the field mapping below repeat getByExternalId line for line. A
      // column added to or renamed in the table must be changed in both methods, or the two
      // lookups will return differently populated objects.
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
      // No match returns null. If several rows carried the same activityId, only the first one
      // SQLite returns would be mapped.
      if (_cursor.moveToFirst()) {
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        _result = new RecordedActivity(_tmpActivityId);
        // Nullable fields are checked with isNull first, so a stored NULL stays null instead of
        // becoming 0.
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
        // Read without null checks, exactly as in getByExternalId, so a stored NULL does not come
        // back as null here either.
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
          // Narrowed to float, as in getByExternalId; values keep only about 7 significant digits.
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
        // These three timestamps are read as plain longs with no null check. Only deletedTimestamp
        // keeps NULL as null.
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
      // The finally block below runs after the result is built, so the cursor and statement are
      // freed whether a row was found or not.
      return _result;
    } finally {
      _cursor.close();
      // The statement is returned to the shared pool here and must not be used afterwards.
      _statement.release();
    }
  }
}
