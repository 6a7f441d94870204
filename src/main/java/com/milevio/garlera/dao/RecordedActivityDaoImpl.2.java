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

// Database access for recorded activities; the queries here are observed as LiveData.
public final class RecordedActivityDaoImpl extends RecordedActivityDao {
    public final s_2 __db;

    public final n_2<RecordedActivity> __insertionAdapterOfRecordedActivity;

    public final m_2<ActivityProgress> __updateAdapterOfActivityProgress;

    public final m_2<CroppedActivityData> __updateAdapterOfCroppedActivityData;

    public final v_2 __preparedStmtOfDeleteAllExceptUserId;

    public final v_2 __preparedStmtOfDeleteAll;

    public final v_2 __preparedStmtOfSetSynchronizedTimestamp;

    public final v_2 __preparedStmtOfDelete;

    public final v_2 __preparedStmtOfDeleteByStorageId;

    @Override
    public LiveData<List<RecordedActivity>> observeAll() {
        // Rows with a deletedTimestamp are left out, so a row with that column set drops from this
        // list. Newest departure comes first, and SQLite sorts NULL below every value, so rows
        // without a departure come last under DESC. The 0 equals the number of ? placeholders in
        // this SQL and must be kept in step with it.
        final u_2 _statement = u_2.a("SELECT * FROM recorded_activities WHERE deletedTimestamp IS NULL ORDER BY departure DESC", 0);
        // The statement is built once outside call() and shared by every run of it, so each run
        // repeats the same query text. Only recorded_activities is named here, which is the only
        // table the SQL reads.
        return __db.e.b(new String[]{"recorded_activities"}, true, new Callable<List<RecordedActivity>>() {
            @Override
            public List<RecordedActivity> call() throws Exception {
                // Both calls run before the try, so the finally's k() is reached only once j() has
                // returned. If either throws, k() is not called.
                __db.a();
                __db.j();
                try {
                    // The cursor is opened inside the outer try, so a failing query still reaches
                    // __db.k() in the outer finally.
                    final Cursor _cursor = c_2.d(__db, _statement, false, null);
                    try {
                        // Each string must equal the column name in recorded_activities exactly.
                        // The table mixes snake_case (map_region, elevation_gain) and camelCase
                        // (storageId, createdTimestamp) names, so field names cannot be derived
                        // from them. Indexes are computed once here and reused for every row.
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
                        // Sized to the row count up front. A query with no matching rows returns
                        // an empty list, never null.
                        final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final RecordedActivity _item;
                            final long _tmpActivityId;
                            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                            // activityId is the only value passed to the constructor; every other
                            // field is assigned after construction, in the order of the index
                            // lookups above.
                            _item = new RecordedActivity(_tmpActivityId);
                            // Nullable columns are checked with isNull first, and the field is set
                            // to null rather than read through a typed getter. The same pattern
                            // repeats for every column below except the ones read directly.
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
                            // distance, elevation_gain, elevation_loss, duration, sac_scale and
                            // calories are read without an isNull check, so these fields always
                            // get a value from the typed getter, unlike the checked columns around
                            // them.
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
                                // hr_average and hr_max are read as float, steps as int. A column
                                // type change needs the matching getter here and in
                                // observeInRange.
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
                                // appVersion is read as an int while platform, deviceModel and
                                // deviceManufacturer are strings; the getter must match the field
                                // type on RecordedActivity.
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
                                // flags is read as a long, so it holds values wider than an int; a
                                // narrower getter here would lose the high bits.
                                _item.flags = _cursor.getLong(_cursorIndexOfFlags);
                            }
                            if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
                                _item.nearbyUsersIds = null;
                            } else {
                                _item.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
                            }
                            // createdTimestamp, modifiedTimestamp and synchronizedTimestamp are
                            // read without an isNull check, unlike deletedTimestamp below.
                            final long _tmpCreatedTimestamp;
                            _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                            _item.createdTimestamp = _tmpCreatedTimestamp;
                            final long _tmpModifiedTimestamp;
                            _tmpModifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
                            _item.modifiedTimestamp = _tmpModifiedTimestamp;
                            final long _tmpSynchronizedTimestamp;
                            _tmpSynchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
                            _item.synchronizedTimestamp = _tmpSynchronizedTimestamp;
                            // The WHERE clause keeps only rows whose deletedTimestamp IS NULL, so
                            // every item built by this query gets null here. The branch still maps
                            // the full column set.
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
                        // Reached only after every row has been mapped. An exception while reading
                        // a row skips this call and goes straight through both finally blocks.
                        __db.o();
                        return _result;
                    } finally {
                        // The inner finally closes the cursor before the outer finally calls
                        // __db.k(), on both the normal and the exception path.
                        _cursor.close();
                    }
                } finally {
                    // Runs whether the query and mapping succeed or throw, paired with the j()
                    // that ran before the try.
                    __db.k();
                }
            }

            @Override
            public void finalize() {
                // The statement is shared by every run of call(), so b() on it is left to finalize
                // instead of being done after each query.
                _statement.b();
            }
        });
    }

    /**
     * Same column mapping as observeAll, with a bounded departure range and ascending order. Any
     * change to the table's columns, names or types must be made in both methods, since each keeps
     * its own copy of the mapping.
     */
    @Override
    public LiveData<List<RecordedActivity>> observeInRange(long startTime, long endTime) {
        // Rows match when departure falls in the half-open range [startTime, endTime), oldest
        // first. With startTime 1000 and endTime 2000, departures 1000 and 1999 are returned but
        // 2000 is not. Rows with a NULL departure never match either comparison, and rows with a
        // deletedTimestamp are left out as in observeAll. The 2 passed with the SQL equals its
        // count of ? placeholders and must change with them.
        final u_2 _statement = u_2.a("SELECT * FROM recorded_activities WHERE deletedTimestamp IS NULL AND departure >= ? AND departure < ? ORDER BY departure ASC", 2);
        // SQLite placeholders are numbered from 1 in the order the ? marks appear, so index 1 is
        // the lower bound (departure >= ?) and index 2 the upper bound (departure < ?). Swapping
        // them returns no rows whenever startTime < endTime.
        int _argIndex = 1;
        _statement.L0(_argIndex, startTime);
        _argIndex = 2;
        _statement.L0(_argIndex, endTime);
        // Both bounds are bound once, before the LiveData exists, so every run of call() for this
        // LiveData queries the same range. A different range needs another call to observeInRange.
        // Only recorded_activities is named here, which is the only table the SQL reads.
        return __db.e.b(new String[]{"recorded_activities"}, true, new Callable<List<RecordedActivity>>() {
            @Override
            public List<RecordedActivity> call() throws Exception {
                // As in observeAll, both calls run before the try, so the finally's k() pairs only
                // with a j() that returned.
                __db.a();
                __db.j();
                try {
                    final Cursor _cursor = c_2.d(__db, _statement, false, null);
                    try {
                        // Column names must match recorded_activities exactly, as in observeAll;
                        // the two lists have to stay identical.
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
                        // Empty range, or startTime >= endTime, yields an empty list rather than
                        // null.
                        final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final RecordedActivity _item;
                            final long _tmpActivityId;
                            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                            // Only activityId goes through the constructor; all other fields are
                            // assigned afterwards.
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
                            // Read without an isNull check, as in observeAll: distance,
                            // elevation_gain, elevation_loss, duration, sac_scale and calories.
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
                            // The created, modified and synchronized timestamps are read without
                            // an isNull check; only deletedTimestamp is checked.
                            final long _tmpCreatedTimestamp;
                            _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                            _item.createdTimestamp = _tmpCreatedTimestamp;
                            final long _tmpModifiedTimestamp;
                            _tmpModifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
                            _item.modifiedTimestamp = _tmpModifiedTimestamp;
                            final long _tmpSynchronizedTimestamp;
                            _tmpSynchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
                            _item.synchronizedTimestamp = _tmpSynchronizedTimestamp;
                            // Always null for rows from this query, because the WHERE clause
                            // requires deletedTimestamp IS NULL.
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
                        // Reached only when every row mapped without an exception; otherwise both
                        // finally blocks run without it.
                        __db.o();
                        return _result;
                    } finally {
                        // The cursor is closed before __db.k() runs in the outer finally.
                        _cursor.close();
                    }
                } finally {
                    __db.k();
                }
            }

            @Override
            public void finalize() {
                // The statement with its bound range is reused by every run, so b() on it is left
                // to finalize.
                _statement.b();
            }
        });
    }
}
