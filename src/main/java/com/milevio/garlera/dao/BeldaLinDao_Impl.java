/*
 * Reads relation rows with their members and tags, and way-node rows, from a Room-managed SQLite
 * database, turning each cursor row into model objects. Each query method builds its SQL by
 * appending one "?" placeholder per element of a caller's collection, binds the elements in
 * iteration order, runs the query, and closes the cursor and releases the pooled query in a
 * finally block. Both relation lookups share one two-pass pattern. A first pass over the cursor
 * creates an empty member list and tag list per distinct relation id, and the maps are handed to
 * the inherited fillRelationMembers and loadRelationTags. The cursor is then rewound for a second
 * pass that builds each relation and attaches the lists found under its id. getWayNodes is a
 * single pass with no child data.
 */
package com.milevio.garlera.dao;

import android.database.Cursor;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import com.milevio.garlera.model.beldalin.BeldaLinRelation;
import com.milevio.garlera.model.beldalin.BeldaLinRelationMember;
import com.milevio.garlera.model.beldalin.BeldaLinRelationTag;
import com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import androidx.room.SharedSQLiteStatement;

/**
 * Concrete DAO whose relation queries pass LongSparseArray maps keyed by relation id to the
 * superclass methods fillRelationMembers and loadRelationTags, then read the filled lists back out
 * of those maps.
 */
public final class BeldaLinDao_Impl extends BeldaLinDaoImpl {
    /**
     * Same database instance given to the superclass; every query here runs against it and calls
     * its transaction check first.
     */
    public final RoomDatabase db;

    public BeldaLinDao_Impl(RoomDatabase db) {
        super(db);
        this.db = db;
    }

    /**
     * Returns one BeldaLinRelationWithTagsMembers per relations row whose id is in the given
     * collection, each carrying the member and tag lists stored under that id. Row order is
     * whatever SQLite returns, since the SQL has no ORDER BY. An id repeated in the collection
     * still matches its row once, because IN only tests membership. Null elements bind as SQL
     * NULL, which IN never matches, so they take a placeholder but add no rows.
     */
    @Override
    public List<BeldaLinRelationWithTagsMembers> getRelationsWithMembers(Collection<Long> collection) {
        // Builds "SELECT * FROM relations WHERE id IN (?,?,...)" with one placeholder per element;
        // for ids {5, 9} the text ends "IN (?,?)", argument 1 is 5 and argument 2 is 9.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM relations WHERE id IN (");
        int size = collection.size();
        StringUtil.appendPlaceholders(builder, size);
        // The argument count given to acquire must equal the number of placeholders, because the
        // pooled query is sized by it and binding indices run from 1 to size.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0);
        // SQLite bind indices are 1-based, so the counter starts at 1 and advances once per
        // element, null or not, keeping each element aligned with its own placeholder.
        int argIndex = 1;
        for (Long id : collection) {
            if (id == null) {
                query.bindNull(argIndex);
            } else {
                query.bindLong(argIndex, id);
            }
            argIndex++;
        }
        // Room's check that this blocking call is not made from a coroutine context inherited from
        // a suspending transaction; it throws IllegalStateException if it is.
        db.assertNotSuspendingTransaction();
        // The true flag lets Room copy a windowed cursor into memory when the result does not fit
        // one cursor window, so the rewind before the second pass can revisit every row; null
        // means no cancellation signal.
        Cursor cursor = DBUtil.query(db, query, true, null);
        ArrayList<BeldaLinRelationWithTagsMembers> list;
        try {
            int northIndex = CursorUtil.getColumnIndexOrThrow(cursor, "north");
            int southIndex = CursorUtil.getColumnIndexOrThrow(cursor, "south");
            int eastIndex = CursorUtil.getColumnIndexOrThrow(cursor, "east");
            int westIndex = CursorUtil.getColumnIndexOrThrow(cursor, "west");
            int geoJsonSimplifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoJsonSimplified");
            int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
            int minAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "minAltitude");
            int maxAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAltitude");
            int totalLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalLength");
            int routeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "route");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int activityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activityType");
            int osmcSymbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "osmcSymbol");
            int networkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "network");
            int operatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operator");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int mapRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int placeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "place_type");
            int geoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoJson");
            int tagsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount");
            int wikipediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia");
            // Maps from relation id to the list that becomes that relation's members or tags; 10
            // is only a starting capacity. get returns null for an id with no entry, which the
            // put-if-absent checks rely on, so an id seen on several rows owns one list.
            LongSparseArray<ArrayList<BeldaLinRelationMember>> membersById = new LongSparseArray<>(10);
            LongSparseArray<ArrayList<BeldaLinRelationTag>> tagsById = new LongSparseArray<>(10);
            // First pass collects relation ids so members and tags can be loaded in bulk
            while (cursor.moveToNext()) {
                // Rows with a NULL id get no entry in either map, so in the second pass they fall
                // back to fresh empty lists.
                if (!cursor.isNull(idIndex)) {
                    long id = cursor.getLong(idIndex);
                    if (membersById.get(id) == null) {
                        membersById.put(id, new ArrayList<>());
                    }
                }
                if (!cursor.isNull(idIndex)) {
                    long id = cursor.getLong(idIndex);
                    if (tagsById.get(id) == null) {
                        tagsById.put(id, new ArrayList<>());
                    }
                }
            }
            // Rewinds to before the first row; without it the second moveToNext loop would start
            // past the end and return an empty list.
            cursor.moveToPosition(-1);
            // These calls must run after the first pass and before the second: they receive the
            // maps keyed by relation id, and the second pass reads back whatever lists sit under
            // each key at that point.
            fillRelationMembers(membersById);
            loadRelationTags(tagsById);
            // Sized to the row count, since exactly one item is added per row.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BeldaLinRelation relation;
                // A relation object is built unless every mapped column is NULL; only then is
                // item.relation left null, while item.members and item.tags still get lists.
                if (cursor.isNull(northIndex) && cursor.isNull(southIndex) && cursor.isNull(eastIndex) && cursor.isNull(westIndex)
                        && cursor.isNull(geoJsonSimplifiedIndex) && cursor.isNull(altitudeIndex) && cursor.isNull(minAltitudeIndex) && cursor.isNull(maxAltitudeIndex)
                        && cursor.isNull(totalLengthIndex) && cursor.isNull(routeIndex) && cursor.isNull(colorIndex) && cursor.isNull(activityTypeIndex)
                        && cursor.isNull(osmcSymbolIndex) && cursor.isNull(networkIndex) && cursor.isNull(operatorIndex) && cursor.isNull(idIndex)
                        && cursor.isNull(timestampIndex) && cursor.isNull(mapRegionIndex) && cursor.isNull(nameIndex)
                        && cursor.isNull(placeTypeIndex) && cursor.isNull(geoJsonIndex) && cursor.isNull(tagsCountIndex) && cursor.isNull(wikipediaIndex)) {
                    relation = null;
                } else {
                    // Numeric columns such as north, altitude, id, timestamp and tagsCount are
                    // read without a NULL check; Android's SQLite cursor window returns 0 for NULL
                    // from getDouble, getLong and getInt, so a NULL there becomes 0, not null.
                    relation = new BeldaLinRelation();
                    relation.north = cursor.getDouble(northIndex);
                    relation.south = cursor.getDouble(southIndex);
                    relation.east = cursor.getDouble(eastIndex);
                    relation.west = cursor.getDouble(westIndex);
                    if (cursor.isNull(geoJsonSimplifiedIndex)) {
                        relation.geoJsonSimplified = null;
                    } else {
                        relation.geoJsonSimplified = cursor.getString(geoJsonSimplifiedIndex);
                    }
                    relation.altitude = cursor.getDouble(altitudeIndex);
                    relation.minAltitude = cursor.getDouble(minAltitudeIndex);
                    relation.maxAltitude = cursor.getDouble(maxAltitudeIndex);
                    relation.totalLength = cursor.getDouble(totalLengthIndex);
                    if (cursor.isNull(routeIndex)) {
                        relation.route = null;
                    } else {
                        relation.route = cursor.getString(routeIndex);
                    }
                    if (cursor.isNull(colorIndex)) {
                        relation.color = null;
                    } else {
                        // color is the only numeric field that keeps null for a NULL column; the
                        // other numeric fields turn NULL into 0.
                        relation.color = cursor.getInt(colorIndex);
                    }
                    if (cursor.isNull(activityTypeIndex)) {
                        relation.activityType = null;
                    } else {
                        relation.activityType = cursor.getString(activityTypeIndex);
                    }
                    if (cursor.isNull(osmcSymbolIndex)) {
                        relation.osmcSymbol = null;
                    } else {
                        relation.osmcSymbol = cursor.getString(osmcSymbolIndex);
                    }
                    if (cursor.isNull(networkIndex)) {
                        relation.network = null;
                    } else {
                        relation.network = cursor.getString(networkIndex);
                    }
                    if (cursor.isNull(operatorIndex)) {
                        relation.operator = null;
                    } else {
                        relation.operator = cursor.getString(operatorIndex);
                    }
                    relation.id = cursor.getLong(idIndex);
                    relation.timestamp = cursor.getLong(timestampIndex);
                    if (cursor.isNull(mapRegionIndex)) {
                        relation.mapRegion = null;
                    } else {
                        relation.mapRegion = cursor.getString(mapRegionIndex);
                    }
                    if (cursor.isNull(nameIndex)) {
                        relation.name = null;
                    } else {
                        relation.name = cursor.getString(nameIndex);
                    }
                    if (cursor.isNull(placeTypeIndex)) {
                        relation.placeType = null;
                    } else {
                        relation.placeType = cursor.getString(placeTypeIndex);
                    }
                    if (cursor.isNull(geoJsonIndex)) {
                        relation.geoJson = null;
                    } else {
                        relation.geoJson = cursor.getString(geoJsonIndex);
                    }
                    relation.tagsCount = cursor.getInt(tagsCountIndex);
                    if (cursor.isNull(wikipediaIndex)) {
                        relation.wikipedia = null;
                    } else {
                        relation.wikipedia = cursor.getString(wikipediaIndex);
                    }
                }
                ArrayList<BeldaLinRelationMember> relationMembers;
                // Rows with the same id receive the same list objects from the map, not copies, so
                // their items share members and tags.
                if (!cursor.isNull(idIndex)) {
                    relationMembers = membersById.get(cursor.getLong(idIndex));
                } else {
                    relationMembers = null;
                }
                // The fallback keeps item.members non-null, for example for a row whose id is
                // NULL, which the first pass skipped.
                if (relationMembers == null) {
                    relationMembers = new ArrayList<>();
                }
                ArrayList<BeldaLinRelationTag> relationTags;
                if (!cursor.isNull(idIndex)) {
                    relationTags = tagsById.get(cursor.getLong(idIndex));
                } else {
                    relationTags = null;
                }
                if (relationTags == null) {
                    relationTags = new ArrayList<>();
                }
                // Assembled item: relation may be null, members and tags are not.
                BeldaLinRelationWithTagsMembers item = new BeldaLinRelationWithTagsMembers();
                item.relation = relation;
                item.members = relationMembers;
                item.tags = relationTags;
                list.add(item);
            }
        } finally {
            // Closing the cursor and releasing the query happen whether mapping succeeded or
            // threw, for example when getColumnIndexOrThrow finds no such column. The released
            // query goes back to Room's pool and must not be used afterwards.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns the ways_nodes rows for the given way ids, joined to nodes and limited to nodes
     * whose place_type is set, ordered by way id and then by position within the way. A way whose
     * nodes all have a NULL place_type contributes no rows.
     */
    @Override
    public List<BeldaLinWayNode> getWayNodes(Collection<Long> collection) {
        StringBuilder builder = new StringBuilder();
        // The INNER JOIN also drops way-node links whose nodeId has no matching nodes row.
        builder.append("SELECT * FROM ways_nodes INNER JOIN nodes ON ways_nodes.nodeId=nodes.id WHERE nodes.place_type IS NOT NULL AND ways_nodes.wayId IN (");
        int size = collection.size();
        StringUtil.appendPlaceholders(builder, size);
        // index is wrapped in backticks because INDEX is an SQL keyword; with way ids {7, 3} the
        // rows for way 3 come first, each way's nodes in ascending index order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY ways_nodes.wayId, ways_nodes.`index`").toString(), size + 0);
        int argIndex = 1;
        for (Long id : collection) {
            if (id == null) {
                query.bindNull(argIndex);
            } else {
                query.bindLong(argIndex, id);
            }
            argIndex++;
        }
        db.assertNotSuspendingTransaction();
        // false: the cursor is walked only once, so no in-memory copy is requested.
        Cursor cursor = DBUtil.query(db, query, false, null);
        ArrayList<BeldaLinWayNode> list;
        try {
            int wayIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wayId");
            int nodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nodeId");
            // Only these six ways_nodes columns are mapped; the joined nodes columns serve the
            // place_type filter but are not copied into the result.
            int indexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
            int elevationGainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elevationGain");
            int elevationLossIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elevationLoss");
            // One BeldaLinWayNode per row; list order follows the ORDER BY.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BeldaLinWayNode node = new BeldaLinWayNode();
                // No NULL checks here: a NULL in any of these columns is read as 0.
                node.wayId = cursor.getLong(wayIdIndex);
                node.nodeId = cursor.getLong(nodeIdIndex);
                node.index = cursor.getInt(indexIndex);
                node.distance = cursor.getDouble(distanceIndex);
                node.elevationGain = cursor.getDouble(elevationGainIndex);
                node.elevationLoss = cursor.getDouble(elevationLossIndex);
                list.add(node);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns relations linked through relation_member to any of the given member ids and whose
     * activityType is in the second collection, ordered by relation id. SELECT DISTINCT * also
     * covers the relation_member columns, so a relation linked to two matching members, say 11 and
     * 12, yields two rows and thus two items for the same relation.
     */
    @Override
    public List<BeldaLinRelationWithTagsMembers> getRelationsWithMembers(Collection<Long> collection, Collection<String> collection1) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT DISTINCT * FROM relations INNER JOIN relation_member ON relations.id=relation_member.relationId WHERE relation_member.memberId IN (");
        int size = collection.size();
        StringUtil.appendPlaceholders(builder, size);
        // The second placeholder list follows the first, so its binding indices continue after the
        // member ids.
        builder.append(") AND activityType IN (");
        int size1 = collection1.size();
        StringUtil.appendPlaceholders(builder, size1);
        // The total count is size + size1; with 3 member ids and 2 activity types the query holds
        // 5 placeholders, ids at 1 to 3 and types at 4 to 5.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY relations.id").toString(), size + 0 + size1);
        int argIndex = 1;
        for (Long id : collection) {
            if (id == null) {
                query.bindNull(argIndex);
            } else {
                query.bindLong(argIndex, id);
            }
            argIndex++;
        }
        // Starts right after the last member-id index; this equals argIndex after the first loop,
        // since that loop advanced it exactly size times.
        int typeArgIndex = size + 1;
        for (String activityType : collection1) {
            // A null type binds NULL, which never satisfies IN, so it matches no rows.
            if (activityType == null) {
                query.bindNull(typeArgIndex);
            } else {
                query.bindString(typeArgIndex, activityType);
            }
            typeArgIndex++;
        }
        db.assertNotSuspendingTransaction();
        // true for the same reason as in the single-collection overload: the cursor is walked
        // twice.
        Cursor cursor = DBUtil.query(db, query, true, null);
        ArrayList<BeldaLinRelationWithTagsMembers> list;
        try {
            int northIndex = CursorUtil.getColumnIndexOrThrow(cursor, "north");
            int southIndex = CursorUtil.getColumnIndexOrThrow(cursor, "south");
            int eastIndex = CursorUtil.getColumnIndexOrThrow(cursor, "east");
            int westIndex = CursorUtil.getColumnIndexOrThrow(cursor, "west");
            int geoJsonSimplifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoJsonSimplified");
            int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
            int minAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "minAltitude");
            int maxAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxAltitude");
            int totalLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalLength");
            int routeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "route");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int activityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activityType");
            int osmcSymbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "osmcSymbol");
            int networkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "network");
            int operatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operator");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int mapRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int placeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "place_type");
            int geoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoJson");
            int tagsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount");
            int wikipediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia");
            // The maps collapse ids repeated across rows, so a relation repeated because of
            // several matching members gets one member list and one tag list.
            LongSparseArray<ArrayList<BeldaLinRelationMember>> membersById = new LongSparseArray<>(10);
            LongSparseArray<ArrayList<BeldaLinRelationTag>> tagsById = new LongSparseArray<>(10);
            // First pass collects relation ids so members and tags can be loaded in bulk
            while (cursor.moveToNext()) {
                if (!cursor.isNull(idIndex)) {
                    long id = cursor.getLong(idIndex);
                    if (membersById.get(id) == null) {
                        membersById.put(id, new ArrayList<>());
                    }
                }
                if (!cursor.isNull(idIndex)) {
                    long id = cursor.getLong(idIndex);
                    if (tagsById.get(id) == null) {
                        tagsById.put(id, new ArrayList<>());
                    }
                }
            }
            // Same rewind as above: the second pass must start again from the first row.
            cursor.moveToPosition(-1);
            fillRelationMembers(membersById);
            loadRelationTags(tagsById);
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BeldaLinRelation relation;
                // Columns are located by name, so the extra relation_member columns in each joined
                // row are ignored by this mapping.
                if (cursor.isNull(northIndex) && cursor.isNull(southIndex) && cursor.isNull(eastIndex) && cursor.isNull(westIndex)
                        && cursor.isNull(geoJsonSimplifiedIndex) && cursor.isNull(altitudeIndex) && cursor.isNull(minAltitudeIndex) && cursor.isNull(maxAltitudeIndex)
                        && cursor.isNull(totalLengthIndex) && cursor.isNull(routeIndex) && cursor.isNull(colorIndex) && cursor.isNull(activityTypeIndex)
                        && cursor.isNull(osmcSymbolIndex) && cursor.isNull(networkIndex) && cursor.isNull(operatorIndex) && cursor.isNull(idIndex)
                        && cursor.isNull(timestampIndex) && cursor.isNull(mapRegionIndex) && cursor.isNull(nameIndex)
                        && cursor.isNull(placeTypeIndex) && cursor.isNull(geoJsonIndex) && cursor.isNull(tagsCountIndex) && cursor.isNull(wikipediaIndex)) {
                    relation = null;
                } else {
                    relation = new BeldaLinRelation();
                    relation.north = cursor.getDouble(northIndex);
                    relation.south = cursor.getDouble(southIndex);
                    relation.east = cursor.getDouble(eastIndex);
                    relation.west = cursor.getDouble(westIndex);
                    if (cursor.isNull(geoJsonSimplifiedIndex)) {
                        relation.geoJsonSimplified = null;
                    } else {
                        relation.geoJsonSimplified = cursor.getString(geoJsonSimplifiedIndex);
                    }
                    relation.altitude = cursor.getDouble(altitudeIndex);
                    relation.minAltitude = cursor.getDouble(minAltitudeIndex);
                    relation.maxAltitude = cursor.getDouble(maxAltitudeIndex);
                    relation.totalLength = cursor.getDouble(totalLengthIndex);
                    if (cursor.isNull(routeIndex)) {
                        relation.route = null;
                    } else {
                        relation.route = cursor.getString(routeIndex);
                    }
                    if (cursor.isNull(colorIndex)) {
                        relation.color = null;
                    } else {
                        relation.color = cursor.getInt(colorIndex);
                    }
                    if (cursor.isNull(activityTypeIndex)) {
                        relation.activityType = null;
                    } else {
                        relation.activityType = cursor.getString(activityTypeIndex);
                    }
                    if (cursor.isNull(osmcSymbolIndex)) {
                        relation.osmcSymbol = null;
                    } else {
                        relation.osmcSymbol = cursor.getString(osmcSymbolIndex);
                    }
                    if (cursor.isNull(networkIndex)) {
                        relation.network = null;
                    } else {
                        relation.network = cursor.getString(networkIndex);
                    }
                    if (cursor.isNull(operatorIndex)) {
                        relation.operator = null;
                    } else {
                        relation.operator = cursor.getString(operatorIndex);
                    }
                    relation.id = cursor.getLong(idIndex);
                    relation.timestamp = cursor.getLong(timestampIndex);
                    if (cursor.isNull(mapRegionIndex)) {
                        relation.mapRegion = null;
                    } else {
                        relation.mapRegion = cursor.getString(mapRegionIndex);
                    }
                    if (cursor.isNull(nameIndex)) {
                        relation.name = null;
                    } else {
                        relation.name = cursor.getString(nameIndex);
                    }
                    if (cursor.isNull(placeTypeIndex)) {
                        relation.placeType = null;
                    } else {
                        relation.placeType = cursor.getString(placeTypeIndex);
                    }
                    if (cursor.isNull(geoJsonIndex)) {
                        relation.geoJson = null;
                    } else {
                        relation.geoJson = cursor.getString(geoJsonIndex);
                    }
                    relation.tagsCount = cursor.getInt(tagsCountIndex);
                    if (cursor.isNull(wikipediaIndex)) {
                        relation.wikipedia = null;
                    } else {
                        relation.wikipedia = cursor.getString(wikipediaIndex);
                    }
                }
                // Repeated rows for one relation id fetch the same list instances from the map, so
                // their items share members and tags.
                ArrayList<BeldaLinRelationMember> relationMembers;
                if (!cursor.isNull(idIndex)) {
                    relationMembers = membersById.get(cursor.getLong(idIndex));
                } else {
                    relationMembers = null;
                }
                if (relationMembers == null) {
                    relationMembers = new ArrayList<>();
                }
                ArrayList<BeldaLinRelationTag> relationTags;
                if (!cursor.isNull(idIndex)) {
                    relationTags = tagsById.get(cursor.getLong(idIndex));
                } else {
                    relationTags = null;
                }
                if (relationTags == null) {
                    relationTags = new ArrayList<>();
                }
                // Items follow cursor order, which here is ascending relation id, so repeats of
                // one relation sit next to each other in the list.
                BeldaLinRelationWithTagsMembers item = new BeldaLinRelationWithTagsMembers();
                item.relation = relation;
                item.members = relationMembers;
                item.tags = relationTags;
                list.add(item);
            }
        } finally {
            // The cursor is closed and the query returned to the pool even when mapping throws.
            cursor.close();
            query.release();
        }
        return list;
    }
}
