/*
 * Room database implementation for an OpenStreetMap store with nine plain tables (map regions,
 * nodes, ways, relations, way nodes, relation members, and one tag table per entity kind) and
 * three FTS4 tables that index the tag tables. createOpenHelper() wraps a schema delegate in a
 * RoomOpenHelper and hands it to the configured SQLite helper factory. The delegate creates the
 * schema, drops it, turns on foreign keys on each open, drops and rebuilds the FTS sync triggers
 * around migrations, and checks the live schema against the expected layout. The outer class
 * empties the tables with clearAllTables(), builds the invalidation tracker over all twelve
 * tables, supplies migrations, and creates the DAO on first request, keeping it in a field shared
 * across threads.
 */
package com.milevio.garlera.dao;

import androidx.room.util.DBUtil;

import androidx.room.util.TableInfo;
import androidx.room.util.FtsTableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;

import android.content.Context;

import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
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
 * The SQL text here, the layouts expected in onValidateSchema(), and the table lists in d() all describe one
 * schema, so a change to a table has to be made in each of them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BeldaLin_Impl extends BeldaLin {
  // Assigned in the static initializer, not in its declaration, so it is not a compile-time
  // constant. Each read of it in the methods below therefore loads the field at run time.
  public static final int INIT_FLAG;
  // Declared volatile so that a DAO written inside the lock in getDao() is seen fully built by a
  // thread that reads the field without the lock. It stays null until getDao() first runs.
  public volatile OsmDatabaseDao _dao;

  static {
    // The only assignment. A blank static final field must be assigned exactly once, and here that
    // happens when the class is initialized.
    INIT_FLAG = 0;
  }

  // Builds the SQLite open helper. The Room callback is put into a SupportSQLiteOpenHelper
  // configuration together with the context and name taken from config, and the factory in config
  // creates the helper from it. The delegate's schema methods are not called here; they run later
  // from the callback, when a database is opened.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Opening callback built from the configuration. createAllTables() builds a fresh schema, dropAllTables() drops it, onOpen()
    // runs once the database is open, onPostMigrate() puts back the FTS sync triggers, and onValidateSchema() compares the
    // live schema with the expected layout.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Builds the whole schema on a new database, grouping the statements into
      // MigrationHelper.execute() calls of four statements each, except one call of five. Each
      // index and each trigger must come after the statement that creates its table. IF NOT EXISTS
      // makes the statements skip any object that is already present.
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // nodes is keyed by id and gets two non-unique indices, on place_type and on mapRegion.
        // The nodes_tags, ways_tags and relations_tags tables below point their entity_id at the
        // id of nodes, ways and relations.
        MigrationHelper.execute(_db,
                "CREATE TABLE IF NOT EXISTS `map_regions` (`name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `status` TEXT, PRIMARY KEY(`name`))",
                "CREATE TABLE IF NOT EXISTS `nodes` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `srtmAltitude` REAL, `id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `mapRegion` TEXT, `name` TEXT, `place_type` TEXT, `geoJson` TEXT, `tagsCount` INTEGER NOT NULL, `wikipedia` TEXT, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_nodes_place_type` ON `nodes` (`place_type`)",
                "CREATE INDEX IF NOT EXISTS `index_nodes_mapRegion` ON `nodes` (`mapRegion`)");
        // Tags are keyed by (entity_id, key), so a node holds at most one value per key, while the
        // value may be null. Deleting a nodes row removes its tag rows through ON DELETE CASCADE.
        // This works only while foreign keys are enabled, which onOpen() sets on every open.
        MigrationHelper.execute(_db,
                "CREATE TABLE IF NOT EXISTS `nodes_tags` (`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`entity_id`, `key`), FOREIGN KEY(`entity_id`) REFERENCES `nodes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_nodes_tags_entity_id` ON `nodes_tags` (`entity_id`)",
                "CREATE INDEX IF NOT EXISTS `index_nodes_tags_key` ON `nodes_tags` (`key`)",
                "CREATE INDEX IF NOT EXISTS `index_nodes_tags_value` ON `nodes_tags` (`value`)");
        // The ways table repeats the node columns id, timestamp, mapRegion, name, place_type,
        // geoJson, tagsCount and wikipedia. It adds a bounding box, altitude, length and elevation
        // figures, INTEGER NOT NULL flags such as hikeAllowed and oneWay, and nullable text fields
        // such as highway and sacScale, for 31 columns in all.
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_nodes_tags_key_value` ON `nodes_tags` (`key`, `value`)",
                "CREATE TABLE IF NOT EXISTS `ways` (`north` REAL NOT NULL, `south` REAL NOT NULL, `east` REAL NOT NULL, `west` REAL NOT NULL, `geoJsonSimplified` TEXT, `altitude` REAL NOT NULL, `minAltitude` REAL NOT NULL, `maxAltitude` REAL NOT NULL, `totalLength` REAL NOT NULL, `elevationGain` REAL NOT NULL, `elevationLoss` REAL NOT NULL, `hikeAllowed` INTEGER NOT NULL, `bicycleAllowed` INTEGER NOT NULL, `skiAllowed` INTEGER NOT NULL, `oneWay` INTEGER NOT NULL, `oneWayHike` INTEGER NOT NULL, `oneWayPiste` INTEGER NOT NULL, `highway` TEXT, `route` TEXT, `mapIcon` TEXT, `sacScale` TEXT, `mtbScale` TEXT, `pisteDifficulty` TEXT, `id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `mapRegion` TEXT, `name` TEXT, `place_type` TEXT, `geoJson` TEXT, `tagsCount` INTEGER NOT NULL, `wikipedia` TEXT, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_ways_highway` ON `ways` (`highway`)",
                "CREATE INDEX IF NOT EXISTS `index_ways_route` ON `ways` (`route`)");
        // ways_nodes lists the nodes of a way in sequence. Because the key is (wayId, nodeId,
        // index), a node can appear more than once in one way: a closed loop of four distinct
        // nodes has five rows, and its first node shows up at index 0 and again at index 4. The
        // column named index is a keyword, so it stays quoted with backticks.
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_ways_place_type` ON `ways` (`place_type`)",
                "CREATE INDEX IF NOT EXISTS `index_ways_mapRegion` ON `ways` (`mapRegion`)",
                "CREATE TABLE IF NOT EXISTS `ways_nodes` (`wayId` INTEGER NOT NULL, `nodeId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `distance` REAL NOT NULL, `elevationGain` REAL NOT NULL, `elevationLoss` REAL NOT NULL, PRIMARY KEY(`wayId`, `nodeId`, `index`), FOREIGN KEY(`wayId`) REFERENCES `ways`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_ways_nodes_wayId` ON `ways_nodes` (`wayId`)");
        // Only wayId has a foreign key. Deleting a way therefore removes its ways_nodes rows,
        // while deleting a node does not touch them. ways_tags follows the nodes_tags layout and
        // its cascade rule, pointing at ways.id.
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_ways_nodes_nodeId` ON `ways_nodes` (`nodeId`)",
                "CREATE TABLE IF NOT EXISTS `ways_tags` (`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`entity_id`, `key`), FOREIGN KEY(`entity_id`) REFERENCES `ways`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_ways_tags_entity_id` ON `ways_tags` (`entity_id`)",
                "CREATE INDEX IF NOT EXISTS `index_ways_tags_key` ON `ways_tags` (`key`)");
        // relations shares the bounding box, altitude and totalLength columns with ways but has no
        // elevation gain or loss columns and no access flags. Instead it adds route, a nullable
        // INTEGER color, activityType, osmcSymbol, network and operator, for 23 columns.
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_ways_tags_value` ON `ways_tags` (`value`)",
                "CREATE INDEX IF NOT EXISTS `index_ways_tags_key_value` ON `ways_tags` (`key`, `value`)",
                "CREATE TABLE IF NOT EXISTS `relations` (`north` REAL NOT NULL, `south` REAL NOT NULL, `east` REAL NOT NULL, `west` REAL NOT NULL, `geoJsonSimplified` TEXT, `altitude` REAL NOT NULL, `minAltitude` REAL NOT NULL, `maxAltitude` REAL NOT NULL, `totalLength` REAL NOT NULL, `route` TEXT, `color` INTEGER, `activityType` TEXT, `osmcSymbol` TEXT, `network` TEXT, `operator` TEXT, `id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `mapRegion` TEXT, `name` TEXT, `place_type` TEXT, `geoJson` TEXT, `tagsCount` INTEGER NOT NULL, `wikipedia` TEXT, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_relations_activityType` ON `relations` (`activityType`)");
        // relation_member is keyed by (relationId, memberId, index), so one member can appear at
        // several positions in a relation. memberId is indexed but has no foreign key; only
        // relationId cascades on delete.
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_relations_place_type` ON `relations` (`place_type`)",
                "CREATE INDEX IF NOT EXISTS `index_relations_mapRegion` ON `relations` (`mapRegion`)",
                "CREATE TABLE IF NOT EXISTS `relation_member` (`relationId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `type` INTEGER NOT NULL, `role` TEXT, PRIMARY KEY(`relationId`, `memberId`, `index`), FOREIGN KEY(`relationId`) REFERENCES `relations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_relation_member_relationId` ON `relation_member` (`relationId`)");
        // relations_tags uses the same key, cascade and four indices as the other two tag tables,
        // pointing at relations.id.
        MigrationHelper.execute(_db,
                "CREATE INDEX IF NOT EXISTS `index_relation_member_memberId` ON `relation_member` (`memberId`)",
                "CREATE TABLE IF NOT EXISTS `relations_tags` (`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`entity_id`, `key`), FOREIGN KEY(`entity_id`) REFERENCES `relations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_relations_tags_entity_id` ON `relations_tags` (`entity_id`)",
                "CREATE INDEX IF NOT EXISTS `index_relations_tags_key` ON `relations_tags` (`key`)");
        // Each FTS4 table is an external-content table. content= names the tag table whose rows it
        // indexes, linked by docid = rowid. prefix=`3` adds an index of three-character prefixes,
        // which speeds up prefix searches of that length. The FTS table does not update itself
        // when the tag table changes, so the four triggers per tag table keep it in step.
        MigrationHelper.execute(_db, "CREATE INDEX IF NOT EXISTS `index_relations_tags_value` ON `relations_tags` (`value`)",
                "CREATE INDEX IF NOT EXISTS `index_relations_tags_key_value` ON `relations_tags` (`key`, `value`)",
                "CREATE VIRTUAL TABLE IF NOT EXISTS `nodes_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`nodes_tags`, prefix=`3`)",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `nodes_tags` BEGIN DELETE FROM `nodes_tags_fts` WHERE `docid`=OLD.`rowid`; END");
        // An update on nodes_tags first deletes the old entry and then inserts the new one. For
        // example, changing the value from 'a' to 'b' on rowid 7 ends with docid 7 indexing only
        // 'b'. The delete runs BEFORE the change, while the old values can still be read to remove
        // their tokens.
        MigrationHelper.execute(_db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_BEFORE_DELETE BEFORE DELETE ON `nodes_tags` BEGIN DELETE FROM `nodes_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_AFTER_UPDATE AFTER UPDATE ON `nodes_tags` BEGIN INSERT INTO `nodes_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_AFTER_INSERT AFTER INSERT ON `nodes_tags` BEGIN INSERT INTO `nodes_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE VIRTUAL TABLE IF NOT EXISTS `ways_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`ways_tags`, prefix=`3`)");
        // The same four triggers for ways_tags and ways_tags_fts. The text must match
        // onPostMigrate() statement for statement, because only that method recreates the triggers
        // after a migration.
        MigrationHelper.execute(_db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `ways_tags` BEGIN DELETE FROM `ways_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_BEFORE_DELETE BEFORE DELETE ON `ways_tags` BEGIN DELETE FROM `ways_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_AFTER_UPDATE AFTER UPDATE ON `ways_tags` BEGIN INSERT INTO `ways_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_AFTER_INSERT AFTER INSERT ON `ways_tags` BEGIN INSERT INTO `ways_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
        // The relations_tags_fts table and its first three triggers. The fourth trigger follows as
        // a separate statement.
        MigrationHelper.execute(_db,
                "CREATE VIRTUAL TABLE IF NOT EXISTS `relations_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`relations_tags`, prefix=`3`)",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `relations_tags` BEGIN DELETE FROM `relations_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_BEFORE_DELETE BEFORE DELETE ON `relations_tags` BEGIN DELETE FROM `relations_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_AFTER_UPDATE AFTER UPDATE ON `relations_tags` BEGIN INSERT INTO `relations_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
        // Last trigger of the set. The statement text must stay identical to the matching one in
        // onPostMigrate(), or the two code paths create different triggers.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_AFTER_INSERT AFTER INSERT ON `relations_tags` BEGIN INSERT INTO `relations_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
        // room_master_table holds a single row with the schema identity hash; it is not one of the
        // twelve data tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is the same string passed to RoomOpenHelper as the first hash after the
        // delegate. The helper compares the two when the database opens, so changing the schema
        // means changing both places together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8784815f38fe37d5fe546f1cdde8f9da')");
      }

      // Drops all twelve data tables, including the three FTS tables. Dropping a table also drops
      // its indices and the triggers defined on it, so no separate DROP INDEX or DROP TRIGGER is
      // needed. room_master_table is not in the list and stays in place.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run on a database where only some of the tables were ever created,
        // without failing on one that is missing.
        MigrationHelper.execute(_db, "DROP TABLE IF EXISTS `map_regions`", "DROP TABLE IF EXISTS `nodes`",
                "DROP TABLE IF EXISTS `nodes_tags`", "DROP TABLE IF EXISTS `ways`");
        // The second group of drops covers the way nodes, the way tags, the relations and the
        // relation members.
        MigrationHelper.execute(_db, "DROP TABLE IF EXISTS `ways_nodes`", "DROP TABLE IF EXISTS `ways_tags`",
                "DROP TABLE IF EXISTS `relations`", "DROP TABLE IF EXISTS `relation_member`");
        // The three FTS tables are dropped last, after the tag tables they index.
        MigrationHelper.execute(_db, "DROP TABLE IF EXISTS `relations_tags`", "DROP TABLE IF EXISTS `nodes_tags_fts`",
                "DROP TABLE IF EXISTS `ways_tags_fts`", "DROP TABLE IF EXISTS `relations_tags_fts`");
        int initFlag = BeldaLin_Impl.INIT_FLAG;
        // mCallbacks is the callback list kept by RoomDatabase. When it is null the loop is
        // skipped entirely.
        final List<? extends RoomDatabase.Callback> _callbacks = BeldaLin_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // Every registered callback must be non-null.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // requireNonNull() throws NullPointerException for a null entry, which ends the loop
            // at that point. Non-null callbacks are only checked; none of their methods is called
            // here.
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      // Runs after createAllTables() on a new database. It walks the callback list with the same
      // null check as dropAllTables() and calls no callback method.
      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        int initFlag = BeldaLin_Impl.INIT_FLAG;
        final List<? extends RoomDatabase.Callback> _callbacks = BeldaLin_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      // Runs once the database is open. It stores the handle in the field mDatabase, and foreign key
      // enforcement is turned on before internalInitInvalidationTracker() and the registered callbacks run.
      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        int initFlag = BeldaLin_Impl.INIT_FLAG;
        BeldaLin_Impl.this.mDatabase = _db;
        // foreign_keys is a per-connection SQLite setting that is off by default, so it is set
        // again on each open. Without it, the ON DELETE CASCADE clauses on the tag, ways_nodes and
        // relation_member tables would not remove any child rows.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Starts invalidation tracking on this handle for the tables listed in
        // createInvalidationTracker().
        BeldaLin_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = BeldaLin_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // Callbacks run in the order they were registered, and each one receives the handle that
          // is already open. Unlike in dropAllTables() and onCreate(), a null entry here fails when it is called.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Puts back the twelve FTS sync triggers with the same text as in createAllTables(). IF NOT EXISTS lets
      // this run on a database that already has some or all of them.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Recreates the nodes_tags triggers. By the time this runs the migrations are done, so the
        // tag and FTS tables exist again; a trigger cannot be created on a missing table.
        MigrationHelper.execute(_db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `nodes_tags` BEGIN DELETE FROM `nodes_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_BEFORE_DELETE BEFORE DELETE ON `nodes_tags` BEGIN DELETE FROM `nodes_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_AFTER_UPDATE AFTER UPDATE ON `nodes_tags` BEGIN INSERT INTO `nodes_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_nodes_tags_fts_AFTER_INSERT AFTER INSERT ON `nodes_tags` BEGIN INSERT INTO `nodes_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
        // The ways_tags triggers, with the same text as in createAllTables().
        MigrationHelper.execute(_db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `ways_tags` BEGIN DELETE FROM `ways_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_BEFORE_DELETE BEFORE DELETE ON `ways_tags` BEGIN DELETE FROM `ways_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_AFTER_UPDATE AFTER UPDATE ON `ways_tags` BEGIN INSERT INTO `ways_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ways_tags_fts_AFTER_INSERT AFTER INSERT ON `ways_tags` BEGIN INSERT INTO `ways_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
        // The relations_tags triggers. All four are in this one call here, while createAllTables()
        // splits them across two statements.
        MigrationHelper.execute(_db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_BEFORE_UPDATE BEFORE UPDATE ON `relations_tags` BEGIN DELETE FROM `relations_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_BEFORE_DELETE BEFORE DELETE ON `relations_tags` BEGIN DELETE FROM `relations_tags_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_AFTER_UPDATE AFTER UPDATE ON `relations_tags` BEGIN INSERT INTO `relations_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_relations_tags_fts_AFTER_INSERT AFTER INSERT ON `relations_tags` BEGIN INSERT INTO `relations_tags_fts`(`docid`, `entity_id`, `key`, `value`) VALUES (NEW.`rowid`, NEW.`entity_id`, NEW.`key`, NEW.`value`); END");
      }

      // Called before migrations run. Once the sync triggers are gone, statements that a migration
      // runs on the tag tables do not write to the FTS tables, and onPostMigrate() puts the
      // triggers back afterwards.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // The helper finds the triggers by their room_fts_content_sync_ name prefix, so every sync
        // trigger created in this class has to keep that prefix to be dropped here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks the tables one at a time in creation order and returns at the first mismatch, so a
      // failure reports only one table: if nodes and ways both differ, only nodes is named. For
      // each table it builds the expected TableInfo from columns, foreign keys and indices and
      // compares it with TableInfo.read() on the live database. The failure message shows both
      // layouts.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The Column arguments are the name, the SQL type, the NOT NULL flag, the position in the
        // primary key (0 when the column is not part of it), the default value, and a last value
        // that is 1 for every column here. The map's initial capacity equals the column count of
        // the table.
        final HashMap<String, TableInfo.Column> _columnsMapRegions = new HashMap<String, TableInfo.Column>(3);
        _columnsMapRegions.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsMapRegions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsMapRegions.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        // map_regions has no foreign keys and no indices. An index added only in createAllTables()
        // would make the live table differ from this empty set and fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapRegions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapRegions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapRegions = new TableInfo("map_regions", _columnsMapRegions, _foreignKeysMapRegions, _indicesMapRegions);
        final TableInfo _existingMapRegions = TableInfo.read(db, "map_regions");
        // On a mismatch the message starts with the table name and its model class, then prints
        // the expected and found layouts one after the other.
        if (! _infoMapRegions.equals(_existingMapRegions)) {
          return new RoomOpenHelper.ValidationResult(false, "map_regions(com.milevio.garlera.model.beldalin.BeldaLinRegion).\n"
                  + " Expected:\n" + _infoMapRegions + "\n"
                  + " Found:\n" + _existingMapRegions);
        }
        // There are 11 columns, as in the nodes CREATE statement. id is the whole primary key, so
        // it alone carries position 1.
        final HashMap<String, TableInfo.Column> _columnsNodes = new HashMap<String, TableInfo.Column>(11);
        _columnsNodes.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsNodes.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsNodes.put("srtmAltitude", new TableInfo.Column("srtmAltitude", "REAL", false, 0, null, 1));
        // NOT NULL and key position 1 here must agree with PRIMARY KEY(`id`) in createAllTables().
        _columnsNodes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNodes.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsNodes.put("mapRegion", new TableInfo.Column("mapRegion", "TEXT", false, 0, null, 1));
        _columnsNodes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsNodes.put("place_type", new TableInfo.Column("place_type", "TEXT", false, 0, null, 1));
        _columnsNodes.put("geoJson", new TableInfo.Column("geoJson", "TEXT", false, 0, null, 1));
        _columnsNodes.put("tagsCount", new TableInfo.Column("tagsCount", "INTEGER", true, 0, null, 1));
        _columnsNodes.put("wikipedia", new TableInfo.Column("wikipedia", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNodes = new HashSet<TableInfo.ForeignKey>(0);
        // Two index entries, matching the two CREATE INDEX statements for nodes.
        final HashSet<TableInfo.Index> _indicesNodes = new HashSet<TableInfo.Index>(2);
        // The Index arguments are the name, the unique flag, the columns in order, and a sort
        // order per column. CREATE INDEX without ASC or DESC sorts ascending, hence "ASC".
        _indicesNodes.add(new TableInfo.Index("index_nodes_place_type", false, Arrays.asList("place_type"), Arrays.asList("ASC")));
        _indicesNodes.add(new TableInfo.Index("index_nodes_mapRegion", false, Arrays.asList("mapRegion"), Arrays.asList("ASC")));
        final TableInfo _infoNodes = new TableInfo("nodes", _columnsNodes, _foreignKeysNodes, _indicesNodes);
        final TableInfo _existingNodes = TableInfo.read(db, "nodes");
        if (! _infoNodes.equals(_existingNodes)) {
          return new RoomOpenHelper.ValidationResult(false, "nodes(com.milevio.garlera.model.beldalin.BeldaLinNode).\n"
                  + " Expected:\n" + _infoNodes + "\n"
                  + " Found:\n" + _existingNodes);
        }
        final HashMap<String, TableInfo.Column> _columnsNodesTags = new HashMap<String, TableInfo.Column>(3);
        // entity_id and key carry key positions 1 and 2, matching PRIMARY KEY(`entity_id`, `key`).
        // Swapping the two numbers would describe a key in the other order and fail the check.
        _columnsNodesTags.put("entity_id", new TableInfo.Column("entity_id", "INTEGER", true, 1, null, 1));
        _columnsNodesTags.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, 1));
        _columnsNodesTags.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNodesTags = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE
        // action, the child columns and the parent columns. Here entity_id points at nodes.id with
        // CASCADE on delete and NO ACTION on update.
        _foreignKeysNodesTags.add(new TableInfo.ForeignKey("nodes", "CASCADE", "NO ACTION", Arrays.asList("entity_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNodesTags = new HashSet<TableInfo.Index>(4);
        _indicesNodesTags.add(new TableInfo.Index("index_nodes_tags_entity_id", false, Arrays.asList("entity_id"), Arrays.asList("ASC")));
        _indicesNodesTags.add(new TableInfo.Index("index_nodes_tags_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        _indicesNodesTags.add(new TableInfo.Index("index_nodes_tags_value", false, Arrays.asList("value"), Arrays.asList("ASC")));
        // The composite index keeps its column order (key, value). Listing the columns as (value,
        // key) would not match the index that createAllTables() creates.
        _indicesNodesTags.add(new TableInfo.Index("index_nodes_tags_key_value", false, Arrays.asList("key", "value"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoNodesTags = new TableInfo("nodes_tags", _columnsNodesTags, _foreignKeysNodesTags, _indicesNodesTags);
        final TableInfo _existingNodesTags = TableInfo.read(db, "nodes_tags");
        if (! _infoNodesTags.equals(_existingNodesTags)) {
          return new RoomOpenHelper.ValidationResult(false, "nodes_tags(com.milevio.garlera.model.beldalin.BeldaLinNodeTag).\n"
                  + " Expected:\n" + _infoNodesTags + "\n"
                  + " Found:\n" + _existingNodesTags);
        }
        // Capacity 31 matches the 31 columns of the ways CREATE statement, and each of them needs
        // an entry below.
        final HashMap<String, TableInfo.Column> _columnsWays = new HashMap<String, TableInfo.Column>(31);
        _columnsWays.put("north", new TableInfo.Column("north", "REAL", true, 0, null, 1));
        _columnsWays.put("south", new TableInfo.Column("south", "REAL", true, 0, null, 1));
        _columnsWays.put("east", new TableInfo.Column("east", "REAL", true, 0, null, 1));
        _columnsWays.put("west", new TableInfo.Column("west", "REAL", true, 0, null, 1));
        _columnsWays.put("geoJsonSimplified", new TableInfo.Column("geoJsonSimplified", "TEXT", false, 0, null, 1));
        _columnsWays.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        _columnsWays.put("minAltitude", new TableInfo.Column("minAltitude", "REAL", true, 0, null, 1));
        _columnsWays.put("maxAltitude", new TableInfo.Column("maxAltitude", "REAL", true, 0, null, 1));
        _columnsWays.put("totalLength", new TableInfo.Column("totalLength", "REAL", true, 0, null, 1));
        _columnsWays.put("elevationGain", new TableInfo.Column("elevationGain", "REAL", true, 0, null, 1));
        _columnsWays.put("elevationLoss", new TableInfo.Column("elevationLoss", "REAL", true, 0, null, 1));
        // Boolean-style flags are stored as INTEGER NOT NULL, so a row must always give them a
        // value.
        _columnsWays.put("hikeAllowed", new TableInfo.Column("hikeAllowed", "INTEGER", true, 0, null, 1));
        _columnsWays.put("bicycleAllowed", new TableInfo.Column("bicycleAllowed", "INTEGER", true, 0, null, 1));
        _columnsWays.put("skiAllowed", new TableInfo.Column("skiAllowed", "INTEGER", true, 0, null, 1));
        _columnsWays.put("oneWay", new TableInfo.Column("oneWay", "INTEGER", true, 0, null, 1));
        _columnsWays.put("oneWayHike", new TableInfo.Column("oneWayHike", "INTEGER", true, 0, null, 1));
        _columnsWays.put("oneWayPiste", new TableInfo.Column("oneWayPiste", "INTEGER", true, 0, null, 1));
        _columnsWays.put("highway", new TableInfo.Column("highway", "TEXT", false, 0, null, 1));
        _columnsWays.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, 1));
        _columnsWays.put("mapIcon", new TableInfo.Column("mapIcon", "TEXT", false, 0, null, 1));
        _columnsWays.put("sacScale", new TableInfo.Column("sacScale", "TEXT", false, 0, null, 1));
        _columnsWays.put("mtbScale", new TableInfo.Column("mtbScale", "TEXT", false, 0, null, 1));
        _columnsWays.put("pisteDifficulty", new TableInfo.Column("pisteDifficulty", "TEXT", false, 0, null, 1));
        _columnsWays.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWays.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsWays.put("mapRegion", new TableInfo.Column("mapRegion", "TEXT", false, 0, null, 1));
        _columnsWays.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsWays.put("place_type", new TableInfo.Column("place_type", "TEXT", false, 0, null, 1));
        _columnsWays.put("geoJson", new TableInfo.Column("geoJson", "TEXT", false, 0, null, 1));
        _columnsWays.put("tagsCount", new TableInfo.Column("tagsCount", "INTEGER", true, 0, null, 1));
        _columnsWays.put("wikipedia", new TableInfo.Column("wikipedia", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWays = new HashSet<TableInfo.ForeignKey>(0);
        // Four ways indices: highway, route, place_type and mapRegion, each single-column and
        // non-unique.
        final HashSet<TableInfo.Index> _indicesWays = new HashSet<TableInfo.Index>(4);
        _indicesWays.add(new TableInfo.Index("index_ways_highway", false, Arrays.asList("highway"), Arrays.asList("ASC")));
        _indicesWays.add(new TableInfo.Index("index_ways_route", false, Arrays.asList("route"), Arrays.asList("ASC")));
        _indicesWays.add(new TableInfo.Index("index_ways_place_type", false, Arrays.asList("place_type"), Arrays.asList("ASC")));
        _indicesWays.add(new TableInfo.Index("index_ways_mapRegion", false, Arrays.asList("mapRegion"), Arrays.asList("ASC")));
        final TableInfo _infoWays = new TableInfo("ways", _columnsWays, _foreignKeysWays, _indicesWays);
        final TableInfo _existingWays = TableInfo.read(db, "ways");
        if (! _infoWays.equals(_existingWays)) {
          return new RoomOpenHelper.ValidationResult(false, "ways(com.milevio.garlera.model.beldalin.BeldaLinWay).\n"
                  + " Expected:\n" + _infoWays + "\n"
                  + " Found:\n" + _existingWays);
        }
        final HashMap<String, TableInfo.Column> _columnsWaysNodes = new HashMap<String, TableInfo.Column>(6);
        // wayId, nodeId and index carry key positions 1, 2 and 3 in the order of PRIMARY
        // KEY(`wayId`, `nodeId`, `index`).
        _columnsWaysNodes.put("wayId", new TableInfo.Column("wayId", "INTEGER", true, 1, null, 1));
        _columnsWaysNodes.put("nodeId", new TableInfo.Column("nodeId", "INTEGER", true, 2, null, 1));
        _columnsWaysNodes.put("index", new TableInfo.Column("index", "INTEGER", true, 3, null, 1));
        _columnsWaysNodes.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsWaysNodes.put("elevationGain", new TableInfo.Column("elevationGain", "REAL", true, 0, null, 1));
        _columnsWaysNodes.put("elevationLoss", new TableInfo.Column("elevationLoss", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWaysNodes = new HashSet<TableInfo.ForeignKey>(1);
        // The only foreign key of ways_nodes; nodeId is indexed but is not checked against nodes.
        _foreignKeysWaysNodes.add(new TableInfo.ForeignKey("ways", "CASCADE", "NO ACTION", Arrays.asList("wayId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesWaysNodes = new HashSet<TableInfo.Index>(2);
        _indicesWaysNodes.add(new TableInfo.Index("index_ways_nodes_wayId", false, Arrays.asList("wayId"), Arrays.asList("ASC")));
        _indicesWaysNodes.add(new TableInfo.Index("index_ways_nodes_nodeId", false, Arrays.asList("nodeId"), Arrays.asList("ASC")));
        final TableInfo _infoWaysNodes = new TableInfo("ways_nodes", _columnsWaysNodes, _foreignKeysWaysNodes, _indicesWaysNodes);
        final TableInfo _existingWaysNodes = TableInfo.read(db, "ways_nodes");
        if (! _infoWaysNodes.equals(_existingWaysNodes)) {
          return new RoomOpenHelper.ValidationResult(false, "ways_nodes(com.milevio.garlera.model.beldalin.BeldaLinWayNode).\n"
                  + " Expected:\n" + _infoWaysNodes + "\n"
                  + " Found:\n" + _existingWaysNodes);
        }
        final HashMap<String, TableInfo.Column> _columnsWaysTags = new HashMap<String, TableInfo.Column>(3);
        _columnsWaysTags.put("entity_id", new TableInfo.Column("entity_id", "INTEGER", true, 1, null, 1));
        _columnsWaysTags.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, 1));
        _columnsWaysTags.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWaysTags = new HashSet<TableInfo.ForeignKey>(1);
        // ways_tags points entity_id at ways.id, with the same actions as nodes_tags.
        _foreignKeysWaysTags.add(new TableInfo.ForeignKey("ways", "CASCADE", "NO ACTION", Arrays.asList("entity_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesWaysTags = new HashSet<TableInfo.Index>(4);
        _indicesWaysTags.add(new TableInfo.Index("index_ways_tags_entity_id", false, Arrays.asList("entity_id"), Arrays.asList("ASC")));
        _indicesWaysTags.add(new TableInfo.Index("index_ways_tags_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        _indicesWaysTags.add(new TableInfo.Index("index_ways_tags_value", false, Arrays.asList("value"), Arrays.asList("ASC")));
        _indicesWaysTags.add(new TableInfo.Index("index_ways_tags_key_value", false, Arrays.asList("key", "value"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoWaysTags = new TableInfo("ways_tags", _columnsWaysTags, _foreignKeysWaysTags, _indicesWaysTags);
        final TableInfo _existingWaysTags = TableInfo.read(db, "ways_tags");
        if (! _infoWaysTags.equals(_existingWaysTags)) {
          return new RoomOpenHelper.ValidationResult(false, "ways_tags(com.milevio.garlera.model.beldalin.BeldaLinWayTag).\n"
                  + " Expected:\n" + _infoWaysTags + "\n"
                  + " Found:\n" + _existingWaysTags);
        }
        // Capacity 23 matches the 23 columns of the relations CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRelations = new HashMap<String, TableInfo.Column>(23);
        _columnsRelations.put("north", new TableInfo.Column("north", "REAL", true, 0, null, 1));
        _columnsRelations.put("south", new TableInfo.Column("south", "REAL", true, 0, null, 1));
        _columnsRelations.put("east", new TableInfo.Column("east", "REAL", true, 0, null, 1));
        _columnsRelations.put("west", new TableInfo.Column("west", "REAL", true, 0, null, 1));
        _columnsRelations.put("geoJsonSimplified", new TableInfo.Column("geoJsonSimplified", "TEXT", false, 0, null, 1));
        _columnsRelations.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        _columnsRelations.put("minAltitude", new TableInfo.Column("minAltitude", "REAL", true, 0, null, 1));
        _columnsRelations.put("maxAltitude", new TableInfo.Column("maxAltitude", "REAL", true, 0, null, 1));
        _columnsRelations.put("totalLength", new TableInfo.Column("totalLength", "REAL", true, 0, null, 1));
        _columnsRelations.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, 1));
        // color is the one nullable INTEGER column in relations, so a relation may have no color
        // at all.
        _columnsRelations.put("color", new TableInfo.Column("color", "INTEGER", false, 0, null, 1));
        _columnsRelations.put("activityType", new TableInfo.Column("activityType", "TEXT", false, 0, null, 1));
        _columnsRelations.put("osmcSymbol", new TableInfo.Column("osmcSymbol", "TEXT", false, 0, null, 1));
        _columnsRelations.put("network", new TableInfo.Column("network", "TEXT", false, 0, null, 1));
        _columnsRelations.put("operator", new TableInfo.Column("operator", "TEXT", false, 0, null, 1));
        _columnsRelations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRelations.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsRelations.put("mapRegion", new TableInfo.Column("mapRegion", "TEXT", false, 0, null, 1));
        _columnsRelations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRelations.put("place_type", new TableInfo.Column("place_type", "TEXT", false, 0, null, 1));
        _columnsRelations.put("geoJson", new TableInfo.Column("geoJson", "TEXT", false, 0, null, 1));
        _columnsRelations.put("tagsCount", new TableInfo.Column("tagsCount", "INTEGER", true, 0, null, 1));
        _columnsRelations.put("wikipedia", new TableInfo.Column("wikipedia", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelations = new HashSet<TableInfo.ForeignKey>(0);
        // Three relations indices, one of them on activityType, which ways does not have.
        final HashSet<TableInfo.Index> _indicesRelations = new HashSet<TableInfo.Index>(3);
        _indicesRelations.add(new TableInfo.Index("index_relations_activityType", false, Arrays.asList("activityType"), Arrays.asList("ASC")));
        _indicesRelations.add(new TableInfo.Index("index_relations_place_type", false, Arrays.asList("place_type"), Arrays.asList("ASC")));
        _indicesRelations.add(new TableInfo.Index("index_relations_mapRegion", false, Arrays.asList("mapRegion"), Arrays.asList("ASC")));
        final TableInfo _infoRelations = new TableInfo("relations", _columnsRelations, _foreignKeysRelations, _indicesRelations);
        final TableInfo _existingRelations = TableInfo.read(db, "relations");
        if (! _infoRelations.equals(_existingRelations)) {
          return new RoomOpenHelper.ValidationResult(false, "relations(com.milevio.garlera.model.beldalin.BeldaLinRelation).\n"
                  + " Expected:\n" + _infoRelations + "\n"
                  + " Found:\n" + _existingRelations);
        }
        final HashMap<String, TableInfo.Column> _columnsRelationMember = new HashMap<String, TableInfo.Column>(5);
        // relationId, memberId and index carry key positions 1 to 3. type is NOT NULL but not part
        // of the key.
        _columnsRelationMember.put("relationId", new TableInfo.Column("relationId", "INTEGER", true, 1, null, 1));
        _columnsRelationMember.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 2, null, 1));
        _columnsRelationMember.put("index", new TableInfo.Column("index", "INTEGER", true, 3, null, 1));
        _columnsRelationMember.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsRelationMember.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelationMember = new HashSet<TableInfo.ForeignKey>(1);
        // Only relationId references relations.id, with CASCADE on delete.
        _foreignKeysRelationMember.add(new TableInfo.ForeignKey("relations", "CASCADE", "NO ACTION", Arrays.asList("relationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRelationMember = new HashSet<TableInfo.Index>(2);
        _indicesRelationMember.add(new TableInfo.Index("index_relation_member_relationId", false, Arrays.asList("relationId"), Arrays.asList("ASC")));
        _indicesRelationMember.add(new TableInfo.Index("index_relation_member_memberId", false, Arrays.asList("memberId"), Arrays.asList("ASC")));
        final TableInfo _infoRelationMember = new TableInfo("relation_member", _columnsRelationMember, _foreignKeysRelationMember, _indicesRelationMember);
        final TableInfo _existingRelationMember = TableInfo.read(db, "relation_member");
        if (! _infoRelationMember.equals(_existingRelationMember)) {
          return new RoomOpenHelper.ValidationResult(false, "relation_member(com.milevio.garlera.model.beldalin.BeldaLinRelationMember).\n"
                  + " Expected:\n" + _infoRelationMember + "\n"
                  + " Found:\n" + _existingRelationMember);
        }
        final HashMap<String, TableInfo.Column> _columnsRelationsTags = new HashMap<String, TableInfo.Column>(3);
        _columnsRelationsTags.put("entity_id", new TableInfo.Column("entity_id", "INTEGER", true, 1, null, 1));
        _columnsRelationsTags.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, 1));
        _columnsRelationsTags.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelationsTags = new HashSet<TableInfo.ForeignKey>(1);
        // relations_tags points entity_id at relations.id, with the same actions as the other tag
        // tables.
        _foreignKeysRelationsTags.add(new TableInfo.ForeignKey("relations", "CASCADE", "NO ACTION", Arrays.asList("entity_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRelationsTags = new HashSet<TableInfo.Index>(4);
        _indicesRelationsTags.add(new TableInfo.Index("index_relations_tags_entity_id", false, Arrays.asList("entity_id"), Arrays.asList("ASC")));
        _indicesRelationsTags.add(new TableInfo.Index("index_relations_tags_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        _indicesRelationsTags.add(new TableInfo.Index("index_relations_tags_value", false, Arrays.asList("value"), Arrays.asList("ASC")));
        _indicesRelationsTags.add(new TableInfo.Index("index_relations_tags_key_value", false, Arrays.asList("key", "value"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoRelationsTags = new TableInfo("relations_tags", _columnsRelationsTags, _foreignKeysRelationsTags, _indicesRelationsTags);
        final TableInfo _existingRelationsTags = TableInfo.read(db, "relations_tags");
        if (! _infoRelationsTags.equals(_existingRelationsTags)) {
          return new RoomOpenHelper.ValidationResult(false, "relations_tags(com.milevio.garlera.model.beldalin.BeldaLinRelationTag).\n"
                  + " Expected:\n" + _infoRelationsTags + "\n"
                  + " Found:\n" + _existingRelationsTags);
        }
        // An FTS table is checked by its column names and its full CREATE statement, not by column
        // types. The statement here must match the text in createAllTables() character for character.
        final HashSet<String> _columnsNodesTagsFts = new HashSet<String>(3);
        _columnsNodesTagsFts.add("entity_id");
        _columnsNodesTagsFts.add("key");
        _columnsNodesTagsFts.add("value");
        final FtsTableInfo _infoNodesTagsFts = new FtsTableInfo("nodes_tags_fts", _columnsNodesTagsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `nodes_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`nodes_tags`, prefix=`3`)");
        // The live FTS description is read from the open database and compared with the expected
        // one through equals().
        final FtsTableInfo _existingNodesTagsFts = FtsTableInfo.read(db, "nodes_tags_fts");
        if (! _infoNodesTagsFts.equals(_existingNodesTagsFts)) {
          return new RoomOpenHelper.ValidationResult(false, "nodes_tags_fts(com.milevio.garlera.model.beldalin.FtsNodeTag).\n"
                  + " Expected:\n" + _infoNodesTagsFts + "\n"
                  + " Found:\n" + _existingNodesTagsFts);
        }
        // The same check for ways_tags_fts. Its expected statement differs only in the table name
        // and the content= target.
        final HashSet<String> _columnsWaysTagsFts = new HashSet<String>(3);
        _columnsWaysTagsFts.add("entity_id");
        _columnsWaysTagsFts.add("key");
        _columnsWaysTagsFts.add("value");
        final FtsTableInfo _infoWaysTagsFts = new FtsTableInfo("ways_tags_fts", _columnsWaysTagsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `ways_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`ways_tags`, prefix=`3`)");
        final FtsTableInfo _existingWaysTagsFts = FtsTableInfo.read(db, "ways_tags_fts");
        if (! _infoWaysTagsFts.equals(_existingWaysTagsFts)) {
          return new RoomOpenHelper.ValidationResult(false, "ways_tags_fts(com.milevio.garlera.model.beldalin.FtsWayTag).\n"
                  + " Expected:\n" + _infoWaysTagsFts + "\n"
                  + " Found:\n" + _existingWaysTagsFts);
        }
        // The same check for relations_tags_fts, with its content= pointing at relations_tags.
        final HashSet<String> _columnsRelationsTagsFts = new HashSet<String>(3);
        _columnsRelationsTagsFts.add("entity_id");
        _columnsRelationsTagsFts.add("key");
        _columnsRelationsTagsFts.add("value");
        final FtsTableInfo _infoRelationsTagsFts = new FtsTableInfo("relations_tags_fts", _columnsRelationsTagsFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `relations_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`relations_tags`, prefix=`3`)");
        final FtsTableInfo _existingRelationsTagsFts = FtsTableInfo.read(db, "relations_tags_fts");
        if (! _infoRelationsTagsFts.equals(_existingRelationsTagsFts)) {
          return new RoomOpenHelper.ValidationResult(false, "relations_tags_fts(com.milevio.garlera.model.beldalin.FtsRelationTag).\n"
                  + " Expected:\n" + _infoRelationsTagsFts + "\n"
                  + " Found:\n" + _existingRelationsTagsFts);
        }
        // Reached only when all twelve tables have matched; there is no message because nothing
        // differs.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8784815f38fe37d5fe546f1cdde8f9da", "e32fd8a946ca369de4d059d1af7177c2");
    final Context _context = config.context;
    // config.name may be null, and the framework SQLite helper then opens an in-memory database
    // instead of a file.
    final String _name = config.name;
    // A missing context fails here with this message, before any helper configuration is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The Room callback built above goes into the helper configuration, which makes it receive the
    // create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory from the configuration decides which SQLite implementation backs the helper;
    // this method returns whatever it builds.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Maps each DAO class to the type converter classes it requires. OsmDatabaseDao is listed with
  // an empty list, so it requires none.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    int initFlag = BeldaLin_Impl.INIT_FLAG;
    _result.put(OsmDatabaseDao.class, Collections.emptyList());
    return _result;
  }

  // Deletes every row from all twelve tables in one transaction, keeping the tables, indices and
  // triggers. assertNotMainThread() throws when called on the main thread, unless the database was
  // configured to allow main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable handle is fetched before the transaction starts, so the cleanup in the finally
    // block can use it even if a DELETE fails.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign keys are checked only at commit, so the tables can be emptied in any order.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // The DELETE statements cover all twelve tables, FTS ones included. With foreign keys on,
      // deleting nodes already cascades into nodes_tags, and the sync triggers remove the matching
      // FTS entries, so the later DELETEs of child and FTS tables may find few or no rows.
      _db.execSQL("DELETE FROM `map_regions`");
      _db.execSQL("DELETE FROM `nodes`");
      _db.execSQL("DELETE FROM `nodes_tags`");
      _db.execSQL("DELETE FROM `ways`");
      _db.execSQL("DELETE FROM `ways_nodes`");
      _db.execSQL("DELETE FROM `ways_tags`");
      _db.execSQL("DELETE FROM `relations`");
      _db.execSQL("DELETE FROM `relation_member`");
      _db.execSQL("DELETE FROM `relations_tags`");
      _db.execSQL("DELETE FROM `nodes_tags_fts`");
      _db.execSQL("DELETE FROM `ways_tags_fts`");
      _db.execSQL("DELETE FROM `relations_tags_fts`");
      // Marks the transaction for commit only after all twelve DELETE statements have succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws. Because setTransactionSuccessful() was not reached in that
      // case, the transaction is rolled back and no table is left half cleared.
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main database file. The cursor from
      // query() is closed at once, since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when clearAllTables() was itself
      // called inside an outer transaction; otherwise it rebuilds the file to release the space
      // the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that reports which tables changed to observers. The shadow map ties each
  // FTS table to the tag table it indexes, so an observer of an FTS table is also told about
  // writes to that tag table. The view map is empty because the schema defines no views.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(3);
    _shadowTablesMap.put("nodes_tags_fts", "nodes_tags");
    _shadowTablesMap.put("ways_tags_fts", "ways_tags");
    _shadowTablesMap.put("relations_tags_fts", "relations_tags");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All twelve data table names. Observers can only name tables that appear in this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "map_regions","nodes","nodes_tags","ways","ways_nodes","ways_tags","relations","relation_member","relations_tags","nodes_tags_fts","ways_tags_fts","relations_tags_fts");
  }

  // The result does not depend on the spec map. It always holds the same three migrations: two
  // built with the argument 1 and FtsTablesMigration built with no arguments.
  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[]{new ActivityTypeExMigration(1), new ActivityFlagsMigration(1), new FtsTablesMigration()});
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set, so the builder has to supply no AutoMigrationSpec instances.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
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
          // The DAO is given this database instance, so its queries run on this instance's helper
          // and transactions.
          _dao = new BeldaLinDao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
