package com.milevio.garlera.dao;

import android.content.Context;

import androidx.room.InvalidationTracker;
import app.dispatch.k_2;
import app.dispatch.s_2;
import app.dispatch.t_2;
import app.db.ActivityFlagsMigration;
import app.db.ActivityTypeExMigration;
import util.MigrationHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Database implementation for the OSM map data. It creates and checks the schema, lists the table
 * names used for change tracking, supplies migrations, and hands out a single DAO per instance.
 * The SQL text here, the layouts expected in g(), and the table lists in d() all describe one
 * schema, so a change to a table has to be made in each of them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BeldaLin_Impl extends BeldaLin {
  public static final int INIT_FLAG;
  // Volatile so that a thread which reads a non-null value outside the lock in getDao() sees a
  // fully constructed DAO.
  public volatile OsmDatabaseDao _dao;

  static {
    INIT_FLAG = 0;
  }

  @Override
  public q1.c_2 e(final k_2 config) {
    // Opening callback built from the configuration. a() builds a fresh schema, b() drops it, d()
    // runs once the database is open, e() puts back the FTS sync triggers, and g() compares the
    // live schema with the expected layout.
    final t_2 _openCallback = new t_2(config, new t_2.a_2(4) {
      @Override
      public void a(final q1.a_2 _db) {
        // Parent tables come before the tables whose foreign keys point at them: nodes before
        // nodes_tags, ways before ways_nodes and ways_tags, relations before relation_member and
        // relations_tags.
        MigrationHelper.execute(_db,
                "CREATE TABLE IF NOT EXISTS `map_regions` (`name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `status` TEXT, PRIMARY KEY(`name`))",
                "CREATE TABLE IF NOT EXISTS `nodes` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `srtmAltitude` REAL, `id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `mapRegion` TEXT, `name` TEXT, `place_type` TEXT, `geoJson` TEXT, `tagsCount` INTEGER NOT NULL, `wikipedia` TEXT, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_nodes_place_type` ON `nodes` (`place_type`)",
                "CREATE INDEX IF NOT EXISTS `index_nodes_mapRegion` ON `nodes` (`mapRegion`)");
        MigrationHelper.execute(_db,
                "CREATE TABLE IF NOT EXISTS `nodes_tags` (`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`entity_id`, `key`), FOREIGN KEY(`entity_id`) REFERENCES `nodes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_nodes_tags_entity_id` ON `nodes_tags` (`entity_id`)",
                "CREATE INDEX IF NOT EXISTS `index_nodes_tags_key` ON `nodes_tags` (`key`)",
                "CREATE INDEX IF NOT EXISTS `index_nodes_tags_value` ON `nodes_tags` (`value`)");
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_nodes_tags_key_value` ON `nodes_tags` (`key`, `value`)",
                "CREATE TABLE IF NOT EXISTS `ways` (`north` REAL NOT NULL, `south` REAL NOT NULL, `east` REAL NOT NULL, `west` REAL NOT NULL, `geoJsonSimplified` TEXT, `altitude` REAL NOT NULL, `minAltitude` REAL NOT NULL, `maxAltitude` REAL NOT NULL, `totalLength` REAL NOT NULL, `elevationGain` REAL NOT NULL, `elevationLoss` REAL NOT NULL, `hikeAllowed` INTEGER NOT NULL, `bicycleAllowed` INTEGER NOT NULL, `skiAllowed` INTEGER NOT NULL, `oneWay` INTEGER NOT NULL, `oneWayHike` INTEGER NOT NULL, `oneWayPiste` INTEGER NOT NULL, `highway` TEXT, `route` TEXT, `mapIcon` TEXT, `sacScale` TEXT, `mtbScale` TEXT, `pisteDifficulty` TEXT, `id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `mapRegion` TEXT, `name` TEXT, `place_type` TEXT, `geoJson` TEXT, `tagsCount` INTEGER NOT NULL, `wikipedia` TEXT, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_ways_highway` ON `ways` (`highway`)",
                "CREATE INDEX IF NOT EXISTS `index_ways_route` ON `ways` (`route`)");
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_ways_place_type` ON `ways` (`place_type`)",
                "CREATE INDEX IF NOT EXISTS `index_ways_mapRegion` ON `ways` (`mapRegion`)",
                "CREATE TABLE IF NOT EXISTS `ways_nodes` (`wayId` INTEGER NOT NULL, `nodeId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `distance` REAL NOT NULL, `elevationGain` REAL NOT NULL, `elevationLoss` REAL NOT NULL, PRIMARY KEY(`wayId`, `nodeId`, `index`), FOREIGN KEY(`wayId`) REFERENCES `ways`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_ways_nodes_wayId` ON `ways_nodes` (`wayId`)");
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_ways_nodes_nodeId` ON `ways_nodes` (`nodeId`)",
                "CREATE TABLE IF NOT EXISTS `ways_tags` (`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`entity_id`, `key`), FOREIGN KEY(`entity_id`) REFERENCES `ways`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_ways_tags_entity_id` ON `ways_tags` (`entity_id`)",
                "CREATE INDEX IF NOT EXISTS `index_ways_tags_key` ON `ways_tags` (`key`)");
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_ways_tags_value` ON `ways_tags` (`value`)",
                "CREATE INDEX IF NOT EXISTS `index_ways_tags_key_value` ON `ways_tags` (`key`, `value`)",
                "CREATE TABLE IF NOT EXISTS `relations` (`north` REAL NOT NULL, `south` REAL NOT NULL, `east` REAL NOT NULL, `west` REAL NOT NULL, `geoJsonSimplified` TEXT, `altitude` REAL NOT NULL, `minAltitude` REAL NOT NULL, `maxAltitude` REAL NOT NULL, `totalLength` REAL NOT NULL, `route` TEXT, `color` INTEGER, `activityType` TEXT, `osmcSymbol` TEXT, `network` TEXT, `operator` TEXT, `id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `mapRegion` TEXT, `name` TEXT, `place_type` TEXT, `geoJson` TEXT, `tagsCount` INTEGER NOT NULL, `wikipedia` TEXT, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_relations_activityType` ON `relations` (`activityType`)");
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_relations_place_type` ON `relations` (`place_type`)",
                "CREATE INDEX IF NOT EXISTS `index_relations_mapRegion` ON `relations` (`mapRegion`)",
                "CREATE TABLE IF NOT EXISTS `relation_member` (`relationId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `type` INTEGER NOT NULL, `role` TEXT, PRIMARY KEY(`relationId`, `memberId`, `index`), FOREIGN KEY(`relationId`) REFERENCES `relations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_relation_member_relationId` ON `relation_member` (`relationId`)");
        MigrationHelper.execute(_db,
                "CREATE INDEX IF NOT EXISTS `index_relation_member_memberId` ON `relation_member` (`memberId`)",
                "CREATE TABLE IF NOT EXISTS `relations_tags` (`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`entity_id`, `key`), FOREIGN KEY(`entity_id`) REFERENCES `relations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_relations_tags_entity_id` ON `relations_tags` (`entity_id`)",
                "CREATE INDEX IF NOT EXISTS `index_relations_tags_key` ON `relations_tags` (`key`)");
        // Each FTS4 table names its tag table as content, so it keeps no copy of the text and is
        // filled only by the triggers that follow. prefix=`3` adds a prefix index for
        // three-character prefixes. The table must exist before any trigger that writes into it
        // fires.
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_relations_tags_value` ON `relations_tags` (`value`)",
                "CREATE INDEX IF NOT EXISTS `index_relations_tags_key_value` ON `relations_tags` (`key`, `value`)",
                "CREATE VIRTUAL TABLE IF NOT EXISTS `nodes_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`nodes_tags`, prefix=`3`)",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `nodes_tags` BEGIN DELETE FROM `nodes_tags_fts` WHERE `docid`=OLD.`rowid`; END");
        // The tag tables use a composite primary key, so their rowid is the implicit one, and it
        // is the key that ties each tag row to its FTS entry.
        MigrationHelper.execute(_db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_BEFORE_DELETE BEFORE DELETE ON `nodes_tags` BEGIN DELETE FROM `nodes_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_AFTER_UPDATE AFTER UPDATE ON `nodes_tags` BEGIN INSERT INTO `nodes_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_AFTER_INSERT AFTER INSERT ON `nodes_tags` BEGIN INSERT INTO `nodes_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE VIRTUAL TABLE IF NOT EXISTS `ways_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`ways_tags`, prefix=`3`)");
        MigrationHelper.execute(_db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `ways_tags` BEGIN DELETE FROM `ways_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_BEFORE_DELETE BEFORE DELETE ON `ways_tags` BEGIN DELETE FROM `ways_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_AFTER_UPDATE AFTER UPDATE ON `ways_tags` BEGIN INSERT INTO `ways_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_AFTER_INSERT AFTER INSERT ON `ways_tags` BEGIN INSERT INTO `ways_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
        MigrationHelper.execute(_db,
                "CREATE VIRTUAL TABLE IF NOT EXISTS `relations_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`relations_tags`, prefix=`3`)",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `relations_tags` BEGIN DELETE FROM `relations_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_BEFORE_DELETE BEFORE DELETE ON `relations_tags` BEGIN DELETE FROM `relations_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_AFTER_UPDATE AFTER UPDATE ON `relations_tags` BEGIN INSERT INTO `relations_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
        // Last trigger of the set. The statement text must stay identical to the matching one in
        // e(), or the two code paths create different triggers.
        _db.F("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_AFTER_INSERT AFTER INSERT ON `relations_tags` BEGIN INSERT INTO `relations_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
        // room_master_table holds one row with the fixed id 42. INSERT OR REPLACE overwrites that
        // row and never adds a second.
        _db.F("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This string is the same as the first string passed to the callback constructor below.
        // Editing only one of them makes the two differ.
        _db.F("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8784815f38fe37d5fe546f1cdde8f9da')");
      }

      @Override
      public void b(final q1.a_2 _db) {
        MigrationHelper.execute(_db, "DROP TABLE IF EXISTS `map_regions`", "DROP TABLE IF EXISTS `nodes`",
                "DROP TABLE IF EXISTS `nodes_tags`", "DROP TABLE IF EXISTS `ways`");
        MigrationHelper.execute(_db, "DROP TABLE IF EXISTS `ways_nodes`", "DROP TABLE IF EXISTS `ways_tags`",
                "DROP TABLE IF EXISTS `relations`", "DROP TABLE IF EXISTS `relation_member`");
        MigrationHelper.execute(_db, "DROP TABLE IF EXISTS `relations_tags`", "DROP TABLE IF EXISTS `nodes_tags_fts`",
                "DROP TABLE IF EXISTS `ways_tags_fts`", "DROP TABLE IF EXISTS `relations_tags_fts`");
        int initFlag = BeldaLin_Impl.INIT_FLAG;
        final List<? extends s_2.b_2> _callbacks = BeldaLin_Impl.this.g;
        if (_callbacks != null) {
          // Every registered callback must be non-null.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void c(final q1.a_2 _db) {
        int initFlag = BeldaLin_Impl.INIT_FLAG;
        final List<? extends s_2.b_2> _callbacks = BeldaLin_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      // Runs once the database is open. It stores the handle in the field a, and foreign key
      // enforcement is turned on before l() and the registered callbacks run.
      @Override
      public void d(final q1.a_2 _db) {
        int initFlag = BeldaLin_Impl.INIT_FLAG;
        BeldaLin_Impl.this.a = _db;
        _db.F("PRAGMA foreign_keys = ON");
        BeldaLin_Impl.this.l(_db);
        final List<? extends s_2.b_2> _callbacks = BeldaLin_Impl.this.g;
        if (_callbacks != null) {
          // Callbacks run in the order they were registered, and each one receives the handle that
          // is already open. Unlike in b() and c(), a null entry here fails when it is called.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(_db);
          }
        }
      }

      // Puts back the twelve FTS sync triggers with the same text as in a(). IF NOT EXISTS lets
      // this run on a database that already has some or all of them.
      @Override
      public void e(final q1.a_2 _db) {
        MigrationHelper.execute(_db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `nodes_tags` BEGIN DELETE FROM `nodes_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_BEFORE_DELETE BEFORE DELETE ON `nodes_tags` BEGIN DELETE FROM `nodes_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_AFTER_UPDATE AFTER UPDATE ON `nodes_tags` BEGIN INSERT INTO `nodes_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_AFTER_INSERT AFTER INSERT ON `nodes_tags` BEGIN INSERT INTO `nodes_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
        MigrationHelper.execute(_db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `ways_tags` BEGIN DELETE FROM `ways_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_BEFORE_DELETE BEFORE DELETE ON `ways_tags` BEGIN DELETE FROM `ways_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_AFTER_UPDATE AFTER UPDATE ON `ways_tags` BEGIN INSERT INTO `ways_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_AFTER_INSERT AFTER INSERT ON `ways_tags` BEGIN INSERT INTO `ways_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
        MigrationHelper.execute(_db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `relations_tags` BEGIN DELETE FROM `relations_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_BEFORE_DELETE BEFORE DELETE ON `relations_tags` BEGIN DELETE FROM `relations_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_AFTER_UPDATE AFTER UPDATE ON `relations_tags` BEGIN INSERT INTO `relations_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_AFTER_INSERT AFTER INSERT ON `relations_tags` BEGIN INSERT INTO `relations_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
      }

      @Override
      public void f(final q1.a_2 db) {
        p1.c_2.a(db);
      }

      // Compares each table with its expected layout, one table at a time. The first mismatch
      // returns false at once with an "Expected / Found" message that names the table and its
      // entity class, so the tables after it are not checked. A result of true is returned only
      // when all twelve tables match.
      @Override
      public t_2.b_2 g(final q1.a_2 db) {
        // In each column entry, the third argument follows NOT NULL in the CREATE statement and
        // the fourth is the column's 1-based position in the primary key, with 0 for columns
        // outside the key. For map_regions, name is key position 1 and status is nullable.
        final HashMap<String, p1.g_2.a_2> _columnsMapRegions = new HashMap<String, p1.g_2.a_2>(3);
        _columnsMapRegions.put("name", new p1.g_2.a_2("name", "TEXT", true, 1, null, 1));
        _columnsMapRegions.put("timestamp", new p1.g_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsMapRegions.put("status", new p1.g_2.a_2("status", "TEXT", false, 0, null, 1));
        final HashSet<p1.g_2.b_2> _foreignKeysMapRegions = new HashSet<p1.g_2.b_2>(0);
        final HashSet<p1.g_2.d_2> _indicesMapRegions = new HashSet<p1.g_2.d_2>(0);
        final p1.g_2 _infoMapRegions = new p1.g_2("map_regions", _columnsMapRegions, _foreignKeysMapRegions, _indicesMapRegions);
        final p1.g_2 _existingMapRegions = p1.g_2.a(db, "map_regions");
        // Any difference in columns, foreign keys or indices counts as a mismatch, including an
        // index that exists only in the live database.
        if (! _infoMapRegions.equals(_existingMapRegions)) {
          return new t_2.b_2(false, "map_regions(com.milevio.garlera.model.beldalin.BeldaLinRegion).\n"
                  + " Expected:\n" + _infoMapRegions + "\n"
                  + " Found:\n" + _existingMapRegions);
        }
        final HashMap<String, p1.g_2.a_2> _columnsNodes = new HashMap<String, p1.g_2.a_2>(11);
        _columnsNodes.put("latitude", new p1.g_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsNodes.put("longitude", new p1.g_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsNodes.put("srtmAltitude", new p1.g_2.a_2("srtmAltitude", "REAL", false, 0, null, 1));
        _columnsNodes.put("id", new p1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNodes.put("timestamp", new p1.g_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsNodes.put("mapRegion", new p1.g_2.a_2("mapRegion", "TEXT", false, 0, null, 1));
        _columnsNodes.put("name", new p1.g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsNodes.put("place_type", new p1.g_2.a_2("place_type", "TEXT", false, 0, null, 1));
        _columnsNodes.put("geoJson", new p1.g_2.a_2("geoJson", "TEXT", false, 0, null, 1));
        _columnsNodes.put("tagsCount", new p1.g_2.a_2("tagsCount", "INTEGER", true, 0, null, 1));
        _columnsNodes.put("wikipedia", new p1.g_2.a_2("wikipedia", "TEXT", false, 0, null, 1));
        final HashSet<p1.g_2.b_2> _foreignKeysNodes = new HashSet<p1.g_2.b_2>(0);
        final HashSet<p1.g_2.d_2> _indicesNodes = new HashSet<p1.g_2.d_2>(2);
        _indicesNodes.add(new p1.g_2.d_2("index_nodes_place_type", false, Arrays.asList("place_type"), Arrays.asList("ASC")));
        _indicesNodes.add(new p1.g_2.d_2("index_nodes_mapRegion", false, Arrays.asList("mapRegion"), Arrays.asList("ASC")));
        final p1.g_2 _infoNodes = new p1.g_2("nodes", _columnsNodes, _foreignKeysNodes, _indicesNodes);
        final p1.g_2 _existingNodes = p1.g_2.a(db, "nodes");
        if (! _infoNodes.equals(_existingNodes)) {
          return new t_2.b_2(false, "nodes(com.milevio.garlera.model.beldalin.BeldaLinNode).\n"
                  + " Expected:\n" + _infoNodes + "\n"
                  + " Found:\n" + _existingNodes);
        }
        // Composite key (entity_id, key): entity_id is position 1 and key is position 2, the same
        // order as PRIMARY KEY(`entity_id`, `key`).
        final HashMap<String, p1.g_2.a_2> _columnsNodesTags = new HashMap<String, p1.g_2.a_2>(3);
        _columnsNodesTags.put("entity_id", new p1.g_2.a_2("entity_id", "INTEGER", true, 1, null, 1));
        _columnsNodesTags.put("key", new p1.g_2.a_2("key", "TEXT", true, 2, null, 1));
        _columnsNodesTags.put("value", new p1.g_2.a_2("value", "TEXT", false, 0, null, 1));
        final HashSet<p1.g_2.b_2> _foreignKeysNodesTags = new HashSet<p1.g_2.b_2>(1);
        // The arguments are the parent table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the parent columns. The DDL lists ON UPDATE first, so the actions
        // appear in the opposite order here.
        _foreignKeysNodesTags.add(new p1.g_2.b_2("nodes", "CASCADE", "NO ACTION", Arrays.asList("entity_id"), Arrays.asList("id")));
        final HashSet<p1.g_2.d_2> _indicesNodesTags = new HashSet<p1.g_2.d_2>(4);
        _indicesNodesTags.add(new p1.g_2.d_2("index_nodes_tags_entity_id", false, Arrays.asList("entity_id"), Arrays.asList("ASC")));
        _indicesNodesTags.add(new p1.g_2.d_2("index_nodes_tags_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        _indicesNodesTags.add(new p1.g_2.d_2("index_nodes_tags_value", false, Arrays.asList("value"), Arrays.asList("ASC")));
        // The composite index keeps its column order (key, value). Listing the columns as (value,
        // key) would not match the index that a() creates.
        _indicesNodesTags.add(new p1.g_2.d_2("index_nodes_tags_key_value", false, Arrays.asList("key", "value"), Arrays.asList("ASC", "ASC")));
        final p1.g_2 _infoNodesTags = new p1.g_2("nodes_tags", _columnsNodesTags, _foreignKeysNodesTags, _indicesNodesTags);
        final p1.g_2 _existingNodesTags = p1.g_2.a(db, "nodes_tags");
        if (! _infoNodesTags.equals(_existingNodesTags)) {
          return new t_2.b_2(false, "nodes_tags(com.milevio.garlera.model.beldalin.BeldaLinNodeTag).\n"
                  + " Expected:\n" + _infoNodesTags + "\n"
                  + " Found:\n" + _existingNodesTags);
        }
        // Capacity 31 matches the 31 columns in the ways CREATE statement. Adding a column means
        // adding it both there and here.
        final HashMap<String, p1.g_2.a_2> _columnsWays = new HashMap<String, p1.g_2.a_2>(31);
        _columnsWays.put("north", new p1.g_2.a_2("north", "REAL", true, 0, null, 1));
        _columnsWays.put("south", new p1.g_2.a_2("south", "REAL", true, 0, null, 1));
        _columnsWays.put("east", new p1.g_2.a_2("east", "REAL", true, 0, null, 1));
        _columnsWays.put("west", new p1.g_2.a_2("west", "REAL", true, 0, null, 1));
        _columnsWays.put("geoJsonSimplified", new p1.g_2.a_2("geoJsonSimplified", "TEXT", false, 0, null, 1));
        _columnsWays.put("altitude", new p1.g_2.a_2("altitude", "REAL", true, 0, null, 1));
        _columnsWays.put("minAltitude", new p1.g_2.a_2("minAltitude", "REAL", true, 0, null, 1));
        _columnsWays.put("maxAltitude", new p1.g_2.a_2("maxAltitude", "REAL", true, 0, null, 1));
        _columnsWays.put("totalLength", new p1.g_2.a_2("totalLength", "REAL", true, 0, null, 1));
        _columnsWays.put("elevationGain", new p1.g_2.a_2("elevationGain", "REAL", true, 0, null, 1));
        _columnsWays.put("elevationLoss", new p1.g_2.a_2("elevationLoss", "REAL", true, 0, null, 1));
        _columnsWays.put("hikeAllowed", new p1.g_2.a_2("hikeAllowed", "INTEGER", true, 0, null, 1));
        _columnsWays.put("bicycleAllowed", new p1.g_2.a_2("bicycleAllowed", "INTEGER", true, 0, null, 1));
        _columnsWays.put("skiAllowed", new p1.g_2.a_2("skiAllowed", "INTEGER", true, 0, null, 1));
        _columnsWays.put("oneWay", new p1.g_2.a_2("oneWay", "INTEGER", true, 0, null, 1));
        _columnsWays.put("oneWayHike", new p1.g_2.a_2("oneWayHike", "INTEGER", true, 0, null, 1));
        _columnsWays.put("oneWayPiste", new p1.g_2.a_2("oneWayPiste", "INTEGER", true, 0, null, 1));
        _columnsWays.put("highway", new p1.g_2.a_2("highway", "TEXT", false, 0, null, 1));
        _columnsWays.put("route", new p1.g_2.a_2("route", "TEXT", false, 0, null, 1));
        _columnsWays.put("mapIcon", new p1.g_2.a_2("mapIcon", "TEXT", false, 0, null, 1));
        _columnsWays.put("sacScale", new p1.g_2.a_2("sacScale", "TEXT", false, 0, null, 1));
        _columnsWays.put("mtbScale", new p1.g_2.a_2("mtbScale", "TEXT", false, 0, null, 1));
        _columnsWays.put("pisteDifficulty", new p1.g_2.a_2("pisteDifficulty", "TEXT", false, 0, null, 1));
        _columnsWays.put("id", new p1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsWays.put("timestamp", new p1.g_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsWays.put("mapRegion", new p1.g_2.a_2("mapRegion", "TEXT", false, 0, null, 1));
        _columnsWays.put("name", new p1.g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsWays.put("place_type", new p1.g_2.a_2("place_type", "TEXT", false, 0, null, 1));
        _columnsWays.put("geoJson", new p1.g_2.a_2("geoJson", "TEXT", false, 0, null, 1));
        _columnsWays.put("tagsCount", new p1.g_2.a_2("tagsCount", "INTEGER", true, 0, null, 1));
        _columnsWays.put("wikipedia", new p1.g_2.a_2("wikipedia", "TEXT", false, 0, null, 1));
        final HashSet<p1.g_2.b_2> _foreignKeysWays = new HashSet<p1.g_2.b_2>(0);
        final HashSet<p1.g_2.d_2> _indicesWays = new HashSet<p1.g_2.d_2>(4);
        _indicesWays.add(new p1.g_2.d_2("index_ways_highway", false, Arrays.asList("highway"), Arrays.asList("ASC")));
        _indicesWays.add(new p1.g_2.d_2("index_ways_route", false, Arrays.asList("route"), Arrays.asList("ASC")));
        _indicesWays.add(new p1.g_2.d_2("index_ways_place_type", false, Arrays.asList("place_type"), Arrays.asList("ASC")));
        _indicesWays.add(new p1.g_2.d_2("index_ways_mapRegion", false, Arrays.asList("mapRegion"), Arrays.asList("ASC")));
        final p1.g_2 _infoWays = new p1.g_2("ways", _columnsWays, _foreignKeysWays, _indicesWays);
        final p1.g_2 _existingWays = p1.g_2.a(db, "ways");
        if (! _infoWays.equals(_existingWays)) {
          return new t_2.b_2(false, "ways(com.milevio.garlera.model.beldalin.BeldaLinWay).\n"
                  + " Expected:\n" + _infoWays + "\n"
                  + " Found:\n" + _existingWays);
        }
        // Key positions: wayId is 1, nodeId is 2 and index is 3, from PRIMARY KEY(`wayId`,
        // `nodeId`, `index`). The same node may appear more than once in a way as long as index
        // differs.
        final HashMap<String, p1.g_2.a_2> _columnsWaysNodes = new HashMap<String, p1.g_2.a_2>(6);
        _columnsWaysNodes.put("wayId", new p1.g_2.a_2("wayId", "INTEGER", true, 1, null, 1));
        _columnsWaysNodes.put("nodeId", new p1.g_2.a_2("nodeId", "INTEGER", true, 2, null, 1));
        _columnsWaysNodes.put("index", new p1.g_2.a_2("index", "INTEGER", true, 3, null, 1));
        _columnsWaysNodes.put("distance", new p1.g_2.a_2("distance", "REAL", true, 0, null, 1));
        _columnsWaysNodes.put("elevationGain", new p1.g_2.a_2("elevationGain", "REAL", true, 0, null, 1));
        _columnsWaysNodes.put("elevationLoss", new p1.g_2.a_2("elevationLoss", "REAL", true, 0, null, 1));
        final HashSet<p1.g_2.b_2> _foreignKeysWaysNodes = new HashSet<p1.g_2.b_2>(1);
        // Only wayId is a foreign key. nodeId has an index but no constraint, so a ways_nodes row
        // can name a node that is not stored.
        _foreignKeysWaysNodes.add(new p1.g_2.b_2("ways", "CASCADE", "NO ACTION", Arrays.asList("wayId"), Arrays.asList("id")));
        final HashSet<p1.g_2.d_2> _indicesWaysNodes = new HashSet<p1.g_2.d_2>(2);
        _indicesWaysNodes.add(new p1.g_2.d_2("index_ways_nodes_wayId", false, Arrays.asList("wayId"), Arrays.asList("ASC")));
        _indicesWaysNodes.add(new p1.g_2.d_2("index_ways_nodes_nodeId", false, Arrays.asList("nodeId"), Arrays.asList("ASC")));
        final p1.g_2 _infoWaysNodes = new p1.g_2("ways_nodes", _columnsWaysNodes, _foreignKeysWaysNodes, _indicesWaysNodes);
        final p1.g_2 _existingWaysNodes = p1.g_2.a(db, "ways_nodes");
        if (! _infoWaysNodes.equals(_existingWaysNodes)) {
          return new t_2.b_2(false, "ways_nodes(com.milevio.garlera.model.beldalin.BeldaLinWayNode).\n"
                  + " Expected:\n" + _infoWaysNodes + "\n"
                  + " Found:\n" + _existingWaysNodes);
        }
        final HashMap<String, p1.g_2.a_2> _columnsWaysTags = new HashMap<String, p1.g_2.a_2>(3);
        _columnsWaysTags.put("entity_id", new p1.g_2.a_2("entity_id", "INTEGER", true, 1, null, 1));
        _columnsWaysTags.put("key", new p1.g_2.a_2("key", "TEXT", true, 2, null, 1));
        _columnsWaysTags.put("value", new p1.g_2.a_2("value", "TEXT", false, 0, null, 1));
        final HashSet<p1.g_2.b_2> _foreignKeysWaysTags = new HashSet<p1.g_2.b_2>(1);
        _foreignKeysWaysTags.add(new p1.g_2.b_2("ways", "CASCADE", "NO ACTION", Arrays.asList("entity_id"), Arrays.asList("id")));
        final HashSet<p1.g_2.d_2> _indicesWaysTags = new HashSet<p1.g_2.d_2>(4);
        _indicesWaysTags.add(new p1.g_2.d_2("index_ways_tags_entity_id", false, Arrays.asList("entity_id"), Arrays.asList("ASC")));
        _indicesWaysTags.add(new p1.g_2.d_2("index_ways_tags_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        _indicesWaysTags.add(new p1.g_2.d_2("index_ways_tags_value", false, Arrays.asList("value"), Arrays.asList("ASC")));
        _indicesWaysTags.add(new p1.g_2.d_2("index_ways_tags_key_value", false, Arrays.asList("key", "value"), Arrays.asList("ASC", "ASC")));
        final p1.g_2 _infoWaysTags = new p1.g_2("ways_tags", _columnsWaysTags, _foreignKeysWaysTags, _indicesWaysTags);
        final p1.g_2 _existingWaysTags = p1.g_2.a(db, "ways_tags");
        if (! _infoWaysTags.equals(_existingWaysTags)) {
          return new t_2.b_2(false, "ways_tags(com.milevio.garlera.model.beldalin.BeldaLinWayTag).\n"
                  + " Expected:\n" + _infoWaysTags + "\n"
                  + " Found:\n" + _existingWaysTags);
        }
        final HashMap<String, p1.g_2.a_2> _columnsRelations = new HashMap<String, p1.g_2.a_2>(23);
        _columnsRelations.put("north", new p1.g_2.a_2("north", "REAL", true, 0, null, 1));
        _columnsRelations.put("south", new p1.g_2.a_2("south", "REAL", true, 0, null, 1));
        _columnsRelations.put("east", new p1.g_2.a_2("east", "REAL", true, 0, null, 1));
        _columnsRelations.put("west", new p1.g_2.a_2("west", "REAL", true, 0, null, 1));
        _columnsRelations.put("geoJsonSimplified", new p1.g_2.a_2("geoJsonSimplified", "TEXT", false, 0, null, 1));
        _columnsRelations.put("altitude", new p1.g_2.a_2("altitude", "REAL", true, 0, null, 1));
        _columnsRelations.put("minAltitude", new p1.g_2.a_2("minAltitude", "REAL", true, 0, null, 1));
        _columnsRelations.put("maxAltitude", new p1.g_2.a_2("maxAltitude", "REAL", true, 0, null, 1));
        _columnsRelations.put("totalLength", new p1.g_2.a_2("totalLength", "REAL", true, 0, null, 1));
        _columnsRelations.put("route", new p1.g_2.a_2("route", "TEXT", false, 0, null, 1));
        _columnsRelations.put("color", new p1.g_2.a_2("color", "INTEGER", false, 0, null, 1));
        _columnsRelations.put("activityType", new p1.g_2.a_2("activityType", "TEXT", false, 0, null, 1));
        _columnsRelations.put("osmcSymbol", new p1.g_2.a_2("osmcSymbol", "TEXT", false, 0, null, 1));
        _columnsRelations.put("network", new p1.g_2.a_2("network", "TEXT", false, 0, null, 1));
        _columnsRelations.put("operator", new p1.g_2.a_2("operator", "TEXT", false, 0, null, 1));
        _columnsRelations.put("id", new p1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRelations.put("timestamp", new p1.g_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsRelations.put("mapRegion", new p1.g_2.a_2("mapRegion", "TEXT", false, 0, null, 1));
        _columnsRelations.put("name", new p1.g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsRelations.put("place_type", new p1.g_2.a_2("place_type", "TEXT", false, 0, null, 1));
        _columnsRelations.put("geoJson", new p1.g_2.a_2("geoJson", "TEXT", false, 0, null, 1));
        _columnsRelations.put("tagsCount", new p1.g_2.a_2("tagsCount", "INTEGER", true, 0, null, 1));
        _columnsRelations.put("wikipedia", new p1.g_2.a_2("wikipedia", "TEXT", false, 0, null, 1));
        final HashSet<p1.g_2.b_2> _foreignKeysRelations = new HashSet<p1.g_2.b_2>(0);
        final HashSet<p1.g_2.d_2> _indicesRelations = new HashSet<p1.g_2.d_2>(3);
        _indicesRelations.add(new p1.g_2.d_2("index_relations_activityType", false, Arrays.asList("activityType"), Arrays.asList("ASC")));
        _indicesRelations.add(new p1.g_2.d_2("index_relations_place_type", false, Arrays.asList("place_type"), Arrays.asList("ASC")));
        _indicesRelations.add(new p1.g_2.d_2("index_relations_mapRegion", false, Arrays.asList("mapRegion"), Arrays.asList("ASC")));
        final p1.g_2 _infoRelations = new p1.g_2("relations", _columnsRelations, _foreignKeysRelations, _indicesRelations);
        final p1.g_2 _existingRelations = p1.g_2.a(db, "relations");
        if (! _infoRelations.equals(_existingRelations)) {
          return new t_2.b_2(false, "relations(com.milevio.garlera.model.beldalin.BeldaLinRelation).\n"
                  + " Expected:\n" + _infoRelations + "\n"
                  + " Found:\n" + _existingRelations);
        }
        final HashMap<String, p1.g_2.a_2> _columnsRelationMember = new HashMap<String, p1.g_2.a_2>(5);
        _columnsRelationMember.put("relationId", new p1.g_2.a_2("relationId", "INTEGER", true, 1, null, 1));
        _columnsRelationMember.put("memberId", new p1.g_2.a_2("memberId", "INTEGER", true, 2, null, 1));
        _columnsRelationMember.put("index", new p1.g_2.a_2("index", "INTEGER", true, 3, null, 1));
        _columnsRelationMember.put("type", new p1.g_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsRelationMember.put("role", new p1.g_2.a_2("role", "TEXT", false, 0, null, 1));
        final HashSet<p1.g_2.b_2> _foreignKeysRelationMember = new HashSet<p1.g_2.b_2>(1);
        // Only relationId is a foreign key. memberId carries no constraint, so members do not have
        // to be stored.
        _foreignKeysRelationMember.add(new p1.g_2.b_2("relations", "CASCADE", "NO ACTION", Arrays.asList("relationId"), Arrays.asList("id")));
        final HashSet<p1.g_2.d_2> _indicesRelationMember = new HashSet<p1.g_2.d_2>(2);
        _indicesRelationMember.add(new p1.g_2.d_2("index_relation_member_relationId", false, Arrays.asList("relationId"), Arrays.asList("ASC")));
        _indicesRelationMember.add(new p1.g_2.d_2("index_relation_member_memberId", false, Arrays.asList("memberId"), Arrays.asList("ASC")));
        final p1.g_2 _infoRelationMember = new p1.g_2("relation_member", _columnsRelationMember, _foreignKeysRelationMember, _indicesRelationMember);
        final p1.g_2 _existingRelationMember = p1.g_2.a(db, "relation_member");
        if (! _infoRelationMember.equals(_existingRelationMember)) {
          return new t_2.b_2(false, "relation_member(com.milevio.garlera.model.beldalin.BeldaLinRelationMember).\n"
                  + " Expected:\n" + _infoRelationMember + "\n"
                  + " Found:\n" + _existingRelationMember);
        }
        final HashMap<String, p1.g_2.a_2> _columnsRelationsTags = new HashMap<String, p1.g_2.a_2>(3);
        _columnsRelationsTags.put("entity_id", new p1.g_2.a_2("entity_id", "INTEGER", true, 1, null, 1));
        _columnsRelationsTags.put("key", new p1.g_2.a_2("key", "TEXT", true, 2, null, 1));
        _columnsRelationsTags.put("value", new p1.g_2.a_2("value", "TEXT", false, 0, null, 1));
        final HashSet<p1.g_2.b_2> _foreignKeysRelationsTags = new HashSet<p1.g_2.b_2>(1);
        _foreignKeysRelationsTags.add(new p1.g_2.b_2("relations", "CASCADE", "NO ACTION", Arrays.asList("entity_id"), Arrays.asList("id")));
        final HashSet<p1.g_2.d_2> _indicesRelationsTags = new HashSet<p1.g_2.d_2>(4);
        _indicesRelationsTags.add(new p1.g_2.d_2("index_relations_tags_entity_id", false, Arrays.asList("entity_id"), Arrays.asList("ASC")));
        _indicesRelationsTags.add(new p1.g_2.d_2("index_relations_tags_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        _indicesRelationsTags.add(new p1.g_2.d_2("index_relations_tags_value", false, Arrays.asList("value"), Arrays.asList("ASC")));
        _indicesRelationsTags.add(new p1.g_2.d_2("index_relations_tags_key_value", false, Arrays.asList("key", "value"), Arrays.asList("ASC", "ASC")));
        final p1.g_2 _infoRelationsTags = new p1.g_2("relations_tags", _columnsRelationsTags, _foreignKeysRelationsTags, _indicesRelationsTags);
        final p1.g_2 _existingRelationsTags = p1.g_2.a(db, "relations_tags");
        if (! _infoRelationsTags.equals(_existingRelationsTags)) {
          return new t_2.b_2(false, "relations_tags(com.milevio.garlera.model.beldalin.BeldaLinRelationTag).\n"
                  + " Expected:\n" + _infoRelationsTags + "\n"
                  + " Found:\n" + _existingRelationsTags);
        }
        // An FTS table is checked by its column names and its full CREATE statement, not by column
        // types. The statement here must match the text in a() character for character.
        final HashSet<String> _columnsNodesTagsFts = new HashSet<String>(3);
        _columnsNodesTagsFts.add("entity_id");
        _columnsNodesTagsFts.add("key");
        _columnsNodesTagsFts.add("value");
        final p1.e_2 _infoNodesTagsFts = new p1.e_2("nodes_tags_fts", _columnsNodesTagsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `nodes_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`nodes_tags`, prefix=`3`)");
        final p1.e_2 _existingNodesTagsFts = p1.e_2.b(db, "nodes_tags_fts");
        if (! _infoNodesTagsFts.equals(_existingNodesTagsFts)) {
          return new t_2.b_2(false, "nodes_tags_fts(com.milevio.garlera.model.beldalin.FtsNodeTag).\n"
                  + " Expected:\n" + _infoNodesTagsFts + "\n"
                  + " Found:\n" + _existingNodesTagsFts);
        }
        final HashSet<String> _columnsWaysTagsFts = new HashSet<String>(3);
        _columnsWaysTagsFts.add("entity_id");
        _columnsWaysTagsFts.add("key");
        _columnsWaysTagsFts.add("value");
        final p1.e_2 _infoWaysTagsFts = new p1.e_2("ways_tags_fts", _columnsWaysTagsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `ways_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`ways_tags`, prefix=`3`)");
        final p1.e_2 _existingWaysTagsFts = p1.e_2.b(db, "ways_tags_fts");
        if (! _infoWaysTagsFts.equals(_existingWaysTagsFts)) {
          return new t_2.b_2(false, "ways_tags_fts(com.milevio.garlera.model.beldalin.FtsWayTag).\n"
                  + " Expected:\n" + _infoWaysTagsFts + "\n"
                  + " Found:\n" + _existingWaysTagsFts);
        }
        final HashSet<String> _columnsRelationsTagsFts = new HashSet<String>(3);
        _columnsRelationsTagsFts.add("entity_id");
        _columnsRelationsTagsFts.add("key");
        _columnsRelationsTagsFts.add("value");
        final p1.e_2 _infoRelationsTagsFts = new p1.e_2("relations_tags_fts", _columnsRelationsTagsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `relations_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`relations_tags`, prefix=`3`)");
        final p1.e_2 _existingRelationsTagsFts = p1.e_2.b(db, "relations_tags_fts");
        if (! _infoRelationsTagsFts.equals(_existingRelationsTagsFts)) {
          return new t_2.b_2(false, "relations_tags_fts(com.milevio.garlera.model.beldalin.FtsRelationTag).\n"
                  + " Expected:\n" + _infoRelationsTagsFts + "\n"
                  + " Found:\n" + _existingRelationsTagsFts);
        }
        // Reached only when every table and FTS table above has matched.
        return new t_2.b_2(true, null);
      }
    }, "8784815f38fe37d5fe546f1cdde8f9da", "e32fd8a946ca369de4d059d1af7177c2");
    // The context is required and is checked before the helper is built. A missing context throws
    // IllegalArgumentException instead of failing later inside the helper.
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final q1.c_2.b_2 _sqliteConfig = new q1.c_2.b_2(_context, _name, _openCallback, false);
    final q1.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> h() {
    // OsmDatabaseDao is the only key in this map, and its list is empty.
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    int initFlag = BeldaLinDao_Impl.INIT_FLAG;
    _result.put(OsmDatabaseDao.class, Collections.emptyList());
    return _result;
  }

  @Override
  public InvalidationTracker d() {
    // Each FTS table is paired with its content table, so observers of an FTS table are notified
    // when its tag table changes, because the triggers write to the FTS table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(3);
    _shadowTablesMap.put("nodes_tags_fts", "nodes_tags");
    _shadowTablesMap.put("ways_tags_fts", "ways_tags");
    _shadowTablesMap.put("relations_tags_fts", "relations_tags");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table that observers may watch has to be named here. A table that is added to the
    // schema but not to this list does not report changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "map_regions","nodes","nodes_tags","ways","ways_nodes","ways_tags","relations","relation_member","relations_tags","nodes_tags_fts","ways_tags_fts","relations_tags_fts");
  }

  @Override
  public List<o1.b_2> f(final Map<Class<? extends o1.a_2>, o1.a_2> autoMigrationSpecsMap) {
    // Migrations are returned in this fixed order. The map argument is not read.
    return Arrays.asList(new o1.b_2[]{new ActivityTypeExMigration(1), new ActivityFlagsMigration(1), new FtsTablesMigration()});
  }

  @Override
  public Set<Class<? extends o1.a_2>> g() {
    final HashSet<Class<? extends o1.a_2>> _autoMigrationSpecs = new HashSet<Class<? extends o1.a_2>>();
    return _autoMigrationSpecs;
  }

  // Creates the DAO lazily with double-checked locking. The first check avoids taking the lock
  // once the DAO exists, and the second check inside the lock stops two threads from each building
  // a DAO. The result is at most one BeldaLinDao_Impl per database instance.
  @Override
  public OsmDatabaseDao getDao() {
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new BeldaLinDao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
