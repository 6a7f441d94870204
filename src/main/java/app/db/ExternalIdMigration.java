/*
 * Room migration from version 1 to 2 that adds nullable externalId and deletedTimestamp columns to
 * saved_routes, viewed_places and saved_places, then creates recorded_activities with indexes on
 * map_region and its three timestamp columns.
 */
package app.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import util.MigrationHelper;

public class ExternalIdMigration extends Migration {

    public ExternalIdMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        MigrationHelper.execute(database,
                "ALTER TABLE `saved_routes` ADD COLUMN `externalId` TEXT DEFAULT NULL",
                "ALTER TABLE `saved_routes` ADD COLUMN `deletedTimestamp` INTEGER DEFAULT NULL",
                "ALTER TABLE `viewed_places` ADD COLUMN `externalId` TEXT DEFAULT NULL",
                "ALTER TABLE `viewed_places` ADD COLUMN `deletedTimestamp` INTEGER DEFAULT NULL");
        // IF NOT EXISTS leaves an existing recorded_activities as it is; in a new table activityId
        // is an AUTOINCREMENT key and only name, map_region, departure, arrival, deletedTimestamp
        // and externalId are nullable, so inserts must supply every other column but activityId.
        MigrationHelper.execute(database,
                "ALTER TABLE `saved_places` ADD COLUMN `externalId` TEXT DEFAULT NULL",
                "ALTER TABLE `saved_places` ADD COLUMN `deletedTimestamp` INTEGER DEFAULT NULL",
                "CREATE TABLE IF NOT EXISTS `recorded_activities` (`activityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `map_region` TEXT, `departure` INTEGER, `arrival` INTEGER, `distance` REAL NOT NULL, `elevation_gain` REAL NOT NULL, `elevation_loss` REAL NOT NULL, `duration` INTEGER NOT NULL, `sac_scale` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT)",
                "CREATE INDEX IF NOT EXISTS `index_recorded_activities_map_region` ON `recorded_activities` (`map_region`)");
        // The index statements come after the CREATE TABLE because each one needs
        // recorded_activities to exist.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_recorded_activities_createdTimestamp` ON `recorded_activities` (`createdTimestamp`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_recorded_activities_modifiedTimestamp` ON `recorded_activities` (`modifiedTimestamp`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_recorded_activities_synchronizedTimestamp` ON `recorded_activities` (`synchronizedTimestamp`)");
    }
}
