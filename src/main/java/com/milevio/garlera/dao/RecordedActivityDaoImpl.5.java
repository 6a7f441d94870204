package com.milevio.garlera.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.common.util.concurrent.ListenableFuture;
import com.milevio.garlera.model.db.CroppedActivityData;
import com.milevio.garlera.model.db.RecordedActivity;
import app.db.RecordedActivityDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of RecordedActivityDao. Writes return a ListenableFuture and run in
 * their own transaction away from the calling thread. Reads block the caller and build
 * RecordedActivity objects column by column from recorded_activities.
 */
public final class RecordedActivityDaoImpl extends RecordedActivityDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<RecordedActivity> insertOrReplaceAdapter;

  public final EntityDeletionOrUpdateAdapter<RecordedActivity> recordedActivityUpdateAdapter;

  public final EntityDeletionOrUpdateAdapter<CroppedActivityData> croppedActivityDataUpdateAdapter;

  /**
   * Each SharedSQLiteStatement keeps one compiled statement for reuse across calls. Every acquire
   * must be paired with a release, or each later acquire has to compile a fresh statement.
   */
  public final SharedSQLiteStatement deleteByStorageIdStatement;

  public final SharedSQLiteStatement setStatusByIdStatement;

  public final SharedSQLiteStatement synchronizedTimestampUpdate;

  public final SharedSQLiteStatement activityStatusUpdate;

  public final SharedSQLiteStatement clearAllStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement clearPhotosStatement;

  @Override
  public ListenableFuture<Integer> deleteByExternalId(final String externalId) {
    // The true flag runs the callable on the database's transaction executor rather than on the
    // caller's thread. The future yields the number of rows changed, which is 0 when nothing
    // matched.
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement statement = deleteByStorageIdStatement.acquire();
        int _argIndex = 1;
        // A null externalId is bound as SQL NULL rather than rejected.
        if (externalId == null) {
          statement.bindNull(_argIndex);
        }
        else {
          statement.bindString(_argIndex, externalId);
        }
        // This throws if reached on the main thread; the executor chosen above keeps the call off
        // that thread.
        database.assertNotMainThread();
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the change back, so a failed call leaves the table as it was.
        database.beginTransaction();
        try {
          final Integer _result = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        }
        finally {
          database.endTransaction();
          // The statement is released only after the transaction has ended, so it is not handed to
          // another caller while it is still in use.
          deleteByStorageIdStatement.release(statement);
        }
      }
    });
  }

  @Override
  public ListenableFuture<Integer> setStatusByName(final Long activityId,
      final String activityStatus) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement statement = activityStatusUpdate.acquire();
        int _argIndex = 1;
        if (activityStatus == null) {
          statement.bindNull(_argIndex);
        }
        else {
          // The status goes into placeholder 1 and the id into placeholder 2, the reverse of the
          // parameter order. Swapping them would compare the id against the status column and
          // silently update nothing.
          statement.bindString(_argIndex, activityStatus);
        }
        _argIndex = 2;
        // activityId is boxed here, so a null id binds NULL instead of throwing an unboxing error.
        if (activityId == null) {
          statement.bindNull(_argIndex);
        }
        else {
          statement.bindLong(_argIndex, activityId);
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
          activityStatusUpdate.release(statement);
        }
      }
    });
  }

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
        // activityId is a primitive here, so unlike setStatusByName it is always bound as a number
        // and never as NULL.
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

  @Override
  public ListenableFuture<Integer> updateSyncState(final long activityId, final long now,
      final String storageId) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement statement = synchronizedTimestampUpdate.acquire();
        int _argIndex = 1;
        // Placeholder 1 receives the sync time, and placeholder 2 receives the storage id, which
        // is NULL when storageId is null.
        statement.bindLong(_argIndex, now);
        _argIndex = 2;
        if (storageId == null) {
          statement.bindNull(_argIndex);
        }
        else {
          statement.bindString(_argIndex, storageId);
        }
        _argIndex = 3;
        // The row id sits between the two copies of now, in placeholder 3.
        statement.bindLong(_argIndex, activityId);
        _argIndex = 4;
        // The same now value fills placeholders one and four. Indices follow the placeholder order
        // in the statement's SQL, not the method's parameter order, so any edit to that SQL means
        // renumbering every bind in this method.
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

  @Override
  public ListenableFuture<Integer> markDeleted(final Long id, final long deletedTimestamp) {
    return GuavaRoom.createListenableFuture(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The deletion time is bound first and the id second. A null id is bound as SQL NULL
        // rather than rejected.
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

  @Override
  public List<RecordedActivity> getActivitiesSince(final long departure) {
    // Both placeholders receive the same instant, so a row matches only when departure <= instant
    // <= arrival, inclusive at both ends. For example, a row with departure 1000 and arrival 2000
    // matches 1000, 1500 and 2000, but not 999 or 2500. A row whose departure or arrival is NULL
    // never matches, because a comparison with NULL is not true. Unlike getAllActivities, no
    // filter on deletedTimestamp or mapSnapshotVersion applies here.
    final String _sql = "SELECT * FROM recorded_activities WHERE ? >= departure AND ? <= arrival";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, departure);
    _argIndex = 2;
    _statement.bindLong(_argIndex, departure);
    // This read blocks and runs on the caller's thread. The check throws if a suspending
    // transaction is open, since this blocking read could not take part in it.
    database.assertNotSuspendingTransaction();
    // false returns the live cursor without copying it, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indices are resolved once, before the loop. A renamed or dropped column makes this
      // throw before any row is read, instead of returning partly filled items.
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
      // The list is sized to the row count up front. An empty result still yields an empty list,
      // never null.
      final List<RecordedActivity> _result = new ArrayList<RecordedActivity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordedActivity _item;
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        // activityId is the only constructor argument; every other field is assigned after
        // construction.
        _item = new RecordedActivity(_tmpActivityId);
        // Nullable columns are checked with isNull first, so a stored NULL becomes a Java null
        // instead of the cursor's default value.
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
        // These columns are read without a NULL check into primitive fields, so a stored NULL
        // would come back as 0.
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
        // The three timestamps are read as plain longs, while deletedTimestamp below stays
        // nullable: getAllActivities treats NULL there as a row that is not deleted.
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
      // This runs even when a column lookup throws, so the cursor is closed and the pooled query
      // is returned on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RecordedActivity> getAllActivities() {
    // Returns only rows with no deletedTimestamp and no mapSnapshotVersion, newest
    // createdTimestamp first. Every item built below therefore has mapSnapshotVersion null, and an
    // empty table gives an empty list.
    final String _sql = "SELECT * FROM recorded_activities WHERE deletedTimestamp IS NULL AND mapSnapshotVersion IS NULL ORDER BY createdTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The same column lookup as getActivitiesSince. A missing column throws here, before any row
      // is mapped.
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
        // As in getActivitiesSince, these primitive columns have no NULL check and read a NULL as
        // 0.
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
      // The cursor is closed before the query is released back to its pool, on success and on
      // failure alike.
      _cursor.close();
      _statement.release();
    }
  }

}
