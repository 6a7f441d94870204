package com.milevio.garlera.dao;

import android.database.Cursor;
import com.milevio.garlera.model.beldalin.BeldaLinRectBounds;
import app.dispatch.s_2;
import app.dispatch.u_2;
import app.dispatch.v_2;
import p.e_2;
import p1.b_2;
import p1.c_2;
import p1.f_2;

// Reads OSM relations, ways, nodes and their tags from the local database.
public final class BeldaLinDao extends BaseBeldaLinDao {
    public final s_2 __db;
    public final v_2 preparedStatement;

    /**
     * Loads the tags for the relations in the given map. Each relation is mapped to a
     * list of tags associated with that relation. The list of tags is pre-allocated in the map.
     *
     * @param map mapping from relation ids to lists of tags
     */
    public final void loadRelationTags(final e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>> map) {
        if (map.g()) {
            return;
        }
        // Larger maps are processed in batches of 999 keys.
        if (map.l() > 999) {
            // Each batch binds one argument per key, so no statement gets more than 999 arguments,
            // a common SQLite limit on bound parameters. With 2500 keys the batches hold 999, 999
            // and 502 keys.
            e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>> tmpMap = new e_2<>(999);
            final int mapIndexLimit = map.l();
            int frequency = 0;
            for (int i = 0; i < mapIndexLimit; i++) {
                tmpMap.i(map.h(i), map.m(i));
                frequency++;
                // A full batch is loaded by a recursive call, which takes the direct query path
                // because its size is not above 999.
                if (frequency == 999) {
                    loadRelationTags(tmpMap);
                    tmpMap = new e_2<>(999);
                    frequency = 0;
                }
            }
            // The leftover keys form the last batch. With exactly 1998 keys this is skipped, since
            // frequency is back at 0 after the second full batch.
            if (frequency > 0) {
                loadRelationTags(tmpMap);
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `entity_id`,`key`,`value` FROM `relations_tags` WHERE `entity_id` IN (");
        final int inputSize = map.l();
        f_2.a(stringBuilder, inputSize);
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        // There is one argument per key: with 3 keys the statement takes 3 arguments, at positions
        // 1, 2 and 3.
        final int argCount = 0 + inputSize;

        final u_2 _statement = u_2.a(sql, argCount);
        // SQL parameter positions start at 1, not 0.
        int _argIndex = 1;
        for (int i = 0; i < map.l(); i++) {
            long _item = map.h(i);
            _statement.L0(_argIndex, _item);
            _argIndex++;
        }
        Cursor _cursor = c_2.d(__db, _statement, false, null);
        try {
            int _itemKeyIndex = b_2.a(_cursor, "entity_id");
            // When the lookup yields -1 no tags are attached to any list, and the cursor is still
            // closed by the finally block.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These positions follow the column order of the SELECT above. Reordering or adding
            // columns there must be matched here.
            final int _cursorIndexOfEntityId = 0;
            final int _cursorIndexOfKey = 1;
            final int _cursorIndexOfValue = 2;
            while (_cursor.moveToNext()) {
                // Rows with a null key are skipped, and so are rows whose key has no list in the
                // map. Only lists already placed in the map are filled; none are created here.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag> _tmpRelation = map.e(_tmpKey);
                    if (_tmpRelation != null) {
                        com.milevio.garlera.model.beldalin.BeldaLinRelationTag _item_1;
                        _item_1 = new com.milevio.garlera.model.beldalin.BeldaLinRelationTag();
                        final long _tmpEntityId;
                        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                        _item_1.entityId = _tmpEntityId;
                        final String _tmpKey_1;
                        // A null key or value column stays null on the tag instead of becoming a
                        // string.
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey_1 = null;
                        } else {
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
                        }
                        _item_1.key = _tmpKey_1;
                        final String _tmpValue;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = null;
                        } else {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        _item_1.value = _tmpValue;
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // This runs on every exit, including the early return and exceptions.
            _cursor.close();
        }
    }

    /**
     * Loads the nodes for the ways in the given map. Each way is mapped to a
     * list of nodes associated with that way. The list of nodes is pre-allocated in the map.
     *
     * @param map mapping from way ids to lists of nodes
     */
    public final void loadWayNodes(final e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayNode>> map) {
        if (map.g()) {
            return;
        }
        // Larger maps are processed in batches of 999 keys.
        if (map.l() > 999) {
            // The batching follows loadRelationTags: one bound argument per way id, at most 999
            // per statement.
            e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayNode>> tmpMap = new e_2<>(999);
            final int mapIndexLimit = map.l();
            int frequency = 0;
            for (int i = 0; i < mapIndexLimit; i++) {
                tmpMap.i(map.h(i), map.m(i));
                frequency++;
                if (frequency == 999) {
                    loadWayNodes(tmpMap);
                    tmpMap = new e_2<>(999);
                    frequency = 0;
                }
            }
            if (frequency > 0) {
                loadWayNodes(tmpMap);
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `wayId`,`nodeId`,`index`,`distance`,`elevationGain`,`elevationLoss` FROM `ways_nodes` WHERE `wayId` IN (");
        final int inputSize = map.l();
        f_2.a(stringBuilder, inputSize);
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final int argCount = 0 + inputSize;

        final u_2 _statement = u_2.a(sql, argCount);
        int _argIndex = 1;
        for (int i = 0; i < map.l(); i++) {
            long _item = map.h(i);
            _statement.L0(_argIndex, _item);
            _argIndex++;
        }
        Cursor _cursor = c_2.d(__db, _statement, false, null);
        try {
            int _itemKeyIndex = b_2.a(_cursor, "wayId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These positions follow the SELECT order wayId, nodeId, index, distance,
            // elevationGain, elevationLoss and must change with it.
            final int _cursorIndexOfWayId = 0;
            final int _cursorIndexOfNodeId = 1;
            final int _cursorIndexOfIndex = 2;
            final int _cursorIndexOfDistance = 3;
            final int _cursorIndexOfElevationGain = 4;
            final int _cursorIndexOfElevationLoss = 5;
            while (_cursor.moveToNext()) {
                // Rows with a null wayId, or with a wayId that has no list in the map, are
                // dropped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayNode> _tmpRelation = map.e(_tmpKey);
                    if (_tmpRelation != null) {
                        com.milevio.garlera.model.beldalin.BeldaLinWayNode _item_1;
                        _item_1 = new com.milevio.garlera.model.beldalin.BeldaLinWayNode();
                        final long _tmpWayId;
                        _tmpWayId = _cursor.getLong(_cursorIndexOfWayId);
                        _item_1.wayId = _tmpWayId;
                        final long _tmpNodeId;
                        // These columns go into primitive fields without a null check.
                        _tmpNodeId = _cursor.getLong(_cursorIndexOfNodeId);
                        _item_1.nodeId = _tmpNodeId;
                        final int _tmpIndex;
                        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                        _item_1.index = _tmpIndex;
                        final double _tmpDistance;
                        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                        _item_1.distance = _tmpDistance;
                        final double _tmpElevationGain;
                        _tmpElevationGain = _cursor.getDouble(_cursorIndexOfElevationGain);
                        _item_1.elevationGain = _tmpElevationGain;
                        final double _tmpElevationLoss;
                        _tmpElevationLoss = _cursor.getDouble(_cursorIndexOfElevationLoss);
                        _item_1.elevationLoss = _tmpElevationLoss;
                        // Rows are appended in cursor order. The query has no ORDER BY, so the
                        // list order is not bound to follow the index column.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // This runs on every exit, including the early return and exceptions.
            _cursor.close();
        }
    }

    /**
     * Loads the tags for the ways in the given map. Each way is mapped to a
     * list of tags associated with that way. The list of tags is pre-allocated in the map.
     *
     * @param map mapping from way ids to lists of tags
     */
    public final void loadWayTags(final e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayTag>> map) {
        if (map.g()) {
            return;
        }
        // Larger maps are processed in batches of 999 keys.
        if (map.l() > 999) {
            // The batching follows loadRelationTags: one bound argument per way id, at most 999
            // per statement.
            e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayTag>> tmpMap = new e_2<>(999);
            final int mapIndexLimit = map.l();
            int frequency = 0;
            for (int i = 0; i < mapIndexLimit; i++) {
                tmpMap.i(map.h(i), map.m(i));
                frequency++;
                if (frequency == 999) {
                    loadWayTags(tmpMap);
                    tmpMap = new e_2<>(999);
                    frequency = 0;
                }
            }
            if (frequency > 0) {
                loadWayTags(tmpMap);
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `entity_id`,`key`,`value` FROM `ways_tags` WHERE `entity_id` IN (");
        final int inputSize = map.l();
        f_2.a(stringBuilder, inputSize);
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final int argCount = 0 + inputSize;

        final u_2 _statement = u_2.a(sql, argCount);
        int _argIndex = 1;
        for (int i = 0; i < map.l(); i++) {
            long _item = map.h(i);
            _statement.L0(_argIndex, _item);
            _argIndex++;
        }
        Cursor _cursor = c_2.d(__db, _statement, false, null);
        try {
            int _itemKeyIndex = b_2.a(_cursor, "entity_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These positions follow the SELECT order entity_id, key, value and must change with
            // it.
            final int _cursorIndexOfEntityId = 0;
            final int _cursorIndexOfKey = 1;
            final int _cursorIndexOfValue = 2;
            while (_cursor.moveToNext()) {
                // Rows with a null entity_id, or with an id that has no list in the map, are
                // dropped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayTag> _tmpRelation = map.e(_tmpKey);
                    if (_tmpRelation != null) {
                        com.milevio.garlera.model.beldalin.BeldaLinWayTag _item_1;
                        _item_1 = new com.milevio.garlera.model.beldalin.BeldaLinWayTag();
                        final long _tmpEntityId;
                        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                        _item_1.entityId = _tmpEntityId;
                        final String _tmpKey_1;
                        // A null key or value column stays null on the tag.
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey_1 = null;
                        } else {
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
                        }
                        _item_1.key = _tmpKey_1;
                        final String _tmpValue;
                        if (_cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = null;
                        } else {
                            _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        }
                        _item_1.value = _tmpValue;
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public com.milevio.garlera.model.beldalin.BeldaLinRelationWithTags getRelationWithTags(
            final long relationId) {
        // The query matches on id, and only the first returned row becomes the result.
        final String _sql = "SELECT * FROM relations WHERE id=?";
        final int _argCount = 1;
        final u_2 _statement = u_2.a(_sql, _argCount);
        int _argIndex = 1;
        _statement.L0(_argIndex, relationId);
        __db.b();
        final Cursor _cursor = c_2.d(__db, _statement, true, null);
        try {
            final int _cursorIndexOfNorth = b_2.b(_cursor, "north");
            final int _cursorIndexOfSouth = b_2.b(_cursor, "south");
            final int _cursorIndexOfEast = b_2.b(_cursor, "east");
            final int _cursorIndexOfWest = b_2.b(_cursor, "west");
            final int _cursorIndexOfGeoJsonSimplified = b_2.b(_cursor, "geoJsonSimplified");
            final int _cursorIndexOfAltitude = b_2.b(_cursor, "altitude");
            final int _cursorIndexOfMinAltitude = b_2.b(_cursor, "minAltitude");
            final int _cursorIndexOfMaxAltitude = b_2.b(_cursor, "maxAltitude");
            final int _cursorIndexOfTotalLength = b_2.b(_cursor, "totalLength");
            final int _cursorIndexOfRoute = b_2.b(_cursor, "route");
            final int _cursorIndexOfColor = b_2.b(_cursor, "color");
            final int _cursorIndexOfActivityType = b_2.b(_cursor, "activityType");
            final int _cursorIndexOfOsmcSymbol = b_2.b(_cursor, "osmcSymbol");
            final int _cursorIndexOfNetwork = b_2.b(_cursor, "network");
            final int _cursorIndexOfOperator = b_2.b(_cursor, "operator");
            final int _cursorIndexOfId = b_2.b(_cursor, "id");
            final int _cursorIndexOfTimestamp = b_2.b(_cursor, "timestamp");
            final int _cursorIndexOfMapRegion = b_2.b(_cursor, "mapRegion");
            final int _cursorIndexOfName = b_2.b(_cursor, "name");
            final int _cursorIndexOfPlaceType = b_2.b(_cursor, "place_type");
            final int _cursorIndexOfGeoJson = b_2.b(_cursor, "geoJson");
            final int _cursorIndexOfTagsCount = b_2.b(_cursor, "tagsCount");
            final int _cursorIndexOfWikipedia = b_2.b(_cursor, "wikipedia");
            // The first pass puts one empty tag list under each non-null id, so loadRelationTags
            // has a list to fill for every relation read.
            final e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>> _collectionTags = new e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>>(10);
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag> _tmpRelation = _collectionTags.e(_tmpKey);
                    if (_tmpRelation == null) {
                        _tmpRelation = new java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>();
                        _collectionTags.i(_tmpKey, _tmpRelation);
                    }
                }
            }
            // The id pass left the cursor after the last row. This resets it before the result is
            // read from the first row.
            _cursor.moveToPosition(-1);
            loadRelationTags(_collectionTags);
            final com.milevio.garlera.model.beldalin.BeldaLinRelationWithTags _result;
            // No matching row gives a null result.
            if (_cursor.moveToFirst()) {
                final com.milevio.garlera.model.beldalin.BeldaLinRelation _tmpRelation_1;
                // The relation is null only when every column is null. A single non-null column is
                // enough to build it.
                if (!(_cursor.isNull(_cursorIndexOfNorth) && _cursor.isNull(_cursorIndexOfSouth) && _cursor.isNull(_cursorIndexOfEast) && _cursor.isNull(_cursorIndexOfWest) && _cursor.isNull(_cursorIndexOfGeoJsonSimplified) && _cursor.isNull(_cursorIndexOfAltitude) && _cursor.isNull(_cursorIndexOfMinAltitude) && _cursor.isNull(_cursorIndexOfMaxAltitude) && _cursor.isNull(_cursorIndexOfTotalLength) && _cursor.isNull(_cursorIndexOfRoute) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfActivityType) && _cursor.isNull(_cursorIndexOfOsmcSymbol) && _cursor.isNull(_cursorIndexOfNetwork) && _cursor.isNull(_cursorIndexOfOperator) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfMapRegion) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfGeoJson) && _cursor.isNull(_cursorIndexOfTagsCount) && _cursor.isNull(_cursorIndexOfWikipedia))) {
                    _tmpRelation_1 = new com.milevio.garlera.model.beldalin.BeldaLinRelation();
                    final double _tmpNorth;
                    // Numeric columns go into primitive fields without a null check.
                    _tmpNorth = _cursor.getDouble(_cursorIndexOfNorth);
                    _tmpRelation_1.north = _tmpNorth;
                    final double _tmpSouth;
                    _tmpSouth = _cursor.getDouble(_cursorIndexOfSouth);
                    _tmpRelation_1.south = _tmpSouth;
                    final double _tmpEast;
                    _tmpEast = _cursor.getDouble(_cursorIndexOfEast);
                    _tmpRelation_1.east = _tmpEast;
                    final double _tmpWest;
                    _tmpWest = _cursor.getDouble(_cursorIndexOfWest);
                    _tmpRelation_1.west = _tmpWest;
                    final String _tmpGeoJsonSimplified;
                    if (_cursor.isNull(_cursorIndexOfGeoJsonSimplified)) {
                        _tmpGeoJsonSimplified = null;
                    } else {
                        _tmpGeoJsonSimplified = _cursor.getString(_cursorIndexOfGeoJsonSimplified);
                    }
                    _tmpRelation_1.geoJsonSimplified = _tmpGeoJsonSimplified;
                    final double _tmpAltitude;
                    _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                    _tmpRelation_1.altitude = _tmpAltitude;
                    final double _tmpMinAltitude;
                    _tmpMinAltitude = _cursor.getDouble(_cursorIndexOfMinAltitude);
                    _tmpRelation_1.minAltitude = _tmpMinAltitude;
                    final double _tmpMaxAltitude;
                    _tmpMaxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
                    _tmpRelation_1.maxAltitude = _tmpMaxAltitude;
                    final double _tmpTotalLength;
                    _tmpTotalLength = _cursor.getDouble(_cursorIndexOfTotalLength);
                    _tmpRelation_1.totalLength = _tmpTotalLength;
                    final String _tmpRoute;
                    if (_cursor.isNull(_cursorIndexOfRoute)) {
                        _tmpRoute = null;
                    } else {
                        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
                    }
                    _tmpRelation_1.route = _tmpRoute;
                    // Color goes through Integer, so a null column stays null rather than becoming
                    // a number.
                    final Integer _tmpColor;
                    if (_cursor.isNull(_cursorIndexOfColor)) {
                        _tmpColor = null;
                    } else {
                        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                    }
                    _tmpRelation_1.color = _tmpColor;
                    final String _tmpActivityType;
                    if (_cursor.isNull(_cursorIndexOfActivityType)) {
                        _tmpActivityType = null;
                    } else {
                        _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                    }
                    _tmpRelation_1.activityType = _tmpActivityType;
                    final String _tmpOsmcSymbol;
                    if (_cursor.isNull(_cursorIndexOfOsmcSymbol)) {
                        _tmpOsmcSymbol = null;
                    } else {
                        _tmpOsmcSymbol = _cursor.getString(_cursorIndexOfOsmcSymbol);
                    }
                    _tmpRelation_1.osmcSymbol = _tmpOsmcSymbol;
                    final String _tmpNetwork;
                    if (_cursor.isNull(_cursorIndexOfNetwork)) {
                        _tmpNetwork = null;
                    } else {
                        _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
                    }
                    _tmpRelation_1.network = _tmpNetwork;
                    final String _tmpOperator;
                    if (_cursor.isNull(_cursorIndexOfOperator)) {
                        _tmpOperator = null;
                    } else {
                        _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
                    }
                    _tmpRelation_1.operator = _tmpOperator;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _tmpRelation_1.id = _tmpId;
                    final long _tmpTimestamp;
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    _tmpRelation_1.timestamp = _tmpTimestamp;
                    final String _tmpMapRegion;
                    if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                        _tmpMapRegion = null;
                    } else {
                        _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                    }
                    _tmpRelation_1.mapRegion = _tmpMapRegion;
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _tmpRelation_1.name = _tmpName;
                    final String _tmpPlaceType;
                    if (_cursor.isNull(_cursorIndexOfPlaceType)) {
                        _tmpPlaceType = null;
                    } else {
                        _tmpPlaceType = _cursor.getString(_cursorIndexOfPlaceType);
                    }
                    _tmpRelation_1.placeType = _tmpPlaceType;
                    final String _tmpGeoJson;
                    if (_cursor.isNull(_cursorIndexOfGeoJson)) {
                        _tmpGeoJson = null;
                    } else {
                        _tmpGeoJson = _cursor.getString(_cursorIndexOfGeoJson);
                    }
                    _tmpRelation_1.geoJson = _tmpGeoJson;
                    final int _tmpTagsCount;
                    _tmpTagsCount = _cursor.getInt(_cursorIndexOfTagsCount);
                    _tmpRelation_1.tagsCount = _tmpTagsCount;
                    final String _tmpWikipedia;
                    if (_cursor.isNull(_cursorIndexOfWikipedia)) {
                        _tmpWikipedia = null;
                    } else {
                        _tmpWikipedia = _cursor.getString(_cursorIndexOfWikipedia);
                    }
                    _tmpRelation_1.wikipedia = _tmpWikipedia;
                } else {
                    _tmpRelation_1 = null;
                }
                java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag> _tmpTagsCollection = null;
                // Tags is never null: a relation with no tag rows, or a null id, gets an empty
                // list.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    _tmpTagsCollection = _collectionTags.e(_tmpKey_1);
                }
                if (_tmpTagsCollection == null) {
                    _tmpTagsCollection = new java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>();
                }
                _result = new com.milevio.garlera.model.beldalin.BeldaLinRelationWithTags();
                _result.relation = _tmpRelation_1;
                _result.tags = _tmpTagsCollection;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor close and the statement call run on every exit, including exceptions.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers getRelationWithMembers(
            final long relationId) {
        // The query matches on id, and only the first returned row becomes the result.
        final String _sql = "SELECT * FROM relations WHERE id=?";
        final int _argCount = 1;
        final u_2 _statement = u_2.a(_sql, _argCount);
        int _argIndex = 1;
        _statement.L0(_argIndex, relationId);
        __db.b();
        final Cursor _cursor = c_2.d(__db, _statement, true, null);
        try {
            final int _cursorIndexOfNorth = b_2.b(_cursor, "north");
            final int _cursorIndexOfSouth = b_2.b(_cursor, "south");
            final int _cursorIndexOfEast = b_2.b(_cursor, "east");
            final int _cursorIndexOfWest = b_2.b(_cursor, "west");
            final int _cursorIndexOfGeoJsonSimplified = b_2.b(_cursor, "geoJsonSimplified");
            final int _cursorIndexOfAltitude = b_2.b(_cursor, "altitude");
            final int _cursorIndexOfMinAltitude = b_2.b(_cursor, "minAltitude");
            final int _cursorIndexOfMaxAltitude = b_2.b(_cursor, "maxAltitude");
            final int _cursorIndexOfTotalLength = b_2.b(_cursor, "totalLength");
            final int _cursorIndexOfRoute = b_2.b(_cursor, "route");
            final int _cursorIndexOfColor = b_2.b(_cursor, "color");
            final int _cursorIndexOfActivityType = b_2.b(_cursor, "activityType");
            final int _cursorIndexOfOsmcSymbol = b_2.b(_cursor, "osmcSymbol");
            final int _cursorIndexOfNetwork = b_2.b(_cursor, "network");
            final int _cursorIndexOfOperator = b_2.b(_cursor, "operator");
            final int _cursorIndexOfId = b_2.b(_cursor, "id");
            final int _cursorIndexOfTimestamp = b_2.b(_cursor, "timestamp");
            final int _cursorIndexOfMapRegion = b_2.b(_cursor, "mapRegion");
            final int _cursorIndexOfName = b_2.b(_cursor, "name");
            final int _cursorIndexOfPlaceType = b_2.b(_cursor, "place_type");
            final int _cursorIndexOfGeoJson = b_2.b(_cursor, "geoJson");
            final int _cursorIndexOfTagsCount = b_2.b(_cursor, "tagsCount");
            final int _cursorIndexOfWikipedia = b_2.b(_cursor, "wikipedia");
            // Both maps get an entry under the same ids, so members and tags are looked up by the
            // same key below.
            final e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember>> _collectionMembers = new e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember>>(10);
            final e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>> _collectionTags = new e_2<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>>(10);
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember> _tmpRelation = _collectionMembers.e(_tmpKey);
                    if (_tmpRelation == null) {
                        _tmpRelation = new java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember>();
                        _collectionMembers.i(_tmpKey, _tmpRelation);
                    }
                }
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag> _tmpRelation_1 = _collectionTags.e(_tmpKey_1);
                    if (_tmpRelation_1 == null) {
                        _tmpRelation_1 = new java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>();
                        _collectionTags.i(_tmpKey_1, _tmpRelation_1);
                    }
                }
            }
            // The id pass left the cursor after the last row. This resets it before the result is
            // read from the first row.
            _cursor.moveToPosition(-1);
            // Both loads finish before the result is built, so the lists attached below are
            // already filled.
            fillRelationMembers(_collectionMembers);
            loadRelationTags(_collectionTags);
            final com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers _result;
            // No matching row gives a null result.
            if (_cursor.moveToFirst()) {
                final com.milevio.garlera.model.beldalin.BeldaLinRelation _tmpRelation_2;
                // The relation is null only when every column is null. A single non-null column is
                // enough to build it.
                if (!(_cursor.isNull(_cursorIndexOfNorth) && _cursor.isNull(_cursorIndexOfSouth) && _cursor.isNull(_cursorIndexOfEast) && _cursor.isNull(_cursorIndexOfWest) && _cursor.isNull(_cursorIndexOfGeoJsonSimplified) && _cursor.isNull(_cursorIndexOfAltitude) && _cursor.isNull(_cursorIndexOfMinAltitude) && _cursor.isNull(_cursorIndexOfMaxAltitude) && _cursor.isNull(_cursorIndexOfTotalLength) && _cursor.isNull(_cursorIndexOfRoute) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfActivityType) && _cursor.isNull(_cursorIndexOfOsmcSymbol) && _cursor.isNull(_cursorIndexOfNetwork) && _cursor.isNull(_cursorIndexOfOperator) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfMapRegion) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfGeoJson) && _cursor.isNull(_cursorIndexOfTagsCount) && _cursor.isNull(_cursorIndexOfWikipedia))) {
                    _tmpRelation_2 = new com.milevio.garlera.model.beldalin.BeldaLinRelation();
                    final double _tmpNorth;
                    // Numeric columns go into primitive fields without a null check.
                    _tmpNorth = _cursor.getDouble(_cursorIndexOfNorth);
                    _tmpRelation_2.north = _tmpNorth;
                    final double _tmpSouth;
                    _tmpSouth = _cursor.getDouble(_cursorIndexOfSouth);
                    _tmpRelation_2.south = _tmpSouth;
                    final double _tmpEast;
                    _tmpEast = _cursor.getDouble(_cursorIndexOfEast);
                    _tmpRelation_2.east = _tmpEast;
                    final double _tmpWest;
                    _tmpWest = _cursor.getDouble(_cursorIndexOfWest);
                    _tmpRelation_2.west = _tmpWest;
                    final String _tmpGeoJsonSimplified;
                    if (_cursor.isNull(_cursorIndexOfGeoJsonSimplified)) {
                        _tmpGeoJsonSimplified = null;
                    } else {
                        _tmpGeoJsonSimplified = _cursor.getString(_cursorIndexOfGeoJsonSimplified);
                    }
                    _tmpRelation_2.geoJsonSimplified = _tmpGeoJsonSimplified;
                    final double _tmpAltitude;
                    _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
                    _tmpRelation_2.altitude = _tmpAltitude;
                    final double _tmpMinAltitude;
                    _tmpMinAltitude = _cursor.getDouble(_cursorIndexOfMinAltitude);
                    _tmpRelation_2.minAltitude = _tmpMinAltitude;
                    final double _tmpMaxAltitude;
                    _tmpMaxAltitude = _cursor.getDouble(_cursorIndexOfMaxAltitude);
                    _tmpRelation_2.maxAltitude = _tmpMaxAltitude;
                    final double _tmpTotalLength;
                    _tmpTotalLength = _cursor.getDouble(_cursorIndexOfTotalLength);
                    _tmpRelation_2.totalLength = _tmpTotalLength;
                    final String _tmpRoute;
                    if (_cursor.isNull(_cursorIndexOfRoute)) {
                        _tmpRoute = null;
                    } else {
                        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
                    }
                    _tmpRelation_2.route = _tmpRoute;
                    // Color goes through Integer, so a null column stays null.
                    final Integer _tmpColor;
                    if (_cursor.isNull(_cursorIndexOfColor)) {
                        _tmpColor = null;
                    } else {
                        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                    }
                    _tmpRelation_2.color = _tmpColor;
                    final String _tmpActivityType;
                    if (_cursor.isNull(_cursorIndexOfActivityType)) {
                        _tmpActivityType = null;
                    } else {
                        _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                    }
                    _tmpRelation_2.activityType = _tmpActivityType;
                    final String _tmpOsmcSymbol;
                    if (_cursor.isNull(_cursorIndexOfOsmcSymbol)) {
                        _tmpOsmcSymbol = null;
                    } else {
                        _tmpOsmcSymbol = _cursor.getString(_cursorIndexOfOsmcSymbol);
                    }
                    _tmpRelation_2.osmcSymbol = _tmpOsmcSymbol;
                    final String _tmpNetwork;
                    if (_cursor.isNull(_cursorIndexOfNetwork)) {
                        _tmpNetwork = null;
                    } else {
                        _tmpNetwork = _cursor.getString(_cursorIndexOfNetwork);
                    }
                    _tmpRelation_2.network = _tmpNetwork;
                    final String _tmpOperator;
                    if (_cursor.isNull(_cursorIndexOfOperator)) {
                        _tmpOperator = null;
                    } else {
                        _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
                    }
                    _tmpRelation_2.operator = _tmpOperator;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _tmpRelation_2.id = _tmpId;
                    final long _tmpTimestamp;
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    _tmpRelation_2.timestamp = _tmpTimestamp;
                    final String _tmpMapRegion;
                    if (_cursor.isNull(_cursorIndexOfMapRegion)) {
                        _tmpMapRegion = null;
                    } else {
                        _tmpMapRegion = _cursor.getString(_cursorIndexOfMapRegion);
                    }
                    _tmpRelation_2.mapRegion = _tmpMapRegion;
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _tmpRelation_2.name = _tmpName;
                    final String _tmpPlaceType;
                    if (_cursor.isNull(_cursorIndexOfPlaceType)) {
                        _tmpPlaceType = null;
                    } else {
                        _tmpPlaceType = _cursor.getString(_cursorIndexOfPlaceType);
                    }
                    _tmpRelation_2.placeType = _tmpPlaceType;
                    final String _tmpGeoJson;
                    if (_cursor.isNull(_cursorIndexOfGeoJson)) {
                        _tmpGeoJson = null;
                    } else {
                        _tmpGeoJson = _cursor.getString(_cursorIndexOfGeoJson);
                    }
                    _tmpRelation_2.geoJson = _tmpGeoJson;
                    final int _tmpTagsCount;
                    _tmpTagsCount = _cursor.getInt(_cursorIndexOfTagsCount);
                    _tmpRelation_2.tagsCount = _tmpTagsCount;
                    final String _tmpWikipedia;
                    if (_cursor.isNull(_cursorIndexOfWikipedia)) {
                        _tmpWikipedia = null;
                    } else {
                        _tmpWikipedia = _cursor.getString(_cursorIndexOfWikipedia);
                    }
                    _tmpRelation_2.wikipedia = _tmpWikipedia;
                } else {
                    _tmpRelation_2 = null;
                }
                // Members is never null: a relation with no member rows, or a null id, gets an
                // empty list.
                java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember> _tmpMembersCollection = null;
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                    _tmpMembersCollection = _collectionMembers.e(_tmpKey_2);
                }
                if (_tmpMembersCollection == null) {
                    _tmpMembersCollection = new java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember>();
                }
                // Tags is never null, by the same rule as members.
                java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag> _tmpTagsCollection = null;
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                    _tmpTagsCollection = _collectionTags.e(_tmpKey_3);
                }
                if (_tmpTagsCollection == null) {
                    _tmpTagsCollection = new java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>();
                }
                _result = new com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers();
                _result.relation = _tmpRelation_2;
                _result.members = _tmpMembersCollection;
                _result.tags = _tmpTagsCollection;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor close and the statement call run on every exit, including exceptions.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public java.util.List<BeldaLinRectBounds> getRectBoundsPage(final int offset,
            final int limit) {
        // Only relations with a non-null place_type are paged. ORDER BY id keeps pages from
        // overlapping or skipping rows while the table is unchanged.
        final String _sql = "SELECT id, north, south, east, west FROM relations WHERE place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?";
        final int _argCount = 2;
        final u_2 _statement = u_2.a(_sql, _argCount);
        int _argIndex = 1;
        // Limit goes to position 1 and offset to position 2, matching LIMIT ? OFFSET ? in the SQL.
        // Swapping them swaps their meaning. With offset 200 and limit 100 the page holds the
        // 201st to 300th rows in id order.
        _statement.L0(_argIndex, limit);
        _argIndex = 2;
        _statement.L0(_argIndex, offset);
        __db.b();
        final Cursor _cursor = c_2.d(__db, _statement, false, null);
        try {
            // These positions follow the SELECT order id, north, south, east, west and must change
            // with it.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfNorth = 1;
            final int _cursorIndexOfSouth = 2;
            final int _cursorIndexOfEast = 3;
            final int _cursorIndexOfWest = 4;
            // The list is sized from the row count, so each page fills it without growing.
            final java.util.List<BeldaLinRectBounds> _result = new java.util.ArrayList<BeldaLinRectBounds>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BeldaLinRectBounds _item;
                _item = new BeldaLinRectBounds();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final double _tmpNorth;
                _tmpNorth = _cursor.getDouble(_cursorIndexOfNorth);
                _item.north = _tmpNorth;
                final double _tmpSouth;
                _tmpSouth = _cursor.getDouble(_cursorIndexOfSouth);
                _item.south = _tmpSouth;
                final double _tmpEast;
                _tmpEast = _cursor.getDouble(_cursorIndexOfEast);
                _item.east = _tmpEast;
                final double _tmpWest;
                _tmpWest = _cursor.getDouble(_cursorIndexOfWest);
                _item.west = _tmpWest;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public java.util.List<Long> findNodeIds(final long timestamp, final String mapRegion) {
        // The timestamp bound is inclusive: a node whose timestamp equals the argument is
        // returned.
        final String _sql = "SELECT id FROM nodes WHERE mapRegion=? AND timestamp>=?";
        final int _argCount = 2;
        final u_2 _statement = u_2.a(_sql, _argCount);
        int _argIndex = 1;
        // If NULL ends up bound for mapRegion, no row matches, because = with NULL is never true
        // in SQL.
        if (mapRegion == null) {
            _statement.X(_argIndex);
        } else {
            _statement.G(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.L0(_argIndex, timestamp);
        __db.b();
        final Cursor _cursor = c_2.d(__db, _statement, false, null);
        try {
            final java.util.List<Long> _result = new java.util.ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // A null id is kept as a null element, so the list size always equals the row
                // count.
                if (_cursor.isNull(0)) {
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
    public java.util.List<Long> findRelationIds(final long timestamp, final String mapRegion) {
        // The timestamp bound is inclusive: a relation whose timestamp equals the argument is
        // returned.
        final String _sql = "SELECT id FROM relations WHERE mapRegion=? AND timestamp>=?";
        final int _argCount = 2;
        final u_2 _statement = u_2.a(_sql, _argCount);
        int _argIndex = 1;
        // If NULL ends up bound for mapRegion, no row matches, because = with NULL is never true
        // in SQL.
        if (mapRegion == null) {
            _statement.X(_argIndex);
        } else {
            _statement.G(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.L0(_argIndex, timestamp);
        __db.b();
        final Cursor _cursor = c_2.d(__db, _statement, false, null);
        try {
            final java.util.List<Long> _result = new java.util.ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // A null id is kept as a null element, so the list size always equals the row
                // count.
                if (_cursor.isNull(0)) {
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

}
