package com.milevio.garlera.dao;

import android.database.Cursor;
import com.milevio.garlera.model.beldalin.BeldaLinWay;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayTag;
import com.milevio.garlera.model.beldalin.BeldaLinWayWithTagsNodes;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import app.dispatch.s_2;
import app.dispatch.u_2;
import app.dispatch.v_2;

/**
 * Reads ways, way tags and place nodes from the map database, and marks nodes of a region. Each
 * query builds its IN lists to the size of the given collection and binds one argument per
 * element.
 */
public final class BeldaLinDao extends OsmDatabaseDao {

    public final s_2 database;
    public final v_2 sharedStatement;

    @Override
    public List<BeldaLinWayWithTagsNodes> getWaysWithNodesByIds(List<Long> wayIds) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM ways where id IN (");
        final int _inputSize = wayIds.size();
        p1.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0 + _inputSize;
        final u_2 _statement = u_2.a(_sql, _argCount);
        // Bind indexes start at 1. With 3 ids the statement takes arguments 1, 2 and 3.
        int _argIndex = 1;
        // The index advances for null elements too, so every later id stays at the position of its
        // placeholder.
        for (Long _item : wayIds) {
            if (_item == null) {
                _statement.X(_argIndex);
            } else {
                _statement.L0(_argIndex, _item);
            }
            _argIndex++;
        }
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, true, null);
        try {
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
            final p.e_2<ArrayList<BeldaLinWayNode>> _collectionNodes = new p.e_2<ArrayList<BeldaLinWayNode>>(10);
            final p.e_2<ArrayList<BeldaLinWayTag>> _collectionTags = new p.e_2<ArrayList<BeldaLinWayTag>>(10);
            // First pass: collect the way ids so their nodes and tags can be loaded in bulk
            while (_cursor.moveToNext()) {
                // Rows with a null id get no entry. Duplicate ids share the one list created the
                // first time they are seen.
                if(!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<BeldaLinWayNode> _tmpNodesCollection = _collectionNodes.e(_tmpKey);
                    if (_tmpNodesCollection == null) {
                        _tmpNodesCollection = new ArrayList<BeldaLinWayNode>();
                        _collectionNodes.i(_tmpKey, _tmpNodesCollection);
                    }
                }
                if(!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<BeldaLinWayTag> _tmpTagsCollection = _collectionTags.e(_tmpKey_1);
                    if (_tmpTagsCollection == null) {
                        _tmpTagsCollection = new ArrayList<BeldaLinWayTag>();
                        _collectionTags.i(_tmpKey_1, _tmpTagsCollection);
                    }
                }
            }
            // The first pass leaves the cursor past the last row. Rewinding to before the first
            // row lets the second loop read every row again. Without it, the result would always
            // be empty.
            _cursor.moveToPosition(-1);
            // Nodes and tags are loaded once for all ways rather than once per row. The second
            // pass takes its lists from these same collections, so it sees what these calls put
            // into them.
            loadWayNodes(_collectionNodes);
            loadWayTags(_collectionTags);
            // The list is sized to the row count, and each row adds exactly one item.
            final List<BeldaLinWayWithTagsNodes> _result = new ArrayList<BeldaLinWayWithTagsNodes>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinWayWithTagsNodes _item_1;
                final BeldaLinWay _tmpWay;
                // The way is null only when every selected column is null; any single non-null
                // column, even just the name, makes a way object. Columns with no value then keep
                // what the cursor returns for null.
                if (!(_cursor.isNull(_cursorIndexOfNorth) && _cursor.isNull(_cursorIndexOfSouth) && _cursor.isNull(_cursorIndexOfEast) && _cursor.isNull(_cursorIndexOfWest) && _cursor.isNull(_cursorIndexOfGeoJsonSimplified) && _cursor.isNull(_cursorIndexOfAltitude) && _cursor.isNull(_cursorIndexOfMinAltitude) && _cursor.isNull(_cursorIndexOfMaxAltitude) && _cursor.isNull(_cursorIndexOfTotalLength) && _cursor.isNull(_cursorIndexOfElevationGain) && _cursor.isNull(_cursorIndexOfElevationLoss) && _cursor.isNull(_cursorIndexOfHikeAllowed) && _cursor.isNull(_cursorIndexOfBicycleAllowed) && _cursor.isNull(_cursorIndexOfSkiAllowed) && _cursor.isNull(_cursorIndexOfOneWay) && _cursor.isNull(_cursorIndexOfOneWayHike) && _cursor.isNull(_cursorIndexOfOneWayPiste) && _cursor.isNull(_cursorIndexOfHighway) && _cursor.isNull(_cursorIndexOfRoute) && _cursor.isNull(_cursorIndexOfMapIcon) && _cursor.isNull(_cursorIndexOfSacScale) && _cursor.isNull(_cursorIndexOfMtbScale) && _cursor.isNull(_cursorIndexOfPisteDifficulty) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfMapRegion) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfGeoJson) && _cursor.isNull(_cursorIndexOfTagsCount) && _cursor.isNull(_cursorIndexOfWikipedia))) {
                    _tmpWay = new BeldaLinWay();
                    final double _tmpNorth;
                    _tmpNorth = _cursor.getDouble(_cursorIndexOfNorth);
                    _tmpWay.north = _tmpNorth;
                    final double _tmpSouth;
                    _tmpSouth = _cursor.getDouble(_cursorIndexOfSouth);
                    _tmpWay.south = _tmpSouth;
                    final double _tmpEast;
                    _tmpEast = _cursor.getDouble(_cursorIndexOfEast);
                    _tmpWay.east = _tmpEast;
                    final double _tmpWest;
                    _tmpWest = _cursor.getDouble(_cursorIndexOfWest);
                    _tmpWay.west = _tmpWest;
                    final String _tmpGeoJsonSimplified;
                    if (_cursor.isNull(_cursorIndexOfGeoJsonSimplified)) {
                        _tmpGeoJsonSimplified = null;
                    } else {
                        _tmpGeoJsonSimplified = _cursor.getString(_cursorIndexOfGeoJsonSimplified);
                    }
                    _tmpWay.geoJsonSimplified = _tmpGeoJsonSimplified;
                    final double _tmpAltitude;
                    _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                    _tmpWay.altitude = _tmpAltitude;
                    final double _tmpMinAltitude;
                    _tmpMinAltitude = _cursor.getDouble(_cursorIndexOfMinAltitude);
                    _tmpWay.minAltitude = _tmpMinAltitude;
                    final double _tmpMaxAltitude;
                    _tmpMaxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
                    _tmpWay.maxAltitude = _tmpMaxAltitude;
                    final double _tmpTotalLength;
                    _tmpTotalLength = _cursor.getDouble(_cursorIndexOfTotalLength);
                    _tmpWay.totalLength = _tmpTotalLength;
                    final double _tmpElevationGain;
                    _tmpElevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
                    _tmpWay.elevationGain = _tmpElevationGain;
                    final double _tmpElevationLoss;
                    _tmpElevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
                    _tmpWay.elevationLoss = _tmpElevationLoss;
                    final boolean _tmpHikeAllowed;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfHikeAllowed);
                    // The flag is stored as an integer, and any non-zero value reads as true. For
                    // example, 2 gives true and 0 gives false.
                    _tmpHikeAllowed = _tmp != 0;
                    _tmpWay.hikeAllowed = _tmpHikeAllowed;
                    final boolean _tmpBicycleAllowed;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfBicycleAllowed);
                    _tmpBicycleAllowed = _tmp_1 != 0;
                    _tmpWay.bicycleAllowed = _tmpBicycleAllowed;
                    final boolean _tmpSkiAllowed;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSkiAllowed);
                    _tmpSkiAllowed = _tmp_2 != 0;
                    _tmpWay.skiAllowed = _tmpSkiAllowed;
                    final boolean _tmpOneWay;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfOneWay);
                    _tmpOneWay = _tmp_3 != 0;
                    _tmpWay.oneWay = _tmpOneWay;
                    final boolean _tmpOneWayHike;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfOneWayHike);
                    _tmpOneWayHike = _tmp_4 != 0;
                    _tmpWay.oneWayHike = _tmpOneWayHike;
                    final boolean _tmpOneWayPiste;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfOneWayPiste);
                    _tmpOneWayPiste = _tmp_5 != 0;
                    _tmpWay.oneWayPiste = _tmpOneWayPiste;
                    final String _tmpHighway;
                    if (_cursor.isNull(_cursorIndexOfHighway)) {
                        _tmpHighway = null;
                    } else {
                        _tmpHighway = _cursor.getString(_cursorIndexOfHighway);
                    }
                    _tmpWay.highway = _tmpHighway;
                    final String _tmpRoute;
                    if (_cursor.isNull(_cursorIndexOfRoute)) {
                        _tmpRoute = null;
                    } else {
                        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
                    }
                    _tmpWay.route = _tmpRoute;
                    final String _tmpMapIcon;
                    if (_cursor.isNull(_cursorIndexOfMapIcon)) {
                        _tmpMapIcon = null;
                    } else {
                        _tmpMapIcon = _cursor.getString(_cursorIndexOfMapIcon);
                    }
                    _tmpWay.mapIcon = _tmpMapIcon;
                    final String _tmpSacScale;
                    if (_cursor.isNull(_cursorIndexOfSacScale)) {
                        _tmpSacScale = null;
                    } else {
                        _tmpSacScale = _cursor.getString(_cursorIndexOfSacScale);
                    }
                    _tmpWay.sacScale = _tmpSacScale;
                    final String _tmpMtbScale;
                    if (_cursor.isNull(_cursorIndexOfMtbScale)) {
                        _tmpMtbScale = null;
                    } else {
                        _tmpMtbScale = _cursor.getString(_cursorIndexOfMtbScale);
                    }
                    _tmpWay.mtbScale = _tmpMtbScale;
                    final String _tmpPisteDifficulty;
                    if (_cursor.isNull(_cursorIndexOfPisteDifficulty)) {
                        _tmpPisteDifficulty = null;
                    } else {
                        _tmpPisteDifficulty = _cursor.getString(_cursorIndexOfPisteDifficulty);
                    }
                    _tmpWay.pisteDifficulty = _tmpPisteDifficulty;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _tmpWay.id = _tmpId;
                    final long _tmpTimestamp;
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    _tmpWay.timestamp = _tmpTimestamp;
                    final String _tmpMapRegion;
                    if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                        _tmpMapRegion = null;
                    } else {
                        _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                    }
                    _tmpWay.mapRegion = _tmpMapRegion;
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _tmpWay.name = _tmpName;
                    final String _tmpPlaceType;
                    if (_cursor.isNull(_cursorIndexOfPlaceType)) {
                        _tmpPlaceType = null;
                    } else {
                        _tmpPlaceType = _cursor.getString(_cursorIndexOfPlaceType);
                    }
                    _tmpWay.placeType = _tmpPlaceType;
                    final String _tmpGeoJson;
                    if (_cursor.isNull(_cursorIndexOfGeoJson)) {
                        _tmpGeoJson = null;
                    } else {
                        _tmpGeoJson = _cursor.getString(_cursorIndexOfGeoJson);
                    }
                    _tmpWay.geoJson = _tmpGeoJson;
                    final int _tmpTagsCount;
                    _tmpTagsCount = _cursor.getInt(_cursorIndexOfTagsCount);
                    _tmpWay.tagsCount = _tmpTagsCount;
                    final String _tmpWikipedia;
                    if (_cursor.isNull(_cursorIndexOfWikipedia)) {
                        _tmpWikipedia = null;
                    } else {
                        _tmpWikipedia = _cursor.getString(_cursorIndexOfWikipedia);
                    }
                    _tmpWay.wikipedia = _tmpWikipedia;
                } else {
                    _tmpWay = null;
                }
                final ArrayList<BeldaLinWayNode> _tmpNodesCollection_1;
                // A row with a null id, or an id with no collected entry, gets a new empty list.
                // The nodes and tags of every returned item are therefore never null, even when
                // its way is null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpNodesCollection_1 = null;
                } else {
                    final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                    _tmpNodesCollection_1 = _collectionNodes.e(_tmpKey_2);
                }
                ArrayList<BeldaLinWayNode> _tmpNodesCollection_2 = _tmpNodesCollection_1;
                if (_tmpNodesCollection_2 == null) {
                    _tmpNodesCollection_2 = new ArrayList<BeldaLinWayNode>();
                }
                final ArrayList<BeldaLinWayTag> _tmpTagsCollection_1;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpTagsCollection_1 = null;
                } else {
                    final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                    _tmpTagsCollection_1 = _collectionTags.e(_tmpKey_3);
                }
                ArrayList<BeldaLinWayTag> _tmpTagsCollection_2 = _tmpTagsCollection_1;
                if (_tmpTagsCollection_2 == null) {
                    _tmpTagsCollection_2 = new ArrayList<BeldaLinWayTag>();
                }
                // Each output item matches one cursor row, in cursor order. The way may be null,
                // but nodes and tags always hold a list.
                _item_1 = new BeldaLinWayWithTagsNodes();
                _item_1.way = _tmpWay;
                _item_1.nodes = _tmpNodesCollection_2;
                _item_1.tags = _tmpTagsCollection_2;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed on every path, including when reading a row throws.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<OsmDisplayWay> getDisplayWays(List<Long> waysIds, List<String> duplicates) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ways.*, relations.activityType, relations.color, relations.operator, relations.network, ");
        // Relation columns that share names with ways columns (id, name, totalLength) are renamed.
        // This keeps the lookups of "id", "name" and "totalLength" below tied to the ways table.
        _stringBuilder.append(" relations.id AS routeId, relations.name AS routeName, relations.totalLength AS routeLength, relations.osmcSymbol AS osmcSymbol");
        _stringBuilder.append(" FROM ways");
        // Each way yields one row per relation_member entry, or one row with null relation columns
        // if it has none. The result can therefore hold the same way id several times, once per
        // relation.
        _stringBuilder.append(" LEFT JOIN relation_member ON ways.id=relation_member.memberId");
        // The activity filter sits in the ON clause, not in WHERE. A way whose relations have
        // other activity types still comes back, with null route columns. Moving the filter into
        // WHERE would drop such ways. A member relation that fails the filter also adds its own
        // row with null route columns, next to any matching ones.
        _stringBuilder.append(" LEFT JOIN relations ON (relation_member.relationId=relations.id AND relations.activityType IN (");
        final int _inputSize = duplicates.size();
        p1.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append("))");
        _stringBuilder.append(" WHERE ways.id IN (");
        final int _inputSize_1 = waysIds.size();
        p1.f_2.a(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        // Rows of one way are kept together, ordered by relation id. Callers that merge
        // consecutive rows per way depend on this order.
        _stringBuilder.append(" ORDER BY ways.id, relations.id");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0 + _inputSize + _inputSize_1;
        final u_2 _statement = u_2.a(_sql, _argCount);
        // Placeholders are bound in the order they appear in the SQL. The activity types come
        // first, then the way ids. With 2 types and 3 ids that gives 5 arguments: types at 1–2 and
        // ids at 3–5.
        int _argIndex = 1;
        for (String _item : duplicates) {
            if (_item == null) {
                _statement.X(_argIndex);
            } else {
                _statement.G(_argIndex, _item);
            }
            _argIndex++;
        }
        for (Long _item_1 : waysIds) {
            if (_item_1 == null) {
                _statement.X(_argIndex);
            } else {
                _statement.L0(_argIndex, _item_1);
            }
            _argIndex++;
        }
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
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
            // One item per row, so the list size equals the number of joined rows, not the number
            // of distinct ways.
            final List<OsmDisplayWay> _result = new ArrayList<OsmDisplayWay>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OsmDisplayWay _item_2;
                _item_2 = new OsmDisplayWay();
                final double _tmpNorth;
                _tmpNorth = _cursor.getDouble(_cursorIndexOfNorth);
                _item_2.north = _tmpNorth;
                final double _tmpSouth;
                _tmpSouth = _cursor.getDouble(_cursorIndexOfSouth);
                _item_2.south = _tmpSouth;
                final double _tmpEast;
                _tmpEast = _cursor.getDouble(_cursorIndexOfEast);
                _item_2.east = _tmpEast;
                final double _tmpWest;
                _tmpWest = _cursor.getDouble(_cursorIndexOfWest);
                _item_2.west = _tmpWest;
                final String _tmpGeoJsonSimplified;
                if (_cursor.isNull(_cursorIndexOfGeoJsonSimplified)) {
                    _tmpGeoJsonSimplified = null;
                } else {
                    _tmpGeoJsonSimplified = _cursor.getString(_cursorIndexOfGeoJsonSimplified);
                }
                _item_2.geoJsonSimplified = _tmpGeoJsonSimplified;
                final double _tmpAltitude;
                _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                _item_2.altitude = _tmpAltitude;
                final double _tmpMinAltitude;
                _tmpMinAltitude = _cursor.getDouble(_cursorIndexOfMinAltitude);
                _item_2.minAltitude = _tmpMinAltitude;
                final double _tmpMaxAltitude;
                _tmpMaxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
                _item_2.maxAltitude = _tmpMaxAltitude;
                final double _tmpTotalLength;
                _tmpTotalLength = _cursor.getDouble(_cursorIndexOfTotalLength);
                _item_2.totalLength = _tmpTotalLength;
                final double _tmpElevationGain;
                _tmpElevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
                _item_2.elevationGain = _tmpElevationGain;
                final double _tmpElevationLoss;
                _tmpElevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
                _item_2.elevationLoss = _tmpElevationLoss;
                final boolean _tmpHikeAllowed;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHikeAllowed);
                _tmpHikeAllowed = _tmp != 0;
                _item_2.hikeAllowed = _tmpHikeAllowed;
                final boolean _tmpBicycleAllowed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBicycleAllowed);
                _tmpBicycleAllowed = _tmp_1 != 0;
                _item_2.bicycleAllowed = _tmpBicycleAllowed;
                final boolean _tmpSkiAllowed;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSkiAllowed);
                _tmpSkiAllowed = _tmp_2 != 0;
                _item_2.skiAllowed = _tmpSkiAllowed;
                final boolean _tmpOneWay;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfOneWay);
                _tmpOneWay = _tmp_3 != 0;
                _item_2.oneWay = _tmpOneWay;
                final boolean _tmpOneWayHike;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfOneWayHike);
                _tmpOneWayHike = _tmp_4 != 0;
                _item_2.oneWayHike = _tmpOneWayHike;
                final boolean _tmpOneWayPiste;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfOneWayPiste);
                _tmpOneWayPiste = _tmp_5 != 0;
                _item_2.oneWayPiste = _tmpOneWayPiste;
                final String _tmpHighway;
                if (_cursor.isNull(_cursorIndexOfHighway)) {
                    _tmpHighway = null;
                } else {
                    _tmpHighway = _cursor.getString(_cursorIndexOfHighway);
                }
                _item_2.highway = _tmpHighway;
                final String _tmpRoute;
                if (_cursor.isNull(_cursorIndexOfRoute)) {
                    _tmpRoute = null;
                } else {
                    _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
                }
                _item_2.route = _tmpRoute;
                final String _tmpMapIcon;
                if (_cursor.isNull(_cursorIndexOfMapIcon)) {
                    _tmpMapIcon = null;
                } else {
                    _tmpMapIcon = _cursor.getString(_cursorIndexOfMapIcon);
                }
                _item_2.mapIcon = _tmpMapIcon;
                final String _tmpSacScale;
                if (_cursor.isNull(_cursorIndexOfSacScale)) {
                    _tmpSacScale = null;
                } else {
                    _tmpSacScale = _cursor.getString(_cursorIndexOfSacScale);
                }
                _item_2.sacScale = _tmpSacScale;
                final String _tmpMtbScale;
                if (_cursor.isNull(_cursorIndexOfMtbScale)) {
                    _tmpMtbScale = null;
                } else {
                    _tmpMtbScale = _cursor.getString(_cursorIndexOfMtbScale);
                }
                _item_2.mtbScale = _tmpMtbScale;
                final String _tmpPisteDifficulty;
                if (_cursor.isNull(_cursorIndexOfPisteDifficulty)) {
                    _tmpPisteDifficulty = null;
                } else {
                    _tmpPisteDifficulty = _cursor.getString(_cursorIndexOfPisteDifficulty);
                }
                _item_2.pisteDifficulty = _tmpPisteDifficulty;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item_2.id = _tmpId;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item_2.timestamp = _tmpTimestamp;
                final String _tmpMapRegion;
                if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                    _tmpMapRegion = null;
                } else {
                    _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                }
                _item_2.mapRegion = _tmpMapRegion;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item_2.name = _tmpName;
                final String _tmpPlaceType;
                if (_cursor.isNull(_cursorIndexOfPlaceType)) {
                    _tmpPlaceType = null;
                } else {
                    _tmpPlaceType = _cursor.getString(_cursorIndexOfPlaceType);
                }
                _item_2.placeType = _tmpPlaceType;
                final String _tmpGeoJson;
                if (_cursor.isNull(_cursorIndexOfGeoJson)) {
                    _tmpGeoJson = null;
                } else {
                    _tmpGeoJson = _cursor.getString(_cursorIndexOfGeoJson);
                }
                _item_2.geoJson = _tmpGeoJson;
                final int _tmpTagsCount;
                _tmpTagsCount = _cursor.getInt(_cursorIndexOfTagsCount);
                _item_2.tagsCount = _tmpTagsCount;
                final String _tmpWikipedia;
                if (_cursor.isNull(_cursorIndexOfWikipedia)) {
                    _tmpWikipedia = null;
                } else {
                    _tmpWikipedia = _cursor.getString(_cursorIndexOfWikipedia);
                }
                _item_2.wikipedia = _tmpWikipedia;
                final String _tmpActivityType;
                if (_cursor.isNull(_cursorIndexOfActivityType)) {
                    _tmpActivityType = null;
                } else {
                    _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                }
                _item_2.activityType = _tmpActivityType;
                final Integer _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                }
                _item_2.color = _tmpColor;
                final String _tmpOperator;
                if (_cursor.isNull(_cursorIndexOfOperator)) {
                    _tmpOperator = null;
                } else {
                    _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
                }
                _item_2.operator = _tmpOperator;
                final String _tmpNetwork;
                if (_cursor.isNull(_cursorIndexOfNetwork)) {
                    _tmpNetwork = null;
                } else {
                    _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
                }
                _item_2.network = _tmpNetwork;
                // routeId and color are boxed so the null from an unmatched LEFT JOIN stays null
                // instead of turning into 0.
                final Long _tmpRouteId;
                if (_cursor.isNull(_cursorIndexOfRouteId)) {
                    _tmpRouteId = null;
                } else {
                    _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                }
                _item_2.routeId = _tmpRouteId;
                final String _tmpRouteName;
                if (_cursor.isNull(_cursorIndexOfRouteName)) {
                    _tmpRouteName = null;
                } else {
                    _tmpRouteName = _cursor.getString(_cursorIndexOfRouteName);
                }
                _item_2.routeName = _tmpRouteName;
                final double _tmpRouteLength;
                _tmpRouteLength = _cursor.getDouble(_cursorIndexOfRouteLength);
                _item_2.routeLength = _tmpRouteLength;
                final String _tmpOsmcSymbol;
                if (_cursor.isNull(_cursorIndexOfOsmcSymbol)) {
                    _tmpOsmcSymbol = null;
                } else {
                    _tmpOsmcSymbol = _cursor.getString(_cursorIndexOfOsmcSymbol);
                }
                _item_2.osmcSymbol = _tmpOsmcSymbol;
                _result.add(_item_2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<BeldaLinWayTag> getWayTags(Collection<Long> ids, String key) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM ways_tags WHERE entity_id IN (");
        final int _inputSize = ids.size();
        p1.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // key is quoted because KEY is an SQLite keyword. Quoting keeps it read as the column
        // name.
        _stringBuilder.append(" AND `key` = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0 + _inputSize + 1;
        final u_2 _statement = u_2.a(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.X(_argIndex);
            } else {
                _statement.L0(_argIndex, _item);
            }
            _argIndex++;
        }
        // The key placeholder comes right after the id list. With 4 ids it is bound at index 5,
        // whatever the loop above left in _argIndex.
        _argIndex = 1 + _inputSize;
        if (key == null) {
            _statement.X(_argIndex);
        } else {
            _statement.G(_argIndex, key);
        }
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
            final int _cursorIndexOfEntityId = p1.b_2.b(_cursor, "entity_id");
            final int _cursorIndexOfKey = p1.b_2.b(_cursor, "key");
            final int _cursorIndexOfValue = p1.b_2.b(_cursor, "value");
            final List<BeldaLinWayTag> _result = new ArrayList<BeldaLinWayTag>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BeldaLinWayTag _item_1;
                _item_1 = new BeldaLinWayTag();
                final long _tmpEntityId;
                _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                _item_1.entityId = _tmpEntityId;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _item_1.key = _tmpKey;
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _item_1.value = _tmpValue;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }



    @Override
    public List<OsmDisplayPlace> getDisplayPlacesInBounds(double east, double north, double west, double south, Set<String> placeType) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // srtmAltitude is renamed to altitude, and the tag value to importance. Here, though, only
        // the positions matter for reading.
        _stringBuilder.append("SELECT id, place_type, geoJson, tagsCount, wikipedia, srtmAltitude AS altitude, nodes_tags.value AS importance");
        // The importance tag is matched in the ON clause, so nodes without it still appear, with a
        // null importance. A node with several importance tags would appear once per tag.
        _stringBuilder.append(" FROM nodes LEFT JOIN nodes_tags ON nodes.id=nodes_tags.entity_id AND nodes_tags.`key`='importance'");
        _stringBuilder.append(" WHERE place_type IN (");
        final int _inputSize = placeType.size();
        p1.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" AND longitude <= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND longitude >= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND latitude >= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND latitude <= ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        int _argCount = 4 + _inputSize;
        final u_2 _statement = u_2.a(_sql, _argCount);
        int _argIndex = 1;
        for(String _item : placeType) {
          if (_item == null) {
            _statement.X(_argIndex);
          } else {
            _statement.G(_argIndex, _item);
          }
          _argIndex++;
        }
        // The four bounds follow the place types, at indexes size+1 to size+4, in the order of the
        // four comparisons in the SQL. With 2 place types they are bound at 3, 4, 5 and 6.
        _argIndex = 1 + _inputSize;
        _statement.c0(_argIndex, north);
        _argIndex++;
        _statement.c0(_argIndex, south);
        _argIndex++;
        _statement.c0(_argIndex, west);
        _argIndex++;
        _statement.c0(_argIndex, east);
        database.b();
        final Cursor _cursor = p1.c_2.d(database, _statement, false, null);
        try {
          // Columns are read by their position in the SELECT list
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfPlaceType = 1;
          final int _cursorIndexOfGeoJson = 2;
          final int _cursorIndexOfTagsCount = 3;
          final int _cursorIndexOfWikipedia = 4;
          final int _cursorIndexOfAltitude = 5;
          final int _cursorIndexOfImportance = 6;
          // One place per row, in the order SQLite returns them. No ORDER BY is given.
          final List<OsmDisplayPlace> _result = new ArrayList<OsmDisplayPlace>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OsmDisplayPlace _item_1;
            _item_1 = new OsmDisplayPlace();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.id = _tmpId;
            final String _tmpPlaceType;
            if (_cursor.isNull(_cursorIndexOfPlaceType)) {
              _tmpPlaceType = null;
            } else {
              _tmpPlaceType = _cursor.getString(_cursorIndexOfPlaceType);
            }
            _item_1.placeType = _tmpPlaceType;
            final String _tmpGeoJson;
            if (_cursor.isNull(_cursorIndexOfGeoJson)) {
              _tmpGeoJson = null;
            } else {
              _tmpGeoJson = _cursor.getString(_cursorIndexOfGeoJson);
            }
            _item_1.geoJson = _tmpGeoJson;
            final int _tmpTagsCount;
            _tmpTagsCount = _cursor.getInt(_cursorIndexOfTagsCount);
            _item_1.tagsCount = _tmpTagsCount;
            final String _tmpWikipedia;
            if (_cursor.isNull(_cursorIndexOfWikipedia)) {
              _tmpWikipedia = null;
            } else {
              _tmpWikipedia = _cursor.getString(_cursorIndexOfWikipedia);
            }
            _item_1.wikipedia = _tmpWikipedia;
            final double _tmpAltitude;
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            _item_1.altitude = _tmpAltitude;
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            _item_1.importance = _tmpImportance;
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.b();
        }
    }

    @Override
    public void deleteRegionEntities(String regionKeyword, Collection<Long> regionNodeIds) {
          database.b();
          final StringBuilder _stringBuilder = new StringBuilder();
          // Only nodes whose place_type is still null are changed. Nodes that already have a place
          // type keep it.
          _stringBuilder.append("UPDATE nodes SET place_type=");
          _stringBuilder.append("?");
          _stringBuilder.append(" WHERE nodes.id IN (");
          final int _inputSize = regionNodeIds.size();
          p1.f_2.a(_stringBuilder, _inputSize);
          _stringBuilder.append(") AND place_type IS NULL");
          final String _sql = _stringBuilder.toString();
          final q1.f_2 _stmt = database.c(_sql);
          // The keyword fills the SET placeholder at index 1, since it comes before the IN list in
          // the SQL. The node ids follow from index 2, so 3 ids go to 2, 3 and 4.
          int _argIndex = 1;
          if (regionKeyword == null) {
            _stmt.X(_argIndex);
          } else {
            _stmt.G(_argIndex, regionKeyword);
          }
          _argIndex = 2;
          for (Long _item : regionNodeIds) {
            if (_item == null) {
              _stmt.X(_argIndex);
            } else {
              _stmt.L0(_argIndex, _item);
            }
            _argIndex++;
          }
          final s_2 _db    = database;
          _db.a();
          _db.j();
          // The update runs inside try. database.o() is reached only when it returns without
          // throwing, and the call in finally runs on every path.
          try {
            _stmt.P();
            database.o();
          } finally {
            _db.k();
          }
      }
}
