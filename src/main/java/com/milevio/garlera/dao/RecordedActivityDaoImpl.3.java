package com.milevio.garlera.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.db.RecordedActivityDao;
import com.milevio.garlera.model.db.ActivityProgress;
import com.milevio.garlera.model.db.CroppedActivityData;
import com.milevio.garlera.model.db.RecordedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.dispatch.m_2;
import app.dispatch.n_2;
import app.dispatch.s_2;
import app.dispatch.u_2;
import app.dispatch.v_2;
import p1.b_2;
import p1.c_2;

// Database access for recorded activities.
public final class RecordedActivityDaoImpl extends RecordedActivityDao {
  public final s_2 database;

  /**
   * Two adapters exist for RecordedActivity. insertActivity uses only insertOrReplaceAdapter.
   */
  public final n_2<RecordedActivity> insertionAdapter;

  public final n_2<RecordedActivity> insertOrReplaceAdapter;

  /**
   * Typed for ActivityProgress and CroppedActivityData rather than RecordedActivity, so each
   * adapter handles only that type's fields.
   */
  public final m_2<ActivityProgress> progressUpdateAdapter;

  public final m_2<CroppedActivityData> croppedActivityDataUpdateAdapter;

  public final v_2 deleteAllStatement;

  public final v_2 clearAllStatement;

  public final v_2 deleteByStorageIdStatement;

  public final v_2 clearStatement;

  /**
   * Emits every activity that is not FINISHED and has no deletedTimestamp, newest first. An empty
   * table gives an empty list, not null.
   */
  @Override
  public LiveData<List<RecordedActivity>> observeActive() {
    // Rows whose activity_status is NULL are also left out, because in SQL a NULL compared with !=
    // is not true. Rows with a deletedTimestamp are hidden too, and the newest createdTimestamp
    // comes first.
    final String _sql = "SELECT * FROM recorded_activities WHERE activity_status != 'FINISHED' AND deletedTimestamp IS NULL ORDER BY createdTimestamp DESC";
    final u_2 _statement = u_2.a(_sql, 0);
    // Re-runs the query whenever the recorded_activities table changes.
    return database.e.b(new String[] {"recorded_activities"}, true, new Callable<List<RecordedActivity>>() {
      @Override
      public List<RecordedActivity> call() throws Exception {
        database.a();
        database.j();
        try {
          final Cursor _cursor = c_2.d(database, _statement, false, null);
          try {
            // Column positions are looked up by name once per run, before the loop. This keeps the
            // mapping independent of the table's column order, and no lookups are repeated per
            // row.
            final int _cursorIndexOfActivityId = b_2.b(_cursor, "activityId");
            final int _cursorIndexOfName = b_2.b(_cursor, "name");
            final int _cursorIndexOfMapRegion = b_2.b(_cursor, "map_region");
            final int _cursorIndexOfDeparture = b_2.b(_cursor, "departure");
            final int _cursorIndexOfArrival = b_2.b(_cursor, "arrival");
            final int _cursorIndexOfDistance = b_2.b(_cursor, "distance");
            final int _cursorIndexOfElevationGain = b_2.b(_cursor, "elevation_gain");
            final int _cursorIndexOfElevationLoss = b_2.b(_cursor, "elevation_loss");
            final int _cursorIndexOfDuration = b_2.b(_cursor, "duration");
            final int _cursorIndexOfSacScale = b_2.b(_cursor, "sac_scale");
            final int _cursorIndexOfCalories = b_2.b(_cursor, "calories");
            final int _cursorIndexOfActivityStatus = b_2.b(_cursor, "activity_status");
            final int _cursorIndexOfHrAverage = b_2.b(_cursor, "hr_average");
            final int _cursorIndexOfHrMax = b_2.b(_cursor, "hr_max");
            final int _cursorIndexOfSteps = b_2.b(_cursor, "steps");
            final int _cursorIndexOfMobileOperator = b_2.b(_cursor, "mobile_operator");
            final int _cursorIndexOfActivityType = b_2.b(_cursor, "activity_type");
            final int _cursorIndexOfOptions = b_2.b(_cursor, "options");
            final int _cursorIndexOfMapSnapshotVersion = b_2.b(_cursor, "mapSnapshotVersion");
            final int _cursorIndexOfStorageId = b_2.b(_cursor, "storageId");
            final int _cursorIndexOfPhotoIds = b_2.b(_cursor, "photoIds");
            final int _cursorIndexOfSubscriptions = b_2.b(_cursor, "subscriptions");
            final int _cursorIndexOfMetAverage = b_2.b(_cursor, "met_average");
            final int _cursorIndexOfMetMax = b_2.b(_cursor, "met_max");
            final int _cursorIndexOfBackpackWeight = b_2.b(_cursor, "backpack_weight");
            final int _cursorIndexOfAccessLevel = b_2.b(_cursor, "access_level");
            final int _cursorIndexOfPlatform = b_2.b(_cursor, "platform");
            final int _cursorIndexOfAppVersion = b_2.b(_cursor, "appVersion");
            final int _cursorIndexOfDeviceModel = b_2.b(_cursor, "deviceModel");
            final int _cursorIndexOfDeviceManufacturer = b_2.b(_cursor, "deviceManufacturer");
            final int _cursorIndexOfWeather = b_2.b(_cursor, "weather");
            final int _cursorIndexOfDescription = b_2.b(_cursor, "description");
            final int _cursorIndexOfTimezone = b_2.b(_cursor, "timezone");
            final int _cursorIndexOfActivityTypeEx = b_2.b(_cursor, "activity_type_ex");
            final int _cursorIndexOfSurfaces = b_2.b(_cursor, "surfaces");
            final int _cursorIndexOfFlags = b_2.b(_cursor, "flags");
            final int _cursorIndexOfNearbyUsersIds = b_2.b(_cursor, "nearbyUsersIds");
            final int _cursorIndexOfCreatedTimestamp = b_2.b(_cursor, "createdTimestamp");
            final int _cursorIndexOfModifiedTimestamp = b_2.b(_cursor, "modifiedTimestamp");
            final int _cursorIndexOfSynchronizedTimestamp = b_2.b(_cursor, "synchronizedTimestamp");
            final int _cursorIndexOfDeletedTimestamp = b_2.b(_cursor, "deletedTimestamp");
            final int _cursorIndexOfExternalId = b_2.b(_cursor, "externalId");
            // The list is sized from the row count, so it never grows while rows are added.
            final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final RecordedActivity _item;
              final long _tmpActivityId;
              // activityId is read with no isNull check. It feeds a constructor that takes a
              // primitive long, so the column is treated as always present.
              _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
              _item = new RecordedActivity(_tmpActivityId);
              // Nullable columns are checked with isNull before reading. The typed getters return
              // primitives, so a NULL would otherwise not come back as null on the item.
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
              // distance, elevation, duration, sacScale and calories have no isNull check. They
              // are mapped to non-nullable fields.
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
              final int _arg0;
              _arg0 = _cursor.getInt(_cursorIndexOfSacScale);
              _item.sacScale = _arg0;
              final int _arg1;
              _arg1 = _cursor.getInt(_cursorIndexOfCalories);
              _item.calories = _arg1;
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
              // created, modified and synchronized timestamps are read with no isNull check,
              // unlike deletedTimestamp below.
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
              _item.createdTimestamp = _tmp;
              final long _tmp_1;
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
              _item.modifiedTimestamp = _tmp_1;
              final long _tmp_2;
              _tmp_2 = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
              _item.synchronizedTimestamp = _tmp_2;
              // This query only returns rows where deletedTimestamp is NULL, so this field is
              // always null here. The check is kept so the mapping matches the other reads of this
              // table.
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
            // Runs only after every row has been mapped. If any row throws, this call is skipped,
            // but the finally blocks still run.
            database.o();
            return _result;
          } finally {
            // The cursor is closed in the inner finally, before the outer finally calls
            // database.k(). Both run on success and on failure.
            _cursor.close();
          }
        } finally {
          // database.k() runs on every exit from call(), including exceptions. It pairs with the
          // database.j() above.
          database.k();
        }
      }

      // Releases the query once the callable is collected.
      @Override
      public void finalize() {
        _statement.b();
      }
    });
  }

  /**
   * Stores the activity through insertOrReplaceAdapter, not insertionAdapter, and returns the long
   * produced by g(). Unlike the other methods here, it also calls database.b() before the a/j
   * sequence.
   */
  @Override
  public long insertActivity(final RecordedActivity recordedActivity) {
    database.b();
    database.a();
    database.j();
    try {
      // An exception here skips database.o() but still reaches database.k().
      final long _result = insertOrReplaceAdapter.g(recordedActivity);
      database.o();
      return _result;
    } finally {
      database.k();
    }
  }

  /**
   * Wraps the inherited removePhotoId in the same a/j/o/k sequence. Any reads and writes the
   * superclass makes all happen between j() and k().
   */
  @Override
  public RecordedActivity removePhotoId(final String activityId, final String deletePhotoId) {
    database.a();
    database.j();
    try {
      // If the superclass call throws, database.o() is skipped and the exception propagates after
      // database.k().
      final RecordedActivity _result = super.removePhotoId(activityId, deletePhotoId);
      database.o();
      return _result;
    } finally {
      database.k();
    }
  }
}
