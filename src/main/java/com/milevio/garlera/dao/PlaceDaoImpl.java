/*
 * Stores saved, viewed and visited places in a Room database over SQLite and pairs visits with the
 * recorded activities they belong to. Writes go through adapters built once in the constructor and
 * through shared statements. The adapters do INSERT OR REPLACE for new rows and a full-row UPDATE
 * OR REPLACE matched by placeId for changes. The shared statements handle bulk soft deletion,
 * filling in an external activity id and marking rows synchronized; each write runs in its own
 * transaction, and most are wrapped in a ListenableFuture. Reads are either direct getters that
 * take a pooled query, map the cursor and release the query, or LiveData observers that keep their
 * bound query and rerun it when a watched table changes. Sync state is two timestamps per row: the
 * pending getters return rows whose modifiedTimestamp exceeds synchronizedTimestamp, and the mark
 * methods set synchronizedTimestamp only when the row was not modified after the given time.
 */
package com.milevio.garlera.dao;

import androidx.room.util.StringUtil;

import androidx.room.guava.GuavaRoom;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.db.ViewedPlace;
import com.milevio.garlera.model.db.VisitedPlace;
import com.milevio.garlera.model.db.VisitedPlaceActivity;

import app.db.VisitedPlaceDao;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.collection.LongSparseArray;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the abstract VisitedPlaceDao on top of one RoomDatabase. Every adapter and shared
 * statement is created in the constructor and then shared by all calls on this instance, so the
 * SQL of each exists once per DAO object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaceDaoImpl extends VisitedPlaceDao {
  // The database every method goes through: it opens and ends transactions, runs the cursors and
  // owns the invalidation tracker behind the LiveData observers. Each adapter and shared statement
  // below is tied to this same instance.
  public final RoomDatabase __db;

  // Inserts one SavedPlace with INSERT OR REPLACE; only insertSavedPlace uses it.
  public final EntityInsertionAdapter<SavedPlace> __insertionAdapterOfSavedPlace;

  // Inserts one VisitedPlace; only insertVisitedPlace uses it. Its id placeholder sits inside
  // nullif(?, 0), so a visitedPlaceId of 0 is written as NULL.
  public final EntityInsertionAdapter<VisitedPlace> __insertionAdapterOfVisitedPlace;

  // Inserts one ViewedPlace with INSERT OR REPLACE; only insertViewedPlace uses it.
  public final EntityInsertionAdapter<ViewedPlace> __insertionAdapterOfViewedPlace;

  // Its handle() runs a full-row UPDATE OR REPLACE on saved_places matched by placeId, not a
  // DELETE; only updateSavedPlace uses it. It never inserts, so an entity with no stored row
  // changes nothing.
  public final EntityDeletionOrUpdateAdapter<SavedPlace> __deletionAdapterOfSavedPlace;

  // Same full-row update for viewed_places, matched by placeId; only updateViewedPlace uses it.
  public final EntityDeletionOrUpdateAdapter<ViewedPlace> __deletionAdapterOfViewedPlace;

  // Conditional sync marker for saved_places, used only by markSavedPlaceSynchronized; its SQL is
  // built in the constructor.
  public final SharedSQLiteStatement __preparedStmtOfUpdateSynchronizedTimestamp;

  // Bulk UPDATE of activityExternalId for all visits of one activityId; acquired and released by
  // updateActivityExternalId.
  public final SharedSQLiteStatement __preparedStmtOfUpdateActivityExternalId;

  // Backs markVisitedPlacesDeleted; one call can touch many visits, all sharing the same
  // activityId.
  public final SharedSQLiteStatement __preparedStmtOfDeleteVisitedPlaceByActivity;

  // Conditional sync marker for a single visit by visitedPlaceId, used by
  // markVisitedPlaceSynchronized.
  public final SharedSQLiteStatement __preparedStmtOfUpdateVisitedPlaceSynchronizedTimestamp;

  // Conditional sync marker for viewed_places by placeId, used by markViewedPlaceSynchronized.
  public final SharedSQLiteStatement __preparedStmtOfUpdateViewedPlaceSynchronizedTimestamp;


  // Builds every adapter and shared statement against the given database and stores them in final
  // fields. Nothing runs against the database here; each createQuery() only supplies SQL text,
  // which is compiled when the statement is first acquired.
  public PlaceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds a SavedPlace into the eight placeholders of createQuery(); bind() must
    // fill positions 1 to 8 in the column order listed there.
    this.__insertionAdapterOfSavedPlace = new EntityInsertionAdapter<SavedPlace>(__db) {
      @Override
      public String createQuery() {
        // On a UNIQUE or PRIMARY KEY clash SQLite deletes the old row and then inserts this one,
        // so the stored fields are never merged with the new ones.
        return "INSERT OR REPLACE INTO `saved_places` (`placeId`,`map_region`,`plannedArrival`,`createdTimestamp`,`modifiedTimestamp`,`synchronizedTimestamp`,`deletedTimestamp`,`externalId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedPlace value) {
        // Positions are written as offset plus one: 1 + 1 is position 2 (map_region), 2 + 1 is
        // position 3 (plannedArrival), up to 7 + 1 for position 8 (externalId). Each nullable
        // field binds NULL when it is null.
        if (value.placeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.placeId);
        }
        if (value.mapRegion == null) {
          stmt.bindNull(1 + 1);
        } else {
          stmt.bindString(1 + 1, value.mapRegion);
        }
        if (value.plannedArrival == null) {
          stmt.bindNull(2 + 1);
        } else {
          stmt.bindLong(2 + 1, value.plannedArrival);
        }
        // The three timestamps are primitives and are always bound. getSavedPlaces later compares
        // modifiedTimestamp (position 5) with synchronizedTimestamp (position 6) to decide whether
        // the row is pending. A row inserted with modifiedTimestamp 1200 and synchronizedTimestamp
        // 0 is pending right away.
        stmt.bindLong(3 + 1, value.createdTimestamp);
        stmt.bindLong(4 + 1, value.modifiedTimestamp);
        stmt.bindLong(5 + 1, value.synchronizedTimestamp);
        if (value.deletedTimestamp == null) {
          stmt.bindNull(6 + 1);
        } else {
          stmt.bindLong(6 + 1, value.deletedTimestamp);
        }
        if (value.externalId == null) {
          stmt.bindNull(7 + 1);
        } else {
          stmt.bindString(7 + 1, value.externalId);
        }
      }
    };

    new AtomicBoolean(false);
    // Seventeen columns and seventeen placeholders; bind() fills positions 1 to 17 in that order.
    this.__insertionAdapterOfVisitedPlace = new EntityInsertionAdapter<VisitedPlace>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) yields NULL when the bound value is 0 and the value itself otherwise, so id
        // 0 is stored as NULL while id 42 is stored as 42.
        return "INSERT OR REPLACE INTO `visited_places` (`visitedPlaceId`,`placeId`,`map_region`,`visitedDate`,`name`,`activityExternalId`,`activity_type`,`year`,`dayOfYear`,`weekOfYear`,`monthOfYear`,`activityId`,`createdTimestamp`,`modifiedTimestamp`,`synchronizedTimestamp`,`deletedTimestamp`,`externalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitedPlace value) {
        // The id is always bound with bindLong, even when it is 0; the SQL, not this method, turns
        // 0 into NULL.
        stmt.bindLong(1, value.visitedPlaceId);
        if (value.placeId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.placeId);
        }
        if (value.mapRegion == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mapRegion);
        }
        stmt.bindLong(4, value.visitedDate);
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.activityExternalId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.activityExternalId);
        }
        if (value.activityType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.activityType);
        }
        // year, dayOfYear, weekOfYear and monthOfYear are stored exactly as set on the entity.
        // Nothing here derives them from visitedDate, so they agree with it only if the caller set
        // them that way.
        stmt.bindLong(8, value.year);
        stmt.bindLong(9, value.dayOfYear);
        stmt.bindLong(10, value.weekOfYear);
        stmt.bindLong(11, value.monthOfYear);
        // activityId is always bound. updateActivityExternalId, markVisitedPlacesDeleted and the
        // activity lookups all use this value to group the visits of one activity.
        stmt.bindLong(12, value.activityId);
        stmt.bindLong(13, value.createdTimestamp);
        stmt.bindLong(14, value.modifiedTimestamp);
        stmt.bindLong(15, value.synchronizedTimestamp);
        if (value.deletedTimestamp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.deletedTimestamp);
        }
        if (value.externalId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.externalId);
        }
      }
    };

    this.__insertionAdapterOfViewedPlace = new EntityInsertionAdapter<ViewedPlace>(__db) {
      @Override
      public String createQuery() {
        // Eleven columns and eleven placeholders; placeId is the value the update adapter and
        // markViewedPlaceSynchronized later match on.
        return "INSERT OR REPLACE INTO `viewed_places` (`placeId`,`map_region`,`viewedDate`,`name`,`imageUrl`,`thumbnailUrl`,`createdTimestamp`,`modifiedTimestamp`,`synchronizedTimestamp`,`deletedTimestamp`,`externalId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViewedPlace value) {
        // Positions 1 to 11 follow the column list in createQuery(). viewedDate is nullable here, and only
        // the three timestamps are written without a null check.
        if (value.placeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.placeId);
        }
        if (value.mapRegion == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mapRegion);
        }
        if (value.viewedDate == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.viewedDate);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imageUrl);
        }
        if (value.thumbnailUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.thumbnailUrl);
        }
        stmt.bindLong(7, value.createdTimestamp);
        stmt.bindLong(8, value.modifiedTimestamp);
        stmt.bindLong(9, value.synchronizedTimestamp);
        if (value.deletedTimestamp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.deletedTimestamp);
        }
        if (value.externalId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.externalId);
        }
      }
    };

    // handle() on this adapter writes the entity through the UPDATE below and returns the number
    // of rows it changed.
    this.__deletionAdapterOfSavedPlace = new EntityDeletionOrUpdateAdapter<SavedPlace>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: eight for the SET list and a ninth for the WHERE. Both placeId slots
        // receive the same value, so the key does not move and the other seven columns are
        // overwritten. OR REPLACE matters only when the new values clash on a UNIQUE or PRIMARY
        // KEY held by another row; SQLite then deletes that other row.
        return "UPDATE OR REPLACE `saved_places` SET `placeId` = ?,`map_region` = ?,`plannedArrival` = ?,`createdTimestamp` = ?,`modifiedTimestamp` = ?,`synchronizedTimestamp` = ?,`deletedTimestamp` = ?,`externalId` = ? WHERE `placeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedPlace value) {
        // Positions 1 to 8 follow the SET list, which has the same column order as the insert
        // adapter.
        if (value.placeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.placeId);
        }
        if (value.mapRegion == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mapRegion);
        }
        if (value.plannedArrival == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.plannedArrival);
        }
        stmt.bindLong(4, value.createdTimestamp);
        stmt.bindLong(5, value.modifiedTimestamp);
        stmt.bindLong(6, value.synchronizedTimestamp);
        if (value.deletedTimestamp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.deletedTimestamp);
        }
        if (value.externalId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.externalId);
        }
        // Position 9 repeats placeId for the WHERE clause. A null placeId binds NULL there, and
        // placeId = NULL is never true in SQL, so no row changes and handle() reports 0.
        if (value.placeId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.placeId);
        }
      }
    };
    // Viewed-place counterpart of the saved-place update: twelve placeholders, eleven for the SET
    // list and placeId again for the WHERE.
    this.__deletionAdapterOfViewedPlace = new EntityDeletionOrUpdateAdapter<ViewedPlace>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `viewed_places` SET `placeId` = ?,`map_region` = ?,`viewedDate` = ?,`name` = ?,`imageUrl` = ?,`thumbnailUrl` = ?,`createdTimestamp` = ?,`modifiedTimestamp` = ?,`synchronizedTimestamp` = ?,`deletedTimestamp` = ?,`externalId` = ? WHERE `placeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViewedPlace value) {
        if (value.placeId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.placeId);
        }
        if (value.mapRegion == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mapRegion);
        }
        if (value.viewedDate == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.viewedDate);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imageUrl);
        }
        if (value.thumbnailUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.thumbnailUrl);
        }
        stmt.bindLong(7, value.createdTimestamp);
        stmt.bindLong(8, value.modifiedTimestamp);
        stmt.bindLong(9, value.synchronizedTimestamp);
        if (value.deletedTimestamp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.deletedTimestamp);
        }
        if (value.externalId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.externalId);
        }
        // Position 12 is the WHERE key; as with the saved-place update, a null placeId matches no
        // row.
        if (value.placeId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.placeId);
        }
      }
    };
    // markSavedPlaceSynchronized binds one timestamp both to the SET value and to the
    // modifiedTimestamp bound, so the row is marked only if it was not modified after that time.
    this.__preparedStmtOfUpdateSynchronizedTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: a row with modifiedTimestamp 500 marked at 600 gets synchronizedTimestamp 600
        // and leaves getSavedPlaces, since 500 > 600 is false. Marked at 400 it is not touched,
        // stays pending, and the call reports 0 rows.
        final String _query = "UPDATE saved_places SET synchronizedTimestamp=? WHERE placeId = ? AND modifiedTimestamp <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActivityExternalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This changes activityExternalId on every visited place of one activityId, not on a
        // single row. Used by updateActivityExternalId.
        final String _query = "UPDATE visited_places SET activityExternalId=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVisitedPlaceByActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets deletedTimestamp and modifiedTimestamp on every visited place of one activityId,
        // and the rows stay in the table. Used by markVisitedPlacesDeleted, which binds the same timestamp to
        // both.
        final String _query = "UPDATE visited_places set deletedTimestamp=?, modifiedTimestamp=? WHERE activityId = ?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfUpdateVisitedPlaceSynchronizedTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same rule as for saved_places, keyed by visitedPlaceId: a row modified after the bound
        // timestamp is left untouched. Used by markVisitedPlaceSynchronized.
        final String _query = "UPDATE visited_places SET synchronizedTimestamp=? WHERE visitedPlaceId = ? AND modifiedTimestamp <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateViewedPlaceSynchronizedTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same rule for viewed_places, keyed by placeId. Used by markViewedPlaceSynchronized.
        final String _query = "UPDATE viewed_places SET synchronizedTimestamp=? WHERE placeId = ? AND modifiedTimestamp <= ?";
        return _query;
      }
    };
  }


  // Loads the recorded activities whose ids are the keys of the map and puts them into it.
  public final void __fetchRelationshipRecordedActivity(LongSparseArray<RecordedActivity> _map) {
    // An empty map means the caller collected no activityId, so no query runs and nothing is
    // filled.
    if (_map.isEmpty()) {
      return;
    }
    // split into smaller batches when there are too many keys for one query
    if (_map.size() > 999) {
      // Keys are copied into a fresh inner map in order. Every 999th key triggers a recursive
      // query on that batch, and putAll() carries the batch results into _map. 999 is the default host
      // parameter limit of SQLite, and each key takes one parameter. Example: 2500 keys give
      // batches of 999, 999 and 502, so three queries run. Each batch holds at most 999 keys, so
      // the recursive call takes the single-query path below.
      LongSparseArray<RecordedActivity> _tmpInnerMap = new LongSparseArray<RecordedActivity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Every key added to the inner map comes from _map, so putAll() only overwrites values and
      // never adds keys. _map.size() and the positions read by keyAt() therefore stay fixed while
      // this loop walks them, which is why _limit can be read once.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipRecordedActivity(_tmpInnerMap);
          // Copies the batch results back, including null for ids that found no row; those keys
          // already held null in _map, so nothing is lost.
          _map.putAll(_tmpInnerMap);
          // Going to create new map. Let GC collect _tmpInnerMap.
          _tmpInnerMap = new LongSparseArray<RecordedActivity>(999);
          _tmpIndex = 0;
        }
      }
      // Runs the last, partial batch. With exactly 1998 keys the counter is back at 0 here,
      // because both batches of 999 already ran, and no extra query is made.
      if (_tmpIndex > 0) {
        __fetchRelationshipRecordedActivity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returns here because the batches have already filled _map; falling through would build one
      // query over all keys.
      return;
    }
    // Builds the IN list with one placeholder per key; appendPlaceholders writes them
    // comma-separated, so 3 keys give ?,?,? between the brackets.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `activityId`,`name`,`map_region`,`departure`,`arrival`,`distance`,`elevation_gain`,`elevation_loss`,`duration`,`sac_scale`,`calories`,`activity_status`,`hr_average`,`hr_max`,`steps`,`mobile_operator`,`activity_type`,`options`,`mapSnapshotVersion`,`storageId`,`photoIds`,`subscriptions`,`met_average`,`met_max`,`backpack_weight`,`access_level`,`platform`,`appVersion`,`deviceModel`,`deviceManufacturer`,`weather`,`description`,`timezone`,`activity_type_ex`,`surfaces`,`flags`,`nearbyUsersIds`,`createdTimestamp`,`modifiedTimestamp`,`synchronizedTimestamp`,`deletedTimestamp`,`externalId` FROM `recorded_activities` WHERE `activityId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Nothing is bound before the IN list, so the argument count equals the key count and binding
    // starts at position 1.
    final int _argCount = 0 + _inputSize;
    // Takes a query object from Room's shared pool, sized for _argCount arguments.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's order, which for LongSparseArray is ascending by key. The order
    // of the result rows does not matter, because each row is matched back to its key.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Opens no transaction of its own; both callers, getVisitedActivity and observeActivityPlaces,
    // already run it inside one.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "activityId");
      // A result without an activityId column leaves every value null; the finally block still
      // closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes rely on the SELECT listing its 42 columns in exactly this order, with
      // activityId first. Adding, removing or moving a column in the query means renumbering them.
      final int _cursorIndexOfActivityId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfMapRegion = 2;
      final int _cursorIndexOfDeparture = 3;
      final int _cursorIndexOfArrival = 4;
      final int _cursorIndexOfDistance = 5;
      final int _cursorIndexOfElevationGain = 6;
      final int _cursorIndexOfElevationLoss = 7;
      final int _cursorIndexOfDuration = 8;
      final int _cursorIndexOfSacScale = 9;
      final int _cursorIndexOfCalories = 10;
      final int _cursorIndexOfActivityStatus = 11;
      final int _cursorIndexOfHrAverage = 12;
      final int _cursorIndexOfHrMax = 13;
      final int _cursorIndexOfSteps = 14;
      final int _cursorIndexOfMobileOperator = 15;
      final int _cursorIndexOfActivityType = 16;
      final int _cursorIndexOfOptions = 17;
      final int _cursorIndexOfMapSnapshotVersion = 18;
      final int _cursorIndexOfStorageId = 19;
      final int _cursorIndexOfPhotoIds = 20;
      final int _cursorIndexOfSubscriptions = 21;
      final int _cursorIndexOfMetAverage = 22;
      final int _cursorIndexOfMetMax = 23;
      final int _cursorIndexOfBackpackWeight = 24;
      final int _cursorIndexOfAccessLevel = 25;
      final int _cursorIndexOfPlatform = 26;
      final int _cursorIndexOfAppVersion = 27;
      final int _cursorIndexOfDeviceModel = 28;
      final int _cursorIndexOfDeviceManufacturer = 29;
      final int _cursorIndexOfWeather = 30;
      final int _cursorIndexOfDescription = 31;
      final int _cursorIndexOfTimezone = 32;
      final int _cursorIndexOfActivityTypeEx = 33;
      final int _cursorIndexOfSurfaces = 34;
      final int _cursorIndexOfFlags = 35;
      final int _cursorIndexOfNearbyUsersIds = 36;
      final int _cursorIndexOfCreatedTimestamp = 37;
      final int _cursorIndexOfModifiedTimestamp = 38;
      final int _cursorIndexOfSynchronizedTimestamp = 39;
      final int _cursorIndexOfDeletedTimestamp = 40;
      final int _cursorIndexOfExternalId = 41;
      while (_cursor.moveToNext()) {
        // Rows with a NULL key are skipped. Only keys for which _map.containsKey() is true receive an
        // activity, so a row never adds an id the caller did not ask for.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final long _tmpActivityId;
            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            // Each matching row builds a fresh RecordedActivity from its id and fills the
            // remaining fields. Nullable columns map to null. distance, the elevation values,
            // duration, sacScale, calories and the timestamps are read as primitives without a
            // null check.
            final RecordedActivity _item_1 = new RecordedActivity(_tmpActivityId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfMapRegion)) {
              _item_1.mapRegion = null;
            } else {
              _item_1.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
            }
            if (_cursor.isNull(_cursorIndexOfDeparture)) {
              _item_1.departure = null;
            } else {
              _item_1.departure = _cursor.getLong(_cursorIndexOfDeparture);
            }
            if (_cursor.isNull(_cursorIndexOfArrival)) {
              _item_1.arrival = null;
            } else {
              _item_1.arrival = _cursor.getLong(_cursorIndexOfArrival);
            }
            _item_1.distance = _cursor.getDouble(_cursorIndexOfDistance);
            _item_1.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
            _item_1.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
            _item_1.duration = _cursor.getLong(_cursorIndexOfDuration);
            _item_1.sacScale = _cursor.getInt(_cursorIndexOfSacScale);
            _item_1.calories = _cursor.getInt(_cursorIndexOfCalories);
            if (_cursor.isNull(_cursorIndexOfActivityStatus)) {
              _item_1.activityStatus = null;
            } else {
              _item_1.activityStatus = _cursor.getString(_cursorIndexOfActivityStatus);
            }
            if (_cursor.isNull(_cursorIndexOfHrAverage)) {
              _item_1.hrAverage = null;
            } else {
              _item_1.hrAverage = _cursor.getFloat(_cursorIndexOfHrAverage);
            }
            if (_cursor.isNull(_cursorIndexOfHrMax)) {
              _item_1.hrMax = null;
            } else {
              _item_1.hrMax = _cursor.getFloat(_cursorIndexOfHrMax);
            }
            if (_cursor.isNull(_cursorIndexOfSteps)) {
              _item_1.steps = null;
            } else {
              _item_1.steps = _cursor.getInt(_cursorIndexOfSteps);
            }
            if (_cursor.isNull(_cursorIndexOfMobileOperator)) {
              _item_1.mobileOperator = null;
            } else {
              _item_1.mobileOperator = _cursor.getString(_cursorIndexOfMobileOperator);
            }
            if (_cursor.isNull(_cursorIndexOfActivityType)) {
              _item_1.activityType = null;
            } else {
              _item_1.activityType = _cursor.getString(_cursorIndexOfActivityType);
            }
            if (_cursor.isNull(_cursorIndexOfOptions)) {
              _item_1.options = null;
            } else {
              _item_1.options = _cursor.getString(_cursorIndexOfOptions);
            }
            if (_cursor.isNull(_cursorIndexOfMapSnapshotVersion)) {
              _item_1.mapSnapshotVersion = null;
            } else {
              _item_1.mapSnapshotVersion = _cursor.getInt(_cursorIndexOfMapSnapshotVersion);
            }
            if (_cursor.isNull(_cursorIndexOfStorageId)) {
              _item_1.storageId = null;
            } else {
              _item_1.storageId = _cursor.getString(_cursorIndexOfStorageId);
            }
            if (_cursor.isNull(_cursorIndexOfPhotoIds)) {
              _item_1.photoIds = null;
            } else {
              _item_1.photoIds = _cursor.getString(_cursorIndexOfPhotoIds);
            }
            if (_cursor.isNull(_cursorIndexOfSubscriptions)) {
              _item_1.subscriptions = null;
            } else {
              _item_1.subscriptions = _cursor.getString(_cursorIndexOfSubscriptions);
            }
            if (_cursor.isNull(_cursorIndexOfMetAverage)) {
              _item_1.metAverage = null;
            } else {
              _item_1.metAverage = _cursor.getFloat(_cursorIndexOfMetAverage);
            }
            if (_cursor.isNull(_cursorIndexOfMetMax)) {
              _item_1.metMax = null;
            } else {
              _item_1.metMax = _cursor.getFloat(_cursorIndexOfMetMax);
            }
            if (_cursor.isNull(_cursorIndexOfBackpackWeight)) {
              _item_1.backpackWeight = null;
            } else {
              _item_1.backpackWeight = _cursor.getFloat(_cursorIndexOfBackpackWeight);
            }
            if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
              _item_1.accessLevel = null;
            } else {
              _item_1.accessLevel = _cursor.getInt(_cursorIndexOfAccessLevel);
            }
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _item_1.platform = null;
            } else {
              _item_1.platform = _cursor.getString(_cursorIndexOfPlatform);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _item_1.appVersion = null;
            } else {
              _item_1.appVersion = _cursor.getInt(_cursorIndexOfAppVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _item_1.deviceModel = null;
            } else {
              _item_1.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
              _item_1.deviceManufacturer = null;
            } else {
              _item_1.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _item_1.weather = null;
            } else {
              _item_1.weather = _cursor.getString(_cursorIndexOfWeather);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item_1.description = null;
            } else {
              _item_1.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _item_1.timezone = null;
            } else {
              _item_1.timezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            if (_cursor.isNull(_cursorIndexOfActivityTypeEx)) {
              _item_1.activityTypeEx = null;
            } else {
              _item_1.activityTypeEx = _cursor.getString(_cursorIndexOfActivityTypeEx);
            }
            if (_cursor.isNull(_cursorIndexOfSurfaces)) {
              _item_1.surfaces = null;
            } else {
              _item_1.surfaces = _cursor.getString(_cursorIndexOfSurfaces);
            }
            if (_cursor.isNull(_cursorIndexOfFlags)) {
              _item_1.flags = null;
            } else {
              _item_1.flags = _cursor.getLong(_cursorIndexOfFlags);
            }
            if (_cursor.isNull(_cursorIndexOfNearbyUsersIds)) {
              _item_1.nearbyUsersIds = null;
            } else {
              _item_1.nearbyUsersIds = _cursor.getString(_cursorIndexOfNearbyUsersIds);
            }
            _item_1.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            _item_1.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
            _item_1.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
            if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
              _item_1.deletedTimestamp = null;
            } else {
              _item_1.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _item_1.externalId = null;
            } else {
              _item_1.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            // Replaces the null placeholder for this id. An id with no matching row keeps null,
            // which the callers pass on as a missing activity.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Emits the saved place with this placeId unless it is soft-deleted, and null otherwise. A null
  // placeId binds NULL, which matches no row, so the LiveData emits null.
  @Override
  public LiveData<SavedPlace> observeSavedPlace(final String placeId) {
    final String _sql = "SELECT * FROM saved_places WHERE placeId = ? AND deletedTimestamp IS NULL";
    // The query is bound once here and reused by every rerun of call(), so its placeId is fixed
    // for the life of this LiveData; another place needs another call to this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placeId);
    }
    // Only saved_places is watched. A write to it reruns call() while the LiveData has active
    // observers, or when it next becomes active; writes to other tables do not.
    return __db.getInvalidationTracker().createLiveData(new String[]{"saved_places"}, false, new Callable<SavedPlace>() {
      @Override
      public SavedPlace call() throws Exception {
        // Each rerun runs the bound query afresh and builds a new SavedPlace, so an object emitted
        // earlier is never changed in place.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the mapping does not depend on the column order of
          // SELECT *. A result lacking one of them makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
          final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
          final int _cursorIndexOfPlannedArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "plannedArrival");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
          final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
          final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
          final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final SavedPlace _result;
          // Only the first row is read. An empty result, including a place that exists but is
          // soft-deleted, yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpPlaceId;
            if (_cursor.isNull(_cursorIndexOfPlaceId)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            // SavedPlace takes only placeId in its constructor. The other fields are assigned
            // afterwards, and the nullable ones are set to null when their column is NULL.
            _result = new SavedPlace(_tmpPlaceId);
            if (_cursor.isNull(_cursorIndexOfMapRegion)) {
              _result.mapRegion = null;
            } else {
              _result.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
            }
            if (_cursor.isNull(_cursorIndexOfPlannedArrival)) {
              _result.plannedArrival = null;
            } else {
              _result.plannedArrival = _cursor.getLong(_cursorIndexOfPlannedArrival);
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

      // Every run of call() shares this one statement, so release() is left to finalization of this
      // callable rather than a finally block. The direct get methods below call it right after
      // their cursor closes.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the latest visit of a place paired with its recorded activity, or null when the place
  // has no visit. The visit query and the activity lookup run in one transaction, so both read the
  // same state of the database.
  @Override
  public VisitedPlaceActivity getVisitedActivity(final String placeId) {
    // visitedDate DESC with LIMIT 1 keeps only the latest visit. Soft-deleted visits are not
    // filtered out, so a deleted latest visit is still the one returned.
    final String _sql = "SELECT * FROM visited_places WHERE placeId = ? ORDER BY visitedDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placeId);
    }
    // setTransactionSuccessful() is reached only when the body finishes without throwing. endTransaction() runs in every case from the
    // outer finally.
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The cursor is opened inside the transaction, and the recorded_activities query below also
      // runs before the transaction ends.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Indexes are resolved once by name and reused by both passes over the cursor.
        final int _cursorIndexOfVisitedPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedPlaceId");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
        final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
        final int _cursorIndexOfVisitedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedDate");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfActivityExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityExternalId");
        final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
        final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
        final int _cursorIndexOfDayOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfYear");
        final int _cursorIndexOfWeekOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "weekOfYear");
        final int _cursorIndexOfMonthOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "monthOfYear");
        final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
        final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
        final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
        final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
        final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
        final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
        // First pass: each non-NULL activityId goes in as a key with a null value. With LIMIT 1
        // the map holds at most one key, so the activity lookup runs one small query.
        final LongSparseArray<RecordedActivity> _collectionActivity = new LongSparseArray<RecordedActivity>(10);
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfActivityId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
            _collectionActivity.put(_tmpKey, null);
          }
        }
        // Rewinds to before the first row, so the cursor can be read again after the activity
        // lookup.
        _cursor.moveToPosition(-1);
        // Fills _collectionActivity in place; an id with no recorded_activities row stays mapped
        // to null.
        __fetchRelationshipRecordedActivity(_collectionActivity);
        final VisitedPlaceActivity _result;
        if(_cursor.moveToFirst()) {
          final VisitedPlace _tmpPlace;
          // The place is left null only when every visited_places column of the row is NULL; any
          // non-NULL column yields a VisitedPlace.
          if (!(_cursor.isNull(_cursorIndexOfVisitedPlaceId) && _cursor.isNull(_cursorIndexOfPlaceId) && _cursor.isNull(_cursorIndexOfMapRegion) && _cursor.isNull(_cursorIndexOfVisitedDate) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfActivityExternalId) && _cursor.isNull(_cursorIndexOfActivityType) && _cursor.isNull(_cursorIndexOfYear) && _cursor.isNull(_cursorIndexOfDayOfYear) && _cursor.isNull(_cursorIndexOfWeekOfYear) && _cursor.isNull(_cursorIndexOfMonthOfYear) && _cursor.isNull(_cursorIndexOfActivityId) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfModifiedTimestamp) && _cursor.isNull(_cursorIndexOfSynchronizedTimestamp) && _cursor.isNull(_cursorIndexOfDeletedTimestamp) && _cursor.isNull(_cursorIndexOfExternalId))) {
            final String _tmpPlaceId;
            if (_cursor.isNull(_cursorIndexOfPlaceId)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            final String _tmpMapRegion;
            if (_cursor.isNull(_cursorIndexOfMapRegion)) {
              _tmpMapRegion = null;
            } else {
              _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
            }
            final long _tmpVisitedDate;
            _tmpVisitedDate = _cursor.getLong(_cursorIndexOfVisitedDate);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpActivityId;
            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            // VisitedPlace's constructor takes placeId, activityId, name, mapRegion and
            // visitedDate in that order, which differs from the table's column order. The id and
            // the remaining fields are set after construction.
            _tmpPlace = new VisitedPlace(_tmpPlaceId, _tmpActivityId, _tmpName, _tmpMapRegion, _tmpVisitedDate);
            // visitedPlaceId is not a constructor argument and is read from its own column right
            // after.
            _tmpPlace.visitedPlaceId = _cursor.getLong(_cursorIndexOfVisitedPlaceId);
            if (_cursor.isNull(_cursorIndexOfActivityExternalId)) {
              _tmpPlace.activityExternalId = null;
            } else {
              _tmpPlace.activityExternalId = _cursor.getString(_cursorIndexOfActivityExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfActivityType)) {
              _tmpPlace.activityType = null;
            } else {
              _tmpPlace.activityType = _cursor.getString(_cursorIndexOfActivityType);
            }
            _tmpPlace.year = _cursor.getInt(_cursorIndexOfYear);
            _tmpPlace.dayOfYear = _cursor.getInt(_cursorIndexOfDayOfYear);
            _tmpPlace.weekOfYear = _cursor.getInt(_cursorIndexOfWeekOfYear);
            _tmpPlace.monthOfYear = _cursor.getInt(_cursorIndexOfMonthOfYear);
            _tmpPlace.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            _tmpPlace.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
            _tmpPlace.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
            if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
              _tmpPlace.deletedTimestamp = null;
            } else {
              _tmpPlace.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpPlace.externalId = null;
            } else {
              _tmpPlace.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
          } else {
            _tmpPlace = null;
          }
          final RecordedActivity _tmpActivity;
          // The activity comes from the map filled above, keyed by the same activityId. It is null
          // when the column is NULL or when no recorded activity matched.
          if (!_cursor.isNull(_cursorIndexOfActivityId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfActivityId);
            _tmpActivity = _collectionActivity.get(_tmpKey_1);
          } else {
            _tmpActivity = null;
          }
          // A row always gives a pair, even when its place or activity is null; only an empty
          // result gives null.
          _result = new VisitedPlaceActivity();
          _result.place = _tmpPlace;
          _result.activity = _tmpActivity;
        } else {
          _result = null;
        }
        // This is reached only after the pair is built. An exception before it skips setTransactionSuccessful() but not
        // endTransaction().
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The pooled query goes back to the pool once the cursor is closed, before
        // endTransaction() runs in the outer finally.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Emits every visit of a place, newest first, each paired with its recorded activity;
  // soft-deleted visits are included. The list is rebuilt from scratch on each rerun.
  @Override
  public LiveData<List<VisitedPlaceActivity>> observeActivityPlaces(final String placeId) {
    final String _sql = "SELECT * FROM visited_places WHERE placeId = ? ORDER BY visitedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placeId);
    }
    // Both recorded_activities and visited_places are named because each item pairs data from the
    // two tables. The second argument is true here, the same as in the other method that wraps its
    // query in assertNotMainThread() and beginTransaction(). The single-table observers pass false.
    return __db.getInvalidationTracker().createLiveData(new String[]{"recorded_activities","visited_places"}, true, new Callable<List<VisitedPlaceActivity>>() {
      @Override
      public List<VisitedPlaceActivity> call() throws Exception {
        // Each rerun opens its own transaction, so the visit rows and the activities fetched for
        // them come from the same state of the database.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // The cursor lives inside the transaction and is closed before endTransaction() runs in
          // the enclosing finally.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfVisitedPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedPlaceId");
            final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
            final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
            final int _cursorIndexOfVisitedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedDate");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfActivityExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityExternalId");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfDayOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfYear");
            final int _cursorIndexOfWeekOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "weekOfYear");
            final int _cursorIndexOfMonthOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "monthOfYear");
            final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
            final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
            final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
            final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
            final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
            // Several visits of one activity share one key, so each activity is fetched once
            // however many visits point to it. Capacity 10 is only a starting size; the map grows
            // as needed.
            final LongSparseArray<RecordedActivity> _collectionActivity = new LongSparseArray<RecordedActivity>(10);
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfActivityId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfActivityId);
                _collectionActivity.put(_tmpKey, null);
              }
            }
            // Rewinds so the second pass can read every row again from the start.
            _cursor.moveToPosition(-1);
            __fetchRelationshipRecordedActivity(_collectionActivity);
            // Sized from the row count; one item is added per row, in the visitedDate DESC order
            // of the query.
            final List<VisitedPlaceActivity> _result = new ArrayList<VisitedPlaceActivity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final VisitedPlaceActivity _item;
              final VisitedPlace _tmpPlace;
              // Same rule as in getVisitedActivity: the place is null only when every column of
              // the row is NULL.
              if (!(_cursor.isNull(_cursorIndexOfVisitedPlaceId) && _cursor.isNull(_cursorIndexOfPlaceId) && _cursor.isNull(_cursorIndexOfMapRegion) && _cursor.isNull(_cursorIndexOfVisitedDate) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfActivityExternalId) && _cursor.isNull(_cursorIndexOfActivityType) && _cursor.isNull(_cursorIndexOfYear) && _cursor.isNull(_cursorIndexOfDayOfYear) && _cursor.isNull(_cursorIndexOfWeekOfYear) && _cursor.isNull(_cursorIndexOfMonthOfYear) && _cursor.isNull(_cursorIndexOfActivityId) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfModifiedTimestamp) && _cursor.isNull(_cursorIndexOfSynchronizedTimestamp) && _cursor.isNull(_cursorIndexOfDeletedTimestamp) && _cursor.isNull(_cursorIndexOfExternalId))) {
                final String _tmpPlaceId;
                if (_cursor.isNull(_cursorIndexOfPlaceId)) {
                  _tmpPlaceId = null;
                } else {
                  _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
                }
                final String _tmpMapRegion;
                if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                  _tmpMapRegion = null;
                } else {
                  _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                }
                final long _tmpVisitedDate;
                _tmpVisitedDate = _cursor.getLong(_cursorIndexOfVisitedDate);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpActivityId;
                _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                _tmpPlace = new VisitedPlace(_tmpPlaceId, _tmpActivityId, _tmpName, _tmpMapRegion, _tmpVisitedDate);
                _tmpPlace.visitedPlaceId = _cursor.getLong(_cursorIndexOfVisitedPlaceId);
                if (_cursor.isNull(_cursorIndexOfActivityExternalId)) {
                  _tmpPlace.activityExternalId = null;
                } else {
                  _tmpPlace.activityExternalId = _cursor.getString(_cursorIndexOfActivityExternalId);
                }
                if (_cursor.isNull(_cursorIndexOfActivityType)) {
                  _tmpPlace.activityType = null;
                } else {
                  _tmpPlace.activityType = _cursor.getString(_cursorIndexOfActivityType);
                }
                _tmpPlace.year = _cursor.getInt(_cursorIndexOfYear);
                _tmpPlace.dayOfYear = _cursor.getInt(_cursorIndexOfDayOfYear);
                _tmpPlace.weekOfYear = _cursor.getInt(_cursorIndexOfWeekOfYear);
                _tmpPlace.monthOfYear = _cursor.getInt(_cursorIndexOfMonthOfYear);
                _tmpPlace.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
                _tmpPlace.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
                _tmpPlace.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
                if (_cursor.isNull(_cursorIndexOfDeletedTimestamp)) {
                  _tmpPlace.deletedTimestamp = null;
                } else {
                  _tmpPlace.deletedTimestamp = _cursor.getLong(_cursorIndexOfDeletedTimestamp);
                }
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                  _tmpPlace.externalId = null;
                } else {
                  _tmpPlace.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
              } else {
                _tmpPlace = null;
              }
              final RecordedActivity _tmpActivity;
              if (!_cursor.isNull(_cursorIndexOfActivityId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfActivityId);
                // Visits of one activity receive the same RecordedActivity instance from the map,
                // so a change made to it through one item is visible through the others.
                _tmpActivity = _collectionActivity.get(_tmpKey_1);
              } else {
                _tmpActivity = null;
              }
              // Each row gets its own VisitedPlaceActivity and VisitedPlace; only the
              // RecordedActivity may be shared between items.
              _item = new VisitedPlaceActivity();
              _item.place = _tmpPlace;
              _item.activity = _tmpActivity;
              _result.add(_item);
            }
            // setTransactionSuccessful() is reached only after the whole list is built. An exception while reading skips
            // it, but endTransaction() still runs.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Runs only once this callable can no longer be reached; until then the query stays bound
        // to the placeId given above.
        _statement.release();
      }
    });
  }

  // Emits every saved place that is not soft-deleted, most recently modified first; rows with
  // equal modifiedTimestamp come in no defined order.
  @Override
  public LiveData<List<SavedPlace>> observeSavedPlaces() {
    final String _sql = "SELECT * FROM saved_places WHERE deletedTimestamp IS NULL ORDER BY modifiedTimestamp DESC";
    // There are no placeholders, so the query is acquired with 0 arguments and reruns need no
    // binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"saved_places"}, false, new Callable<List<SavedPlace>>() {
      @Override
      public List<SavedPlace> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
          final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
          final int _cursorIndexOfPlannedArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "plannedArrival");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
          final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
          final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
          final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          // A new list is built on every rerun; an empty table emits an empty list, not null.
          final List<SavedPlace> _result = new ArrayList<SavedPlace>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SavedPlace _item;
            final String _tmpPlaceId;
            if (_cursor.isNull(_cursorIndexOfPlaceId)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            _item = new SavedPlace(_tmpPlaceId);
            if (_cursor.isNull(_cursorIndexOfMapRegion)) {
              _item.mapRegion = null;
            } else {
              _item.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
            }
            if (_cursor.isNull(_cursorIndexOfPlannedArrival)) {
              _item.plannedArrival = null;
            } else {
              _item.plannedArrival = _cursor.getLong(_cursorIndexOfPlannedArrival);
            }
            _item.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            _item.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
            _item.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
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

  // Emits the non-deleted saved places of one map region in no defined order. A null mapName
  // matches no row, so it emits an empty list.
  @Override
  public LiveData<List<SavedPlace>> observeSavedPlacesFor(final String mapName) {
    final String _sql = "SELECT * FROM saved_places WHERE map_region = ? AND deletedTimestamp IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mapName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mapName);
    }
    // Any write to saved_places reruns the query, including writes that touch other regions.
    return __db.getInvalidationTracker().createLiveData(new String[]{"saved_places"}, false, new Callable<List<SavedPlace>>() {
      @Override
      public List<SavedPlace> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
          final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
          final int _cursorIndexOfPlannedArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "plannedArrival");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
          final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
          final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
          final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final List<SavedPlace> _result = new ArrayList<SavedPlace>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SavedPlace _item;
            final String _tmpPlaceId;
            if (_cursor.isNull(_cursorIndexOfPlaceId)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            _item = new SavedPlace(_tmpPlaceId);
            if (_cursor.isNull(_cursorIndexOfMapRegion)) {
              _item.mapRegion = null;
            } else {
              _item.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
            }
            if (_cursor.isNull(_cursorIndexOfPlannedArrival)) {
              _item.plannedArrival = null;
            } else {
              _item.plannedArrival = _cursor.getLong(_cursorIndexOfPlannedArrival);
            }
            _item.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            _item.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
            _item.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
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

  // Emits up to limit viewed places of one map region, newest viewedDate first, soft-deleted rows
  // included. In SQLite a negative LIMIT means no upper bound and 0 gives no rows. Rows with a
  // NULL viewedDate sort last, because SQLite orders NULL below every value.
  @Override
  public LiveData<List<ViewedPlace>> observeViewedPlaces(final String mapRegion,
      final int limit) {
    final String _sql = "SELECT * FROM viewed_places WHERE map_region = ? ORDER BY viewedDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mapRegion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mapRegion);
    }
    // The limit is the second placeholder, after map_region, following the order of the ? marks in
    // the SQL.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Region and limit stay as bound above for every rerun; only viewed_places is watched.
    return __db.getInvalidationTracker().createLiveData(new String[]{"viewed_places"}, false, new Callable<List<ViewedPlace>>() {
      @Override
      public List<ViewedPlace> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
          final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
          final int _cursorIndexOfViewedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedDate");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
          final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
          final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
          final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final List<ViewedPlace> _result = new ArrayList<ViewedPlace>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ViewedPlace _item;
            final String _tmpPlaceId;
            if (_cursor.isNull(_cursorIndexOfPlaceId)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            final String _tmpMapRegion;
            if (_cursor.isNull(_cursorIndexOfMapRegion)) {
              _tmpMapRegion = null;
            } else {
              _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
            }
            // viewedDate is nullable, so it is read into a Long and passed to the constructor
            // together with placeId and mapRegion.
            final Long _tmpViewedDate;
            if (_cursor.isNull(_cursorIndexOfViewedDate)) {
              _tmpViewedDate = null;
            } else {
              _tmpViewedDate = _cursor.getLong(_cursorIndexOfViewedDate);
            }
            _item = new ViewedPlace(_tmpPlaceId, _tmpMapRegion, _tmpViewedDate);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item.imageUrl = null;
            } else {
              _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _item.thumbnailUrl = null;
            } else {
              _item.thumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _item.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            _item.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
            _item.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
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

  // Emits the visits of one map region with visitedDate at or after sinceDate. The bound is
  // inclusive, so a visit dated exactly sinceDate is included. The query has no ORDER BY and keeps
  // soft-deleted rows.
  @Override
  public LiveData<List<VisitedPlace>> observeVisitedPlaces(final long sinceDate,
      final String mapRegion) {
    final String _sql = "SELECT * FROM visited_places WHERE visited_places.visitedDate >= ? AND visited_places.map_region = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // sinceDate takes position 1 and mapRegion position 2, the order in which their placeholders
    // appear.
    _statement.bindLong(_argIndex, sinceDate);
    _argIndex = 2;
    if (mapRegion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mapRegion);
    }
    // Reruns on any write that changes visited_places rows, including the sync-marking,
    // external-id and soft-delete updates in this class, since they all write that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"visited_places"}, false, new Callable<List<VisitedPlace>>() {
      @Override
      public List<VisitedPlace> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVisitedPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedPlaceId");
          final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
          final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
          final int _cursorIndexOfVisitedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedDate");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfActivityExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityExternalId");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfDayOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfYear");
          final int _cursorIndexOfWeekOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "weekOfYear");
          final int _cursorIndexOfMonthOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "monthOfYear");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
          final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
          final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
          final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final List<VisitedPlace> _result = new ArrayList<VisitedPlace>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisitedPlace _item;
            final String _tmpPlaceId;
            if (_cursor.isNull(_cursorIndexOfPlaceId)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            final String _tmpMapRegion;
            if (_cursor.isNull(_cursorIndexOfMapRegion)) {
              _tmpMapRegion = null;
            } else {
              _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
            }
            final long _tmpVisitedDate;
            _tmpVisitedDate = _cursor.getLong(_cursorIndexOfVisitedDate);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpActivityId;
            _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
            _item = new VisitedPlace(_tmpPlaceId, _tmpActivityId, _tmpName, _tmpMapRegion, _tmpVisitedDate);
            _item.visitedPlaceId = _cursor.getLong(_cursorIndexOfVisitedPlaceId);
            if (_cursor.isNull(_cursorIndexOfActivityExternalId)) {
              _item.activityExternalId = null;
            } else {
              _item.activityExternalId = _cursor.getString(_cursorIndexOfActivityExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfActivityType)) {
              _item.activityType = null;
            } else {
              _item.activityType = _cursor.getString(_cursorIndexOfActivityType);
            }
            _item.year = _cursor.getInt(_cursorIndexOfYear);
            _item.dayOfYear = _cursor.getInt(_cursorIndexOfDayOfYear);
            _item.weekOfYear = _cursor.getInt(_cursorIndexOfWeekOfYear);
            _item.monthOfYear = _cursor.getInt(_cursorIndexOfMonthOfYear);
            _item.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            _item.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
            _item.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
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

  // Emits how many visits reference this placeId, soft-deleted ones included. COUNT counts only
  // non-NULL visitedPlaceId values, and without GROUP BY it always returns one row, so a place
  // with no visits emits 0.
  @Override
  public LiveData<Integer> observeVisitedCount(final String placeId) {
    final String _sql = "SELECT COUNT(visitedPlaceId) FROM visited_places WHERE placeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placeId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"visited_places"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
        _statement.release();
      }
    });
  }



  // Runs super.addVisitedPlace between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only when super returns
  // normally, and endTransaction() runs either way. The returned id is whatever super gives.
  @Override
  public Long addVisitedPlace(final VisitedPlace vp) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final Long _result = super.addVisitedPlace(vp);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes through the visited_places INSERT OR REPLACE statement, so a visitedPlaceId of 0
  // becomes NULL there. The Long returned is what insertAndReturnId() gives.
  @Override
  public Long insertVisitedPlace(final VisitedPlace visitedPlace) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfVisitedPlace.insertAndReturnId(visitedPlace);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ListenableFuture<Integer> markVisitedPlacesDeleted(final long activityId, final long timestamp) {
    // Sets deletedTimestamp and modifiedTimestamp to timestamp for every visited place of this
    // activityId, and the rows stay in the table. The result is the Integer from executeUpdateDelete(). Because
    // modifiedTimestamp moves to timestamp, rows whose synchronizedTimestamp is lower become
    // pending again for getAllVisitedPlaces, as long as activityExternalId is set.
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // All three positions are bound on every call, so nothing left from an earlier use of the
        // shared statement survives: timestamp twice, then activityId.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVisitedPlaceByActivity.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, activityId);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // executeUpdateDelete() returns how many rows changed; an activityId with no visits
          // gives 0, which is not an error.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          SharedSQLiteStatement sharedStmtRef = __preparedStmtOfDeleteVisitedPlaceByActivity;
          // This sits in finally so the flag on the shared statement is cleared even when executeUpdateDelete()
          // throws. It is touched only when _stmt is the object held in c.
          sharedStmtRef.release(_stmt);
        }
      }
    });
  }

  // Reads one saved place by placeId on the calling thread. Unlike observeSavedPlace it does not
  // skip soft-deleted rows, so a deleted place comes back with deletedTimestamp set. It returns
  // null when no row matches or placeId is null.
  @Override
  public SavedPlace getSavedPlace(final String placeId) {
    final String _sql = "SELECT * FROM saved_places WHERE placeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placeId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs with no transaction; the single SELECT reads one state of the table by itself.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfPlannedArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "plannedArrival");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final SavedPlace _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        _result = new SavedPlace(_tmpPlaceId);
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _result.mapRegion = null;
        } else {
          _result.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        if (_cursor.isNull(_cursorIndexOfPlannedArrival)) {
          _result.plannedArrival = null;
        } else {
          _result.plannedArrival = _cursor.getLong(_cursorIndexOfPlannedArrival);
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
      // The pooled query is returned right after the cursor closes; it must not be used once this
      // method has returned.
      _statement.release();
    }
  }

  @Override
  public List<SavedPlace> getSavedPlaces() {
    // Returns the rows changed since their last synchronization, soft-deleted ones included. A row
    // with modifiedTimestamp equal to synchronizedTimestamp is not returned. A row drops out once
    // markSavedPlaceSynchronized sets synchronizedTimestamp to a time not before its modifiedTimestamp.
    final String _sql = "SELECT * FROM saved_places WHERE  modifiedTimestamp > synchronizedTimestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfPlannedArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "plannedArrival");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      // Soft-deleted rows are mapped like any other, with deletedTimestamp set, so the caller can
      // tell deletions from edits.
      final List<SavedPlace> _result = new ArrayList<SavedPlace>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SavedPlace _item;
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        _item = new SavedPlace(_tmpPlaceId);
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _item.mapRegion = null;
        } else {
          _item.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        if (_cursor.isNull(_cursorIndexOfPlannedArrival)) {
          _item.plannedArrival = null;
        } else {
          _item.plannedArrival = _cursor.getLong(_cursorIndexOfPlannedArrival);
        }
        _item.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        _item.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
        _item.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads one viewed place by placeId, soft-deleted ones included; null when no row matches or
  // placeId is null.
  @Override
  public ViewedPlace getViewedPlace(final String placeId) {
    final String _sql = "SELECT * FROM viewed_places WHERE placeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfViewedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedDate");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final ViewedPlace _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        final String _tmpMapRegion;
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _tmpMapRegion = null;
        } else {
          _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        final Long _tmpViewedDate;
        if (_cursor.isNull(_cursorIndexOfViewedDate)) {
          _tmpViewedDate = null;
        } else {
          _tmpViewedDate = _cursor.getLong(_cursorIndexOfViewedDate);
        }
        // ViewedPlace takes placeId, mapRegion and viewedDate in its constructor; the remaining
        // fields are assigned afterwards.
        _result = new ViewedPlace(_tmpPlaceId, _tmpMapRegion, _tmpViewedDate);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _result.thumbnailUrl = null;
        } else {
          _result.thumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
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

  // Returns the limit most recently viewed places across all map regions, soft-deleted rows
  // included. The query has no year or date condition, so the result depends only on viewedDate
  // order and on limit.
  @Override
  public List<ViewedPlace> getViewedPlacesForYear(final int limit) {
    final String _sql = "SELECT * FROM viewed_places ORDER BY viewedDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound as a long; as in observeViewedPlaces, a negative value means no upper bound
    // and 0 returns an empty list.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfViewedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedDate");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final List<ViewedPlace> _result = new ArrayList<ViewedPlace>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ViewedPlace _item;
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        final String _tmpMapRegion;
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _tmpMapRegion = null;
        } else {
          _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        final Long _tmpViewedDate;
        if (_cursor.isNull(_cursorIndexOfViewedDate)) {
          _tmpViewedDate = null;
        } else {
          _tmpViewedDate = _cursor.getLong(_cursorIndexOfViewedDate);
        }
        _item = new ViewedPlace(_tmpPlaceId, _tmpMapRegion, _tmpViewedDate);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _item.thumbnailUrl = null;
        } else {
          _item.thumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        _item.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
        _item.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ViewedPlace> getViewedPlaces() {
    // Same pending rule as getSavedPlaces. markViewedPlaceSynchronized clears it for one placeId at a
    // time.
    final String _sql = "SELECT * FROM viewed_places WHERE  modifiedTimestamp > synchronizedTimestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfViewedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedDate");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final List<ViewedPlace> _result = new ArrayList<ViewedPlace>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ViewedPlace _item;
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        final String _tmpMapRegion;
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _tmpMapRegion = null;
        } else {
          _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        final Long _tmpViewedDate;
        if (_cursor.isNull(_cursorIndexOfViewedDate)) {
          _tmpViewedDate = null;
        } else {
          _tmpViewedDate = _cursor.getLong(_cursorIndexOfViewedDate);
        }
        _item = new ViewedPlace(_tmpPlaceId, _tmpMapRegion, _tmpViewedDate);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _item.thumbnailUrl = null;
        } else {
          _item.thumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        _item.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
        _item.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a visit by its externalId and maps the first row the cursor yields, or returns null.
  // With no ORDER BY, which row comes first is not fixed when several share the externalId. A null
  // externalId matches nothing.
  @Override
  public VisitedPlace getVisitedPlace(final String externalId) {
    final String _sql = "SELECT * FROM visited_places WHERE externalId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (externalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVisitedPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedPlaceId");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfVisitedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedDate");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityExternalId");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfDayOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfYear");
      final int _cursorIndexOfWeekOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "weekOfYear");
      final int _cursorIndexOfMonthOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "monthOfYear");
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final VisitedPlace _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        final String _tmpMapRegion;
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _tmpMapRegion = null;
        } else {
          _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        final long _tmpVisitedDate;
        _tmpVisitedDate = _cursor.getLong(_cursorIndexOfVisitedDate);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        _result = new VisitedPlace(_tmpPlaceId, _tmpActivityId, _tmpName, _tmpMapRegion, _tmpVisitedDate);
        _result.visitedPlaceId = _cursor.getLong(_cursorIndexOfVisitedPlaceId);
        if (_cursor.isNull(_cursorIndexOfActivityExternalId)) {
          _result.activityExternalId = null;
        } else {
          _result.activityExternalId = _cursor.getString(_cursorIndexOfActivityExternalId);
        }
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _result.activityType = null;
        } else {
          _result.activityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        _result.year = _cursor.getInt(_cursorIndexOfYear);
        _result.dayOfYear = _cursor.getInt(_cursorIndexOfDayOfYear);
        _result.weekOfYear = _cursor.getInt(_cursorIndexOfWeekOfYear);
        _result.monthOfYear = _cursor.getInt(_cursorIndexOfMonthOfYear);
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

  @Override
  public List<VisitedPlace> getAllVisitedPlaces() {
    // Same pending rule as getSavedPlaces, limited to rows whose activityExternalId is set. A
    // visit without one stays out until updateActivityExternalId fills it in. markVisitedPlaceSynchronized clears the
    // pending state row by row.
    final String _sql = "SELECT * FROM visited_places WHERE visited_places.modifiedTimestamp > visited_places.synchronizedTimestamp AND visited_places.activityExternalId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVisitedPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedPlaceId");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "map_region");
      final int _cursorIndexOfVisitedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedDate");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActivityExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityExternalId");
      final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfDayOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfYear");
      final int _cursorIndexOfWeekOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "weekOfYear");
      final int _cursorIndexOfMonthOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "monthOfYear");
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
      final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedTimestamp");
      final int _cursorIndexOfSynchronizedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synchronizedTimestamp");
      final int _cursorIndexOfDeletedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTimestamp");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      // The list is empty, not null, when nothing is pending.
      final List<VisitedPlace> _result = new ArrayList<VisitedPlace>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisitedPlace _item;
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        final String _tmpMapRegion;
        if (_cursor.isNull(_cursorIndexOfMapRegion)) {
          _tmpMapRegion = null;
        } else {
          _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
        }
        final long _tmpVisitedDate;
        _tmpVisitedDate = _cursor.getLong(_cursorIndexOfVisitedDate);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpActivityId;
        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
        _item = new VisitedPlace(_tmpPlaceId, _tmpActivityId, _tmpName, _tmpMapRegion, _tmpVisitedDate);
        _item.visitedPlaceId = _cursor.getLong(_cursorIndexOfVisitedPlaceId);
        if (_cursor.isNull(_cursorIndexOfActivityExternalId)) {
          _item.activityExternalId = null;
        } else {
          _item.activityExternalId = _cursor.getString(_cursorIndexOfActivityExternalId);
        }
        if (_cursor.isNull(_cursorIndexOfActivityType)) {
          _item.activityType = null;
        } else {
          _item.activityType = _cursor.getString(_cursorIndexOfActivityType);
        }
        _item.year = _cursor.getInt(_cursorIndexOfYear);
        _item.dayOfYear = _cursor.getInt(_cursorIndexOfDayOfYear);
        _item.weekOfYear = _cursor.getInt(_cursorIndexOfWeekOfYear);
        _item.monthOfYear = _cursor.getInt(_cursorIndexOfMonthOfYear);
        _item.createdTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
        _item.modifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
        _item.synchronizedTimestamp = _cursor.getLong(_cursorIndexOfSynchronizedTimestamp);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ListenableFuture<Long> insertSavedPlace(final SavedPlace place) {
    // Runs the saved_places INSERT OR REPLACE inside the assertNotMainThread() and beginTransaction() ... setTransactionSuccessful() and endTransaction() bracket. A
    // stored place with the same key is overwritten, createdTimestamp included.
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // insertAndReturnId() returns the row id SQLite reports for the insert; under OR REPLACE
          // that is the id of the new row that replaced any old one.
          final Long _result = __insertionAdapterOfSavedPlace.insertAndReturnId(place);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Writes one viewed place with INSERT OR REPLACE in its own transaction, run by GuavaRoom on an
  // executor of the database. The future completes with the new row id or fails with the exception
  // from the insert.
  @Override
  public ListenableFuture<Long> insertViewedPlace(final ViewedPlace place) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // Returns the row id SQLite reports for the insert, as in insertSavedPlace.
          final Long _result = __insertionAdapterOfViewedPlace.insertAndReturnId(place);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Overwrites the stored saved place that has the same placeId and yields the number of rows
  // changed, 0 when no stored row has that placeId. It never inserts, so in this class a place
  // that is not yet stored can only be added through insertSavedPlace.
  @Override
  public ListenableFuture<Integer> updateSavedPlace(final SavedPlace place) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // _total starts at 0 and takes the count handle() returns; for one entity that is the
        // number of rows its WHERE matched.
        int _total = 0;
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          _total += __deletionAdapterOfSavedPlace.handle(place);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Marks one saved place synchronized at timestamp, but only if its modifiedTimestamp is not
  // later. The future yields the number of rows updated: 0 when the place changed after timestamp
  // or when no row has that placeId.
  @Override
  public ListenableFuture<Integer> markSavedPlaceSynchronized(final String placeId, final long timestamp) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire() hands out the shared compiled statement, or a new one when the shared one is
        // already in use by another call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSynchronizedTimestamp.acquire();
        int _argIndex = 1;
        // timestamp goes to position 1 as the new value and to position 3 as the upper bound for
        // modifiedTimestamp, with placeId between them.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (placeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, placeId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, timestamp);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          SharedSQLiteStatement sharedStmtRef = __preparedStmtOfUpdateSynchronizedTimestamp;
          // As in markVisitedPlacesDeleted, the flag is reset in finally and only when _stmt is the shared
          // statement.
          sharedStmtRef.release(_stmt);
        }
      }
    });
  }

  // Overwrites the stored viewed place with the same placeId and yields the number of rows
  // changed, 0 when none is stored; like updateSavedPlace it never inserts.
  @Override
  public ListenableFuture<Integer> updateViewedPlace(final ViewedPlace place) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // handle() binds the entity into the twelve-position UPDATE and returns its affected-row
          // count.
          _total += __deletionAdapterOfViewedPlace.handle(place);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Viewed-place counterpart of markSavedPlaceSynchronized. It sets synchronizedTimestamp for one
  // placeId only when that row's modifiedTimestamp is not later than timestamp, and yields the
  // number of rows updated.
  @Override
  public ListenableFuture<Integer> markViewedPlaceSynchronized(final String placeId, final long timestamp) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViewedPlaceSynchronizedTimestamp.acquire();
        int _argIndex = 1;
        // Same binding layout as the saved-place marker: timestamp, placeId, timestamp.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (placeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, placeId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, timestamp);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          SharedSQLiteStatement sharedStmtRef = __preparedStmtOfUpdateViewedPlaceSynchronizedTimestamp;
          sharedStmtRef.release(_stmt);
        }
      }
    });
  }

  // Marks one visit synchronized by visitedPlaceId. Example: a visit modified at 700 and marked
  // with 650 keeps its old synchronizedTimestamp and stays in getAllVisitedPlaces. Marked with 700
  // it drops out, since 700 > 700 is false.
  @Override
  public ListenableFuture<Integer> markVisitedPlaceSynchronized(final long visitedPlaceId, final long timestamp) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVisitedPlaceSynchronizedTimestamp.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        // visitedPlaceId is bound as a long at position 2, between the two timestamp positions.
        _stmt.bindLong(_argIndex, visitedPlaceId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, timestamp);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          SharedSQLiteStatement sharedStmtRef = __preparedStmtOfUpdateVisitedPlaceSynchronizedTimestamp;
          sharedStmtRef.release(_stmt);
        }
      }
    });
  }

  // Sets activityExternalId on every visit of one activity and yields the number of rows changed.
  // modifiedTimestamp is not touched, so once the id is non-null only the visits already pending
  // by their timestamps start showing up in getAllVisitedPlaces.
  @Override
  public ListenableFuture<Integer> updateActivityExternalId(final long activityId, final String externalId) {
    return GuavaRoom.createListenableFuture(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActivityExternalId.acquire();
        int _argIndex = 1;
        // A null externalId binds NULL and clears the column on all visits of the activity, which
        // takes them out of getAllVisitedPlaces again.
        if (externalId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, externalId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, activityId);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // One call can change many rows; the count covers every visit of the activity, whether
          // or not its activityExternalId already held this value.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          SharedSQLiteStatement sharedStmtRef = __preparedStmtOfUpdateActivityExternalId;
          sharedStmtRef.release(_stmt);
        }
      }
    });
  }
}
