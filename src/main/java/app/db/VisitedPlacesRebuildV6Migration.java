/*
 * Room migration from version 5 to 6 that rebuilds visited_places by creating _new_visited_places,
 * copying rows into it, dropping the old table and renaming the copy. The rebuilt table links each
 * visit to its activity through an integer activityId, a foreign key to recorded_activities with
 * cascading delete. Indexes are then recreated, one of them unique on placeId, year and dayOfYear,
 * and a foreign key check ends the step.
 */
package app.db;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteDatabase;

import util.MigrationHelper;

public class VisitedPlacesRebuildV6Migration extends Migration {
    public VisitedPlacesRebuildV6Migration() {
        super(5,6);
    }

    /**
     * A visit with a NULL activityExternalId is left out as well, since NULL IN (...) is never
     * true. Example: an activity stored with externalId x and activityId 7 gives every copied
     * visit naming x the activityId 7.
     */
    @Override
    public void migrate(SupportSQLiteDatabase sqlDatabase) {
        // The copy takes activityId from the activity stored under activityExternalId; a row whose
        // activity is not stored can't meet the foreign key and is not copied. imageUrl and
        // thumbnailUrl are not copied and are lost with the old table. A NULL visitedDate aborts
        // the copy, because the default fills only omitted columns.
        MigrationHelper.execute(sqlDatabase,
                "CREATE TABLE IF NOT EXISTS `_new_visited_places` (`visitedPlaceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `placeId` TEXT NOT NULL, `map_region` TEXT NOT NULL, `visitedDate` INTEGER NOT NULL DEFAULT 0, `name` TEXT, `activityExternalId` TEXT, `activity_type` TEXT, `year` INTEGER NOT NULL DEFAULT 0, `dayOfYear` INTEGER NOT NULL DEFAULT 0, `weekOfYear` INTEGER NOT NULL DEFAULT 0, `monthOfYear` INTEGER NOT NULL DEFAULT 0, `activityId` INTEGER NOT NULL DEFAULT 0, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT, FOREIGN KEY(`activityId`) REFERENCES `recorded_activities`(`activityId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `_new_visited_places` (`weekOfYear`,`year`,`dayOfYear`,`createdTimestamp`,`placeId`,`visitedDate`,`externalId`,`synchronizedTimestamp`,`visitedPlaceId`,`deletedTimestamp`,`monthOfYear`,`activityExternalId`,`activity_type`,`name`,`map_region`,`modifiedTimestamp`,`activityId`) SELECT `weekOfYear`,`year`,`dayOfYear`,`createdTimestamp`,`placeId`,`visitedDate`,`externalId`,`synchronizedTimestamp`,`visitedPlaceId`,`deletedTimestamp`,`monthOfYear`,`activityExternalId`,`activity_type`,`name`,`map_region`,`modifiedTimestamp`,(SELECT `activityId` FROM `recorded_activities` WHERE `recorded_activities`.`externalId` = `visited_places`.`activityExternalId`) FROM `visited_places` WHERE `activityExternalId` IN (SELECT `externalId` FROM `recorded_activities`)",
                "DROP TABLE `visited_places`",
                "ALTER TABLE `_new_visited_places` RENAME TO `visited_places`");
        // Dropping the old table removed its indexes, so each one is created again on the renamed
        // table.
        MigrationHelper.execute(sqlDatabase,
                "CREATE INDEX IF NOT EXISTS `index_visited_places_map_region` ON `visited_places` (`map_region`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_placeId` ON `visited_places` (`placeId`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_activity_type` ON `visited_places` (`activity_type`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_year` ON `visited_places` (`year`)");
        // The unique index is built after the copy, so two copied visits to one place with the
        // same year and dayOfYear make this CREATE fail; afterwards, inserting a second such visit
        // conflicts with the index.
        MigrationHelper.execute(sqlDatabase,
                "CREATE INDEX IF NOT EXISTS `index_visited_places_dayOfYear` ON `visited_places` (`dayOfYear`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_weekOfYear` ON `visited_places` (`weekOfYear`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_monthOfYear` ON `visited_places` (`monthOfYear`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_visited_places_placeId_year_dayOfYear` ON `visited_places` (`placeId`, `year`, `dayOfYear`)");
        // The activityId index lets SQLite find an activity's visits without a full scan, which
        // the cascading delete needs each time an activity is deleted.
        MigrationHelper.execute(sqlDatabase,
                "CREATE INDEX IF NOT EXISTS `index_visited_places_activityId` ON `visited_places` (`activityId`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_createdTimestamp` ON `visited_places` (`createdTimestamp`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_modifiedTimestamp` ON `visited_places` (`modifiedTimestamp`)",
                "CREATE INDEX IF NOT EXISTS `index_visited_places_synchronizedTimestamp` ON `visited_places` (`synchronizedTimestamp`)");
        // Throws if any visited_places row has an activityId with no matching recorded_activities
        // row; copied rows took activityId only from stored activities, so they already match.
        DBUtil.foreignKeyCheck(sqlDatabase,"visited_places");
    }
}
