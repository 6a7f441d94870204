/*
 * Room migration from version 3 to 4 that adds nullable activity_type and options text columns to
 * recorded_activities and creates visited_places, indexed on map_region, placeId and its three
 * timestamp columns.
 */
package app.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import util.MigrationHelper;

public class VisitedPlacesCreateMigration extends Migration {
    public VisitedPlacesCreateMigration() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase sqlDatabase) {
        // In visited_places the key is an AUTOINCREMENT visitedPlaceId; placeId, map_region and
        // the created, modified and synchronized timestamps are NOT NULL with no default, while
        // visitedDate may be NULL.
        MigrationHelper.execute(sqlDatabase,
                "ALTER TABLE `recorded_activities` ADD COLUMN `activity_type` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `options` TEXT DEFAULT NULL",
                "CREATE TABLE IF NOT EXISTS `visited_places` (`visitedPlaceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `placeId` TEXT NOT NULL, `map_region` TEXT NOT NULL, `visitedDate` INTEGER, `name` TEXT, `imageUrl` TEXT, `thumbnailUrl` TEXT, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_map_region` ON `visited_places` (`map_region`)");
        // The placeId index is not unique, so one place can hold many visit rows.
        MigrationHelper.execute(sqlDatabase,
                "CREATE INDEX IF NOT EXISTS `index_visited_places_placeId` ON `visited_places` (`placeId`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_createdTimestamp` ON `visited_places` (`createdTimestamp`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_modifiedTimestamp` ON `visited_places` (`modifiedTimestamp`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_synchronizedTimestamp` ON `visited_places` (`synchronizedTimestamp`)");
    }
}
