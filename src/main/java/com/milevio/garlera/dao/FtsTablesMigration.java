/*
 * Room migration from schema version 3 to 4 that adds full-text search tables over node, way and
 * relation tags, then runs the callback's post-migration step on the same database.
 */
package com.milevio.garlera.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class FtsTablesMigration extends Migration {
    public final AutoMigrationSpec callback = new BeldaLin.FtsRebuildCallback();

    public FtsTablesMigration() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Each FTS4 table takes external content from its tags table and indexes 3-character
        // prefixes; IF NOT EXISTS makes a repeated run a no-op.
        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `ways_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`ways_tags`, prefix=`3`)");
        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `nodes_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`nodes_tags`, prefix=`3`)");
        database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `relations_tags_fts` USING FTS4(`entity_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT, content=`relations_tags`, prefix=`3`)");

        callback.onPostMigrate(database);
    }
}
