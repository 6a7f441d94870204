package com.milevio.garlera.dao;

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

/**
 * Holds one prepared adapter or statement per write operation on the OSM map tables. All of them
 * are built once, against the same database, in the constructor.
 */
public final class BeldaLinDao extends OsmDatabaseDao {

    public static final int DEFAULT_FLAGS = 0;

    public final RoomDatabase database;

    public final EntityInsertionAdapter<BeldaLinRegion> regionInsertionAdapter;

    public final EntityInsertionAdapter<BeldaLinNode> nodeInserter;

    public final EntityInsertionAdapter<BeldaLinNodeTag> nodeTagInserter;

    public final EntityInsertionAdapter<BeldaLinWay> wayInsertionAdapter;

    public final EntityInsertionAdapter<BeldaLinWayNode> wayNodeInsertionAdapter;

    public final EntityInsertionAdapter<BeldaLinWayTag> wayTagInsertionAdapter;

    public final EntityInsertionAdapter<BeldaLinRelation> relationInsertionAdapter;

    public final EntityInsertionAdapter<BeldaLinRelationMember> relationMemberInsertionAdapter;

    public final EntityInsertionAdapter<BeldaLinRelationTag> relationTagInsertionAdapter;

    public final EntityDeletionOrUpdateAdapter<BeldaLinWayNode> wayNodeDeletionAdapter;

    public final EntityDeletionOrUpdateAdapter<BeldaLinWayProcessed> wayProcessedDeletionAdapter;

    public final EntityDeletionOrUpdateAdapter<BeldaLinRelation> relationInserter;

    public final SharedSQLiteStatement updateStatement;

    public final SharedSQLiteStatement deleteRegionStatement;

    public final SharedSQLiteStatement clearPlaceTypeQuery;

    public final SharedSQLiteStatement deleteRelationsByRegionQuery;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteNodesByRegionQuery;

    // Builds the insert, update and delete statements for the OSM map tables.
    public BeldaLinDao(final RoomDatabase __db) {
        this.database = __db;
        this.regionInsertionAdapter = new EntityInsertionAdapter<BeldaLinRegion>(__db) {
            @Override
            public String createQuery() {
                // Region rows are keyed by whatever the map_regions schema declares. Inserting a
                // name that already exists replaces that row's timestamp and status.
                return "INSERT OR REPLACE INTO `map_regions` (`name`,`timestamp`,`status`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinRegion entity) {
                if (entity.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.name);
                }
                stmt.bindLong(2, entity.timestamp);
                if (entity.status == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.status);
                }
            }
        };
        this.nodeInserter = new EntityInsertionAdapter<BeldaLinNode>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row whose key already exists is deleted and inserted
                // again. Re-importing the same node id overwrites all eleven listed columns
                // instead of failing.
                return "INSERT OR REPLACE INTO `nodes` (`latitude`,`longitude`,`srtmAltitude`,`id`,`timestamp`,`mapRegion`,`name`,`place_type`,`geoJson`,`tagsCount`,`wikipedia`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinNode entity) {
                stmt.bindDouble(1, entity.latitude);
                stmt.bindDouble(2, entity.longitude);
                // srtmAltitude is a nullable Double. A missing altitude becomes SQL NULL rather
                // than 0.
                if (entity.srtmAltitude == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindDouble(3, entity.srtmAltitude);
                }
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
                stmt.bindLong(10, entity.tagsCount);
                if (entity.wikipedia == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.wikipedia);
                }
            }
        };
        this.nodeTagInserter = new EntityInsertionAdapter<BeldaLinNodeTag>(__db) {
            @Override
            public String createQuery() {
                // Tag rows for nodes, ways and relations share the same three-column shape.
                // entity_id is bound as a long, and a null key or value is bound as SQL NULL.
                return "INSERT OR REPLACE INTO `nodes_tags` (`entity_id`,`key`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinNodeTag entity) {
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
        this.wayInsertionAdapter = new EntityInsertionAdapter<BeldaLinWay>(__db) {
            @Override
            public String createQuery() {
                // Thirty-one columns and thirty-one placeholders. The bind method below must
                // number them in this same order; for example, id is parameter 24 and wikipedia is
                // 31.
                return "INSERT OR REPLACE INTO `ways` (`north`,`south`,`east`,`west`,`geoJsonSimplified`,`altitude`,`minAltitude`,`maxAltitude`,`totalLength`,`elevationGain`,`elevationLoss`,`hikeAllowed`,`bicycleAllowed`,`skiAllowed`,`oneWay`,`oneWayHike`,`oneWayPiste`,`highway`,`route`,`mapIcon`,`sacScale`,`mtbScale`,`pisteDifficulty`,`id`,`timestamp`,`mapRegion`,`name`,`place_type`,`geoJson`,`tagsCount`,`wikipedia`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinWay entity) {
                // The bounding box is stored as four doubles in the order north, south, east,
                // west.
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
        this.wayNodeInsertionAdapter = new EntityInsertionAdapter<BeldaLinWayNode>(__db) {
            @Override
            public String createQuery() {
                // index records the node's position within its way, so the same nodeId can appear
                // in several rows of one way.
                return "INSERT OR REPLACE INTO `ways_nodes` (`wayId`,`nodeId`,`index`,`distance`,`elevationGain`,`elevationLoss`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinWayNode entity) {
                stmt.bindLong(1, entity.wayId);
                stmt.bindLong(2, entity.nodeId);
                // Values are bound by column position: wayId, nodeId, index, then the three
                // distance and elevation doubles.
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
        this.relationInsertionAdapter = new EntityInsertionAdapter<BeldaLinRelation>(__db) {
            @Override
            public String createQuery() {
                // Twenty-three columns. The order differs from ways: there are no elevationGain,
                // elevationLoss or access flags, and id is parameter 16.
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
                    // color is a nullable Integer. When present it is widened to a long for
                    // binding; when null the column gets SQL NULL, not 0.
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
        this.relationMemberInsertionAdapter = new EntityInsertionAdapter<BeldaLinRelationMember>(__db) {
            @Override
            public String createQuery() {
                // type is stored as a plain integer and role may be NULL. index keeps each
                // member's position within its relation.
                return "INSERT OR REPLACE INTO `relation_member` (`relationId`,`memberId`,`index`,`type`,`role`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinRelationMember entity) {
                stmt.bindLong(1, entity.relationId);
                stmt.bindLong(2, entity.memberId);
                stmt.bindLong(3, entity.index);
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
        this.wayNodeDeletionAdapter = new EntityDeletionOrUpdateAdapter<BeldaLinWayNode>(__db) {
            @Override
            public String createQuery() {
                // Matches one row by wayId, nodeId and index together, and binds the same three
                // values into SET and WHERE. The key columns are therefore rewritten to what they
                // already hold, and only distance, elevationGain and elevationLoss really change.
                // An entity with no matching row updates nothing and inserts nothing.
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
                stmt.bindLong(7, entity.wayId);
                stmt.bindLong(8, entity.nodeId);
                stmt.bindLong(9, entity.index);
            }
        };
        new AtomicBoolean(false);
        this.wayProcessedDeletionAdapter = new EntityDeletionOrUpdateAdapter<BeldaLinWayProcessed>(__db) {
            @Override
            public String createQuery() {
                // Rewrites only the geometry, bounding box and altitude columns of a way, matched
                // by id. Tags, access flags, name, mapRegion and timestamp stay as stored, so this
                // can run after the import without losing those fields. The id is bound twice
                // (parameters 1 and 14) with the same value.
                return "UPDATE OR ABORT `ways` SET `id` = ?,`north` = ?,`south` = ?,`east` = ?,`west` = ?,`geoJson` = ?,`geoJsonSimplified` = ?,`altitude` = ?,`minAltitude` = ?,`maxAltitude` = ?,`totalLength` = ?,`elevationGain` = ?,`elevationLoss` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeldaLinWayProcessed entity) {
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
        this.relationInserter = new EntityDeletionOrUpdateAdapter<BeldaLinRelation>(__db) {
            @Override
            public String createQuery() {
                // Rewrites every relations column of the row whose id equals entity.id. Parameter
                // 24 repeats the id for the WHERE clause. OR ABORT rolls back just this statement
                // if a constraint fails.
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
                stmt.bindLong(24, entity.id);
            }
        };
        // Each SharedSQLiteStatement compiles its SQL once and reuses it. A caller binds the
        // placeholders, executes, and then releases the statement.
        this.updateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes the status of the region with the given name. If no row has that name,
                // nothing is updated and no row is created.
                return "UPDATE map_regions SET status=? WHERE name=?";
            }
        };
        new AtomicBoolean(false);
        this.deleteRegionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes only the map_regions row. Nodes, ways and relations tagged with that
                // region are removed by the separate per-region deletes below.
                return "DELETE FROM map_regions WHERE name=?";
            }
        };
        new AtomicBoolean(false);
        this.clearPlaceTypeQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes the bound place_type onto junction nodes: nodes with no place_type yet
                // that occur in more than one ways_nodes row whose way has a highway or route
                // value. COUNT(*) counts rows, not distinct ways, so a node listed twice in one
                // way (for example at index 0 and again at the last index of a closed loop) also
                // qualifies. A node in ways A and B, both with highway set, gives a count of 2 and
                // is updated. A node in way A only gives a count of 1 and is left alone. Nodes
                // that already have a place_type are never overwritten, so running this again
                // changes only newly qualifying nodes.
                return "UPDATE nodes SET place_type=? WHERE nodes.id IN (SELECT DISTINCT nodeId FROM ways_nodes INNER JOIN nodes ON ways_nodes.nodeId=nodes.id INNER JOIN ways ON ways.id=ways_nodes.wayId WHERE nodes.place_type IS NULL AND (ways.highway IS NOT NULL OR ways.route IS NOT NULL) GROUP BY nodeId HAVING COUNT(*) > 1)";
            }
        };
        this.deleteRelationsByRegionQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes relations of one region only. relation_member and relations_tags rows
                // are not touched by this statement.
                return "DELETE FROM relations WHERE mapRegion=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes only ways rows whose mapRegion equals the bound value. Other tables and
                // other regions are untouched.
                return "DELETE FROM ways WHERE mapRegion=?";
            }
        };
        this.deleteNodesByRegionQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes nodes of one region only. ways_nodes and nodes_tags rows that refer to
                // them are not touched by this statement.
                return "DELETE FROM nodes WHERE mapRegion=?";
            }
        };
    }

}
