package com.milevio.garlera.dao;

import app.db.RecordedActivityDao;

import com.milevio.garlera.model.db.BasicActivityMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the recorded_activities table. Reads map cursor columns onto entity fields.
 * Every write runs inside a Callable passed to n1.b_2.a with database, and returns what its
 * adapter or statement returned.
 */
@SuppressWarnings("unchecked")
public final class RecordedActivityDaoImpl extends RecordedActivityDao {

    public final m1.s_2 database;

    public final m1.n_2<com.milevio.garlera.model.db.RecordedActivity> insertionAdapter;

    public final m1.n_2<com.milevio.garlera.model.db.RecordedActivity> insertOrReplaceAdapter;

    public final m1.m_2<com.milevio.garlera.model.db.ActivityProgress> progressUpdateAdapter;

    public final m1.m_2<com.milevio.garlera.model.db.CroppedActivityData> croppedActivityDataUpdateAdapter;

    public final m1.m_2<com.milevio.garlera.model.db.RecordedActivity> recordedActivityUpdateAdapter;

    public final m1.v_2 activityStatusUpdate;

    public final m1.v_2 externalIdUpdate;

    public final m1.v_2 deleteAllStatement;

    public final m1.v_2 clearAllStatement;

    public final m1.v_2 deleteStatement;

    public final m1.v_2 deleteStatement2;

    public final m1.v_2 deleteByStorageIdStatement;

    public final m1.v_2 clearPhotosStatement;

    public final m1.v_2 clearStatement;

    @Override
    public com.milevio.garlera.model.db.RecordedActivity getByRowId(Long id) {
        // Only the first matching row is read. With no match the method returns null rather than
        // throwing.
        final String _sql = "SELECT * FROM recorded_activities WHERE activityId = ?";
        final m1.u_2 _statement = m1.u_2.a(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.X(_argIndex);
        } else {
            _statement.L0(_argIndex, id);
        }
        database.b();
        final android.database.Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order that SELECT * produces does not
            // matter here. Each index is resolved once, before the row is read.
            final int _cursorIndexOfActiviyId = p1.b_2.b(_cursor, "activityId");
            final int _cursorIndexOfName = p1.b_2.b(_cursor, "name");
            final int _cursorIndexOfMapRegion = p1.b_2.b(_cursor, "map_region");
            final int _cursorIndexOfDeparture = p1.b_2.b(_cursor, "departure");
            final int _cursorIndexOfArrival = p1.b_2.b(_cursor, "arrival");
            final int _cursorIndexOfDistance = p1.b_2.b(_cursor, "distance");
            final int _cursorIndexOfElevationGain = p1.b_2.b(_cursor, "elevation_gain");
            final int _cursorIndexOfElevationLoss = p1.b_2.b(_cursor, "elevation_loss");
            final int _cursorIndexOfDuration = p1.b_2.b(_cursor, "duration");
            final int _cursorIndexOfSacScale = p1.b_2.b(_cursor, "sac_scale");
            final int _cursorIndexOfCalories = p1.b_2.b(_cursor, "calories");
            final int _cursorIndexOfActivityStatus = p1.b_2.b(_cursor, "activity_status");
            final int _cursorIndexOfHrAverage = p1.b_2.b(_cursor, "hr_average");
            final int _cursorIndexOfHrMax = p1.b_2.b(_cursor, "hr_max");
            final int _cursorIndexOfSteps = p1.b_2.b(_cursor, "steps");
            final int _cursorIndexOfMobileOperator = p1.b_2.b(_cursor, "mobile_operator");
            final int _cursorIndexOfActivityType = p1.b_2.b(_cursor, "activity_type");
            final int _cursorIndexOfOptions = p1.b_2.b(_cursor, "options");
            final int _cursorIndexOfMapSnapshotVersion = p1.b_2.b(_cursor, "mapSnapshotVersion");
            final int _cursorIndexOfStorageId = p1.b_2.b(_cursor, "storageId");
            final int _cursorIndexOfPhotoIds = p1.b_2.b(_cursor, "photoIds");
            final int _cursorIndexOfSubscriptions = p1.b_2.b(_cursor, "subscriptions");
            final int _cursorIndexOfMetAverage = p1.b_2.b(_cursor, "met_average");
            final int _cursorIndexOfMetMax = p1.b_2.b(_cursor, "met_max");
            final int _cursorIndexOfBackpackWeight = p1.b_2.b(_cursor, "backpack_weight");
            final int _cursorIndexOfAccessLevel = p1.b_2.b(_cursor, "access_level");
            final int _cursorIndexOfPlatform = p1.b_2.b(_cursor, "platform");
            final int _cursorIndexOfAppVersion = p1.b_2.b(_cursor, "appVersion");
            final int _cursorIndexOfDeviceModel = p1.b_2.b(_cursor, "deviceModel");
            final int _cursorIndexOfDeviceManufacturer = p1.b_2.b(_cursor, "deviceManufacturer");
            final int _cursorIndexOfWeather = p1.b_2.b(_cursor, "weather");
            final int _cursorIndexOfDescription = p1.b_2.b(_cursor, "description");
            final int _cursorIndexOfTimezone = p1.b_2.b(_cursor, "timezone");
            final int _cursorIndexOfActivityTypeEx = p1.b_2.b(_cursor, "activity_type_ex");
            final int _cursorIndexOfSurfaces = p1.b_2.b(_cursor, "surfaces");
            final int _cursorIndexOfFlags = p1.b_2.b(_cursor, "flags");
            final int _cursorIndexOfNearbyUsersIds = p1.b_2.b(_cursor, "nearbyUsersIds");
            final int _cursorIndexOfCreatedTimestamp = p1.b_2.b(_cursor, "createdTimestamp");
            final int _cursorIndexOfModifiedTimestamp = p1.b_2.b(_cursor, "modifiedTimestamp");
            final int _cursorIndexOfSynchronizedTimestamp = p1.b_2.b(_cursor, "synchronizedTimestamp");
            final int _cursorIndexOfDeletedTimestamp = p1.b_2.b(_cursor, "deletedTimestamp");
            final int _cursorIndexOfExternalId = p1.b_2.b(_cursor, "externalId");
            final com.milevio.garlera.model.db.RecordedActivity _result;
            // moveToFirst is false for an empty result, which leaves _result null.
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
                // These six columns are read with no null check, unlike the nullable ones around
                // them. The fields they fill are primitive, and the mapping relies on those values
                // being present in the row.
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
                // The created, modified and synchronized timestamps are read without a null check.
                // deletedTimestamp keeps null, and getMetrics filters on that null to tell live
                // rows from deleted ones.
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
            // Closing the cursor and calling b on the statement sit in finally, so both happen
            // even if mapping a column throws.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<BasicActivityMetrics> getMetrics() {
        // Only rows with no deletedTimestamp and activity_status 'FINISHED' are returned, earliest
        // departure first. In SQLite a NULL departure sorts before any value in ascending order,
        // so such rows come first.
        final String _sql = "SELECT distance, departure, arrival, elevation_gain, elevation_loss, duration, sac_scale, calories, steps, activity_type FROM recorded_activities WHERE deletedTimestamp IS NULL AND activity_status == 'FINISHED' ORDER BY departure ASC";
        final m1.u_2 _statement = m1.u_2.a(_sql, 0);
        database.b();
        final android.database.Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            // The list is presized to the row count. An empty result yields an empty list, never
            // null.
            final List<BasicActivityMetrics> _result = new ArrayList<BasicActivityMetrics>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BasicActivityMetrics _item;
                _item = new BasicActivityMetrics();
                // The numeric indices follow the SELECT list order, from distance at 0 to
                // activity_type at 9. Reordering or adding a column in the query means shifting
                // every index after it.
                _item.distance = _cursor.getDouble(0);
                // departure, arrival, steps and activity_type may be NULL and stay null. The other
                // six are read as primitives.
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
                _item.elevationGain = _cursor.getDouble(3);
                _item.elevationLoss = _cursor.getDouble(4);
                _item.duration = _cursor.getLong(5);
                _item.sacScale = _cursor.getInt(6);
                _item.calories = _cursor.getInt(7);
                if (_cursor.isNull(8)) {
                    _item.steps = null;
                } else {
                    _item.steps = _cursor.getInt(8);
                }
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
            _statement.b();
        }
    }

    @Override
    public fb.d_2<Long> insert(
            com.milevio.garlera.model.db.RecordedActivity activity) {
        return n1.b_2.a(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // database.o is reached only when the write returned without throwing, while
                // database.k in finally runs on every path. o must stay after the write and before
                // the return. The other write methods follow the same pattern.
                database.a();
                database.j();
                try {
                    // The Long returned is whatever g returns for this row.
                    final Long _result = insertionAdapter.g(activity);
                    database.o();
                    return _result;
                } finally {
                    database.k();
                }
            }
        });
    }

    @Override
    public fb.d_2<Integer> updateProgress(
            com.milevio.garlera.model.db.ActivityProgress activity) {
        return n1.b_2.a(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // _total starts at 0 and takes a single adapter result, so the count returned is
                // exactly that result.
                int _total = 0;
                database.a();
                database.j();
                try {
                    _total += progressUpdateAdapter.e(activity);
                    database.o();
                    return _total;
                } finally {
                    database.k();
                }
            }
        });
    }

    @Override
    public fb.d_2<Integer> updateName(long activity_id,
            String name) {
        return n1.b_2.a(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // updateName binds to the statement held in externalIdUpdate, with name at 1 and
                // activity_id at 2. This order must match that statement's placeholders.
                final q1.f_2 _stmt = externalIdUpdate.a();
                int _argIndex = 1;
                // A null name takes the X branch, so G is never called with null. The string
                // parameters in the other update methods are handled the same way.
                if (name == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, name);
                }
                _argIndex = 2;
                _stmt.L0(_argIndex, activity_id);
                // All values are bound before database.a and j are called, so a failure while
                // binding throws before either runs.
                database.a();
                database.j();
                try {
                    final Integer _result = _stmt.P();
                    database.o();
                    return _result;
                } finally {
                    database.k();
                    // Flag a on externalIdUpdate is reset only when _stmt is the statement held in
                    // its field c, and only after k. A statement obtained any other way leaves the
                    // flag untouched. The same check closes each statement-based write below.
                    if (_stmt == externalIdUpdate.c) {
                        externalIdUpdate.a.set(false);
                    }
                }
            }
        });
    }

    @Override
    public fb.d_2<Integer> update(
            com.milevio.garlera.model.db.RecordedActivity activity) {
        return n1.b_2.a(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int _total = 0;
                database.a();
                database.j();
                try {
                    _total += recordedActivityUpdateAdapter.e(activity);
                    database.o();
                    return _total;
                } finally {
                    database.k();
                }
            }
        });
    }

    @Override
    public fb.d_2<Integer> updateFlags(long flag,
            Integer condition, long activity_id) {
        return n1.b_2.a(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // activity_id is bound twice, at 1 and again at 4, with condition at 2 and flag at
                // 3. This order differs from the parameter list and must follow the placeholders
                // of the statement held in deleteStatement.
                final q1.f_2 _stmt = deleteStatement.a();
                int _argIndex = 1;
                _stmt.L0(_argIndex, activity_id);
                _argIndex = 2;
                // A null condition takes the X branch, so intValue is never called on null. A
                // non-null condition is widened from int to long for binding.
                if (condition == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.L0(_argIndex, condition.intValue());
                }
                _argIndex = 3;
                _stmt.L0(_argIndex, flag);
                _argIndex = 4;
                _stmt.L0(_argIndex, activity_id);
                database.a();
                database.j();
                try {
                    final Integer _result = _stmt.P();
                    database.o();
                    return _result;
                } finally {
                    database.k();
                    if (_stmt == deleteStatement.c) {
                        deleteStatement.a.set(false);
                    }
                }
            }
        });
    }

    @Override
    public fb.d_2<Integer> updateMetadata(long activity_id,
            String name, String description, String options) {
        return n1.b_2.a(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // name, description and options bind to placeholders 1 to 3 in that order, and
                // activity_id to 4, in the statement held in deleteAllStatement. Any of the three
                // strings may be null.
                final q1.f_2 _stmt = deleteAllStatement.a();
                int _argIndex = 1;
                if (name == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, name);
                }
                _argIndex = 2;
                if (description == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, description);
                }
                _argIndex = 3;
                if (options == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, options);
                }
                _argIndex = 4;
                _stmt.L0(_argIndex, activity_id);
                database.a();
                database.j();
                try {
                    final Integer _result = _stmt.P();
                    database.o();
                    return _result;
                } finally {
                    database.k();
                    if (_stmt == deleteAllStatement.c) {
                        deleteAllStatement.a.set(false);
                    }
                }
            }
        });
    }

    @Override
    public fb.d_2<Integer> updateDetails(long activity_id,
            String weather, String photoIds, String activityTypeEx, String description, long flag) {
        return n1.b_2.a(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Four strings come first: weather at 1, photoIds at 2, activityTypeEx at 3 and
                // description at 4. flag follows at 5 and activity_id at 6. The strings may be
                // null, while flag and activity_id are primitives and always bound as values.
                final q1.f_2 _stmt = clearAllStatement.a();
                int _argIndex = 1;
                if (weather == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, weather);
                }
                _argIndex = 2;
                if (photoIds == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, photoIds);
                }
                _argIndex = 3;
                if (activityTypeEx == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, activityTypeEx);
                }
                _argIndex = 4;
                if (description == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, description);
                }
                _argIndex = 5;
                _stmt.L0(_argIndex, flag);
                _argIndex = 6;
                _stmt.L0(_argIndex, activity_id);
                database.a();
                database.j();
                try {
                    final Integer _result = _stmt.P();
                    database.o();
                    return _result;
                } finally {
                    database.k();
                    if (_stmt == clearAllStatement.c) {
                        clearAllStatement.a.set(false);
                    }
                }
            }
        });
    }

    @Override
    public fb.d_2<Integer> updateSyncTimestamp(
            String externalId, long created) {
        return n1.b_2.a(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // externalId binds at 1 and created at 2, in the statement held in clearStatement.
                // The returned Integer is whatever P returns for that statement.
                final q1.f_2 _stmt = clearStatement.a();
                int _argIndex = 1;
                if (externalId == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, externalId);
                }
                _argIndex = 2;
                _stmt.L0(_argIndex, created);
                database.a();
                database.j();
                try {
                    final Integer _result = _stmt.P();
                    database.o();
                    return _result;
                } finally {
                    database.k();
                    if (_stmt == clearStatement.c) {
                        clearStatement.a.set(false);
                    }
                }
            }
        });
    }
}
