/*
 * Reads and writes map data stored as nodes, ways and relations, together with their tag tables,
 * the ways_nodes and relation_member link tables and a map_regions table, all through one
 * RoomDatabase. The constructor builds the insert and update adapters and the shared statements
 * once, so calls reuse them. Most query methods build SQL with one placeholder per list element,
 * bind values in placeholder order, map cursor columns onto model objects, and close the cursor
 * and release the query in finally. Readers that return tags, nodes or members walk the cursor
 * twice and fill per-id lists between the passes, in batches of at most 999 ids. Writes run off
 * the main thread inside a begin, mark-successful, end transaction.
 */
package com.milevio.garlera.dao;

import androidx.room.guava.GuavaRoom;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.milevio.garlera.model.beldalin.BeldaLinNode;
import com.milevio.garlera.model.beldalin.BeldaLinNodeTag;
import com.milevio.garlera.model.beldalin.BeldaLinRegion;
import com.milevio.garlera.model.beldalin.BeldaLinRelation;
import com.milevio.garlera.model.beldalin.BeldaLinRelationMember;
import com.milevio.garlera.model.beldalin.BeldaLinRelationTag;
import com.milevio.garlera.model.beldalin.BeldaLinWay;
import com.milevio.garlera.model.beldalin.BeldaLinWayNode;
import com.milevio.garlera.model.beldalin.BeldaLinWayProcessed;
import com.milevio.garlera.model.beldalin.BeldaLinWayTag;
import java.util.concurrent.atomic.AtomicBoolean;
import android.database.Cursor;
import com.milevio.garlera.model.beldalin.BeldaLinWayWithTagsNodes;
import com.milevio.garlera.model.beldalin.OsmDisplayPlace;
import com.milevio.garlera.model.beldalin.OsmDisplayWay;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import androidx.room.RoomSQLiteQuery;
import com.milevio.garlera.model.beldalin.NodeFts;
import com.milevio.garlera.model.beldalin.RelationFts;
import com.milevio.garlera.model.beldalin.WayFts;
import androidx.collection.LongSparseArray;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.lifecycle.LiveData;
import com.milevio.garlera.model.beldalin.BeldaLinNodeEmptyTags;
import com.milevio.garlera.model.beldalin.BeldaLinNodeWithTags;
import com.milevio.garlera.model.beldalin.BeldaLinTag;
import com.milevio.garlera.model.beldalin.OsmNodeWithWayIndex;
import java.util.concurrent.Callable;
import com.milevio.garlera.model.beldalin.BeldaLinRectBounds;
import com.milevio.garlera.model.beldalin.BeldaLinLanLonId;

/**
 * Holds the SQL for the OsmDatabaseDao methods it overrides. Every statement is compiled against
 * the RoomDatabase passed to the constructor. The class is declared abstract, so only a subclass
 * can be instantiated.
 */
public abstract class BeldaLinDao extends OsmDatabaseDao {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * The RoomDatabase that every adapter, shared statement and query here runs against. The
     * constructor also stores the same object in __db, which the loader helpers and several
     * readers use. Both names point to one database, so a transaction opened through either name
     * is the same transaction.
     */
    public final RoomDatabase database;

    /**
     * INSERT OR REPLACE adapter for map_regions, used by insertRegionAsync. Because of OR REPLACE,
     * inserting a region whose key already exists replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<BeldaLinRegion> regionInsertionAdapter;

    /**
     * INSERT OR REPLACE adapter for one nodes row per BeldaLinNode. Its eleven placeholders follow
     * the column list in order, so latitude is parameter 1 and wikipedia is parameter 11. If the
     * column list changes, the matching bind call must move with it.
     */
    public final EntityInsertionAdapter<BeldaLinNode> nodeInserter;

    /**
     * Writes one nodes_tags row per BeldaLinNodeTag. entity_id links the tag to its node, and key
     * and value may each be NULL.
     */
    public final EntityInsertionAdapter<BeldaLinNodeTag> nodeTagInserter;

    /**
     * INSERT OR REPLACE adapter for ways, covering all thirty-one columns, including the bounds,
     * altitude, length and elevation values.
     */
    public final EntityInsertionAdapter<BeldaLinWay> wayInsertionAdapter;

    /**
     * Writes ways_nodes link rows. Each row records which node sits at which index of which way,
     * plus the distance and elevation values for that position.
     */
    public final EntityInsertionAdapter<BeldaLinWayNode> wayNodeInsertionAdapter;

    /**
     * Writes one ways_tags row per way tag, with the same three columns as the node and relation
     * tag tables.
     */
    public final EntityInsertionAdapter<BeldaLinWayTag> wayTagInsertionAdapter;

    /**
     * INSERT OR REPLACE adapter for relations, covering all twenty-three columns.
     */
    public final EntityInsertionAdapter<BeldaLinRelation> relationInsertionAdapter;

    /**
     * Writes relation_member rows that link a relation to a member id, a position, a numeric type
     * and a role.
     */
    public final EntityInsertionAdapter<BeldaLinRelationMember> relationMemberInsertionAdapter;

    /**
     * Writes one relations_tags row per relation tag, keyed by entity_id.
     */
    public final EntityInsertionAdapter<BeldaLinRelationTag> relationTagInsertionAdapter;

    /**
     * Its SQL is an UPDATE of ways_nodes that matches on wayId, nodeId and index. The constructor
     * also stores it as wayNodeAdapter, the name that updateWayNodes calls.
     */
    public final EntityDeletionOrUpdateAdapter<BeldaLinWayNode> wayNodeDeletionAdapter;

    /**
     * Runs an UPDATE on ways that rewrites only the id, bounds, geometry, altitude, length and
     * elevation columns of the row with the entity's id. It is stored again as wayProcessedAdapter
     * for insertProcessedWays.
     */
    public final EntityDeletionOrUpdateAdapter<BeldaLinWayProcessed> wayProcessedDeletionAdapter;

    /**
     * Runs an UPDATE of every relations column for the row whose id matches the entity. It is
     * stored again as relationAdapter for updateRelations. If no row has that id, nothing is
     * inserted.
     */
    public final EntityDeletionOrUpdateAdapter<BeldaLinRelation> relationInserter;

    /**
     * Shared statement that sets map_regions.status for the row with a given name. It is also
     * stored as setRegionStatusStatement, and updateRegionFieldAsync uses it under this name.
     */
    public final SharedSQLiteStatement updateStatement;

    /**
     * Shared statement that deletes the map_regions row with a given name. The constructor also
     * stores it as deleteMapRegionStatement, which deleteRegionWayNodes runs.
     */
    public final SharedSQLiteStatement deleteRegionStatement;

    /**
     * Shared statement that sets place_type on nodes shared by more than one ways_nodes row of a
     * highway or route way. The SQL itself is explained where it is built.
     */
    public final SharedSQLiteStatement markJunctionNodesQuery;

    /**
     * Shared statement that deletes every relations row of one mapRegion. It is stored again as
     * deleteRelationsByRegionStatement for deleteRegionRelations.
     */
    public final SharedSQLiteStatement deleteRelationsByRegionQuery;

    /**
     * Shared statement that deletes every ways row of one mapRegion. It is stored again as
     * deleteWaysByRegionStatement for deleteRegionWays.
     */
    public final SharedSQLiteStatement deleteWaysByRegionQuery;

    /**
     * Shared statement that deletes every nodes row of one mapRegion. It is stored again as
     * deleteNodesByRegionStatement for deleteRegionNodes.
     */
    public final SharedSQLiteStatement deleteNodesByRegionQuery;

    // Builds the insert, update and delete statements for the OSM map tables.
    public BeldaLinDao(final RoomDatabase __db) {
        // Stored first so the rest of the object refers to the same database the adapters below
        // are given.
        this.database = __db;
        // Each bind implementation must number parameters exactly as createQuery lists the
        // columns, so parameter n gets the nth column. Nullable strings go through bindNull,
        // because bindString is never handed null here. Primitive fields such as timestamp are
        // bound directly and are never stored as NULL.
        this.regionInsertionAdapter = new EntityInsertionAdapter<BeldaLinRegion>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a second insert of the same region overwrite its stored name,
                // timestamp and status instead of raising a constraint error.
                return "INSERT OR REPLACE INTO `map_regions` (`name`,`timestamp`,`status`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinRegion entity) {
                if (entity.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.name);
                }
                // timestamp is a primitive long, so it is always written. Only name and status can
                // be NULL in this row.
                stmt.bindLong(2, entity.timestamp);
                if (entity.status == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.status);
                }
            }
        };
        // The node adapter writes the node-specific columns first, then the shared identity
        // columns that ways and relations also carry.
        this.nodeInserter = new EntityInsertionAdapter<BeldaLinNode>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `nodes` (`latitude`,`longitude`,`srtmAltitude`,`id`,`timestamp`,`mapRegion`,`name`,`place_type`,`geoJson`,`tagsCount`,`wikipedia`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinNode entity) {
                // Coordinates are primitive doubles and are always written. srtmAltitude is a
                // boxed Double, so a node without an altitude stores NULL rather than 0.
                stmt.bindDouble(1, entity.latitude);
                stmt.bindDouble(2, entity.longitude);
                if (entity.srtmAltitude == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindDouble(3, entity.srtmAltitude);
                }
                // The node id goes at position 4 because the column list puts the shared identity
                // columns (id, timestamp, mapRegion, name, place_type, geoJson, tagsCount,
                // wikipedia) after latitude, longitude and srtmAltitude.
                stmt.bindLong(4, entity.id);
                stmt.bindLong(5, entity.timestamp);
                if (entity.mapRegion == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.mapRegion);
                }
                if (entity.name == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.name);
                }
                if (entity.placeType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.placeType);
                }
                if (entity.geoJson == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.geoJson);
                }
                // tagsCount is a primitive int, so it is always stored as a number, 0 when the
                // object holds 0.
                stmt.bindLong(10, entity.tagsCount);
                if (entity.wikipedia == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.wikipedia);
                }
            }
        };
        // This adapter and the ways and relations tag adapters share one layout: entity_id, key,
        // value, with OR REPLACE on conflict.
        this.nodeTagInserter = new EntityInsertionAdapter<BeldaLinNodeTag>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `nodes_tags` (`entity_id`,`key`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinNodeTag entity) {
                // entity_id is a primitive long. The tag's key and value are each NULL when the
                // object's field is null.
                stmt.bindLong(1, entity.entityId);
                if (entity.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.key);
                }
                if (entity.value == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.value);
                }
            }
        };
        // The ways adapter writes more columns than any other adapter, and its order must match
        // the readers' column lookups by name, not by position.
        this.wayInsertionAdapter = new EntityInsertionAdapter<BeldaLinWay>(__db) {
            @Override
            public String createQuery() {
                // There are thirty-one columns and placeholders: four bounds, the simplified
                // geometry, six altitude, length and elevation values, six flags and six
                // classification strings. The eight identity columns follow, starting with id at
                // position 24.
                return "INSERT OR REPLACE INTO `ways` (`north`,`south`,`east`,`west`,`geoJsonSimplified`,`altitude`,`minAltitude`,`maxAltitude`,`totalLength`,`elevationGain`,`elevationLoss`,`hikeAllowed`,`bicycleAllowed`,`skiAllowed`,`oneWay`,`oneWayHike`,`oneWayPiste`,`highway`,`route`,`mapIcon`,`sacScale`,`mtbScale`,`pisteDifficulty`,`id`,`timestamp`,`mapRegion`,`name`,`place_type`,`geoJson`,`tagsCount`,`wikipedia`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinWay entity) {
                stmt.bindDouble(1, entity.north);
                stmt.bindDouble(2, entity.south);
                stmt.bindDouble(3, entity.east);
                stmt.bindDouble(4, entity.west);
                if (entity.geoJsonSimplified == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.geoJsonSimplified);
                }
                stmt.bindDouble(6, entity.altitude);
                stmt.bindDouble(7, entity.minAltitude);
                stmt.bindDouble(8, entity.maxAltitude);
                stmt.bindDouble(9, entity.totalLength);
                stmt.bindDouble(10, entity.elevationGain);
                stmt.bindDouble(11, entity.elevationLoss);
                // The six flags are stored as the integers 1 or 0. The readers turn them back into
                // booleans with != 0, so any non-zero stored value reads as true.
                stmt.bindLong(12, entity.hikeAllowed ? 1 : 0);
                stmt.bindLong(13, entity.bicycleAllowed ? 1 : 0);
                stmt.bindLong(14, entity.skiAllowed ? 1 : 0);
                stmt.bindLong(15, entity.oneWay ? 1 : 0);
                stmt.bindLong(16, entity.oneWayHike ? 1 : 0);
                stmt.bindLong(17, entity.oneWayPiste ? 1 : 0);
                if (entity.highway == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, entity.highway);
                }
                if (entity.route == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, entity.route);
                }
                if (entity.mapIcon == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, entity.mapIcon);
                }
                if (entity.sacScale == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, entity.sacScale);
                }
                if (entity.mtbScale == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, entity.mtbScale);
                }
                if (entity.pisteDifficulty == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, entity.pisteDifficulty);
                }
                // id is written at position 24, matching its place after pisteDifficulty in the
                // column list. The UPDATE adapters below match on the same id.
                stmt.bindLong(24, entity.id);
                stmt.bindLong(25, entity.timestamp);
                if (entity.mapRegion == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, entity.mapRegion);
                }
                if (entity.name == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, entity.name);
                }
                if (entity.placeType == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, entity.placeType);
                }
                if (entity.geoJson == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, entity.geoJson);
                }
                stmt.bindLong(30, entity.tagsCount);
                if (entity.wikipedia == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, entity.wikipedia);
                }
            }
        };
        // Every field of BeldaLinWayNode is primitive, so this bind has no NULL branches and every
        // column always gets a value.
        this.wayNodeInsertionAdapter = new EntityInsertionAdapter<BeldaLinWayNode>(__db) {
            @Override
            public String createQuery() {
                // A ways_nodes row ties one node to one position in one way and carries the
                // distance and elevation values for that position. wayId, nodeId and index
                // together are the values the UPDATE adapter matches on.
                return "INSERT OR REPLACE INTO `ways_nodes` (`wayId`,`nodeId`,`index`,`distance`,`elevationGain`,`elevationLoss`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinWayNode entity) {
                stmt.bindLong(1, entity.wayId);
                stmt.bindLong(2, entity.nodeId);
                stmt.bindLong(3, entity.index);
                stmt.bindDouble(4, entity.distance);
                stmt.bindDouble(5, entity.elevationGain);
                stmt.bindDouble(6, entity.elevationLoss);
            }
        };
        this.wayTagInsertionAdapter = new EntityInsertionAdapter<BeldaLinWayTag>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ways_tags` (`entity_id`,`key`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinWayTag entity) {
                stmt.bindLong(1, entity.entityId);
                if (entity.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.key);
                }
                if (entity.value == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.value);
                }
            }
        };
        // The relations adapter follows the ways layout for bounds and measures but carries
        // route-description strings and a color instead of flags.
        this.relationInsertionAdapter = new EntityInsertionAdapter<BeldaLinRelation>(__db) {
            @Override
            public String createQuery() {
                // There are twenty-three columns: the bounds, the simplified geometry, four
                // altitude and length values, then route, color, activityType, osmcSymbol, network
                // and operator. The identity columns follow, with id at position 16.
                return "INSERT OR REPLACE INTO `relations` (`north`,`south`,`east`,`west`,`geoJsonSimplified`,`altitude`,`minAltitude`,`maxAltitude`,`totalLength`,`route`,`color`,`activityType`,`osmcSymbol`,`network`,`operator`,`id`,`timestamp`,`mapRegion`,`name`,`place_type`,`geoJson`,`tagsCount`,`wikipedia`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinRelation entity) {
                stmt.bindDouble(1, entity.north);
                stmt.bindDouble(2, entity.south);
                stmt.bindDouble(3, entity.east);
                stmt.bindDouble(4, entity.west);
                if (entity.geoJsonSimplified == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.geoJsonSimplified);
                }
                stmt.bindDouble(6, entity.altitude);
                stmt.bindDouble(7, entity.minAltitude);
                stmt.bindDouble(8, entity.maxAltitude);
                stmt.bindDouble(9, entity.totalLength);
                if (entity.route == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.route);
                }
                if (entity.color == null) {
                    stmt.bindNull(11);
                } else {
                    // color is a boxed Integer, so a relation without a color keeps NULL.
                    // Otherwise the int value is widened to a long for bindLong, and readers read
                    // it back with getInt.
                    stmt.bindLong(11, entity.color.intValue());
                }
                if (entity.activityType == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.activityType);
                }
                if (entity.osmcSymbol == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.osmcSymbol);
                }
                if (entity.network == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.network);
                }
                if (entity.operator == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.operator);
                }
                stmt.bindLong(16, entity.id);
                stmt.bindLong(17, entity.timestamp);
                if (entity.mapRegion == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, entity.mapRegion);
                }
                if (entity.name == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, entity.name);
                }
                if (entity.placeType == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, entity.placeType);
                }
                if (entity.geoJson == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, entity.geoJson);
                }
                stmt.bindLong(22, entity.tagsCount);
                if (entity.wikipedia == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, entity.wikipedia);
                }
            }
        };
        // The member adapter writes a relation's members one row each. The index field carries the
        // member's place in the relation.
        this.relationMemberInsertionAdapter = new EntityInsertionAdapter<BeldaLinRelationMember>(__db) {
            @Override
            public String createQuery() {
                // Each member row records the relation, the member's id, its position within the
                // relation, a numeric type and an optional role string.
                return "INSERT OR REPLACE INTO `relation_member` (`relationId`,`memberId`,`index`,`type`,`role`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinRelationMember entity) {
                stmt.bindLong(1, entity.relationId);
                stmt.bindLong(2, entity.memberId);
                stmt.bindLong(3, entity.index);
                // type is a primitive int, so it is always stored. role is the only nullable
                // column in this row.
                stmt.bindLong(4, entity.type);
                if (entity.role == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.role);
                }
            }
        };
        this.relationTagInsertionAdapter = new EntityInsertionAdapter<BeldaLinRelationTag>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `relations_tags` (`entity_id`,`key`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinRelationTag entity) {
                stmt.bindLong(1, entity.entityId);
                if (entity.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.key);
                }
                if (entity.value == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.value);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // The update adapters below take each entity, bind it and run the UPDATE once per item
        // when driven through handleMultiple.
        this.wayNodeDeletionAdapter = new EntityDeletionOrUpdateAdapter<BeldaLinWayNode>(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause binds the same three values as the first three SET columns. A
                // matched row therefore keeps its wayId, nodeId and index, and only distance,
                // elevationGain and elevationLoss change. For example, an entity with wayId 5,
                // nodeId 9 and index 2 updates only the row (5, 9, 2), and writes nothing if that
                // row does not exist. OR ABORT stops the statement on a constraint conflict.
                return "UPDATE OR ABORT `ways_nodes` SET `wayId` = ?,`nodeId` = ?,`index` = ?,`distance` = ?,`elevationGain` = ?,`elevationLoss` = ? WHERE `wayId` = ? AND `nodeId` = ? AND `index` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinWayNode entity) {
                stmt.bindLong(1, entity.wayId);
                stmt.bindLong(2, entity.nodeId);
                stmt.bindLong(3, entity.index);
                stmt.bindDouble(4, entity.distance);
                stmt.bindDouble(5, entity.elevationGain);
                stmt.bindDouble(6, entity.elevationLoss);
                // Parameters 7 to 9 repeat the key for the WHERE clause. They must stay equal to
                // parameters 1 to 3, or the update would target a different row than the one the
                // entity describes.
                stmt.bindLong(7, entity.wayId);
                stmt.bindLong(8, entity.nodeId);
                stmt.bindLong(9, entity.index);
            }
        };
        new AtomicBoolean(false);
        // Updates only the values computed after a way is stored, leaving its tags, flags and
        // names as they are.
        this.wayProcessedDeletionAdapter = new EntityDeletionOrUpdateAdapter<BeldaLinWayProcessed>(__db) {
            @Override
            public String createQuery() {
                // Only the computed columns are listed, so name, flags, classification and
                // tagsCount stay as stored. The row is found by id, and the id is rewritten to
                // itself.
                return "UPDATE OR ABORT `ways` SET `id` = ?,`north` = ?,`south` = ?,`east` = ?,`west` = ?,`geoJson` = ?,`geoJsonSimplified` = ?,`altitude` = ?,`minAltitude` = ?,`maxAltitude` = ?,`totalLength` = ?,`elevationGain` = ?,`elevationLoss` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinWayProcessed entity) {
                // id appears twice, at 1 for SET and at 14 for WHERE, and both take entity.id.
                stmt.bindLong(1, entity.id);
                stmt.bindDouble(2, entity.north);
                stmt.bindDouble(3, entity.south);
                stmt.bindDouble(4, entity.east);
                stmt.bindDouble(5, entity.west);
                if (entity.geoJson == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.geoJson);
                }
                if (entity.geoJsonSimplified == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.geoJsonSimplified);
                }
                stmt.bindDouble(8, entity.altitude);
                stmt.bindDouble(9, entity.minAltitude);
                stmt.bindDouble(10, entity.maxAltitude);
                stmt.bindDouble(11, entity.totalLength);
                stmt.bindDouble(12, entity.elevationGain);
                stmt.bindDouble(13, entity.elevationLoss);
                stmt.bindLong(14, entity.id);
            }
        };
        // A full-row update of relations keyed by id, driven by updateRelations through the
        // relationAdapter alias.
        this.relationInserter = new EntityDeletionOrUpdateAdapter<BeldaLinRelation>(__db) {
            @Override
            public String createQuery() {
                // Every relations column is rewritten for the row with the entity's id. Any field
                // left null in the object therefore becomes NULL in the database.
                return "UPDATE OR ABORT `relations` SET `north` = ?,`south` = ?,`east` = ?,`west` = ?,`geoJsonSimplified` = ?,`altitude` = ?,`minAltitude` = ?,`maxAltitude` = ?,`totalLength` = ?,`route` = ?,`color` = ?,`activityType` = ?,`osmcSymbol` = ?,`network` = ?,`operator` = ?,`id` = ?,`timestamp` = ?,`mapRegion` = ?,`name` = ?,`place_type` = ?,`geoJson` = ?,`tagsCount` = ?,`wikipedia` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinRelation entity) {
                stmt.bindDouble(1, entity.north);
                stmt.bindDouble(2, entity.south);
                stmt.bindDouble(3, entity.east);
                stmt.bindDouble(4, entity.west);
                if (entity.geoJsonSimplified == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.geoJsonSimplified);
                }
                stmt.bindDouble(6, entity.altitude);
                stmt.bindDouble(7, entity.minAltitude);
                stmt.bindDouble(8, entity.maxAltitude);
                stmt.bindDouble(9, entity.totalLength);
                if (entity.route == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.route);
                }
                if (entity.color == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, entity.color.intValue());
                }
                if (entity.activityType == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.activityType);
                }
                if (entity.osmcSymbol == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.osmcSymbol);
                }
                if (entity.network == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.network);
                }
                if (entity.operator == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.operator);
                }
                stmt.bindLong(16, entity.id);
                stmt.bindLong(17, entity.timestamp);
                if (entity.mapRegion == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, entity.mapRegion);
                }
                if (entity.name == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, entity.name);
                }
                if (entity.placeType == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, entity.placeType);
                }
                if (entity.geoJson == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, entity.geoJson);
                }
                stmt.bindLong(22, entity.tagsCount);
                if (entity.wikipedia == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, entity.wikipedia);
                }
                // Parameter 24 is the WHERE id, the same value already bound at position 16.
                stmt.bindLong(24, entity.id);
            }
        };
        // Region status update, reached by updateRegionName through setRegionStatusStatement and
        // by updateRegionFieldAsync under this name.
        this.updateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 holds the new status and placeholder 2 the region name, following
                // their order in the SQL.
                return "UPDATE map_regions SET status=? WHERE name=?";
            }
        };
        new AtomicBoolean(false);
        // Deletes a region row by name. The statement is compiled once and reused for each acquire
        // and release.
        this.deleteRegionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM map_regions WHERE name=?";
            }
        };
        new AtomicBoolean(false);
        // Marks junction nodes in one statement without loading any rows into Java.
        this.markJunctionNodesQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Selects nodes whose place_type is still NULL and that occur in more than one
                // ways_nodes row whose way has a highway or route value, then sets their
                // place_type to the bound value. COUNT(*) counts link rows, not distinct ways. A
                // node listed at index 0 and index 9 of the same highway way counts 2 and is
                // marked, just like a node shared by two highways. Nodes that already have a
                // place_type are never changed.
                return "UPDATE nodes SET place_type=? WHERE nodes.id IN (SELECT DISTINCT nodeId FROM ways_nodes INNER JOIN nodes ON ways_nodes.nodeId=nodes.id INNER JOIN ways ON ways.id=ways_nodes.wayId WHERE nodes.place_type IS NULL AND (ways.highway IS NOT NULL OR ways.route IS NOT NULL) GROUP BY nodeId HAVING COUNT(*) > 1)";
            }
        };
        this.deleteRelationsByRegionQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every relations row whose mapRegion equals the bound region. The tag and
                // member tables are not touched by this statement.
                return "DELETE FROM relations WHERE mapRegion=?";
            }
        };
        this.deleteWaysByRegionQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every ways row of the bound region. The ways_nodes and ways_tags tables
                // are not touched by this statement.
                return "DELETE FROM ways WHERE mapRegion=?";
            }
        };
        this.deleteNodesByRegionQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every nodes row of the bound region. nodes_tags is not touched by this
                // statement.
                return "DELETE FROM nodes WHERE mapRegion=?";
            }
        };
        // The same adapters and statements under the names the query methods use.
        this.__db = __db;
        // Java requires each final field to be assigned once in the constructor, so these aliases,
        // declared further down, are set here. Each alias holds the same object as the field it
        // copies, so acquiring through either name shares one compiled statement.
        this.deleteRelationsByRegionStatement = deleteRelationsByRegionQuery;
        this.deleteWaysByRegionStatement = deleteWaysByRegionQuery;
        this.deleteMapRegionStatement = deleteRegionStatement;
        this.deleteNodesByRegionStatement = deleteNodesByRegionQuery;
        this.wayNodeAdapter = wayNodeDeletionAdapter;
        this.wayProcessedAdapter = wayProcessedDeletionAdapter;
        this.relationAdapter = relationInserter;
        this.setRegionStatusStatement = updateStatement;
    }




    /**
     * Loads the ways with the given ids together with their ways_nodes rows and ways_tags rows.
     * The ways query runs once. The nodes and tags of all returned ways are then fetched by
     * loadWayNodes and loadWayTags in batched IN queries, and each result item holds the lists
     * filled for its way id.
     */
    @Override
    public List<BeldaLinWayWithTagsNodes> getWaysWithNodesByIds(List<Long> wayIds) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM ways where id IN (");
        final int _inputSize = wayIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One placeholder per id. With three ids the SQL ends in IN (?,?,?) and argCount is 3.
        int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : wayIds) {
            // A null element binds NULL, which an IN test never matches, so it yields no row
            // rather than an error.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        // Each method here that walks its cursor twice passes true. The single-pass readers pass
        // false.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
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
            // Maps each way id to the list that will receive that way's nodes. The 10 is only a
            // starting capacity; LongSparseArray grows as ids are added.
            final LongSparseArray<ArrayList<BeldaLinWayNode>> _collectionNodes = new LongSparseArray<ArrayList<BeldaLinWayNode>>(10);
            final LongSparseArray<ArrayList<BeldaLinWayTag>> _collectionTags = new LongSparseArray<ArrayList<BeldaLinWayTag>>(10);
            // First pass: collect the way ids so their nodes and tags can be loaded in bulk
            while (_cursor.moveToNext()) {
                // Only the first occurrence of an id creates a list. Duplicate ids in the input
                // therefore share one list, and the loader query receives each id once.
                if(!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<BeldaLinWayNode> _tmpNodesCollection = _collectionNodes.get(_tmpKey);
                    if (_tmpNodesCollection == null) {
                        _tmpNodesCollection = new ArrayList<BeldaLinWayNode>();
                        _collectionNodes.put(_tmpKey, _tmpNodesCollection);
                    }
                }
                // The tags map gets its own lists under the same ids, because loadWayNodes and
                // loadWayTags each fill a separate map.
                if(!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<BeldaLinWayTag> _tmpTagsCollection = _collectionTags.get(_tmpKey_1);
                    if (_tmpTagsCollection == null) {
                        _tmpTagsCollection = new ArrayList<BeldaLinWayTag>();
                        _collectionTags.put(_tmpKey_1, _tmpTagsCollection);
                    }
                }
            }
            // Position -1 is before the first row, so the next moveToNext starts the second pass
            // at row 0.
            _cursor.moveToPosition(-1);
            // Both loaders append into the lists already stored in the maps, which is how the
            // second pass finds nodes and tags without another query. Within each list, nodes keep
            // the order the ways_nodes query returns, since that query has no ORDER BY.
            loadWayNodes(_collectionNodes);
            loadWayTags(_collectionTags);
            // getCount is known after the first pass, so the result list is sized to the row count
            // up front.
            final List<BeldaLinWayWithTagsNodes> _result = new ArrayList<BeldaLinWayWithTagsNodes>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinWayWithTagsNodes _item_1;
                final BeldaLinWay _tmpWay;
                // A BeldaLinWay is built unless every column of the row is NULL, in which case way
                // is set to null. The nodes and tags lists are attached either way.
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
                    // Stored integers become booleans through != 0: 0 reads as false and any other
                    // value as true.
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
                // Looks up the lists the loaders filled. A NULL id, or an id missing from the map,
                // falls back to a new empty list, so nodes and tags are never null in a result
                // item.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpNodesCollection_1 = null;
                } else {
                    final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                    _tmpNodesCollection_1 = _collectionNodes.get(_tmpKey_2);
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
                    _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_3);
                }
                ArrayList<BeldaLinWayTag> _tmpTagsCollection_2 = _tmpTagsCollection_1;
                if (_tmpTagsCollection_2 == null) {
                    _tmpTagsCollection_2 = new ArrayList<BeldaLinWayTag>();
                }
                // One wrapper per cursor row. Input ids repeated in the list still give one row
                // each, because the SQL IN test does not duplicate rows.
                _item_1 = new BeldaLinWayWithTagsNodes();
                _item_1.way = _tmpWay;
                _item_1.nodes = _tmpNodesCollection_2;
                _item_1.tags = _tmpTagsCollection_2;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one OsmDisplayWay per pairing of a way with a relation whose activityType is in the
     * given set. Each item carries the way's own columns plus the route fields. A way in two such
     * relations gives two items. A way in none gives one item with the route fields null.
     */
    @Override
    public List<OsmDisplayWay> getDisplayWays(List<Long> waysIds, List<String> duplicates) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ways.*, relations.activityType, relations.color, relations.operator, relations.network, ");
        _stringBuilder.append(" relations.id AS routeId, relations.name AS routeName, relations.totalLength AS routeLength, relations.osmcSymbol AS osmcSymbol");
        _stringBuilder.append(" FROM ways");
        _stringBuilder.append(" LEFT JOIN relation_member ON ways.id=relation_member.memberId");
        // The activityType filter sits in the ON clause of the LEFT JOIN, not in WHERE, so it
        // narrows which relation is joined without dropping the way. For example, way 12 whose
        // only relation has activityType 'bike', queried with {'hike'}, still returns one row,
        // with routeId null.
        _stringBuilder.append(" LEFT JOIN relations ON (relation_member.relationId=relations.id AND relations.activityType IN (");
        final int _inputSize = duplicates.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append("))");
        _stringBuilder.append(" WHERE ways.id IN (");
        final int _inputSize_1 = waysIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        // Ordering by way id, then relation id, keeps all rows of one way together, with its
        // relations in ascending id order.
        _stringBuilder.append(" ORDER BY ways.id, relations.id");
        final String _sql = _stringBuilder.toString();
        // The activityType values come first in the SQL, so they take parameters 1 to n and the
        // way ids follow. With 2 types and 3 ids, the types take 1 and 2, the ids take 3, 4 and 5,
        // and argCount is 5.
        int _argCount = 0 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : duplicates) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // _argIndex continues from where the types loop stopped instead of being reset, which
        // places the ids after the activityType values.
        for (Long _item_1 : waysIds) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item_1);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            // activityType, color, operator and network come from the joined relation under their
            // own names. ways.* already has id, name and totalLength, so the relation's values are
            // aliased to routeId, routeName and routeLength to keep them apart.
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
            final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
            final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
            final int _cursorIndexOfRouteName = CursorUtil.getColumnIndexOrThrow(_cursor, "routeName");
            final int _cursorIndexOfRouteLength = CursorUtil.getColumnIndexOrThrow(_cursor, "routeLength");
            final int _cursorIndexOfOsmcSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "osmcSymbol");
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
                // routeId is a boxed Long, so a row with no joined relation gives null here. That
                // null marks a way shown without a route.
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
            _statement.release();
        }
    }

    /**
     * Returns the ways_tags rows with the given key for any of the given way ids, one
     * BeldaLinWayTag per row. Ids without that key contribute nothing.
     */
    @Override
    public List<BeldaLinWayTag> getWayTags(Collection<Long> ids, String key) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM ways_tags WHERE entity_id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" AND `key` = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        int _argCount = 0 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The key's placeholder follows the id list. With 4 ids it is parameter 5, matching
        // argCount = 4 + 1.
        _argIndex = 1 + _inputSize;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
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
            _statement.release();
        }
    }



    /**
     * Returns nodes of the requested place types whose latitude and longitude pass four range
     * tests against bound values. Each node comes with its 'importance' tag value when it has one.
     */
    @Override
    public List<OsmDisplayPlace> getDisplayPlacesInBounds(double east, double north, double west, double south, Set<String> placeType) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // srtmAltitude is renamed altitude to fill OsmDisplayPlace.altitude. The SELECT order
        // fixes the column positions read below.
        _stringBuilder.append("SELECT id, place_type, geoJson, tagsCount, wikipedia, srtmAltitude AS altitude, nodes_tags.value AS importance");
        // The key test sits in the ON clause, so nodes without an importance tag still appear,
        // with importance NULL. A node with several importance rows would appear once per row.
        _stringBuilder.append(" FROM nodes LEFT JOIN nodes_tags ON nodes.id=nodes_tags.entity_id AND nodes_tags.`key`='importance'");
        _stringBuilder.append(" WHERE place_type IN (");
        final int _inputSize = placeType.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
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
        // Four coordinate parameters plus one per place type. With 2 types the count is 6, and the
        // coordinates take parameters 3 to 6.
        int _argCount = 4 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for(String _item : placeType) {
          if (_item == null) {
            _statement.bindNull(_argIndex);
          } else {
            _statement.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // Setting the index to 1 + size places the first coordinate right after the last place
        // type, even when the loop above ran zero times.
        _argIndex = 1 + _inputSize;
        _statement.bindDouble(_argIndex, north);
        _argIndex++;
        _statement.bindDouble(_argIndex, south);
        _argIndex++;
        _statement.bindDouble(_argIndex, west);
        _argIndex++;
        _statement.bindDouble(_argIndex, east);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are read by their position in the SELECT list
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfPlaceType = 1;
          final int _cursorIndexOfGeoJson = 2;
          final int _cursorIndexOfTagsCount = 3;
          final int _cursorIndexOfWikipedia = 4;
          final int _cursorIndexOfAltitude = 5;
          final int _cursorIndexOfImportance = 6;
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
          _statement.release();
        }
    }

    /**
     * Sets place_type on the listed nodes, leaving any node that already has a place_type
     * unchanged. The SQL is built on each call because the length of the IN list varies, and it
     * runs in its own transaction.
     */
    @Override
    public void markNodesPlaceType(String placeType, Collection<Long> nodeIds) {
          database.assertNotSuspendingTransaction();
          final StringBuilder _stringBuilder = new StringBuilder();
          _stringBuilder.append("UPDATE nodes SET place_type=");
          _stringBuilder.append("?");
          _stringBuilder.append(" WHERE nodes.id IN (");
          final int _inputSize = nodeIds.size();
          StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
          // The IS NULL test keeps the first value written. Calling this again, even with a
          // different type, leaves already-marked nodes as they were.
          _stringBuilder.append(") AND place_type IS NULL");
          final String _sql = _stringBuilder.toString();
          // compileStatement is called directly because the SQL changes with the number of ids, so
          // no shared statement fits it.
          final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
          // The place type fills the SET placeholder at index 1, since it comes before the IN list in
          // the SQL. The node ids follow from index 2, so 3 ids go to 2, 3 and 4.
          int _argIndex = 1;
          if (placeType == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, placeType);
          }
          _argIndex = 2;
          for (Long _item : nodeIds) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
          // _db is the same object as database. Both names are used in the transaction calls
          // below.
          final RoomDatabase _db    = database;
          _db.assertNotMainThread();
          _db.beginTransaction();
          // The update runs inside try. database.setTransactionSuccessful() is reached only when it returns without
          // throwing, and the call in finally runs on every path.
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
          } finally {
            _db.endTransaction();
          }
      }

    /**
     * Room implementation of {@link OsmDatabaseDao}.
     */
	public final SharedSQLiteStatement deleteRelationsByRegionStatement;
	/**
	 * Alias of deleteWaysByRegionQuery, used by deleteRegionWays.
	 */
	public final SharedSQLiteStatement deleteWaysByRegionStatement;
	/**
	 * Alias of deleteRegionStatement. Its SQL deletes from map_regions by name, and
	 * deleteRegionWayNodes runs it.
	 */
	public final SharedSQLiteStatement deleteMapRegionStatement;
	/**
	 * Alias of deleteNodesByRegionQuery, used by deleteRegionNodes.
	 */
	public final SharedSQLiteStatement deleteNodesByRegionStatement;

	/**
	 * Deletes every relations row of one region. The shared statement is acquired, bound, executed
	 * in a transaction and handed back. A null region binds NULL, and mapRegion=NULL matches no
	 * row, so nothing is deleted.
	 */
	@Override
	public void deleteRegionRelations(String region) {
		database.assertNotSuspendingTransaction();
		// acquire hands out the statement compiled for deleteRelationsByRegionQuery. It must be
		// returned with release, which the finally block below does.
		SupportSQLiteStatement statement = deleteRelationsByRegionStatement.acquire();
		if (region == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, region);
		}
		// setTransactionSuccessful() is reached only if the statement does not throw. endTransaction() and release run on every path.
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			statement.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			deleteRelationsByRegionStatement.release(statement);
		}
	}

	/**
	 * Returns nodes whose id is in ids and whose place_type is in placeTypes, reading columns by
	 * their SELECT position. Ids with no matching node, or with another place type, simply produce
	 * no item.
	 */
	@Override
	public List<OsmDisplayPlace> getDisplayPlacesByIds(List<Long> ids, Set<String> placeTypes) {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT id, place_type, geoJson, tagsCount, wikipedia, srtmAltitude AS altitude FROM nodes WHERE nodes.id IN (");
		int idCount = ids.size();
		StringUtil.appendPlaceholders(builder, idCount);
		builder.append(") AND place_type IN (");
		int placeTypeCount = placeTypes.size();
		StringUtil.appendPlaceholders(builder, placeTypeCount);
		// Parameters number ids first and place types second, matching their order in the SQL; the
		// + 0 adds nothing.
		RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.append(")").toString(), idCount + 0 + placeTypeCount);
		int index = 1;
		for (Long id : ids) {
			if (id == null) {
				roomQuery.bindNull(index);
			} else {
				roomQuery.bindLong(index, id);
			}
			index++;
		}
		// Place types start right after the ids. With 3 ids and 2 types, the types take parameters
		// 4 and 5.
		int placeTypeIndex = idCount + 1;
		for (String placeType : placeTypes) {
			if (placeType == null) {
				roomQuery.bindNull(placeTypeIndex);
			} else {
				roomQuery.bindString(placeTypeIndex, placeType);
			}
			placeTypeIndex++;
		}
		database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(database, roomQuery, false, null);
		ArrayList<OsmDisplayPlace> places;
		try {
			places = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				OsmDisplayPlace place = new OsmDisplayPlace();
				place.id = cursor.getLong(0);
				if (cursor.isNull(1)) {
					place.placeType = null;
				} else {
					place.placeType = cursor.getString(1);
				}
				if (cursor.isNull(2)) {
					place.geoJson = null;
				} else {
					place.geoJson = cursor.getString(2);
				}
				place.tagsCount = cursor.getInt(3);
				if (cursor.isNull(4)) {
					place.wikipedia = null;
				} else {
					place.wikipedia = cursor.getString(4);
				}
				// altitude is filled from nodes.srtmAltitude through the alias at position 5.
				place.altitude = cursor.getDouble(5);
				places.add(place);
			}
		} finally {
			cursor.close();
			roomQuery.release();
		}
		return places;
	}

	/**
	 * Deletes every nodes row of one region inside its own transaction, using the same acquire,
	 * bind, execute and release steps as deleteRegionRelations.
	 */
	@Override
	public void deleteRegionNodes(String region) {
		database.assertNotSuspendingTransaction();
		SupportSQLiteStatement statement = deleteNodesByRegionStatement.acquire();
		if (region == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, region);
		}
		// setTransactionSuccessful() runs only after the statement succeeds. endTransaction() and release run either way.
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			statement.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			deleteNodesByRegionStatement.release(statement);
		}
	}

	/**
	 * Runs a full-text search over node tags. Rows of nodes_tags_fts whose key is one of keys and
	 * whose value matches the query text are joined to their node. Each result carries SQLite's
	 * matchinfo blob, the node, and all of that node's tags, not just the matched one. At most
	 * limit rows come back.
	 */
	@Override
	public List<NodeFts> searchNodesFts(String[] keys, String query, int limit) {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT matchinfo(nodes_tags_fts) as matchInfo, nodes.* FROM nodes_tags_fts JOIN nodes ON nodes.id == nodes_tags_fts.entity_id WHERE nodes_tags_fts.`key` IN (");
		int keyCount = keys.length;
		StringUtil.appendPlaceholders(builder, keyCount);
		String sql = builder.append(") AND nodes_tags_fts.value MATCH ").append("?").append(" LIMIT ").append("?")
				.toString();
		// keyCount + 2 is both the index of the LIMIT parameter and the total parameter count. The
		// keys take 1 to keyCount, the MATCH text takes keyCount + 1, and the limit takes the last
		// slot. With 3 keys: keys 1 to 3, query 4, limit 5.
		int limitIndex = keyCount + 2;
		RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, limitIndex);
		int index = 1;
		for (String key : keys) {
			if (key == null) {
				roomQuery.bindNull(index);
			} else {
				roomQuery.bindString(index, key);
			}
			index++;
		}
		int queryIndex = keyCount + 1;
		if (query == null) {
			roomQuery.bindNull(queryIndex);
		} else {
			roomQuery.bindString(queryIndex, query);
		}
		// The limit is bound as a parameter, and SQLite treats a negative LIMIT as having no upper
		// bound.
		roomQuery.bindLong(limitIndex, limit);
		database.assertNotSuspendingTransaction();
		// true, as in the other two-pass readers, since this cursor is read once to collect ids
		// and again to build results.
		Cursor cursor = DBUtil.query(database, roomQuery, true, null);
		ArrayList<NodeFts> results;
		try {
			int matchInfoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "matchInfo");
			int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
			int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
			int srtmAltitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "srtmAltitude");
			int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
			int mapRegionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion");
			int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int placeTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "place_type");
			int geoJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "geoJson");
			int tagsCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount");
			int wikipediaColumn = CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia");
			LongSparseArray<ArrayList<BeldaLinNodeTag>> tagsByNodeId = new LongSparseArray<>(10);
			// First pass: collect each distinct node id with an empty list, so fillNodeTags can
			// fill all of them in one call. A node matched through several keys shares a single
			// list.
			while (cursor.moveToNext()) {
				if (!cursor.isNull(idColumn)) {
					long nodeId = cursor.getLong(idColumn);
					if ((ArrayList<BeldaLinNodeTag>) tagsByNodeId.get(nodeId) == null) {
						tagsByNodeId.put(nodeId, new ArrayList<>());
					}
				}
			}
			// Rewinding reuses the same cursor for the second pass instead of running the MATCH
			// query again.
			cursor.moveToPosition(-1);
			fillNodeTags(tagsByNodeId);
			results = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				BeldaLinNode node;
				// node is null only when every nodes column in the row is NULL. matchInfo and tags
				// are still attached in that case.
				if (cursor.isNull(latitudeColumn) && cursor.isNull(longitudeColumn) && cursor.isNull(srtmAltitudeColumn)
						&& cursor.isNull(idColumn) && cursor.isNull(timestampColumn) && cursor.isNull(mapRegionColumn)
						&& cursor.isNull(nameColumn) && cursor.isNull(placeTypeColumn) && cursor.isNull(geoJsonColumn)
						&& (cursor.isNull(tagsCountColumn) && cursor.isNull(wikipediaColumn))) {
					node = null;
				} else {
					node = new BeldaLinNode();
					node.latitude = cursor.getDouble(latitudeColumn);
					node.longitude = cursor.getDouble(longitudeColumn);
					if (cursor.isNull(srtmAltitudeColumn)) {
						node.srtmAltitude = null;
					} else {
						node.srtmAltitude = cursor.getDouble(srtmAltitudeColumn);
					}
					node.id = cursor.getLong(idColumn);
					node.timestamp = cursor.getLong(timestampColumn);
					if (cursor.isNull(mapRegionColumn)) {
						node.mapRegion = null;
					} else {
						node.mapRegion = cursor.getString(mapRegionColumn);
					}
					if (cursor.isNull(nameColumn)) {
						node.name = null;
					} else {
						node.name = cursor.getString(nameColumn);
					}
					if (cursor.isNull(placeTypeColumn)) {
						node.placeType = null;
					} else {
						node.placeType = cursor.getString(placeTypeColumn);
					}
					if (cursor.isNull(geoJsonColumn)) {
						node.geoJson = null;
					} else {
						node.geoJson = cursor.getString(geoJsonColumn);
					}
					node.tagsCount = cursor.getInt(tagsCountColumn);
					if (cursor.isNull(wikipediaColumn)) {
						node.wikipedia = null;
					} else {
						node.wikipedia = cursor.getString(wikipediaColumn);
					}
				}
				// Looks up the list fillNodeTags filled. A node that matched through several tag
				// rows appears in several results, and those results share one list object.
				ArrayList<BeldaLinNodeTag> tags;
				if (!cursor.isNull(idColumn)) {
					tags = tagsByNodeId.get(cursor.getLong(idColumn));
				} else {
					tags = null;
				}
				if (tags == null) {
					tags = new ArrayList<>();
				}
				NodeFts fts = new NodeFts();
				// matchinfo returns a blob, which is read with getBlob. A NULL value stays null.
				if (cursor.isNull(matchInfoColumn)) {
					fts.matchInfo = null;
				} else {
					fts.matchInfo = cursor.getBlob(matchInfoColumn);
				}
				fts.node = node;
				fts.tags = tags;
				results.add(fts);
			}
		} finally {
			cursor.close();
			roomQuery.release();
		}
		return results;
	}

	/**
	 * Deletes every ways row of one region in its own transaction. A null region matches nothing,
	 * because mapRegion=NULL is never true.
	 */
	@Override
	public void deleteRegionWays(String region) {
		database.assertNotSuspendingTransaction();
		SupportSQLiteStatement statement = deleteWaysByRegionStatement.acquire();
		if (region == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, region);
		}
		// setTransactionSuccessful() runs only after the statement succeeds. endTransaction() and release run either way.
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			statement.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			deleteWaysByRegionStatement.release(statement);
		}
	}

	/**
	 * Returns relations of the given place types whose stored bounding box overlaps the box given
	 * by north, east, south and west. Rows whose simplified geometry is longer than 50000
	 * characters are skipped.
	 */
	@Override
	public List<OsmDisplayPlace> getDisplayPlacesInRect(double north, double east, double south, double west,
	                                                    Set<String> placeTypes) {
		StringBuilder builder = new StringBuilder("SELECT id, place_type, geoJson, geoJsonSimplified, tagsCount, wikipedia, altitude FROM relations WHERE place_type IN (");
		int placeTypeCount = placeTypes.size();
		StringUtil.appendPlaceholders(builder, placeTypeCount);
		// The latitude test passes when the row's north edge lies in [south, north], or its south
		// edge does, or the row spans the whole band. For example, with a box from 46 to 47, a
		// relation from 45.5 to 48 fails the first two cases and passes the third.
		builder.append(") AND ((north <= ");
		builder.append("?");
		builder.append(" AND north >= ");
		builder.append("?");
		builder.append(") OR (south <= ").append("?").append(" AND south >= ").append("?");
		builder.append(") OR (north >= ").append("?").append(" AND south <= ").append("?");
		// Longitude uses the same three cases with west and east: the row's west edge inside
		// [west, east], its east edge inside, or the row covering the whole range. Both the
		// latitude group and this group must pass.
		builder.append(")) AND ((west >= ").append("?").append(" AND west <= ").append("?");
		builder.append(") OR (east >= ").append("?").append(" AND east <= ").append("?");
		builder.append(") OR (west <= ").append("?").append(" AND east >= ").append("?");
		// LENGTH(NULL) is NULL, so a row with no simplified geometry fails this test, just like
		// one longer than 50000 characters.
		String sql = builder.append(")) AND LENGTH(geoJsonSimplified) <= 50000").toString();
		// Twelve coordinate parameters follow the place types. With 3 types they take 4 to 15, and
		// argCount is 15.
		int argCount = placeTypeCount + 12;
		RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, argCount);
		int index = 1;
		for (String placeType : placeTypes) {
			if (placeType == null) {
				roomQuery.bindNull(index);
			} else {
				roomQuery.bindString(index, placeType);
			}
			index++;
		}
		// Bound in SQL order: north and south pairs for the three latitude cases, then west and
		// east pairs for the longitude cases. The last one uses argCount, which equals
		// placeTypeCount + 12.
		roomQuery.bindDouble(placeTypeCount + 1, north);
		roomQuery.bindDouble(placeTypeCount + 2, south);
		roomQuery.bindDouble(placeTypeCount + 3, north);
		roomQuery.bindDouble(placeTypeCount + 4, south);
		roomQuery.bindDouble(placeTypeCount + 5, north);
		roomQuery.bindDouble(placeTypeCount + 6, south);
		roomQuery.bindDouble(placeTypeCount + 7, west);
		roomQuery.bindDouble(placeTypeCount + 8, east);
		roomQuery.bindDouble(placeTypeCount + 9, west);
		roomQuery.bindDouble(placeTypeCount + 10, east);
		roomQuery.bindDouble(placeTypeCount + 11, west);
		roomQuery.bindDouble(argCount, east);
		database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(database, roomQuery, false, null);
		ArrayList<OsmDisplayPlace> places;
		try {
			places = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				OsmDisplayPlace place = new OsmDisplayPlace();
				place.id = cursor.getLong(0);
				if (cursor.isNull(1)) {
					place.placeType = null;
				} else {
					place.placeType = cursor.getString(1);
				}
				if (cursor.isNull(2)) {
					place.geoJson = null;
				} else {
					place.geoJson = cursor.getString(2);
				}
				if (cursor.isNull(3)) {
					place.geoJsonSimplified = null;
				} else {
					place.geoJsonSimplified = cursor.getString(3);
				}
				place.tagsCount = cursor.getInt(4);
				if (cursor.isNull(5)) {
					place.wikipedia = null;
				} else {
					place.wikipedia = cursor.getString(5);
				}
				place.altitude = cursor.getDouble(6);
				places.add(place);
			}
		} finally {
			cursor.close();
			roomQuery.release();
		}
		return places;
	}

	/**
	 * Runs deleteMapRegionStatement in its own transaction, so the row removed is the map_regions
	 * entry whose name equals region.
	 */
	@Override
	public void deleteRegionWayNodes(String region) {
		database.assertNotSuspendingTransaction();
		SupportSQLiteStatement statement = deleteMapRegionStatement.acquire();
		if (region == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, region);
		}
		// setTransactionSuccessful() runs only after the statement succeeds. endTransaction() and release run either way.
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			statement.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			deleteMapRegionStatement.release(statement);
		}
	}

	/**
	 * Returns relations with the given ids whose place_type is in placeTypes, including the
	 * simplified geometry. It applies the same 50000-character LENGTH limit as
	 * getDisplayPlacesInRect.
	 */
	@Override
	public List<OsmDisplayPlace> getDisplayPlacesByIdList(List<Long> ids, Set<String> placeTypes) {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT id, place_type, geoJson, geoJsonSimplified, tagsCount, wikipedia, altitude FROM relations WHERE relations.id IN (");
		int idCount = ids.size();
		StringUtil.appendPlaceholders(builder, idCount);
		builder.append(") AND place_type IN (");
		int placeTypeCount = placeTypes.size();
		StringUtil.appendPlaceholders(builder, placeTypeCount);
		// Ids take parameters 1 to idCount and the place types follow. The LENGTH filter adds no
		// parameter.
		RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.append(") AND LENGTH(geoJsonSimplified) <= 50000").toString(), idCount + 0 + placeTypeCount);
		int index = 1;
		for (Long id : ids) {
			if (id == null) {
				roomQuery.bindNull(index);
			} else {
				roomQuery.bindLong(index, id);
			}
			index++;
		}
		int placeTypeIndex = idCount + 1;
		for (String placeType : placeTypes) {
			if (placeType == null) {
				roomQuery.bindNull(placeTypeIndex);
			} else {
				roomQuery.bindString(placeTypeIndex, placeType);
			}
			placeTypeIndex++;
		}
		database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(database, roomQuery, false, null);
		ArrayList<OsmDisplayPlace> places;
		try {
			places = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				OsmDisplayPlace place = new OsmDisplayPlace();
				place.id = cursor.getLong(0);
				if (cursor.isNull(1)) {
					place.placeType = null;
				} else {
					place.placeType = cursor.getString(1);
				}
				if (cursor.isNull(2)) {
					place.geoJson = null;
				} else {
					place.geoJson = cursor.getString(2);
				}
				if (cursor.isNull(3)) {
					place.geoJsonSimplified = null;
				} else {
					place.geoJsonSimplified = cursor.getString(3);
				}
				place.tagsCount = cursor.getInt(4);
				if (cursor.isNull(5)) {
					place.wikipedia = null;
				} else {
					place.wikipedia = cursor.getString(5);
				}
				place.altitude = cursor.getDouble(6);
				places.add(place);
			}
		} finally {
			cursor.close();
			roomQuery.release();
		}
		return places;
	}

	/**
	 * Runs super.deleteRegion inside one transaction, which is marked successful only if that call
	 * returns normally. If super.deleteRegion calls this class's transactional delete methods,
	 * their begin and end calls nest inside this one. On Android, a nested transaction that ends
	 * unmarked causes the outer one to roll back.
	 */
	@Override
	public void deleteRegion(String region) {
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			// Every call made by super.deleteRegion runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only
			// if it returns without throwing, and endTransaction() runs on both paths.
			super.deleteRegion(region);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Runs a full-text search over relation tags, with the same parameter layout as
	 * searchNodesFts. Each result holds the matchinfo blob, the joined relation, and every
	 * relations_tags row of that relation, loaded by loadRelationTags.
	 */
	@Override
	public List<RelationFts> searchRelationsFts(String[] keys, String query, int limit) {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT matchinfo(relations_tags_fts) as matchInfo, relations.* FROM relations_tags_fts JOIN relations ON relations.id == relations_tags_fts.entity_id WHERE relations_tags_fts.`key` IN (");
		int keyCount = keys.length;
		StringUtil.appendPlaceholders(builder, keyCount);
		String sql = builder.append(") AND relations_tags_fts.value MATCH ").append("?").append(" LIMIT ").append("?")
				.toString();
		int limitIndex = keyCount + 2;
		RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, limitIndex);
		int index = 1;
		for (String key : keys) {
			if (key == null) {
				roomQuery.bindNull(index);
			} else {
				roomQuery.bindString(index, key);
			}
			index++;
		}
		int queryIndex = keyCount + 1;
		if (query == null) {
			roomQuery.bindNull(queryIndex);
		} else {
			roomQuery.bindString(queryIndex, query);
		}
		roomQuery.bindLong(limitIndex, limit);
		database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(database, roomQuery, true, null);
		ArrayList<RelationFts> results;
		try {
			int matchInfoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "matchInfo");
			int northColumn = CursorUtil.getColumnIndexOrThrow(cursor, "north");
			int southColumn = CursorUtil.getColumnIndexOrThrow(cursor, "south");
			int eastColumn = CursorUtil.getColumnIndexOrThrow(cursor, "east");
			int westColumn = CursorUtil.getColumnIndexOrThrow(cursor, "west");
			int geoJsonSimplifiedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "geoJsonSimplified");
			int altitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
			int minAltitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "minAltitude");
			int maxAltitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "maxAltitude");
			int totalLengthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalLength");
			int routeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "route");
			int colorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color");
			int activityTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activityType");
			int osmcSymbolColumn = CursorUtil.getColumnIndexOrThrow(cursor, "osmcSymbol");
			int networkColumn = CursorUtil.getColumnIndexOrThrow(cursor, "network");
			int operatorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "operator");
			int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
			int mapRegionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion");
			int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int placeTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "place_type");
			int geoJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "geoJson");
			int tagsCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount");
			int wikipediaColumn = CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia");
			// Maps each relation id to a tag list. Each distinct id gets one empty list before
			// loadRelationTags fills them in batches.
			LongSparseArray<ArrayList<BeldaLinRelationTag>> tagsByRelationId = new LongSparseArray<>(10);
			while (cursor.moveToNext()) {
				if (!cursor.isNull(idColumn)) {
					long relationId = cursor.getLong(idColumn);
					if ((ArrayList<BeldaLinRelationTag>) tagsByRelationId.get(relationId) == null) {
						tagsByRelationId.put(relationId, new ArrayList<>());
					}
				}
			}
			// Returns to before the first row, so the result pass sees every row the first pass
			// saw.
			cursor.moveToPosition(-1);
			loadRelationTags(tagsByRelationId);
			results = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				BeldaLinRelation relation;
				// relation is null only when all twenty-three relations columns in the row are
				// NULL.
				if (cursor.isNull(northColumn) && cursor.isNull(southColumn) && cursor.isNull(eastColumn) && cursor.isNull(westColumn)
						&& cursor.isNull(geoJsonSimplifiedColumn) && cursor.isNull(altitudeColumn) && cursor.isNull(minAltitudeColumn)
						&& cursor.isNull(maxAltitudeColumn) && cursor.isNull(totalLengthColumn) && cursor.isNull(routeColumn)
						&& (cursor.isNull(colorColumn) && (cursor.isNull(activityTypeColumn)
						&& (cursor.isNull(osmcSymbolColumn) && (cursor.isNull(networkColumn) && (cursor.isNull(operatorColumn)
						&& (cursor.isNull(idColumn) && (cursor.isNull(timestampColumn) && (cursor.isNull(mapRegionColumn)
						&& (cursor.isNull(nameColumn) && (cursor.isNull(placeTypeColumn) && (cursor.isNull(geoJsonColumn)
						&& (cursor.isNull(tagsCountColumn) && cursor.isNull(wikipediaColumn)))))))))))))) {
					relation = null;
				} else {
					relation = new BeldaLinRelation();
					relation.north = cursor.getDouble(northColumn);
					relation.south = cursor.getDouble(southColumn);
					relation.east = cursor.getDouble(eastColumn);
					relation.west = cursor.getDouble(westColumn);
					if (cursor.isNull(geoJsonSimplifiedColumn)) {
						relation.geoJsonSimplified = null;
					} else {
						relation.geoJsonSimplified = cursor.getString(geoJsonSimplifiedColumn);
					}
					relation.altitude = cursor.getDouble(altitudeColumn);
					relation.minAltitude = cursor.getDouble(minAltitudeColumn);
					relation.maxAltitude = cursor.getDouble(maxAltitudeColumn);
					relation.totalLength = cursor.getDouble(totalLengthColumn);
					if (cursor.isNull(routeColumn)) {
						relation.route = null;
					} else {
						relation.route = cursor.getString(routeColumn);
					}
					// A NULL color stays null in the boxed Integer; any other value is read with
					// getInt.
					if (cursor.isNull(colorColumn)) {
						relation.color = null;
					} else {
						relation.color = cursor.getInt(colorColumn);
					}
					if (cursor.isNull(activityTypeColumn)) {
						relation.activityType = null;
					} else {
						relation.activityType = cursor.getString(activityTypeColumn);
					}
					if (cursor.isNull(osmcSymbolColumn)) {
						relation.osmcSymbol = null;
					} else {
						relation.osmcSymbol = cursor.getString(osmcSymbolColumn);
					}
					if (cursor.isNull(networkColumn)) {
						relation.network = null;
					} else {
						relation.network = cursor.getString(networkColumn);
					}
					if (cursor.isNull(operatorColumn)) {
						relation.operator = null;
					} else {
						relation.operator = cursor.getString(operatorColumn);
					}
					relation.id = cursor.getLong(idColumn);
					relation.timestamp = cursor.getLong(timestampColumn);
					if (cursor.isNull(mapRegionColumn)) {
						relation.mapRegion = null;
					} else {
						relation.mapRegion = cursor.getString(mapRegionColumn);
					}
					if (cursor.isNull(nameColumn)) {
						relation.name = null;
					} else {
						relation.name = cursor.getString(nameColumn);
					}
					if (cursor.isNull(placeTypeColumn)) {
						relation.placeType = null;
					} else {
						relation.placeType = cursor.getString(placeTypeColumn);
					}
					if (cursor.isNull(geoJsonColumn)) {
						relation.geoJson = null;
					} else {
						relation.geoJson = cursor.getString(geoJsonColumn);
					}
					relation.tagsCount = cursor.getInt(tagsCountColumn);
					if (cursor.isNull(wikipediaColumn)) {
						relation.wikipedia = null;
					} else {
						relation.wikipedia = cursor.getString(wikipediaColumn);
					}
				}
				ArrayList<BeldaLinRelationTag> tags;
				if (!cursor.isNull(idColumn)) {
					tags = tagsByRelationId.get(cursor.getLong(idColumn));
				} else {
					tags = null;
				}
				if (tags == null) {
					tags = new ArrayList<>();
				}
				RelationFts fts = new RelationFts();
				if (cursor.isNull(matchInfoColumn)) {
					fts.matchInfo = null;
				} else {
					fts.matchInfo = cursor.getBlob(matchInfoColumn);
				}
				fts.relation = relation;
				fts.tags = tags;
				results.add(fts);
			}
		} finally {
			cursor.close();
			roomQuery.release();
		}
		return results;
	}

	/**
	 * Alias of wayNodeDeletionAdapter, used by updateWayNodes. Both names refer to one adapter.
	 */
	public final EntityDeletionOrUpdateAdapter<BeldaLinWayNode> wayNodeAdapter;
	/**
	 * Alias of wayProcessedDeletionAdapter, used by insertProcessedWays.
	 */
	public final EntityDeletionOrUpdateAdapter<BeldaLinWayProcessed> wayProcessedAdapter;
	/**
	 * Alias of relationInserter, used by updateRelations.
	 */
	public final EntityDeletionOrUpdateAdapter<BeldaLinRelation> relationAdapter;
	/**
	 * Alias of updateStatement, used by updateRegionName.
	 */
	public final SharedSQLiteStatement setRegionStatusStatement;

	/**
	 * Returns LiveData that reruns the map_regions query whenever Room's invalidation tracker
	 * reports a change to that table. Each run delivers the regions in rowid order. The query
	 * object is acquired once and reused on every rerun.
	 */
	@Override
	public LiveData<List<BeldaLinRegion>> observeRegions() {
		// The SQL has no parameters, so it is acquired with 0 arguments and needs no binding.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM map_regions ORDER BY rowid", 0);
		// The table array tells the tracker which writes trigger a rerun. false means the callable
		// is not wrapped in a transaction.
		return database.getInvalidationTracker().createLiveData(new String[]{"map_regions"}, false, new Callable<List<BeldaLinRegion>>() {
			@Override
			public List<BeldaLinRegion> call() throws Exception {
				// Only the cursor is closed on each run. The query stays alive because the
				// callable runs again after each change.
				Cursor cursor = DBUtil.query(database, query, false, null);
				ArrayList<BeldaLinRegion> regions;
				try {
					int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
					int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
					int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
					regions = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						BeldaLinRegion region = new BeldaLinRegion();
						if (cursor.isNull(nameIndex)) {
							region.name = null;
						} else {
							region.name = cursor.getString(nameIndex);
						}
						region.timestamp = cursor.getLong(timestampIndex);
						if (cursor.isNull(statusIndex)) {
							region.status = null;
						} else {
							region.status = cursor.getString(statusIndex);
						}
						regions.add(region);
					}
				} finally {
					cursor.close();
				}
				return regions;
			}

			// Releases the query when the callable object is collected. This is the only place the
			// query is released.
			@Override
			public void finalize() {
				query.release();
			}
		});
	}

	/**
	 * Applies the UPDATE in wayProcessedAdapter to each item in one transaction, so either every
	 * update commits or, on a throw, none does. An item whose id has no ways row changes nothing.
	 */
	@Override
	public void insertProcessedWays(Collection<BeldaLinWayProcessed> wayProcessedList) {
		database.assertNotSuspendingTransaction();
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			// handleMultiple binds and runs the UPDATE once per element of the collection.
			wayProcessedAdapter.handleMultiple(wayProcessedList);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Loads the node with the given id and all its nodes_tags rows, returning null when no row
	 * matches. Tags are fetched through fillNodeTags between two cursor passes.
	 */
	@Override
	public BeldaLinNodeWithTags getNodeWithTags(long nodeId) {
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM nodes WHERE id=?", 1);
		query.bindLong(1, nodeId);
		database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(database, query, true, null);
		try {
			int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
			int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
			int srtmAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "srtmAltitude");
			int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
			int mapRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion");
			int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int placeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "place_type");
			int geoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoJson");
			int tagsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount");
			int wikipediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia");
			LongSparseArray<ArrayList<BeldaLinNodeTag>> nodeTags = new LongSparseArray<>(10);
			while (cursor.moveToNext()) {
				if (!cursor.isNull(idIndex)) {
					long id = cursor.getLong(idIndex);
					if (nodeTags.get(id) == null) {
						nodeTags.put(id, new ArrayList<>());
					}
				}
			}
			cursor.moveToPosition(-1);
			fillNodeTags(nodeTags);
			// Only the first row becomes the result. Any further rows would only have added ids to
			// the tag lookup.
			if (cursor.moveToFirst()) {
				BeldaLinNode node;
				if (cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex) && cursor.isNull(srtmAltitudeIndex)
						&& cursor.isNull(idIndex) && cursor.isNull(timestampIndex) && cursor.isNull(mapRegionIndex)
						&& cursor.isNull(nameIndex) && cursor.isNull(placeTypeIndex) && cursor.isNull(geoJsonIndex)
						&& cursor.isNull(tagsCountIndex) && cursor.isNull(wikipediaIndex)) {
					node = null;
				} else {
					node = new BeldaLinNode();
					node.latitude = cursor.getDouble(latitudeIndex);
					node.longitude = cursor.getDouble(longitudeIndex);
					if (cursor.isNull(srtmAltitudeIndex)) {
						node.srtmAltitude = null;
					} else {
						node.srtmAltitude = cursor.getDouble(srtmAltitudeIndex);
					}
					node.id = cursor.getLong(idIndex);
					node.timestamp = cursor.getLong(timestampIndex);
					if (cursor.isNull(mapRegionIndex)) {
						node.mapRegion = null;
					} else {
						node.mapRegion = cursor.getString(mapRegionIndex);
					}
					if (cursor.isNull(nameIndex)) {
						node.name = null;
					} else {
						node.name = cursor.getString(nameIndex);
					}
					if (cursor.isNull(placeTypeIndex)) {
						node.placeType = null;
					} else {
						node.placeType = cursor.getString(placeTypeIndex);
					}
					if (cursor.isNull(geoJsonIndex)) {
						node.geoJson = null;
					} else {
						node.geoJson = cursor.getString(geoJsonIndex);
					}
					node.tagsCount = cursor.getInt(tagsCountIndex);
					if (cursor.isNull(wikipediaIndex)) {
						node.wikipedia = null;
					} else {
						node.wikipedia = cursor.getString(wikipediaIndex);
					}
				}
				// tags falls back to an empty list, so a returned BeldaLinNodeWithTags never has
				// null tags.
				ArrayList<BeldaLinNodeTag> tags = null;
				if (!cursor.isNull(idIndex)) {
					tags = nodeTags.get(cursor.getLong(idIndex));
				}
				if (tags == null) {
					tags = new ArrayList<>();
				}
				BeldaLinNodeWithTags nodeWithTags = new BeldaLinNodeWithTags();
				nodeWithTags.node = node;
				nodeWithTags.tags = tags;
				return nodeWithTags;
			}
			return null;
		} finally {
			cursor.close();
			query.release();
		}
	}

	/**
	 * Sets the status of the map_regions row with the given name, binding status as parameter 1
	 * and name as parameter 2 to follow the SET then WHERE order. The catch block ends the
	 * transaction, releases the statement and rethrows. The lines after it do the same on success,
	 * so the statement is returned on both paths.
	 */
	@Override
	public void updateRegionName(String name, String status) {
		database.assertNotSuspendingTransaction();
		SupportSQLiteStatement statement = setRegionStatusStatement.acquire();
		if (status == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, status);
		}
		if (name == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, name);
		}
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			statement.executeUpdateDelete();
			database.setTransactionSuccessful();
		} catch (Throwable throwable) {
			database.endTransaction();
			setRegionStatusStatement.release(statement);
			throw throwable;
		}
		// Reached only after the update succeeded, so this endTransaction commits.
		database.endTransaction();
		SharedSQLiteStatement sharedStatement = setRegionStatusStatement;
		sharedStatement.release(statement);
	}

	/**
	 * Returns each requested node wrapped in BeldaLinNodeEmptyTags without reading any tag table,
	 * so only the node field is set. One cursor pass is enough, which is why false is passed to
	 * DBUtil.query.
	 */
	@Override
	public List<BeldaLinNodeEmptyTags> getNodesEmptyTags(List<Long> nodeIds) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM nodes WHERE id IN (");
		int numIds = nodeIds.size();
		StringUtil.appendPlaceholders(sb, numIds);
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.append(")").toString(), numIds + 0);
		int idx = 1;
		for (Long nodeId : nodeIds) {
			if (nodeId == null) {
				query.bindNull(idx);
			} else {
				query.bindLong(idx, nodeId);
			}
			idx++;
		}
		database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(database, query, false, null);
		ArrayList<BeldaLinNodeEmptyTags> result;
		try {
			int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
			int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
			int srtmAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "srtmAltitude");
			int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
			int mapRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion");
			int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int placeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "place_type");
			int geoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoJson");
			int tagsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount");
			int wikipediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia");
			result = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				BeldaLinNode node;
				if (cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex) && cursor.isNull(srtmAltitudeIndex)
						&& cursor.isNull(idIndex) && cursor.isNull(timestampIndex) && cursor.isNull(mapRegionIndex)
						&& cursor.isNull(nameIndex) && cursor.isNull(placeTypeIndex) && cursor.isNull(geoJsonIndex)
						&& cursor.isNull(tagsCountIndex) && cursor.isNull(wikipediaIndex)) {
					node = null;
				} else {
					node = new BeldaLinNode();
					node.latitude = cursor.getDouble(latitudeIndex);
					node.longitude = cursor.getDouble(longitudeIndex);
					if (cursor.isNull(srtmAltitudeIndex)) {
						node.srtmAltitude = null;
					} else {
						node.srtmAltitude = cursor.getDouble(srtmAltitudeIndex);
					}
					node.id = cursor.getLong(idIndex);
					node.timestamp = cursor.getLong(timestampIndex);
					if (cursor.isNull(mapRegionIndex)) {
						node.mapRegion = null;
					} else {
						node.mapRegion = cursor.getString(mapRegionIndex);
					}
					if (cursor.isNull(nameIndex)) {
						node.name = null;
					} else {
						node.name = cursor.getString(nameIndex);
					}
					if (cursor.isNull(placeTypeIndex)) {
						node.placeType = null;
					} else {
						node.placeType = cursor.getString(placeTypeIndex);
					}
					if (cursor.isNull(geoJsonIndex)) {
						node.geoJson = null;
					} else {
						node.geoJson = cursor.getString(geoJsonIndex);
					}
					node.tagsCount = cursor.getInt(tagsCountIndex);
					if (cursor.isNull(wikipediaIndex)) {
						node.wikipedia = null;
					} else {
						node.wikipedia = cursor.getString(wikipediaIndex);
					}
				}
				BeldaLinNodeEmptyTags nodeEmptyTags = new BeldaLinNodeEmptyTags();
				nodeEmptyTags.node = node;
				result.add(nodeEmptyTags);
			}
		} finally {
			cursor.close();
			query.release();
		}
		return result;
	}

	/**
	 * Returns every ways_nodes row of the given ways, joined with its node's coordinates and
	 * altitude. A link whose node is missing from nodes is dropped by the inner join.
	 */
	@Override
	public List<OsmNodeWithWayIndex> getNodesWithWayIndex(List<Long> wayIds) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ways_nodes.*, nodes.latitude, nodes.longitude, nodes.srtmAltitude AS altitude FROM ways_nodes INNER JOIN nodes ON ways_nodes.nodeId=nodes.id WHERE ways_nodes.wayId IN (");
		int numIds = wayIds.size();
		StringUtil.appendPlaceholders(sb, numIds);
		// Ordering by wayId, then index, makes each way's nodes contiguous and in sequence. For
		// example, way 4 with indexes 0, 1 and 2 comes before any row of way 7.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.append(") ORDER BY ways_nodes.wayId, ways_nodes.`index`").toString(), numIds + 0);
		int idx = 1;
		for (Long wayId : wayIds) {
			if (wayId == null) {
				query.bindNull(idx);
			} else {
				query.bindLong(idx, wayId);
			}
			idx++;
		}
		database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(database, query, false, null);
		ArrayList<OsmNodeWithWayIndex> result;
		try {
			int wayIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wayId");
			int nodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nodeId");
			int indexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
			int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
			int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
			int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
			result = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				OsmNodeWithWayIndex nodeWithWayIndex = new OsmNodeWithWayIndex();
				nodeWithWayIndex.wayId = cursor.getLong(wayIdIndex);
				nodeWithWayIndex.nodeId = cursor.getLong(nodeIdIndex);
				nodeWithWayIndex.index = cursor.getInt(indexIndex);
				nodeWithWayIndex.latitude = cursor.getDouble(latitudeIndex);
				nodeWithWayIndex.longitude = cursor.getDouble(longitudeIndex);
				// altitude comes from nodes.srtmAltitude and stays null when the node has none.
				if (cursor.isNull(altitudeIndex)) {
					nodeWithWayIndex.altitude = null;
				} else {
					nodeWithWayIndex.altitude = cursor.getDouble(altitudeIndex);
				}
				result.add(nodeWithWayIndex);
			}
		} finally {
			cursor.close();
			query.release();
		}
		return result;
	}

	/**
	 * Updates each relation by id through relationAdapter in one transaction, so all items commit
	 * together or none do.
	 */
	@Override
	public void updateRelations(List<BeldaLinRelation> relations) {
		database.assertNotSuspendingTransaction();
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			relationAdapter.handleMultiple(relations);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates each ways_nodes row matched on wayId, nodeId and index in one transaction. In effect
	 * only distance and elevation values change.
	 */
	@Override
	public void updateWayNodes(List<BeldaLinWayNode> wayNodes) {
		database.assertNotSuspendingTransaction();
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			wayNodeAdapter.handleMultiple(wayNodes);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Returns each matched node with its full tag list. The first pass records each id once,
	 * fillNodeTags loads all tags in batched queries, and the second pass attaches the list for
	 * each row's id, using an empty list when none exists.
	 */
	@Override
	public List<BeldaLinNodeWithTags> getNodesWithTags(Collection<Long> nodeIds) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM nodes WHERE id IN (");
		int numIds = nodeIds.size();
		StringUtil.appendPlaceholders(sb, numIds);
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.append(")").toString(), numIds + 0);
		int idx = 1;
		for (Long nodeId : nodeIds) {
			if (nodeId == null) {
				query.bindNull(idx);
			} else {
				query.bindLong(idx, nodeId);
			}
			idx++;
		}
		database.assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query(database, query, true, null);
		ArrayList<BeldaLinNodeWithTags> result;
		try {
			int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
			int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
			int srtmAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "srtmAltitude");
			int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
			int mapRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion");
			int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
			int placeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "place_type");
			int geoJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoJson");
			int tagsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount");
			int wikipediaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia");
			LongSparseArray<ArrayList<BeldaLinNodeTag>> nodeTags = new LongSparseArray<>(10);
			while (cursor.moveToNext()) {
				if (!cursor.isNull(idIndex)) {
					long id = cursor.getLong(idIndex);
					if (nodeTags.get(id) == null) {
						nodeTags.put(id, new ArrayList<>());
					}
				}
			}
			cursor.moveToPosition(-1);
			fillNodeTags(nodeTags);
			result = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				BeldaLinNode node;
				if (cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex) && cursor.isNull(srtmAltitudeIndex)
						&& cursor.isNull(idIndex) && cursor.isNull(timestampIndex) && cursor.isNull(mapRegionIndex)
						&& cursor.isNull(nameIndex) && cursor.isNull(placeTypeIndex) && cursor.isNull(geoJsonIndex)
						&& cursor.isNull(tagsCountIndex) && cursor.isNull(wikipediaIndex)) {
					node = null;
				} else {
					node = new BeldaLinNode();
					node.latitude = cursor.getDouble(latitudeIndex);
					node.longitude = cursor.getDouble(longitudeIndex);
					if (cursor.isNull(srtmAltitudeIndex)) {
						node.srtmAltitude = null;
					} else {
						node.srtmAltitude = cursor.getDouble(srtmAltitudeIndex);
					}
					node.id = cursor.getLong(idIndex);
					node.timestamp = cursor.getLong(timestampIndex);
					if (cursor.isNull(mapRegionIndex)) {
						node.mapRegion = null;
					} else {
						node.mapRegion = cursor.getString(mapRegionIndex);
					}
					if (cursor.isNull(nameIndex)) {
						node.name = null;
					} else {
						node.name = cursor.getString(nameIndex);
					}
					if (cursor.isNull(placeTypeIndex)) {
						node.placeType = null;
					} else {
						node.placeType = cursor.getString(placeTypeIndex);
					}
					if (cursor.isNull(geoJsonIndex)) {
						node.geoJson = null;
					} else {
						node.geoJson = cursor.getString(geoJsonIndex);
					}
					node.tagsCount = cursor.getInt(tagsCountIndex);
					if (cursor.isNull(wikipediaIndex)) {
						node.wikipedia = null;
					} else {
						node.wikipedia = cursor.getString(wikipediaIndex);
					}
				}
				ArrayList<BeldaLinNodeTag> tags;
				if (!cursor.isNull(idIndex)) {
					tags = nodeTags.get(cursor.getLong(idIndex));
				} else {
					tags = null;
				}
				if (tags == null) {
					tags = new ArrayList<>();
				}
				BeldaLinNodeWithTags nodeWithTags = new BeldaLinNodeWithTags();
				nodeWithTags.node = node;
				nodeWithTags.tags = tags;
				result.add(nodeWithTags);
			}
		} finally {
			cursor.close();
			query.release();
		}
		return result;
	}

	/**
	 * Appends nodes_tags rows to the lists already stored in nodeTags, keyed by entity id. A map
	 * with more than 999 keys is split into chunks of 999, each handled by a recursive call,
	 * because the IN list gets one parameter per key. For example, 2500 keys give calls with 999,
	 * 999 and 502 keys.
	 */
	public final void fillNodeTags(LongSparseArray<ArrayList<BeldaLinNodeTag>> nodeTags) {
		if (nodeTags.isEmpty())
			return;
		// Query in chunks of at most 999 keys
		if (nodeTags.size() > 999) {
			LongSparseArray<ArrayList<BeldaLinNodeTag>> newNodeTags = new LongSparseArray<>(999);
			int nAdded = 0;
			for (int i = 0; i < nodeTags.size(); i++) {
				// valueAt returns the same list object the caller holds, so filling a chunk fills
				// the caller's map.
				newNodeTags.put(nodeTags.keyAt(i), nodeTags.valueAt(i));
				nAdded++;
				if (nAdded == 999) {
					fillNodeTags(newNodeTags);
					newNodeTags = new LongSparseArray<>(999);
					nAdded = 0;
				}
			}
			// Sends the final partial chunk, the 502 keys in the example above. It is skipped when
			// the key count is an exact multiple of 999.
			if (nAdded > 0)
				fillNodeTags(newNodeTags);
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT `entity_id`,`key`,`value` FROM `nodes_tags` WHERE `entity_id` IN (");
		int numKeys = nodeTags.size();
		StringUtil.appendPlaceholders(sb, numKeys);
		sb.append(")");
		// One parameter per key, bound in the map's key order. No key is null, because
		// LongSparseArray keys are primitive longs.
		RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sb.toString(), numKeys + 0);
		int idx = 1;
		for (int i = 0; i < nodeTags.size(); i++) {
			long key = nodeTags.keyAt(i);
			statement.bindLong(idx, key);
			idx++;
		}
		Cursor cursor = DBUtil.query(this.database, statement, false, null);
		try {
			// getColumnIndex returns -1 when the column is absent, and in that case no tags are
			// added.
			final int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "entity_id");
			if (itemKeyIndex == -1) {
				return;
			}
			final int tmpIndex = 0;

			while (cursor.moveToNext()) {
				if (cursor.isNull(itemKeyIndex)) {
					continue;
				}
				final long _tmpKey = cursor.getLong(itemKeyIndex);
				// The IN filter already limits rows to keys of this map, so the lookup finds the
				// list to append to. A row whose id is not a key would be skipped.
				ArrayList<BeldaLinNodeTag> _tmpRelation = nodeTags.get(_tmpKey);
				if (_tmpRelation == null) {
					continue;
				}
				final BeldaLinTag _item;
				_item = new BeldaLinNodeTag();
				// Position 0 is entity_id in the SELECT list, so the tag's entityId equals the
				// lookup key. key and value come from positions 1 and 2.
				_item.entityId = cursor.getLong(tmpIndex);
				if (cursor.isNull(1)) {
					_item.key = null;
				} else {
					_item.key = cursor.getString(1);
				}
				if (cursor.isNull(2)) {
					_item.value = null;
				} else {
					_item.value = cursor.getString(2);
				}
				_tmpRelation.add((BeldaLinNodeTag)_item);
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Fills relation_member rows into per-relation lists keyed by relationId, with the same
	 * 999-key batching and shared-list behaviour as fillNodeTags.
	 */
	public final void fillRelationMembers(LongSparseArray<ArrayList<BeldaLinRelationMember>> relationMembers) {
		if (relationMembers.isEmpty())
			return;
		// Query in chunks of at most 999 keys
		if (relationMembers.size() > 999) {
			LongSparseArray<ArrayList<BeldaLinRelationMember>> newRelationMembers = new LongSparseArray<>(999);
			int nAdded = 0;
			for (int i = 0; i < relationMembers.size(); i++) {
				newRelationMembers.put(relationMembers.keyAt(i), relationMembers.valueAt(i));
				nAdded++;
				if (nAdded == 999) {
					fillRelationMembers(newRelationMembers);
					newRelationMembers = new LongSparseArray<>(999);
					nAdded = 0;
				}
			}
			if (nAdded > 0)
				fillRelationMembers(newRelationMembers);
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT `relationId`,`memberId`,`index`,`type`,`role` FROM `relation_member` WHERE `relationId` IN (");
		int numKeys = relationMembers.size();
		StringUtil.appendPlaceholders(sb, numKeys);
		sb.append(")");
		RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sb.toString(), numKeys + 0);
		int idx = 1;
		for (int i = 0; i < relationMembers.size(); i++) {
			long key = relationMembers.keyAt(i);
			statement.bindLong(idx, key);
			idx++;
		}
		Cursor cursor = DBUtil.query(this.database, statement, false, null);
		try {
			final int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "relationId");
			if (itemKeyIndex == -1) {
				return;
			}

			while (cursor.moveToNext()) {
				if (cursor.isNull(itemKeyIndex)) {
					continue;
				}
				final long _tmpKey = cursor.getLong(itemKeyIndex);
				ArrayList<BeldaLinRelationMember> _tmpRelation = relationMembers.get(_tmpKey);
				if (_tmpRelation == null) {
					continue;
				}
				final BeldaLinRelationMember _item = new BeldaLinRelationMember();
				// Positions follow the SELECT list: relationId 0, memberId 1, index 2, type 3,
				// role 4.
				_item.relationId = cursor.getLong(0);
				_item.memberId = cursor.getLong(1);
				_item.index = cursor.getInt(2);
				_item.type = cursor.getInt(3);
				if (cursor.isNull(4)) {
					_item.role = null;
				} else {
					_item.role = cursor.getString(4);
				}
				_tmpRelation.add(_item);
			}
		} finally {
			cursor.close();
		}
	}

    // Reads OSM relations, ways, nodes and their tags from the local database.
    public final RoomDatabase __db;

    /**
     * Loads the tags for the relations in the given map. Each relation is mapped to a
     * list of tags associated with that relation. The list of tags is pre-allocated in the map.
     *
     * @param map mapping from relation ids to lists of tags
     */
    public final void loadRelationTags(final LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>> map) {
        // An empty map returns before any SQL is built, so no query with an empty IN list is sent.
        if (map.isEmpty()) {
            return;
        }
        // Larger maps are processed in batches of 999 keys.
        if (map.size() > 999) {
            LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>> tmpMap = new LongSparseArray<>(999);
            final int mapIndexLimit = map.size();
            int frequency = 0;
            for (int i = 0; i < mapIndexLimit; i++) {
                // Each chunk holds the caller's own lists, so filling the chunk fills the original
                // map. With 1998 keys there are exactly two full chunks, and the trailing call is
                // skipped.
                tmpMap.put(map.keyAt(i), map.valueAt(i));
                frequency++;
                if (frequency == 999) {
                    loadRelationTags(tmpMap);
                    tmpMap = new LongSparseArray<>(999);
                    frequency = 0;
                }
            }
            if (frequency > 0) {
                loadRelationTags(tmpMap);
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `entity_id`,`key`,`value` FROM `relations_tags` WHERE `entity_id` IN (");
        final int inputSize = map.size();
        StringUtil.appendPlaceholders(stringBuilder, inputSize);
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final int argCount = 0 + inputSize;

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, argCount);
        int _argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            long _item = map.keyAt(i);
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Uses __db, the same database the constructor also stored in database.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entity_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions follow the SELECT list. _itemKeyIndex above resolves to the same column 0.
            final int _cursorIndexOfEntityId = 0;
            final int _cursorIndexOfKey = 1;
            final int _cursorIndexOfValue = 2;
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag> _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        com.milevio.garlera.model.beldalin.BeldaLinRelationTag _item_1;
                        _item_1 = new com.milevio.garlera.model.beldalin.BeldaLinRelationTag();
                        final long _tmpEntityId;
                        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                        _item_1.entityId = _tmpEntityId;
                        final String _tmpKey_1;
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

    /**
     * Loads the nodes for the ways in the given map. Each way is mapped to a
     * list of nodes associated with that way. The list of nodes is pre-allocated in the map.
     *
     * @param map mapping from way ids to lists of nodes
     */
    public final void loadWayNodes(final LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayNode>> map) {
        if (map.isEmpty()) {
            return;
        }
        // Larger maps are processed in batches of 999 keys.
        if (map.size() > 999) {
            LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayNode>> tmpMap = new LongSparseArray<>(999);
            final int mapIndexLimit = map.size();
            int frequency = 0;
            for (int i = 0; i < mapIndexLimit; i++) {
                // Chunking walks the map by index. LongSparseArray keeps its keys sorted, so each
                // chunk covers a run of ascending way ids.
                tmpMap.put(map.keyAt(i), map.valueAt(i));
                frequency++;
                if (frequency == 999) {
                    loadWayNodes(tmpMap);
                    tmpMap = new LongSparseArray<>(999);
                    frequency = 0;
                }
            }
            if (frequency > 0) {
                loadWayNodes(tmpMap);
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // All six ways_nodes columns are selected with no ORDER BY, so each way's list follows the
        // order SQLite returns rows, which need not be index order.
        stringBuilder.append("SELECT `wayId`,`nodeId`,`index`,`distance`,`elevationGain`,`elevationLoss` FROM `ways_nodes` WHERE `wayId` IN (");
        final int inputSize = map.size();
        StringUtil.appendPlaceholders(stringBuilder, inputSize);
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final int argCount = 0 + inputSize;

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, argCount);
        int _argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            long _item = map.keyAt(i);
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "wayId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions follow the SELECT list, from wayId at 0 to elevationLoss at 5.
            final int _cursorIndexOfWayId = 0;
            final int _cursorIndexOfNodeId = 1;
            final int _cursorIndexOfIndex = 2;
            final int _cursorIndexOfDistance = 3;
            final int _cursorIndexOfElevationGain = 4;
            final int _cursorIndexOfElevationLoss = 5;
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayNode> _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        com.milevio.garlera.model.beldalin.BeldaLinWayNode _item_1;
                        _item_1 = new com.milevio.garlera.model.beldalin.BeldaLinWayNode();
                        final long _tmpWayId;
                        _tmpWayId = _cursor.getLong(_cursorIndexOfWayId);
                        _item_1.wayId = _tmpWayId;
                        final long _tmpNodeId;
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
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Loads the tags for the ways in the given map. Each way is mapped to a
     * list of tags associated with that way. The list of tags is pre-allocated in the map.
     *
     * @param map mapping from way ids to lists of tags
     */
    public final void loadWayTags(final LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayTag>> map) {
        // Fills ways_tags rows into per-way lists, using the same batching as loadRelationTags.
        if (map.isEmpty()) {
            return;
        }
        // Larger maps are processed in batches of 999 keys.
        if (map.size() > 999) {
            LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayTag>> tmpMap = new LongSparseArray<>(999);
            final int mapIndexLimit = map.size();
            int frequency = 0;
            for (int i = 0; i < mapIndexLimit; i++) {
                tmpMap.put(map.keyAt(i), map.valueAt(i));
                frequency++;
                if (frequency == 999) {
                    loadWayTags(tmpMap);
                    tmpMap = new LongSparseArray<>(999);
                    frequency = 0;
                }
            }
            if (frequency > 0) {
                loadWayTags(tmpMap);
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Selects every tag of each way, whatever its key, unlike getWayTags, which filters on one
        // key.
        stringBuilder.append("SELECT `entity_id`,`key`,`value` FROM `ways_tags` WHERE `entity_id` IN (");
        final int inputSize = map.size();
        StringUtil.appendPlaceholders(stringBuilder, inputSize);
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final int argCount = 0 + inputSize;

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, argCount);
        int _argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            long _item = map.keyAt(i);
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entity_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfEntityId = 0;
            final int _cursorIndexOfKey = 1;
            final int _cursorIndexOfValue = 2;
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // The list found here is the one stored by the caller's first pass, so the
                    // appended tag becomes visible in that caller's result.
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinWayTag> _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        com.milevio.garlera.model.beldalin.BeldaLinWayTag _item_1;
                        _item_1 = new com.milevio.garlera.model.beldalin.BeldaLinWayTag();
                        final long _tmpEntityId;
                        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
                        _item_1.entityId = _tmpEntityId;
                        final String _tmpKey_1;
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

    /**
     * Loads one relation by id with all its relations_tags rows, or returns null when no row has
     * that id. Tags are gathered with loadRelationTags between two passes over the cursor.
     */
    @Override
    public com.milevio.garlera.model.beldalin.BeldaLinRelationWithTags getRelationWithTags(
            final long relationId) {
        final String _sql = "SELECT * FROM relations WHERE id=?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, relationId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfOsmcSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "osmcSymbol");
            final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
            final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapRegion");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
            final int _cursorIndexOfGeoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJson");
            final int _cursorIndexOfTagsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tagsCount");
            final int _cursorIndexOfWikipedia = CursorUtil.getColumnIndexOrThrow(_cursor, "wikipedia");
            final LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>> _collectionTags = new LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>>(10);
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag> _tmpRelation = _collectionTags.get(_tmpKey);
                    if (_tmpRelation == null) {
                        _tmpRelation = new java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>();
                        _collectionTags.put(_tmpKey, _tmpRelation);
                    }
                }
            }
            // Rewinds after the id pass so moveToFirst below starts from the first row again.
            _cursor.moveToPosition(-1);
            loadRelationTags(_collectionTags);
            final com.milevio.garlera.model.beldalin.BeldaLinRelationWithTags _result;
            // Only the first row builds the result. With no matching row, the method returns null
            // rather than a wrapper with a null relation.
            if (_cursor.moveToFirst()) {
                final com.milevio.garlera.model.beldalin.BeldaLinRelation _tmpRelation_1;
                if (!(_cursor.isNull(_cursorIndexOfNorth) && _cursor.isNull(_cursorIndexOfSouth) && _cursor.isNull(_cursorIndexOfEast) && _cursor.isNull(_cursorIndexOfWest) && _cursor.isNull(_cursorIndexOfGeoJsonSimplified) && _cursor.isNull(_cursorIndexOfAltitude) && _cursor.isNull(_cursorIndexOfMinAltitude) && _cursor.isNull(_cursorIndexOfMaxAltitude) && _cursor.isNull(_cursorIndexOfTotalLength) && _cursor.isNull(_cursorIndexOfRoute) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfActivityType) && _cursor.isNull(_cursorIndexOfOsmcSymbol) && _cursor.isNull(_cursorIndexOfNetwork) && _cursor.isNull(_cursorIndexOfOperator) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfMapRegion) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfGeoJson) && _cursor.isNull(_cursorIndexOfTagsCount) && _cursor.isNull(_cursorIndexOfWikipedia))) {
                    _tmpRelation_1 = new com.milevio.garlera.model.beldalin.BeldaLinRelation();
                    final double _tmpNorth;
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
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    _tmpTagsCollection = _collectionTags.get(_tmpKey_1);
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
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads one relation by id with its relation_member rows and its tags, or returns null when
     * the id is absent. Members and tags each get their own map, so fillRelationMembers and
     * loadRelationTags can fill them independently before the result is built.
     */
    @Override
    public com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers getRelationWithMembers(
            final long relationId) {
        final String _sql = "SELECT * FROM relations WHERE id=?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, relationId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "route");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfOsmcSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "osmcSymbol");
            final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
            final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfMapRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "mapRegion");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
            final int _cursorIndexOfGeoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJson");
            final int _cursorIndexOfTagsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tagsCount");
            final int _cursorIndexOfWikipedia = CursorUtil.getColumnIndexOrThrow(_cursor, "wikipedia");
            final LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember>> _collectionMembers = new LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember>>(10);
            final LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>> _collectionTags = new LongSparseArray<java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>>(10);
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember> _tmpRelation = _collectionMembers.get(_tmpKey);
                    if (_tmpRelation == null) {
                        _tmpRelation = new java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember>();
                        _collectionMembers.put(_tmpKey, _tmpRelation);
                    }
                }
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag> _tmpRelation_1 = _collectionTags.get(_tmpKey_1);
                    if (_tmpRelation_1 == null) {
                        _tmpRelation_1 = new java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag>();
                        _collectionTags.put(_tmpKey_1, _tmpRelation_1);
                    }
                }
            }
            _cursor.moveToPosition(-1);
            // The member list keeps the order the relation_member query returns, which has no
            // ORDER BY. Each member's index field carries its position in the relation.
            fillRelationMembers(_collectionMembers);
            loadRelationTags(_collectionTags);
            final com.milevio.garlera.model.beldalin.BeldaLinRelationWithTagsMembers _result;
            if (_cursor.moveToFirst()) {
                final com.milevio.garlera.model.beldalin.BeldaLinRelation _tmpRelation_2;
                if (!(_cursor.isNull(_cursorIndexOfNorth) && _cursor.isNull(_cursorIndexOfSouth) && _cursor.isNull(_cursorIndexOfEast) && _cursor.isNull(_cursorIndexOfWest) && _cursor.isNull(_cursorIndexOfGeoJsonSimplified) && _cursor.isNull(_cursorIndexOfAltitude) && _cursor.isNull(_cursorIndexOfMinAltitude) && _cursor.isNull(_cursorIndexOfMaxAltitude) && _cursor.isNull(_cursorIndexOfTotalLength) && _cursor.isNull(_cursorIndexOfRoute) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfActivityType) && _cursor.isNull(_cursorIndexOfOsmcSymbol) && _cursor.isNull(_cursorIndexOfNetwork) && _cursor.isNull(_cursorIndexOfOperator) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfMapRegion) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfGeoJson) && _cursor.isNull(_cursorIndexOfTagsCount) && _cursor.isNull(_cursorIndexOfWikipedia))) {
                    _tmpRelation_2 = new com.milevio.garlera.model.beldalin.BeldaLinRelation();
                    final double _tmpNorth;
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
                // Members and tags are looked up separately by the same id, and each falls back to
                // an empty list.
                java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember> _tmpMembersCollection = null;
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                    _tmpMembersCollection = _collectionMembers.get(_tmpKey_2);
                }
                if (_tmpMembersCollection == null) {
                    _tmpMembersCollection = new java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationMember>();
                }
                java.util.ArrayList<com.milevio.garlera.model.beldalin.BeldaLinRelationTag> _tmpTagsCollection = null;
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                    _tmpTagsCollection = _collectionTags.get(_tmpKey_3);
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
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages through relations that have a place_type, returning only id and bounds. Ordering by id
     * keeps pages from overlapping while the table is unchanged.
     */
    @Override
    public java.util.List<BeldaLinRectBounds> getRectBoundsPage(final int offset,
            final int limit) {
        final String _sql = "SELECT id, north, south, east, west FROM relations WHERE place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // LIMIT is parameter 1 and OFFSET parameter 2, following their order in the SQL. For
        // example, offset 200 with limit 100 returns the 201st to 300th such relation.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfNorth = 1;
            final int _cursorIndexOfSouth = 2;
            final int _cursorIndexOfEast = 3;
            final int _cursorIndexOfWest = 4;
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
            _statement.release();
        }
    }

    /**
     * Returns ids of nodes in mapRegion whose timestamp is at or after the given value. A null
     * region binds NULL and matches nothing.
     */
    @Override
    public java.util.List<Long> findNodeIds(final long timestamp, final String mapRegion) {
        final String _sql = "SELECT id FROM nodes WHERE mapRegion=? AND timestamp>=?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, timestamp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final java.util.List<Long> _result = new java.util.ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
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
            _statement.release();
        }
    }

    /**
     * Same filter as findNodeIds applied to relations: rows of the region with timestamp >= the
     * given value, returned as boxed ids.
     */
    @Override
    public java.util.List<Long> findRelationIds(final long timestamp, final String mapRegion) {
        final String _sql = "SELECT id FROM relations WHERE mapRegion=? AND timestamp>=?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, timestamp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final java.util.List<Long> _result = new java.util.ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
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
            _statement.release();
        }
    }


    /**
     * Data access over the ways, nodes, relations, ways_tags, relation_member and map_regions tables.
     * Every query method closes its cursor and calls release() on its statement inside finally, so both are
     * released even when reading a row throws.
     */










    @Override
    public List<Long> findWayIds(long timestamp, String mapRegion) {
        // Returns ways ids of one region written at or after timestamp. The region is parameter 1
        // and the timestamp parameter 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM ways WHERE mapRegion=? AND timestamp>=?", 2);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, timestamp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item;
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
            _statement.release();
        }
    }

    /**
     * Pages through ways that have a place_type, returning id and bounds in id order, with LIMIT
     * at parameter 1 and OFFSET at parameter 2.
     */
    @Override
    public List<BeldaLinRectBounds> getRectBoundsBatch(int offset, int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, north, south, east, west FROM ways WHERE place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            _statement.release();
        }
    }

    /**
     * Inserts or replaces a region on Room's background executor and completes the future with the
     * row id that insertAndReturnId returns. Passing true makes GuavaRoom run the callable on the
     * transaction executor.
     */
    @Override
    public ListenableFuture<Long> insertRegionAsync(BeldaLinRegion region) {
        return GuavaRoom.createListenableFuture(database, true, new Callable() {
            @Override
            public Object call() throws java.lang.Exception {
                // The adapter's result is returned only after setTransactionSuccessful() has run. endTransaction() runs in finally on
                // every path, so when the adapter throws, setTransactionSuccessful() is skipped and endTransaction() still runs.
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    final long _result = regionInsertionAdapter.insertAndReturnId(region);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Returns one OsmDisplayWay per relation containing the way with the given id, or a single
     * item with null route fields if no relation contains it. Unlike getDisplayWays there is no
     * activityType filter.
     */
    @Override
    public List<OsmDisplayWay> getDisplayWaysOfRelation(long wayId) {
        // Ordering by relations.id gives a stable order for a way that belongs to several
        // relations.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT ways.*, relations.activityType, relations.color, relations.operator, relations.network, relations.id AS routeId, relations.name AS routeName, relations.totalLength AS routeLength, relations.osmcSymbol AS osmcSymbol FROM ways LEFT JOIN relation_member ON ways.id=relation_member.memberId LEFT JOIN relations ON relation_member.relationId=relations.id WHERE ways.id=? ORDER BY relations.id", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, wayId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
            final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
            final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
            final int _cursorIndexOfRouteName = CursorUtil.getColumnIndexOrThrow(_cursor, "routeName");
            final int _cursorIndexOfRouteLength = CursorUtil.getColumnIndexOrThrow(_cursor, "routeLength");
            final int _cursorIndexOfOsmcSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "osmcSymbol");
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
            _statement.release();
        }
    }

    /**
     * Pages through ways that have a route or highway value, or carry a highway, route, piste or
     * piste:type tag, returning id and bounds.
     */
    @Override
    public List<BeldaLinRectBounds> getRectBoundsRange(int offset, int limit) {
        // The inner join with ways_tags yields one row per tag, so DISTINCT collapses a way with
        // many tags to one row before LIMIT and OFFSET apply. A way with no ways_tags row at all
        // is not returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT id, north, south, east, west FROM ways INNER JOIN ways_tags ON ways.id=ways_tags.entity_id WHERE (ways.route IS NOT NULL OR ways.highway IS NOT NULL OR ways_tags.`key` IN ('highway', 'route', 'piste', 'piste:type')) ORDER BY id LIMIT ? OFFSET ?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            _statement.release();
        }
    }

    /**
     * Same selection as getRectBoundsRange, limited to one mapRegion. The region is parameter 1,
     * the limit 2 and the offset 3.
     */
    @Override
    public List<BeldaLinRectBounds> getRectBoundsInRegion(String mapRegion, int offset, int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT id, north, south, east, west FROM ways INNER JOIN ways_tags ON ways.id=ways_tags.entity_id WHERE (ways.mapRegion=? AND (ways.route IS NOT NULL OR ways.highway IS NOT NULL OR ways_tags.`key` IN ('highway', 'route', 'piste', 'piste:type'))) ORDER BY id LIMIT ? OFFSET ?", 3);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            _statement.release();
        }
    }

    /**
     * Reads all regions once in rowid order, the same SQL that observeRegions wraps in LiveData.
     */
    @Override
    public List<BeldaLinRegion> getRegions() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM map_regions ORDER BY rowid", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<BeldaLinRegion> _result = new ArrayList<BeldaLinRegion>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeldaLinRegion _item;
                _item = new BeldaLinRegion();
                if(_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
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
            _statement.release();
        }
    }

    /**
     * Runs updateStatement in a transaction on Room's transaction executor. The future completes
     * with the number of rows changed, which is 0 when no region row matches.
     */
    @Override
    public ListenableFuture<Integer> updateRegionFieldAsync(final String status, final String region) {
        return GuavaRoom.createListenableFuture(database, true, new Callable() {
            @Override
            public Object call() throws java.lang.Exception {
                final SupportSQLiteStatement _stmt = updateStatement.acquire();
                int _argIndex = 1;
                if (region == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, region);
                }
                _argIndex = 2;
                if (status == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, status);
                }
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns the affected row count, which is boxed into the
                    // Integer the future completes with.
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    // endTransaction() runs before the statement is handed back through updateStatement.release. Both
                    // steps run even when executeUpdateDelete() throws.
                    database.endTransaction();
                    updateStatement.release(_stmt);
                }
            }
        });
    }

    /**
     * Pages through nodes that have a place_type, returning id, latitude and longitude in id
     * order. LIMIT is bound at 1 and OFFSET at 2.
     */
    @Override
    public List<BeldaLinLanLonId> getLanLonIds(int offset, int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, latitude, longitude FROM nodes WHERE place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            _statement.release();
        }
    }

    /**
     * Same as getLanLonIds but limited to one mapRegion. The parameters are region 1, limit 2,
     * offset 3.
     */
    @Override
    public List<BeldaLinLanLonId> getLanLonIdsInRegion(String mapRegion, int offset, int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, latitude, longitude FROM nodes WHERE mapRegion=? AND place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?", 3);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            _statement.release();
        }
    }

    /**
     * Pages through relations of one region that have a place_type, returning id and bounds in id
     * order.
     */
    @Override
    public List<BeldaLinRectBounds> getRectBoundsPageInRegion(String mapRegion, int offset,
                                                       int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, north, south, east, west FROM relations WHERE mapRegion=? AND place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?", 3);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            _statement.release();
        }
    }

    /**
     * Pages through ways of one region that have a place_type, returning id and bounds, with
     * region, limit and offset bound in that order.
     */
    @Override
    public List<BeldaLinRectBounds> getRectBoundsBatchInRegion(String mapRegion, int offset, int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, north, south, east, west FROM ways WHERE mapRegion=? AND place_type IS NOT NULL ORDER BY id LIMIT ? OFFSET ?", 3);
        int _argIndex = 1;
        if (mapRegion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mapRegion);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            _statement.release();
        }
    }

    /**
     * Returns the region with the given name, or null when none matches. A null name binds NULL
     * and finds nothing.
     */
    @Override
    public BeldaLinRegion getRegion(String name) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM map_regions WHERE name=?", 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final BeldaLinRegion _result;
            // Only the first row is read. If no row matches, the method returns null.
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
            _statement.release();
        }
    }

    @Override
    public List<OsmDisplayPlace> getDisplayPlacesInBoundsAll(double north, double east, double south, double west,
                                                           Set<String> placeTypes) {
        // Ways whose bounding box overlaps the given box, like getDisplayPlacesInRect for relations.
        StringBuilder builder = new StringBuilder("SELECT id, place_type, geoJson, geoJsonSimplified, tagsCount, wikipedia, altitude FROM ways WHERE place_type IN (");
        int placeTypeCount = placeTypes.size();
        StringUtil.appendPlaceholders(builder, placeTypeCount);
        // Uses the same twelve placeholders in the same order as getDisplayPlacesInRect, written
        // inline. With 2 place types the coordinates take parameters 3 to 14.
        builder.append(") AND ((north <= ? AND north >= ?) OR (south <= ? AND south >= ?) OR (north >= ? AND south <= ?))");
        builder.append(" AND ((west >= ? AND west <= ?) OR (east >= ? AND east <= ?) OR (west <= ? AND east >= ?))");
        String sql = builder.append(" AND LENGTH(geoJsonSimplified) <= 50000").toString();
        int argCount = placeTypeCount + 12;
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, argCount);
        int index = 1;
        for (String placeType : placeTypes) {
            if (placeType == null) {
                roomQuery.bindNull(index);
            } else {
                roomQuery.bindString(index, placeType);
            }
            index++;
        }
        roomQuery.bindDouble(placeTypeCount + 1, north);
        roomQuery.bindDouble(placeTypeCount + 2, south);
        roomQuery.bindDouble(placeTypeCount + 3, north);
        roomQuery.bindDouble(placeTypeCount + 4, south);
        roomQuery.bindDouble(placeTypeCount + 5, north);
        roomQuery.bindDouble(placeTypeCount + 6, south);
        roomQuery.bindDouble(placeTypeCount + 7, west);
        roomQuery.bindDouble(placeTypeCount + 8, east);
        roomQuery.bindDouble(placeTypeCount + 9, west);
        roomQuery.bindDouble(placeTypeCount + 10, east);
        roomQuery.bindDouble(placeTypeCount + 11, west);
        roomQuery.bindDouble(argCount, east);
        // queryDisplayPlaces runs the query, maps the seven columns by position and releases it.
        return queryDisplayPlaces(roomQuery);
    }

    @Override
    public List<OsmDisplayPlace> getDisplayPlacesBySet(List<Long> ids, Set<String> placeTypes) {
        // Ways with the given ids and one of the place types, like getDisplayPlacesByIdList for
        // relations.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT id, place_type, geoJson, geoJsonSimplified, tagsCount, wikipedia, altitude FROM ways WHERE ways.id IN (");
        int idCount = ids.size();
        StringUtil.appendPlaceholders(builder, idCount);
        builder.append(") AND place_type IN (");
        int placeTypeCount = placeTypes.size();
        StringUtil.appendPlaceholders(builder, placeTypeCount);
        // argCount is the id count plus the type count. The LENGTH test adds no parameter.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.append(") AND LENGTH(geoJsonSimplified) <= 50000").toString(), idCount + placeTypeCount);
        int index = 1;
        for (Long id : ids) {
            if (id == null) {
                roomQuery.bindNull(index);
            } else {
                roomQuery.bindLong(index, id);
            }
            index++;
        }
        // index is not reset here, so the place types continue after the last id. With 2 ids they
        // start at parameter 3.
        for (String placeType : placeTypes) {
            if (placeType == null) {
                roomQuery.bindNull(index);
            } else {
                roomQuery.bindString(index, placeType);
            }
            index++;
        }
        return queryDisplayPlaces(roomQuery);
    }

    /**
     * Runs a query whose columns are id, place_type, geoJson, geoJsonSimplified, tagsCount,
     * wikipedia and altitude, in that order, and releases it.
     */
    private List<OsmDisplayPlace> queryDisplayPlaces(RoomSQLiteQuery roomQuery) {
        // Shared by the two ways readers above. From here on it owns the query and releases it in
        // finally, so a caller must not reuse the query after passing it in.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, roomQuery, false, null);
        try {
            ArrayList<OsmDisplayPlace> places = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                OsmDisplayPlace place = new OsmDisplayPlace();
                place.id = cursor.getLong(0);
                place.placeType = cursor.isNull(1) ? null : cursor.getString(1);
                place.geoJson = cursor.isNull(2) ? null : cursor.getString(2);
                place.geoJsonSimplified = cursor.isNull(3) ? null : cursor.getString(3);
                place.tagsCount = cursor.getInt(4);
                place.wikipedia = cursor.isNull(5) ? null : cursor.getString(5);
                place.altitude = cursor.getDouble(6);
                places.add(place);
            }
            return places;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }

    /**
     * Returns ways whose tags match the full-text query, each with its matchinfo blob and all of
     * its tags, at most limit rows.
     */
    @Override
    public List<WayFts> searchWaysFts(String[] keys, String query, int limit) {
        // Same layout as searchNodesFts and searchRelationsFts: keys, then the MATCH text, then
        // LIMIT.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT matchinfo(ways_tags_fts) as matchInfo, ways.* FROM ways_tags_fts JOIN ways ON ways.id == ways_tags_fts.entity_id WHERE ways_tags_fts.`key` IN (");
        int keyCount = keys.length;
        StringUtil.appendPlaceholders(builder, keyCount);
        String sql = builder.append(") AND ways_tags_fts.value MATCH ? LIMIT ?").toString();
        int limitIndex = keyCount + 2;
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, limitIndex);
        int index = 1;
        for (String key : keys) {
            if (key == null) {
                roomQuery.bindNull(index);
            } else {
                roomQuery.bindString(index, key);
            }
            index++;
        }
        if (query == null) {
            roomQuery.bindNull(keyCount + 1);
        } else {
            roomQuery.bindString(keyCount + 1, query);
        }
        roomQuery.bindLong(limitIndex, limit);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, roomQuery, true, null);
        try {
            int matchInfoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "matchInfo");
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            LongSparseArray<ArrayList<BeldaLinWayTag>> tagsByWayId = new LongSparseArray<>(10);
            while (cursor.moveToNext()) {
                // The id is read without a NULL test, and it becomes the primitive key of the tag
                // map.
                long wayId = cursor.getLong(idColumn);
                if (tagsByWayId.get(wayId) == null) {
                    tagsByWayId.put(wayId, new ArrayList<>());
                }
            }
            cursor.moveToPosition(-1);
            loadWayTags(tagsByWayId);
            ArrayList<WayFts> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BeldaLinWay way = new BeldaLinWay();
                // Column indexes are looked up by name on each row instead of once before the
                // loop. The values read are the same either way.
                way.north = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "north"));
                way.south = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "south"));
                way.east = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "east"));
                way.west = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "west"));
                way.geoJsonSimplified = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "geoJsonSimplified"));
                way.altitude = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "altitude"));
                way.minAltitude = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "minAltitude"));
                way.maxAltitude = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "maxAltitude"));
                way.totalLength = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "totalLength"));
                way.elevationGain = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "elevationGain"));
                way.elevationLoss = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "elevationLoss"));
                way.hikeAllowed = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "hikeAllowed")) != 0;
                way.bicycleAllowed = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "bicycleAllowed")) != 0;
                way.skiAllowed = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "skiAllowed")) != 0;
                way.oneWay = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "oneWay")) != 0;
                way.oneWayHike = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "oneWayHike")) != 0;
                way.oneWayPiste = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "oneWayPiste")) != 0;
                way.highway = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "highway"));
                way.route = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "route"));
                way.mapIcon = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mapIcon"));
                way.sacScale = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sacScale"));
                way.mtbScale = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mtbScale"));
                way.pisteDifficulty = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "pisteDifficulty"));
                way.id = cursor.getLong(idColumn);
                way.timestamp = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp"));
                way.mapRegion = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mapRegion"));
                way.name = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name"));
                way.placeType = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "place_type"));
                way.geoJson = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "geoJson"));
                way.tagsCount = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "tagsCount"));
                way.wikipedia = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "wikipedia"));
                // Looked up by way.id, which equals the key stored in the first pass.
                ArrayList<BeldaLinWayTag> tags = tagsByWayId.get(way.id);
                WayFts fts = new WayFts();
                // matchinfo is kept as a raw blob, and a NULL value stays null. A missing tag list
                // is replaced by an empty one on the next line.
                fts.matchInfo = cursor.isNull(matchInfoColumn) ? null : cursor.getBlob(matchInfoColumn);
                fts.way = way;
                fts.tags = tags == null ? new ArrayList<>() : tags;
                results.add(fts);
            }
            return results;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }
}
