/*
 * Room migration from schema version 8 to 9 that adds eleven nullable columns to
 * recorded_activities, covering app version, platform, device maker and model, timezone,
 * description, weather, access level, maximum and average MET and backpack weight.
 */
package app.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import util.MigrationHelper;

public class ActivityMetadataMigration extends Migration {

    public ActivityMetadataMigration() {
        super(8,9);
    }
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Eight ALTERs go to MigrationHelper.execute in two groups of four, and the last three go
        // straight to execSQL; every added column is DEFAULT NULL, so existing rows read NULL.
        MigrationHelper.execute(database,
                "ALTER TABLE `recorded_activities` ADD COLUMN `appVersion` INTEGER DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `timezone` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `description` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `platform` TEXT DEFAULT NULL");
        MigrationHelper.execute(database,
                "ALTER TABLE `recorded_activities` ADD COLUMN `access_level` INTEGER DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `weather` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `deviceManufacturer` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `met_max` REAL DEFAULT NULL");
        // SQLite rejects ADD COLUMN for a name the table already has, so these steps can't be
        // repeated on an upgraded table.
        database.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `met_average` REAL DEFAULT NULL");
        database.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `deviceModel` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `backpack_weight` REAL DEFAULT NULL");
    }
}
