package com.milevio.garlera.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.milevio.garlera.model.db.RecordedActivity;
import app.db.RecordedActivityDao;
import app.dispatch.v_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads recorded activities back from the recorded_activities table. Both queries select every
 * column and map each row field by field into a RecordedActivity, in the same column order.
 */
public final class RecordedActivityDaoImpl extends RecordedActivityDao {
  public final RoomDatabase __db;

  public final v_2 activityStatusUpdate;

  public final v_2 externalIdUpdate;

  // Finished activities that were modified after their last synchronization.
  @Override
  public List<RecordedActivity> getUnsynchronized() {
    // The comparison is strict, so a row whose modifiedTimestamp equals its synchronizedTimestamp
    // counts as synchronized. For example, modified 1000 and synchronized 1000 is skipped, while
    // modified 1001 and synchronized 1000 is returned. If either timestamp is NULL, the comparison
    // yields NULL and the row is left out, so a never-synchronized row appears here only when its
    // synchronizedTimestamp is stored as 0 or lower. The status match is an exact, case-sensitive
    // text comparison, so any other status or a NULL status is excluded. Rows with a
    // deletedTimestamp are not filtered out and are still returned when the other conditions hold.
    final String _sql = "SELECT * FROM recorded_activities WHERE  modifiedTimestamp > synchronizedTimestamp AND activity_status == 'FINISHED'";
    // The query has no bind arguments, hence 0. The pooled statement taken here must be handed
    // back exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking read when it is made from inside a suspending transaction, so
    // callers must use a plain thread or a blocking transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read in place rather than copied first. null means no cancellation
    // signal is passed, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop, because SELECT * returns columns in
      // table order. A missing column throws here rather than producing a wrong mapping later.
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
      // Presizing with getCount makes the whole result be counted up front. An empty result still
      // yields an empty list, never null.
      final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordedActivity _item;
        final long _tmpActivityId;
        // activityId is read without a NULL check and goes straight into the constructor. A NULL
        // value would arrive as 0.
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        _item = new RecordedActivity(_tmpActivityId);
        final String _tmpName;
        // Nullable columns are checked with isNull first, because getString, getLong, getInt and
        // getFloat give no reliable NULL marker. The boxed field type then carries null instead of
        // a made-up 0.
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
        // distance, elevation gain and loss, duration, sacScale and calories are primitive fields
        // with no NULL check, so a NULL in any of them would be read as 0 or 0.0.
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
          // Always the text FINISHED for rows from this query, because the WHERE clause filters on
          // it.
          _tmpActivityStatus = _cursor.getString(_cursorIndexOfRecordedActivityStatus);
        }
        _item.activityStatus = _tmpActivityStatus;
        final Float _tmpHrAverage;
        // The stored value is narrowed to a float by getFloat, so doubles written with more
        // precision come back rounded.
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
        // flags is read as a full 64-bit value into a nullable Long, keeping NULL distinct from a
        // value of 0.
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
        // The created, modified and synchronized timestamps are primitive longs with no NULL
        // check. A NULL among them would read as 0.
        final long _tmpCreatedTimestamp;
        _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        _item.createdTimestamp = _tmpCreatedTimestamp;
        final long _tmpModifiedTimestamp;
        _tmpModifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
        _item.modifiedTimestamp = _tmpModifiedTimestamp;
        final long _tmpSynchronizedTimestamp;
        // A NULL in this column would read as 0 here, but the query has already left out any row
        // where this column is NULL.
        _tmpSynchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
        _item.synchronizedTimestamp = _tmpSynchronizedTimestamp;
        final Long _tmpDeletedTimestamp;
        // deletedTimestamp stays nullable, and null is how a row that has not been deleted is
        // represented.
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
        // Rows are appended in cursor order. This query has no ORDER BY, so callers should not
        // rely on the order of the list.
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
    // A synchronizedTimestamp of zero, a negative value or NULL all fail the "> 0" test, so only
    // rows with a positive sync time are returned. Rows with any deletedTimestamp are left out. No
    // status filter is applied, so every status can appear. Rows that share a createdTimestamp
    // come back in no guaranteed order.
    final String _sql = "SELECT * FROM recorded_activities WHERE synchronizedTimestamp > 0 AND deletedTimestamp IS NULL ORDER BY createdTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same blocking-transaction check as in getUnsynchronized applies here.
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place, with no copy, and the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, and the method throws if the table lacks any of them.
      // This list must stay in step with the one in getUnsynchronized and with the table.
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
      // Presized from the row count. No matching rows give an empty list, never null.
      final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordedActivity _item;
        final long _tmpActivityId;
        // A NULL activityId would read as 0, because it is taken without a NULL check.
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
        // Primitive numeric fields here would also read NULL as 0 or 0.0.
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
        // Always positive here, because the query keeps only rows with synchronizedTimestamp > 0.
        _tmpSynchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
        _item.synchronizedTimestamp = _tmpSynchronizedTimestamp;
        final Long _tmpDeletedTimestamp;
        if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
          _tmpDeletedTimestamp = null;
        } else {
          // Never reached for rows from this query, because the WHERE clause keeps only rows whose
          // deletedTimestamp is NULL.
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
        // The list keeps the cursor order, which here is createdTimestamp newest first.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
