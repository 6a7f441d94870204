/*
 * Maps rows of the ways table to way objects with attached node and tag lists, and writes map
 * entities through one insertion adapter per table plus one shared statement. Each read runs its
 * query and walks the cursor once to register every non-null way id in two LongSparseArray maps.
 * It then hands those maps to loadWayNodes and loadWayTags, rewinds the cursor, and builds one
 * result per row from that row's columns and the lists stored under its id. Each single-table
 * write opens its own transaction around one adapter call. The combined writes open an outer
 * transaction and call those single-table writes in a fixed order, so the per-table transactions
 * nest inside it. Every write calls assertNotMainThread before touching the database.
 */
package com.milevio.garlera.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import com.milevio.garlera.model.beldalin.BeldaLinNode;
import com.milevio.garlera.model.beldalin.BeldaLinNodeTag;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.beldalin.BeldaLinRelation;
import com.milevio.garlera.model.beldalin.BeldaLinRelationMember;
import com.milevio.garlera.model.beldalin.BeldaLinRelationTag;
import com.milevio.garlera.model.beldalin.BeldaLinWay;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayTag;
import com.milevio.garlera.model.beldalin.BeldaLinWayWithTagsNodes;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.collection.LongSparseArray;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads ways together with their nodes and tags, and writes regions, nodes, ways, relations and
 * their tags in bulk. Every write method calls its adapter inside a try whose finally calls
 * database.endTransaction(), so endTransaction() runs even when the write throws. database.setTransactionSuccessful() is reached only when the
 * write returns normally.
 */
public abstract class BeldaLinDaoImpl extends BeldaLinDao {

  /**
   * Used by both reads and writes: the reads pass it to DBUtil.query, and every write brackets its
   * work with beginTransaction() and endTransaction() on it, so all transactions here share this
   * one database's transaction state.
   */
  public final RoomDatabase database;
  /**
   * One adapter per entity type, and each is used by exactly one write method. insertRegion is the
   * only method that asks its adapter for the generated row id; the others call insert() and keep
   * no ids.
   */
  public final EntityInsertionAdapter<BeldaLinRegion> insertionAdapterOfBeldaLinRegion;
  public final EntityInsertionAdapter<BeldaLinNode> insertionAdapterOfBeldaLinNode;
  public final EntityInsertionAdapter<BeldaLinNodeTag> insertionAdapterOfBeldaLinNodeTag;
  public final EntityInsertionAdapter<BeldaLinWay> insertionAdapterOfBeldaLinWay;
  public final EntityInsertionAdapter<BeldaLinWayNode> insertionAdapterOfBeldaLinWayNode;
  public final EntityInsertionAdapter<BeldaLinWayTag> insertionAdapterOfBeldaLinWayTag;
  public final EntityInsertionAdapter<BeldaLinRelation> insertionAdapterOfBeldaLinRelation;
  public final EntityInsertionAdapter<BeldaLinRelationMember> insertionAdapterOfBeldaLinRelationMember;
  public final EntityInsertionAdapter<BeldaLinRelationTag> insertionAdapterOfBeldaLinRelationTag;
  /**
   * Held for the life of this object and reused by markJunctionNodes, which takes a statement from
   * it with acquire() and hands it back with release().
   */
  public final SharedSQLiteStatement markJunctionNodesStatement;

  /**
   * The adapters and the shared statement are not created here but copied from members inherited
   * from BeldaLinDao. Because super(__db) runs first, these reads see whatever the superclass
   * constructor has left in those members.
   */
  public BeldaLinDaoImpl(RoomDatabase __db) {
    super(__db);
    this.database = __db;
    this.insertionAdapterOfBeldaLinRegion = regionInsertionAdapter;
    this.insertionAdapterOfBeldaLinNode = nodeInserter;
    this.insertionAdapterOfBeldaLinNodeTag = nodeTagInserter;
    this.insertionAdapterOfBeldaLinWay = wayInsertionAdapter;
    this.insertionAdapterOfBeldaLinWayNode = wayNodeInsertionAdapter;
    this.insertionAdapterOfBeldaLinWayTag = wayTagInsertionAdapter;
    this.insertionAdapterOfBeldaLinRelation = relationInsertionAdapter;
    this.insertionAdapterOfBeldaLinRelationMember = relationMemberInsertionAdapter;
    this.insertionAdapterOfBeldaLinRelationTag = relationTagInsertionAdapter;
    this.markJunctionNodesStatement = markJunctionNodesQuery;
  }

  /**
   * Load statement to fetch a way
   */
  @Override
  public BeldaLinWayWithTagsNodes getWayWithNodes(long id) {
    // The query holds a single parameter, so acquire() reserves one argument slot. The id is bound
    // at index 1 because SQLite parameters count from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ways WHERE id=?", 1);
    _statement.bindLong(1, id);
    // This read opens no transaction of its own; Room's check only rejects a call made while a
    // suspending transaction is open on this thread.
    database.assertNotSuspendingTransaction();
    // The cursor opened here is owned by this method. The try below starts right after it, and its
    // finally closes the cursor on every path, including when a column lookup throws.
    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
    BeldaLinWayWithTagsNodes _result;
    try {
      // Each column index is looked up once by name before any row is read. getColumnIndexOrThrow
      // throws if the result has no column of that name, so a table without, for example,
      // wikipedia fails here rather than midway through a row.
      final int _cursorIndexOfNorth = CursorUtil.getColumnIndexOrThrow(_cursor, "north");
      final int _cursorIndexOfSouth = CursorUtil.getColumnIndexOrThrow(_cursor, "south");
      final int _cursorIndexOfEast = CursorUtil.getColumnIndexOrThrow(_cursor, "east");
      final int _cursorIndexOfWest = CursorUtil.getColumnIndexOrThrow(_cursor, "west");
      final int _cursorIndexOfGeoJsonSimplified = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJsonSimplified");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfMinAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minAltitude");
      final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAltitude");
      final int _cursorIndexOfTotalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "totalLength");
      final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationGain");
      final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationLoss");
      final int _cursorIndexOfHikeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "hikeAllowed");
      final int _cursorIndexOfBicycleAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "bicycleAllowed");
      final int _cursorIndexOfSkiAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "skiAllowed");
      final int _cursorIndexOfOneWay = CursorUtil.getColumnIndexOrThrow(_cursor, "oneWay");
      final int _cursorIndexOfOneWayHike = CursorUtil.getColumnIndexOrThrow(_cursor, "oneWayHike");
      final int _cursorIndexOfOneWayPiste = CursorUtil.getColumnIndexOrThrow(_cursor, "oneWayPiste");
      final int _cursorIndexOfHighway = CursorUtil.getColumnIndexOrThrow(_cursor, "highway");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfMapIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mapIcon");
      final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sacScale");
      final int _cursorIndexOfMtbScale = CursorUtil.getColumnIndexOrThrow(_cursor, "mtbScale");
      final int _cursorIndexOfPisteDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "pisteDifficulty");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapRegion");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The column is named place_type in the table but is stored in the placeType field below.
      final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
      final int _cursorIndexOfGeoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJson");
      final int _cursorIndexOfTagsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tagsCount");
      final int _cursorIndexOfWikipedia = CursorUtil.getColumnIndexOrThrow(_cursor, "wikipedia");
      // These maps are keyed by way id and start with room for 10 entries, growing as needed.
      // After the first pass they hold one empty list per distinct non-null id: rows with ids 5, 5
      // and 9 give keys 5 and 9 only.
      final LongSparseArray<ArrayList<BeldaLinWayNode>> _collectionNodes = new LongSparseArray<>(10);
      final LongSparseArray<ArrayList<BeldaLinWayTag>> _collectionTags = new LongSparseArray<>(10);
      // collect the way ids first, then load their nodes and tags in bulk
      while (_cursor.moveToNext()) {
        // A row whose id is null adds no key, so no node list can be found for it later.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          // Checking get() first keeps a repeated id from replacing a list already placed in the
          // map.
          if (_collectionNodes.get(_tmpKey) == null) {
            _collectionNodes.put(_tmpKey, new ArrayList<>());
          }
        }
        // The tag map is filled from the same id column under the same null check, so both maps
        // end up with the same set of keys.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if (_collectionTags.get(_tmpKey) == null) {
            _collectionTags.put(_tmpKey, new ArrayList<>());
          }
        }
      }
      // The first pass left the cursor past its last row. Moving to -1 puts it before the first
      // row again.
      _cursor.moveToPosition(-1);
      // The node and tag lists attached to each result are fetched from these two maps only after
      // these calls. Nodes and tags therefore reach the results solely through the lists these
      // calls leave under each id.
      loadWayNodes(_collectionNodes);
      loadWayTags(_collectionTags);
      // Only the first row is turned into a result. If the query matched more rows the rest are
      // ignored, and an empty cursor makes the method return null.
      if (_cursor.moveToFirst()) {
        final BeldaLinWay _tmpWay;
        // the embedded way is null only when all of its columns are null
        if (_cursor.isNull(_cursorIndexOfNorth) && _cursor.isNull(_cursorIndexOfSouth)
            && _cursor.isNull(_cursorIndexOfEast) && _cursor.isNull(_cursorIndexOfWest)
            && _cursor.isNull(_cursorIndexOfGeoJsonSimplified) && _cursor.isNull(_cursorIndexOfAltitude)
            && _cursor.isNull(_cursorIndexOfMinAltitude) && _cursor.isNull(_cursorIndexOfMaxAltitude)
            && _cursor.isNull(_cursorIndexOfTotalLength) && _cursor.isNull(_cursorIndexOfElevationGain)
            && _cursor.isNull(_cursorIndexOfElevationLoss) && _cursor.isNull(_cursorIndexOfHikeAllowed)
            && _cursor.isNull(_cursorIndexOfBicycleAllowed) && _cursor.isNull(_cursorIndexOfSkiAllowed)
            && _cursor.isNull(_cursorIndexOfOneWay) && _cursor.isNull(_cursorIndexOfOneWayHike)
            && _cursor.isNull(_cursorIndexOfOneWayPiste) && _cursor.isNull(_cursorIndexOfHighway)
            && _cursor.isNull(_cursorIndexOfRoute) && _cursor.isNull(_cursorIndexOfMapIcon)
            && _cursor.isNull(_cursorIndexOfSacScale) && _cursor.isNull(_cursorIndexOfMtbScale)
            && _cursor.isNull(_cursorIndexOfPisteDifficulty) && _cursor.isNull(_cursorIndexOfId)
            && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfMapRegion)
            && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPlaceType)
            && _cursor.isNull(_cursorIndexOfGeoJson) && _cursor.isNull(_cursorIndexOfTagsCount)
            && _cursor.isNull(_cursorIndexOfWikipedia)) {
          // With every column null, the id is null too. The node and tag lookups below then fall
          // back to new empty lists, so the result still exists, just with a null way.
          _tmpWay = null;
        } else {
          // Reached when at least one column is non-null. Numeric and flag columns are then read
          // without their own null checks, while each text column is checked first, so a null text
          // column becomes a Java null.
          _tmpWay = new BeldaLinWay();
          _tmpWay.north = _cursor.getDouble(_cursorIndexOfNorth);
          _tmpWay.south = _cursor.getDouble(_cursorIndexOfSouth);
          _tmpWay.east = _cursor.getDouble(_cursorIndexOfEast);
          _tmpWay.west = _cursor.getDouble(_cursorIndexOfWest);
          if (_cursor.isNull(_cursorIndexOfGeoJsonSimplified)) {
            _tmpWay.geoJsonSimplified = null;
          } else {
            _tmpWay.geoJsonSimplified = _cursor.getString(_cursorIndexOfGeoJsonSimplified);
          }
          _tmpWay.altitude = _cursor.getDouble(_cursorIndexOfAltitude);
          _tmpWay.minAltitude = _cursor.getDouble(_cursorIndexOfMinAltitude);
          _tmpWay.maxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
          _tmpWay.totalLength = _cursor.getDouble(_cursorIndexOfTotalLength);
          _tmpWay.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
          _tmpWay.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
          // Stored integers become booleans by comparison with zero: 1 gives true, 0 gives false,
          // and any other non-zero value such as 2 also gives true.
          _tmpWay.hikeAllowed = _cursor.getInt(_cursorIndexOfHikeAllowed) != 0;
          _tmpWay.bicycleAllowed = _cursor.getInt(_cursorIndexOfBicycleAllowed) != 0;
          _tmpWay.skiAllowed = _cursor.getInt(_cursorIndexOfSkiAllowed) != 0;
          _tmpWay.oneWay = _cursor.getInt(_cursorIndexOfOneWay) != 0;
          _tmpWay.oneWayHike = _cursor.getInt(_cursorIndexOfOneWayHike) != 0;
          _tmpWay.oneWayPiste = _cursor.getInt(_cursorIndexOfOneWayPiste) != 0;
          if (_cursor.isNull(_cursorIndexOfHighway)) {
            _tmpWay.highway = null;
          } else {
            _tmpWay.highway = _cursor.getString(_cursorIndexOfHighway);
          }
          if (_cursor.isNull(_cursorIndexOfRoute)) {
            _tmpWay.route = null;
          } else {
            _tmpWay.route = _cursor.getString(_cursorIndexOfRoute);
          }
          if (_cursor.isNull(_cursorIndexOfMapIcon)) {
            _tmpWay.mapIcon = null;
          } else {
            _tmpWay.mapIcon = _cursor.getString(_cursorIndexOfMapIcon);
          }
          if (_cursor.isNull(_cursorIndexOfSacScale)) {
            _tmpWay.sacScale = null;
          } else {
            _tmpWay.sacScale = _cursor.getString(_cursorIndexOfSacScale);
          }
          if (_cursor.isNull(_cursorIndexOfMtbScale)) {
            _tmpWay.mtbScale = null;
          } else {
            _tmpWay.mtbScale = _cursor.getString(_cursorIndexOfMtbScale);
          }
          if (_cursor.isNull(_cursorIndexOfPisteDifficulty)) {
            _tmpWay.pisteDifficulty = null;
          } else {
            _tmpWay.pisteDifficulty = _cursor.getString(_cursorIndexOfPisteDifficulty);
          }
          // id and timestamp go into primitive long fields and are read without a null check.
          _tmpWay.id = _cursor.getLong(_cursorIndexOfId);
          _tmpWay.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          if (_cursor.isNull(_cursorIndexOfMapRegion)) {
            _tmpWay.mapRegion = null;
          } else {
            _tmpWay.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpWay.name = null;
          } else {
            _tmpWay.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfPlaceType)) {
            _tmpWay.placeType = null;
          } else {
            _tmpWay.placeType = _cursor.getString(_cursorIndexOfPlaceType);
          }
          if (_cursor.isNull(_cursorIndexOfGeoJson)) {
            _tmpWay.geoJson = null;
          } else {
            _tmpWay.geoJson = _cursor.getString(_cursorIndexOfGeoJson);
          }
          _tmpWay.tagsCount = _cursor.getInt(_cursorIndexOfTagsCount);
          if (_cursor.isNull(_cursorIndexOfWikipedia)) {
            _tmpWay.wikipedia = null;
          } else {
            _tmpWay.wikipedia = _cursor.getString(_cursorIndexOfWikipedia);
          }
        }
        // The id is read again from the current row to find the list registered in the first pass.
        // A null id leaves _tmpNodes null, and so does an id with no entry.
        ArrayList<BeldaLinWayNode> _tmpNodes;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _tmpNodes = _collectionNodes.get(_cursor.getLong(_cursorIndexOfId));
        } else {
          _tmpNodes = null;
        }
        // The fallback replaces a null with a new empty list, so nodes is never null in the
        // result.
        if (_tmpNodes == null) {
          _tmpNodes = new ArrayList<>();
        }
        // Same lookup and empty-list fallback as for nodes, applied to the tag map.
        ArrayList<BeldaLinWayTag> _tmpTags;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _tmpTags = _collectionTags.get(_cursor.getLong(_cursorIndexOfId));
        } else {
          _tmpTags = null;
        }
        if (_tmpTags == null) {
          _tmpTags = new ArrayList<>();
        }
        // The wrapper is filled field by field. way may be null, but nodes and tags are always
        // non-null lists at this point.
        _result = new BeldaLinWayWithTagsNodes();
        _result.way = _tmpWay;
        _result.nodes = _tmpNodes;
        _result.tags = _tmpTags;
      } else {
        _result = null;
      }
    } finally {
      // The cursor is closed before the statement is released. After release() the RoomSQLiteQuery
      // is back in Room's shared pool, and this method does not touch it again.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Query all ways with nodes
   */
  @Override
  public List<BeldaLinWayWithTagsNodes> getWaysWithNodes(Collection<Long> ids) {
    // Builds the IN list from the count alone. StringUtil.appendPlaceholders receives only the size, so no id value is
    // ever written into the SQL text.
    StringBuilder _stringBuilder = new StringBuilder();
    // For three ids the text becomes SELECT * FROM ways WHERE id IN (?,?,?). For an empty
    // collection it becomes IN () and no argument is bound.
    _stringBuilder.append("SELECT * FROM ways WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no other parameters, so it needs exactly one argument slot per element and the
    // slot count equals ids.size().
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding starts at index 1 and follows the collection's iteration order.
    int _argIndex = 1;
    // Duplicate ids bind as separate parameters, but IN matches each row at most once, so
    // duplicates do not duplicate results.
    for (Long _item : ids) {
      // A null element goes through bindNull instead of bindLong but still uses up its own index, so the ids
      // after it keep their positions.
      if (_item == null) {
        // A bound NULL never satisfies id IN (...), because a comparison with NULL is not true, so
        // a null element selects no row.
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    // The cursor has the same ownership as in the single-way read: the try below closes it on
    // every path.
    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
    ArrayList<BeldaLinWayWithTagsNodes> _result;
    try {
      final int _cursorIndexOfNorth = CursorUtil.getColumnIndexOrThrow(_cursor, "north");
      final int _cursorIndexOfSouth = CursorUtil.getColumnIndexOrThrow(_cursor, "south");
      final int _cursorIndexOfEast = CursorUtil.getColumnIndexOrThrow(_cursor, "east");
      final int _cursorIndexOfWest = CursorUtil.getColumnIndexOrThrow(_cursor, "west");
      final int _cursorIndexOfGeoJsonSimplified = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJsonSimplified");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfMinAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minAltitude");
      final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAltitude");
      final int _cursorIndexOfTotalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "totalLength");
      final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationGain");
      final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationLoss");
      final int _cursorIndexOfHikeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "hikeAllowed");
      final int _cursorIndexOfBicycleAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "bicycleAllowed");
      final int _cursorIndexOfSkiAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "skiAllowed");
      final int _cursorIndexOfOneWay = CursorUtil.getColumnIndexOrThrow(_cursor, "oneWay");
      final int _cursorIndexOfOneWayHike = CursorUtil.getColumnIndexOrThrow(_cursor, "oneWayHike");
      final int _cursorIndexOfOneWayPiste = CursorUtil.getColumnIndexOrThrow(_cursor, "oneWayPiste");
      final int _cursorIndexOfHighway = CursorUtil.getColumnIndexOrThrow(_cursor, "highway");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
      final int _cursorIndexOfMapIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mapIcon");
      final int _cursorIndexOfSacScale = CursorUtil.getColumnIndexOrThrow(_cursor, "sacScale");
      final int _cursorIndexOfMtbScale = CursorUtil.getColumnIndexOrThrow(_cursor, "mtbScale");
      final int _cursorIndexOfPisteDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "pisteDifficulty");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapRegion");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
      final int _cursorIndexOfGeoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJson");
      final int _cursorIndexOfTagsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tagsCount");
      final int _cursorIndexOfWikipedia = CursorUtil.getColumnIndexOrThrow(_cursor, "wikipedia");
      final LongSparseArray<ArrayList<BeldaLinWayNode>> _collectionNodes = new LongSparseArray<>(10);
      final LongSparseArray<ArrayList<BeldaLinWayTag>> _collectionTags = new LongSparseArray<>(10);
      // collect the way ids first, then load their nodes and tags in bulk
      while (_cursor.moveToNext()) {
        // Same first pass as the single-way read, giving one key per distinct non-null id, each
        // holding a fresh empty list.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if (_collectionNodes.get(_tmpKey) == null) {
            _collectionNodes.put(_tmpKey, new ArrayList<>());
          }
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if (_collectionTags.get(_tmpKey) == null) {
            _collectionTags.put(_tmpKey, new ArrayList<>());
          }
        }
      }
      // Rewinding is required here, because the second pass uses moveToNext(), which would
      // otherwise find no rows left after the first pass.
      _cursor.moveToPosition(-1);
      loadWayNodes(_collectionNodes);
      loadWayTags(_collectionTags);
      // Sized to the row count, since the loop below adds exactly one item per row.
      _result = new ArrayList<>(_cursor.getCount());
      // Every row yields an item, including rows whose way comes out null. Items follow the
      // cursor's row order, which this SQL does not tie to the order of ids.
      while (_cursor.moveToNext()) {
        final BeldaLinWay _tmpWay;
        // the embedded way is null only when all of its columns are null
        if (_cursor.isNull(_cursorIndexOfNorth) && _cursor.isNull(_cursorIndexOfSouth)
            && _cursor.isNull(_cursorIndexOfEast) && _cursor.isNull(_cursorIndexOfWest)
            && _cursor.isNull(_cursorIndexOfGeoJsonSimplified) && _cursor.isNull(_cursorIndexOfAltitude)
            && _cursor.isNull(_cursorIndexOfMinAltitude) && _cursor.isNull(_cursorIndexOfMaxAltitude)
            && _cursor.isNull(_cursorIndexOfTotalLength) && _cursor.isNull(_cursorIndexOfElevationGain)
            && _cursor.isNull(_cursorIndexOfElevationLoss) && _cursor.isNull(_cursorIndexOfHikeAllowed)
            && _cursor.isNull(_cursorIndexOfBicycleAllowed) && _cursor.isNull(_cursorIndexOfSkiAllowed)
            && _cursor.isNull(_cursorIndexOfOneWay) && _cursor.isNull(_cursorIndexOfOneWayHike)
            && _cursor.isNull(_cursorIndexOfOneWayPiste) && _cursor.isNull(_cursorIndexOfHighway)
            && _cursor.isNull(_cursorIndexOfRoute) && _cursor.isNull(_cursorIndexOfMapIcon)
            && _cursor.isNull(_cursorIndexOfSacScale) && _cursor.isNull(_cursorIndexOfMtbScale)
            && _cursor.isNull(_cursorIndexOfPisteDifficulty) && _cursor.isNull(_cursorIndexOfId)
            && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfMapRegion)
            && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPlaceType)
            && _cursor.isNull(_cursorIndexOfGeoJson) && _cursor.isNull(_cursorIndexOfTagsCount)
            && _cursor.isNull(_cursorIndexOfWikipedia)) {
          _tmpWay = null;
        } else {
          _tmpWay = new BeldaLinWay();
          _tmpWay.north = _cursor.getDouble(_cursorIndexOfNorth);
          _tmpWay.south = _cursor.getDouble(_cursorIndexOfSouth);
          _tmpWay.east = _cursor.getDouble(_cursorIndexOfEast);
          _tmpWay.west = _cursor.getDouble(_cursorIndexOfWest);
          if (_cursor.isNull(_cursorIndexOfGeoJsonSimplified)) {
            _tmpWay.geoJsonSimplified = null;
          } else {
            _tmpWay.geoJsonSimplified = _cursor.getString(_cursorIndexOfGeoJsonSimplified);
          }
          _tmpWay.altitude = _cursor.getDouble(_cursorIndexOfAltitude);
          _tmpWay.minAltitude = _cursor.getDouble(_cursorIndexOfMinAltitude);
          _tmpWay.maxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
          _tmpWay.totalLength = _cursor.getDouble(_cursorIndexOfTotalLength);
          _tmpWay.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
          _tmpWay.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
          _tmpWay.hikeAllowed = _cursor.getInt(_cursorIndexOfHikeAllowed) != 0;
          _tmpWay.bicycleAllowed = _cursor.getInt(_cursorIndexOfBicycleAllowed) != 0;
          _tmpWay.skiAllowed = _cursor.getInt(_cursorIndexOfSkiAllowed) != 0;
          _tmpWay.oneWay = _cursor.getInt(_cursorIndexOfOneWay) != 0;
          _tmpWay.oneWayHike = _cursor.getInt(_cursorIndexOfOneWayHike) != 0;
          _tmpWay.oneWayPiste = _cursor.getInt(_cursorIndexOfOneWayPiste) != 0;
          if (_cursor.isNull(_cursorIndexOfHighway)) {
            _tmpWay.highway = null;
          } else {
            _tmpWay.highway = _cursor.getString(_cursorIndexOfHighway);
          }
          if (_cursor.isNull(_cursorIndexOfRoute)) {
            _tmpWay.route = null;
          } else {
            _tmpWay.route = _cursor.getString(_cursorIndexOfRoute);
          }
          if (_cursor.isNull(_cursorIndexOfMapIcon)) {
            _tmpWay.mapIcon = null;
          } else {
            _tmpWay.mapIcon = _cursor.getString(_cursorIndexOfMapIcon);
          }
          if (_cursor.isNull(_cursorIndexOfSacScale)) {
            _tmpWay.sacScale = null;
          } else {
            _tmpWay.sacScale = _cursor.getString(_cursorIndexOfSacScale);
          }
          if (_cursor.isNull(_cursorIndexOfMtbScale)) {
            _tmpWay.mtbScale = null;
          } else {
            _tmpWay.mtbScale = _cursor.getString(_cursorIndexOfMtbScale);
          }
          if (_cursor.isNull(_cursorIndexOfPisteDifficulty)) {
            _tmpWay.pisteDifficulty = null;
          } else {
            _tmpWay.pisteDifficulty = _cursor.getString(_cursorIndexOfPisteDifficulty);
          }
          _tmpWay.id = _cursor.getLong(_cursorIndexOfId);
          _tmpWay.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          if (_cursor.isNull(_cursorIndexOfMapRegion)) {
            _tmpWay.mapRegion = null;
          } else {
            _tmpWay.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpWay.name = null;
          } else {
            _tmpWay.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfPlaceType)) {
            _tmpWay.placeType = null;
          } else {
            _tmpWay.placeType = _cursor.getString(_cursorIndexOfPlaceType);
          }
          if (_cursor.isNull(_cursorIndexOfGeoJson)) {
            _tmpWay.geoJson = null;
          } else {
            _tmpWay.geoJson = _cursor.getString(_cursorIndexOfGeoJson);
          }
          _tmpWay.tagsCount = _cursor.getInt(_cursorIndexOfTagsCount);
          if (_cursor.isNull(_cursorIndexOfWikipedia)) {
            _tmpWay.wikipedia = null;
          } else {
            _tmpWay.wikipedia = _cursor.getString(_cursorIndexOfWikipedia);
          }
        }
        ArrayList<BeldaLinWayNode> _tmpNodes;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          // Rows that share an id get the same list object from the map, so their items share one
          // nodes list and, below, one tags list.
          _tmpNodes = _collectionNodes.get(_cursor.getLong(_cursorIndexOfId));
        } else {
          _tmpNodes = null;
        }
        // A null id, or an id with no entry in the map, gets its own new empty list instead.
        if (_tmpNodes == null) {
          _tmpNodes = new ArrayList<>();
        }
        ArrayList<BeldaLinWayTag> _tmpTags;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _tmpTags = _collectionTags.get(_cursor.getLong(_cursorIndexOfId));
        } else {
          _tmpTags = null;
        }
        if (_tmpTags == null) {
          _tmpTags = new ArrayList<>();
        }
        final BeldaLinWayWithTagsNodes _item = new BeldaLinWayWithTagsNodes();
        _item.way = _tmpWay;
        _item.nodes = _tmpNodes;
        _item.tags = _tmpTags;
        _result.add(_item);
      }
    } finally {
      // The cursor and statement are released even if building an item throws; in that case the
      // partly filled result list is dropped.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Insert statement to insert a read region
   * Returns the newly generated id for the inserted entity
   */
  @Override
  public Long insertRegion(BeldaLinRegion region) {
    // The region is written in a transaction of its own. When the calling thread already holds an
    // open transaction, this one nests inside it.
    database.assertNotSuspendingTransaction();
    // Room throws from this check on the main thread unless the database was built to allow
    // main-thread queries.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // The long from insertAndReturnId() is boxed on return, so this method never returns null.
      long _result = insertionAdapterOfBeldaLinRegion.insertAndReturnId(region);
      // setTransactionSuccessful() is reached only when insertAndReturnId() returns. If insertAndReturnId() throws, finally still calls endTransaction() but setTransactionSuccessful() is
      // skipped.
      database.setTransactionSuccessful();
      // Returning inside the try still runs the finally block, so endTransaction() follows the
      // success mark before the id reaches the caller.
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert statement to insert all nodes
   */
  @Override
  public void insertNodes(List<BeldaLinNode> nodes) {
    // The whole nodes list goes through one insert() call inside one transaction. When this is the
    // outermost transaction and the insert throws, none of the list is kept. An empty list inserts
    // nothing but still opens and ends a transaction.
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapterOfBeldaLinNode.insert(nodes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert nodes with their tags in one transaction
   */
  @Override
  public void insertNodesWithTags(List<BeldaLinNode> nodes, List<BeldaLinNodeTag> tags) {
    // Unlike the single-table inserts, this method has no database.assertNotSuspendingTransaction() call of its own; each
    // nested insert makes that call before its own assertNotMainThread() and beginTransaction().
    database.assertNotMainThread();
    // The nested inserts run between this method's beginTransaction() and endTransaction(). If insertNodeTags throws, setTransactionSuccessful() here
    // is skipped even though insertNodes already reached its own setTransactionSuccessful().
    database.beginTransaction();
    try {
      // Nodes go in before their tags. Both nested calls open transactions that Android's
      // SQLiteDatabase nests inside this one, and the whole outer transaction rolls back if any
      // nested one ends without being marked successful.
      insertNodes(nodes);
      insertNodeTags(tags);
      // This mark can only commit the work because each nested call also marked its own
      // transaction successful before ending it.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert statement to insert all relations
   */
  @Override
  public void insertRelations(List<BeldaLinRelation> relations) {
    // Same single-adapter pattern as insertNodes, applied to relation rows.
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // The adapter's insert() walks the list in order, writing one row per relation.
      insertionAdapterOfBeldaLinRelation.insert(relations);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert relations with their members and tags in one transaction
   */
  @Override
  public void insertRelationsWithMembersAndTags(List<BeldaLinRelation> relations, List<BeldaLinRelationMember> member, List<BeldaLinRelationTag> tags) {
    // Same outer pattern as insertNodesWithTags: no assertNotSuspendingTransaction() call here, and setTransactionSuccessful() is reached only if all
    // three nested inserts return.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // Relations are written first, then their members, then their tags. A throw from an earlier
      // call skips the later calls entirely.
      insertRelations(relations);
      insertRelationMembers(member);
      insertRelationTags(tags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert statement to insert all relation members
   */
  @Override
  public void insertRelationMembers(List<BeldaLinRelationMember> member) {
    // Runs in its own transaction when called alone, or nested as the second step of
    // insertRelationsWithMembersAndTags.
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapterOfBeldaLinRelationMember.insert(member);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert statement to insert all relation tags
   */
  @Override
  public void insertRelationTags(List<BeldaLinRelationTag> tags) {
    // The tags list goes to the adapter as one batch. An empty list writes no rows but still opens
    // and ends a transaction.
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapterOfBeldaLinRelationTag.insert(tags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Writes node tags through their adapter in a transaction of its own. It is the second step of
   * insertNodesWithTags and can also be called alone.
   */
  @Override
  public void insertNodeTags(List<BeldaLinNodeTag> tags) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapterOfBeldaLinNodeTag.insert(tags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert statement to insert all way nodes
   */
  @Override
  public void insertWayNodes(List<BeldaLinWayNode> nodes) {
    // Way nodes are written in one transaction. When called from insertWaysWithNodesAndTags, this
    // transaction nests inside the outer one after insertWays has run.
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapterOfBeldaLinWayNode.insert(nodes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert statement to insert all way tags
   */
  @Override
  public void insertWayTags(List<BeldaLinWayTag> tags) {
    // Last of the three nested steps of insertWaysWithNodesAndTags. A throw here also undoes the
    // ways and way nodes written earlier in that outer transaction.
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapterOfBeldaLinWayTag.insert(tags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert statement to insert all ways
   */
  @Override
  public void insertWays(List<BeldaLinWay> ways) {
    // Same single-adapter pattern as the other list inserts, applied to way rows.
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapterOfBeldaLinWay.insert(ways);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert ways with their nodes and tags in one transaction
   */
  @Override
  public void insertWaysWithNodesAndTags(List<BeldaLinWay> ways, List<BeldaLinWayNode> nodes, List<BeldaLinWayTag> tags) {
    // Same outer pattern as the other combined inserts. A failure in any of the three nested calls
    // skips setTransactionSuccessful() here, while endTransaction() still runs.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // Ways are inserted before the node and tag rows passed with them. Reordering these calls
      // changes which rows already exist when each later insert runs.
      insertWays(ways);
      insertWayNodes(nodes);
      insertWayTags(tags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Update statement to mark the junction nodes with the given place type
   */
  @Override
  public void markJunctionNodes(String placeType) {
    // Unlike the inserts, this method runs one shared compiled statement instead of an adapter.
    // acquire() hands out that statement, and it never leaves this method.
    database.assertNotSuspendingTransaction();
    // _stmt is taken before the try and passed back to release() in finally after endTransaction(), so it is handed
    // back even when executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = markJunctionNodesStatement.acquire();
    // A null placeType is bound with bindNull rather than bindString, at the statement's single parameter index 1.
    if (placeType == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, placeType);
    }
    // The parameter is bound before assertNotMainThread() and beginTransaction(), so only the execution of executeUpdateDelete() sits inside the try.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // executeUpdateDelete() returns the number of rows changed, which this method discards, so
      // callers cannot tell whether any node matched.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // release() returns the statement to markJunctionNodesStatement for the next call, and it
      // runs only after the transaction has ended.
      markJunctionNodesStatement.release(_stmt);
    }
  }
}
