package com.milevio.garlera.dao;

import android.database.Cursor;
import com.milevio.garlera.model.beldalin.BeldaLinLanLonId;
import com.milevio.garlera.model.beldalin.BeldaLinRectBounds;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.beldalin.BeldaLinRelationMember;
import com.milevio.garlera.model.beldalin.BeldaLinRelationTag;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayProcessed;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.dispatch.m_2;
import app.dispatch.n_2;
import app.dispatch.s_2;
import app.dispatch.u_2;
import app.dispatch.v_2;

/**
 * Data access over the ways, nodes, relations, ways_tags, relation_member and map_regions tables.
 * Every query method closes its cursor and calls b() on its statement inside finally, so both are
 * released even when reading a row throws.
 */
public final class BeldaLinDao extends OsmDatabaseDao {
    public static final int CONSTANT_VALUE;

    public final s_2 database;

    public final n_2<BeldaLinRegion> regionInsertionAdapter;

    public final n_2<BeldaLinWayNode> wayNodeInsertionAdapter;

    public final n_2<BeldaLinRelationMember> relationMemberInsertionAdapter;

    public final m_2<BeldaLinWayNode> wayNodeDeletionAdapter;

    public final n_2<BeldaLinRelationTag> relationTagInsertionAdapter;

    public final m_2<BeldaLinWayProcessed> wayProcessedDeletionAdapter;

    public final v_2 updateStatement;

    public final v_2 deleteRelationsByRegionQuery;

    @Override
    public List<Long> findRelationIds(long timestamp, String mapRegion) {
        // The ids come from the ways table. A row qualifies when its timestamp is equal to or
        // later than the given value.
        final u_2 _statement = u_2.a("SELECT id FROM ways WHERE mapRegion=? AND timestamp>=?", 2);
        int _argIndex = 1;
        // A null region is bound as SQL NULL, and mapRegion=NULL is never true. A null region
        // therefore returns an empty list.
        if (mapRegion == null) {
            _statement.X(_argIndex);
        } else {
            _statement.G(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.L0(_argIndex, timestamp);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item;
                // The id column is allowed to hold NULL. Such rows add a null element to the list
                // instead of being skipped.
                if(_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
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
    public List<BeldaLinRectBounds> getRectBoundsBatch(int offset, int limit) {
        // ORDER BY id makes LIMIT/OFFSET paging repeatable. For example, offset 200 with limit 100
        // returns the 201st to 300th matching way in id order. Only ways with a non-null
        // place_type are included.
        final u_2 _statement = u_2.a("SELECT id, north, south, east, west FROM ways WHERE place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?", 2);
        int _argIndex = 1;
        _statement.L0(_argIndex, limit);
        _argIndex = 2;
        _statement.L0(_argIndex, offset);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final List<BeldaLinRectBounds> _result = new ArrayList<BeldaLinRectBounds>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinRectBounds _item;
                _item = new BeldaLinRectBounds();
                _item.id = _cursor.getLong(0);
                _item.north = _cursor.getDouble(1);
                _item.south = _cursor.getDouble(2);
                _item.east = _cursor.getDouble(3);
                _item.west = _cursor.getDouble(4);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public fb.d_2<Long> observeRegionId(BeldaLinRegion region) {
        // The insertion happens inside call(), not while this method runs; this method only passes
        // the callable on.
        return n1.b_2.a(database, true, new Callable() {
            @Override
            public Object call() throws java.lang.Exception {
                // The adapter's result is returned only after o() has run. k() runs in finally on
                // every path, so when the adapter throws, o() is skipped and k() still runs.
                database.a();
                database.j();
                try {
                    final long _result = regionInsertionAdapter.g(region);
                    database.o();
                    return _result;
                } finally {
                    database.k();
                }
            }
        });
    }

    @Override
    public List<OsmDisplayWay> getDisplayWaysOfRelation(long wayId) {
        // The LEFT JOINs keep a way that belongs to no relation: it still yields one row, with
        // every relation column NULL. A way listed in three relations yields three rows, ordered
        // by relations.id. The relations columns id, name and totalLength are renamed to routeId,
        // routeName and routeLength so they do not collide with the way columns of the same names
        // pulled in by ways.*.
        final u_2 _statement = u_2.a("SELECT ways.*, relations.activityType, relations.color, relations.operator, relations.network, relations.id AS routeId, relations.name AS routeName, relations.totalLength AS routeLength, relations.osmcSymbol AS osmcSymbol FROM ways LEFT JOIN relation_member ON ways.id=relation_member.memberId LEFT JOIN relations ON relation_member.relationId=relations.id WHERE ways.id=? ORDER BY relations.id", 1);
        int _argIndex = 1;
        _statement.L0(_argIndex, wayId);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            // Each index is looked up once per cursor, before the loop, and reused for every row.
            // The names must match the query's columns and aliases exactly.
            final int _cursorIndexOfNorth = p1.b_2.b(_cursor, "north");
            final int _cursorIndexOfSouth = p1.b_2.b(_cursor, "south");
            final int _cursorIndexOfEast = p1.b_2.b(_cursor, "east");
            final int _cursorIndexOfWest = p1.b_2.b(_cursor, "west");
            final int _cursorIndexOfGeoJsonSimplified = p1.b_2.b(_cursor, "geoJsonSimplified");
            final int _cursorIndexOfAltitude = p1.b_2.b(_cursor, "altitude");
            final int _cursorIndexOfMinAltitude = p1.b_2.b(_cursor, "minAltitude");
            final int _cursorIndexOfMaxAltitude = p1.b_2.b(_cursor, "maxAltitude");
            final int _cursorIndexOfTotalLength = p1.b_2.b(_cursor, "totalLength");
            final int _cursorIndexOfElevationGain = p1.b_2.b(_cursor, "elevationGain");
            final int _cursorIndexOfElevationLoss = p1.b_2.b(_cursor, "elevationLoss");
            final int _cursorIndexOfHikeAllowed = p1.b_2.b(_cursor, "hikeAllowed");
            final int _cursorIndexOfBicycleAllowed = p1.b_2.b(_cursor, "bicycleAllowed");
            final int _cursorIndexOfSkiAllowed = p1.b_2.b(_cursor, "skiAllowed");
            final int _cursorIndexOfOneWay = p1.b_2.b(_cursor, "oneWay");
            final int _cursorIndexOfOneWayHike = p1.b_2.b(_cursor, "oneWayHike");
            final int _cursorIndexOfOneWayPiste = p1.b_2.b(_cursor, "oneWayPiste");
            final int _cursorIndexOfHighway = p1.b_2.b(_cursor, "highway");
            final int _cursorIndexOfRoute = p1.b_2.b(_cursor, "route");
            final int _cursorIndexOfMapIcon = p1.b_2.b(_cursor, "mapIcon");
            final int _cursorIndexOfSacScale = p1.b_2.b(_cursor, "sacScale");
            final int _cursorIndexOfMtbScale = p1.b_2.b(_cursor, "mtbScale");
            final int _cursorIndexOfPisteDifficulty = p1.b_2.b(_cursor, "pisteDifficulty");
            final int _cursorIndexOfId = p1.b_2.b(_cursor, "id");
            final int _cursorIndexOfTimestamp = p1.b_2.b(_cursor, "timestamp");
            final int _cursorIndexOfMapRegion = p1.b_2.b(_cursor, "mapRegion");
            final int _cursorIndexOfName = p1.b_2.b(_cursor, "name");
            final int _cursorIndexOfPlaceType = p1.b_2.b(_cursor, "place_type");
            final int _cursorIndexOfGeoJson = p1.b_2.b(_cursor, "geoJson");
            final int _cursorIndexOfTagsCount = p1.b_2.b(_cursor, "tagsCount");
            final int _cursorIndexOfWikipedia = p1.b_2.b(_cursor, "wikipedia");
            final int _cursorIndexOfActivityType = p1.b_2.b(_cursor, "activityType");
            final int _cursorIndexOfColor = p1.b_2.b(_cursor, "color");
            final int _cursorIndexOfOperator = p1.b_2.b(_cursor, "operator");
            final int _cursorIndexOfNetwork = p1.b_2.b(_cursor, "network");
            final int _cursorIndexOfRouteId = p1.b_2.b(_cursor, "routeId");
            final int _cursorIndexOfRouteName = p1.b_2.b(_cursor, "routeName");
            final int _cursorIndexOfRouteLength = p1.b_2.b(_cursor, "routeLength");
            final int _cursorIndexOfOsmcSymbol = p1.b_2.b(_cursor, "osmcSymbol");
            final List<OsmDisplayWay> _result = new ArrayList<OsmDisplayWay>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final OsmDisplayWay _item;
                _item = new OsmDisplayWay();
                _item.north = _cursor.getDouble(_cursorIndexOfNorth);
                _item.south = _cursor.getDouble(_cursorIndexOfSouth);
                _item.east = _cursor.getDouble(_cursorIndexOfEast);
                _item.west = _cursor.getDouble(_cursorIndexOfWest);
                if(_cursor.isNull(_cursorIndexOfGeoJsonSimplified)) {
                    _item.geoJsonSimplified = null;
                } else {
                    _item.geoJsonSimplified = _cursor.getString(_cursorIndexOfGeoJsonSimplified);
                }
                _item.altitude = _cursor.getDouble(_cursorIndexOfAltitude);
                _item.minAltitude = _cursor.getDouble(_cursorIndexOfMinAltitude);
                _item.maxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
                _item.totalLength = _cursor.getDouble(_cursorIndexOfTotalLength);
                _item.elevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
                _item.elevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHikeAllowed);
                // Boolean flags are stored as integers, and any non-zero value reads as true.
                _item.hikeAllowed = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBicycleAllowed);
                _item.bicycleAllowed = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSkiAllowed);
                _item.skiAllowed = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfOneWay);
                _item.oneWay = _tmp_3 != 0;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfOneWayHike);
                _item.oneWayHike = _tmp_4 != 0;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfOneWayPiste);
                _item.oneWayPiste = _tmp_5 != 0;
                if(_cursor.isNull(_cursorIndexOfHighway)) {
                    _item.highway = null;
                } else {
                    _item.highway = _cursor.getString(_cursorIndexOfHighway);
                }
                if(_cursor.isNull(_cursorIndexOfRoute)) {
                    _item.route = null;
                } else {
                    _item.route = _cursor.getString(_cursorIndexOfRoute);
                }
                if(_cursor.isNull(_cursorIndexOfMapIcon)) {
                    _item.mapIcon = null;
                } else {
                    _item.mapIcon = _cursor.getString(_cursorIndexOfMapIcon);
                }
                if(_cursor.isNull(_cursorIndexOfSacScale)) {
                    _item.sacScale = null;
                } else {
                    _item.sacScale = _cursor.getString(_cursorIndexOfSacScale);
                }
                if(_cursor.isNull(_cursorIndexOfMtbScale)) {
                    _item.mtbScale = null;
                } else {
                    _item.mtbScale = _cursor.getString(_cursorIndexOfMtbScale);
                }
                if(_cursor.isNull(_cursorIndexOfPisteDifficulty)) {
                    _item.pisteDifficulty = null;
                } else {
                    _item.pisteDifficulty = _cursor.getString(_cursorIndexOfPisteDifficulty);
                }
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if(_cursor.isNull(_cursorIndexOfMapRegion)) {
                    _item.mapRegion = null;
                } else {
                    _item.mapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                }
                if(_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if(_cursor.isNull(_cursorIndexOfPlaceType)) {
                    _item.placeType = null;
                } else {
                    _item.placeType = _cursor.getString(_cursorIndexOfPlaceType);
                }
                if(_cursor.isNull(_cursorIndexOfGeoJson)) {
                    _item.geoJson = null;
                } else {
                    _item.geoJson = _cursor.getString(_cursorIndexOfGeoJson);
                }
                _item.tagsCount = _cursor.getInt(_cursorIndexOfTagsCount);
                if(_cursor.isNull(_cursorIndexOfWikipedia)) {
                    _item.wikipedia = null;
                } else {
                    _item.wikipedia = _cursor.getString(_cursorIndexOfWikipedia);
                }
                if(_cursor.isNull(_cursorIndexOfActivityType)) {
                    _item.activityType = null;
                } else {
                    _item.activityType = _cursor.getString(_cursorIndexOfActivityType);
                }
                if(_cursor.isNull(_cursorIndexOfColor)) {
                    // color is kept nullable, so a NULL stays null rather than becoming 0.
                    _item.color = null;
                } else {
                    _item.color = _cursor.getInt(_cursorIndexOfColor);
                }
                if(_cursor.isNull(_cursorIndexOfOperator)) {
                    _item.operator = null;
                } else {
                    _item.operator = _cursor.getString(_cursorIndexOfOperator);
                }
                if(_cursor.isNull(_cursorIndexOfNetwork)) {
                    _item.network = null;
                } else {
                    _item.network = _cursor.getString(_cursorIndexOfNetwork);
                }
                if(_cursor.isNull(_cursorIndexOfRouteId)) {
                    // routeId stays null for a way with no relation, because the LEFT JOIN leaves
                    // relations.id NULL.
                    _item.routeId = null;
                } else {
                    _item.routeId = _cursor.getLong(_cursorIndexOfRouteId);
                }
                if(_cursor.isNull(_cursorIndexOfRouteName)) {
                    _item.routeName = null;
                } else {
                    _item.routeName = _cursor.getString(_cursorIndexOfRouteName);
                }
                _item.routeLength = _cursor.getDouble(_cursorIndexOfRouteLength);
                if(_cursor.isNull(_cursorIndexOfOsmcSymbol)) {
                    _item.osmcSymbol = null;
                } else {
                    _item.osmcSymbol = _cursor.getString(_cursorIndexOfOsmcSymbol);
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
    public List<BeldaLinRectBounds> getRectBoundsRange(int offset, int limit) {
        // DISTINCT is required because the INNER JOIN produces one row per matching tag. Without
        // it, a way tagged both highway and route would appear twice and shift every later page.
        // The INNER JOIN also drops ways that have no row in ways_tags, even when route or highway
        // is set on the way itself. `key` is quoted because KEY is an SQLite keyword.
        final u_2 _statement = u_2.a("SELECT DISTINCT id, north, south, east, west FROM ways INNER JOIN ways_tags ON ways.id=ways_tags.entity_id WHERE (ways.route IS NOT NULL OR ways.highway IS NOT NULL OR ways_tags.`key` IN ('highway', 'route', 'piste', 'piste:type')) ORDER BY id LIMIT ? OFFSET ?", 2);
        int _argIndex = 1;
        // limit goes to placeholder 1 and offset to 2 because LIMIT comes before OFFSET in the
        // SQL. This is the reverse of the method's parameter order.
        _statement.L0(_argIndex, limit);
        _argIndex = 2;
        _statement.L0(_argIndex, offset);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final List<BeldaLinRectBounds> _result = new ArrayList<BeldaLinRectBounds>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinRectBounds _item;
                _item = new BeldaLinRectBounds();
                _item.id = _cursor.getLong(0);
                _item.north = _cursor.getDouble(1);
                _item.south = _cursor.getDouble(2);
                _item.east = _cursor.getDouble(3);
                _item.west = _cursor.getDouble(4);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<BeldaLinRectBounds> searchRectBounds(String mapRegion, int offset, int limit) {
        // The placeholders are bound in SQL order: region 1, limit 2, offset 3. A null region
        // matches no rows, so the result is an empty list. The DISTINCT and INNER JOIN rules are
        // the same as in getRectBoundsRange.
        final u_2 _statement = u_2.a("SELECT DISTINCT id, north, south, east, west FROM ways INNER JOIN ways_tags ON ways.id=ways_tags.entity_id WHERE (ways.mapRegion=? AND (ways.route IS NOT NULL OR ways.highway IS NOT NULL OR ways_tags.`key` IN ('highway', 'route', 'piste', 'piste:type'))) ORDER BY id LIMIT ? OFFSET ?", 3);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.X(_argIndex);
        } else {
            _statement.G(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.L0(_argIndex, limit);
        _argIndex = 3;
        _statement.L0(_argIndex, offset);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final List<BeldaLinRectBounds> _result = new ArrayList<BeldaLinRectBounds>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinRectBounds _item;
                _item = new BeldaLinRectBounds();
                _item.id = _cursor.getLong(0);
                _item.north = _cursor.getDouble(1);
                _item.south = _cursor.getDouble(2);
                _item.east = _cursor.getDouble(3);
                _item.west = _cursor.getDouble(4);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<BeldaLinRegion> getRegions() {
        // Ordering by rowid keeps the list order stable from one call to the next. An empty table
        // yields an empty list.
        final u_2 _statement = u_2.a("SELECT * FROM map_regions ORDER BY rowid", 0);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfName = p1.b_2.b(_cursor, "name");
            final int _cursorIndexOfTimestamp = p1.b_2.b(_cursor, "timestamp");
            final int _cursorIndexOfStatus = p1.b_2.b(_cursor, "status");
            final List<BeldaLinRegion> _result = new ArrayList<BeldaLinRegion>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinRegion _item;
                _item = new BeldaLinRegion();
                if(_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                // timestamp is read without a null check, unlike name and status.
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if(_cursor.isNull(_cursorIndexOfStatus)) {
                    _item.status = null;
                } else {
                    _item.status = _cursor.getString(_cursorIndexOfStatus);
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
    public fb.d_2<Integer> observeRegionCount(final String status, final String region) {
        return n1.b_2.a(database, true, new Callable() {
            @Override
            public Object call() throws java.lang.Exception {
                // region is bound at index 1 and status at index 2, the reverse of the parameter
                // order. The indices must follow the placeholders of updateStatement's SQL. A null
                // for either value is bound as SQL NULL.
                final q1.f_2 _stmt = updateStatement.a();
                int _argIndex = 1;
                if (region == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, region);
                }
                _argIndex = 2;
                if (status == null) {
                    _stmt.X(_argIndex);
                } else {
                    _stmt.G(_argIndex, status);
                }
                database.a();
                database.j();
                try {
                    final Integer _result = _stmt.P();
                    database.o();
                    return _result;
                } finally {
                    // k() runs before the statement is handed back through updateStatement.c. Both
                    // steps run even when P() throws.
                    database.k();
                    updateStatement.c(_stmt);
                }
            }
        });
    }

    @Override
    public List<BeldaLinLanLonId> getLanLonIds(int offset, int limit) {
        // Only nodes with a non-null place_type are returned, in id order so that offset/limit
        // pages do not overlap.
        final u_2 _statement = u_2.a("SELECT id, latitude, longitude FROM nodes WHERE place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?", 2);
        int _argIndex = 1;
        _statement.L0(_argIndex, limit);
        _argIndex = 2;
        _statement.L0(_argIndex, offset);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final List<BeldaLinLanLonId> _result = new ArrayList<BeldaLinLanLonId>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinLanLonId _item;
                _item = new BeldaLinLanLonId();
                _item.id = _cursor.getLong(0);
                _item.latitude = _cursor.getDouble(1);
                _item.longitude = _cursor.getDouble(2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<BeldaLinLanLonId> searchLanLonIds(String mapRegion, int offset, int limit) {
        // The placeholders are bound in SQL order: region 1, limit 2, offset 3. A null region
        // matches no rows.
        final u_2 _statement = u_2.a("SELECT id, latitude, longitude FROM nodes WHERE mapRegion=? AND place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?", 3);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.X(_argIndex);
        } else {
            _statement.G(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.L0(_argIndex, limit);
        _argIndex = 3;
        _statement.L0(_argIndex, offset);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final List<BeldaLinLanLonId> _result = new ArrayList<BeldaLinLanLonId>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinLanLonId _item;
                _item = new BeldaLinLanLonId();
                _item.id = _cursor.getLong(0);
                _item.latitude = _cursor.getDouble(1);
                _item.longitude = _cursor.getDouble(2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<BeldaLinRectBounds> searchRectBoundsByTag(String mapRegion, int offset,
                                                       int limit) {
        // This query reads the relations table, not ways. It keeps only rows in the given region
        // that have a non-null place_type, and pages them in id order.
        final u_2 _statement = u_2.a("SELECT id, north, south, east, west FROM relations WHERE mapRegion=? AND place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?", 3);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.X(_argIndex);
        } else {
            _statement.G(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.L0(_argIndex, limit);
        _argIndex = 3;
        _statement.L0(_argIndex, offset);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final List<BeldaLinRectBounds> _result = new ArrayList<BeldaLinRectBounds>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinRectBounds _item;
                _item = new BeldaLinRectBounds();
                _item.id = _cursor.getLong(0);
                _item.north = _cursor.getDouble(1);
                _item.south = _cursor.getDouble(2);
                _item.east = _cursor.getDouble(3);
                _item.west = _cursor.getDouble(4);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<BeldaLinRectBounds> findRectBounds(String mapRegion, int offset, int limit) {
        // Same paging as searchRectBoundsByTag, but over the ways table. A null region returns an
        // empty list.
        final u_2 _statement = u_2.a("SELECT id, north, south, east, west FROM ways WHERE mapRegion=? AND place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?", 3);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.X(_argIndex);
        } else {
            _statement.G(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.L0(_argIndex, limit);
        _argIndex = 3;
        _statement.L0(_argIndex, offset);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final List<BeldaLinRectBounds> _result = new ArrayList<BeldaLinRectBounds>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinRectBounds _item;
                _item = new BeldaLinRectBounds();
                _item.id = _cursor.getLong(0);
                _item.north = _cursor.getDouble(1);
                _item.south = _cursor.getDouble(2);
                _item.east = _cursor.getDouble(3);
                _item.west = _cursor.getDouble(4);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public BeldaLinRegion getRegion(String name) {
        final u_2 _statement = u_2.a("SELECT * FROM map_regions WHERE name=?", 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.X(_argIndex);
        } else {
            _statement.G(_argIndex, name);
        }
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfName = p1.b_2.b(_cursor, "name");
            final int _cursorIndexOfTimestamp = p1.b_2.b(_cursor, "timestamp");
            final int _cursorIndexOfStatus = p1.b_2.b(_cursor, "status");
            final BeldaLinRegion _result;
            // Only the first matching row is read, and any further rows are ignored. With no match
            // the method returns null. A null name also returns null, because name=NULL never
            // matches.
            if(_cursor.moveToFirst()) {
                _result = new BeldaLinRegion();
                if(_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if(_cursor.isNull(_cursorIndexOfStatus)) {
                    _result.status = null;
                } else {
                    _result.status = _cursor.getString(_cursorIndexOfStatus);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }
}
