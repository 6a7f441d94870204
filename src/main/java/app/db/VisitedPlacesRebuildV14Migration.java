/*
 * Room migration from version 13 to 14 that rebuilds visited_places: it creates
 * _new_visited_places, copies every row across column by column, drops the old table and renames
 * the copy into its place. In the rebuilt table activityId is a foreign key to
 * recorded_activities, so deleting an activity deletes its visits. The old indexes go with the
 * dropped table, so each one is created again, and a foreign key check ends the step.
 */
package app.db;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteDatabase;

import util.MigrationHelper;

public class VisitedPlacesRebuildV14Migration extends Migration {
    public VisitedPlacesRebuildV14Migration() {
        super(13, 14);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Each row keeps its visitedPlaceId and activityId as stored, with no lookup through
        // activityExternalId; the two column lists differ in order from the table but match each
        // other by name, so each value lands in its own column.
        MigrationHelper.execute(database,
                "CREATE TABLE IF NOT EXISTS `_new_visited_places` (`visitedPlaceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `placeId` TEXT NOT NULL, `map_region` TEXT NOT NULL, `visitedDate` INTEGER NOT NULL DEFAULT 0, `name` TEXT, `activityExternalId` TEXT, `activity_type` TEXT, `year` INTEGER NOT NULL DEFAULT 0, `dayOfYear` INTEGER NOT NULL DEFAULT 0, `weekOfYear` INTEGER NOT NULL DEFAULT 0, `monthOfYear` INTEGER NOT NULL DEFAULT 0, `activityId` INTEGER NOT NULL DEFAULT 0, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT, FOREIGN KEY(`activityId`) REFERENCES `recorded_activities`(`activityId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `_new_visited_places` (`weekOfYear`,`year`,`dayOfYear`,`createdTimestamp`,`placeId`,`visitedDate`,`externalId`,`synchronizedTimestamp`,`visitedPlaceId`,`deletedTimestamp`,`activityId`,`monthOfYear`,`activityExternalId`,`activity_type`,`name`,`map_region`,`modifiedTimestamp`) SELECT `weekOfYear`,`year`,`dayOfYear`,`createdTimestamp`,`placeId`,`visitedDate`,`externalId`,`synchronizedTimestamp`,`visitedPlaceId`,`deletedTimestamp`,`activityId`,`monthOfYear`,`activityExternalId`,`activity_type`,`name`,`map_region`,`modifiedTimestamp` FROM `visited_places`",
                "DROP TABLE `visited_places`",
                "ALTER TABLE `_new_visited_places` RENAME TO `visited_places`");
        // The renamed table starts with no indexes, so every index is recreated here under its
        // earlier name.
        MigrationHelper.execute(database,
                "CREATE INDEX IF NOT EXISTS `index_visited_places_map_region` ON `visited_places` (`map_region`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_placeId` ON `visited_places` (`placeId`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_activity_type` ON `visited_places` (`activity_type`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_year` ON `visited_places` (`year`)");
        MigrationHelper.execute(database,
                "CREATE INDEX IF NOT EXISTS `index_visited_places_dayOfYear` ON `visited_places` (`dayOfYear`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_weekOfYear` ON `visited_places` (`weekOfYear`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_monthOfYear` ON `visited_places` (`monthOfYear`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_activityId` ON `visited_places` (`activityId`)");
        // Unlike the version 6 rebuild, no unique index on placeId, year and dayOfYear is created,
        // so after this step one place may hold several visits on the same day.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_createdTimestamp` ON `visited_places` (`createdTimestamp`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_modifiedTimestamp` ON `visited_places` (`modifiedTimestamp`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_visited_places_synchronizedTimestamp` ON `visited_places` (`synchronizedTimestamp`)");
        // Runs once the renamed table and its indexes exist, and throws if any visited_places row
        // has an activityId with no matching activity, so migrate ends with that exception.
        DBUtil.foreignKeyCheck(database, "visited_places");
    }
}
