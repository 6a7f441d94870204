/*
 * Moves the app database from schema version 4 to 5. It adds a nullable activity_type column to
 * saved_routes and rebuilds visited_places with new activity and calendar columns. The rebuild
 * follows SQLite's create, copy, drop and rename pattern, then recreates every index on the
 * renamed table. Finally it calls the shared NoOpCallback.
 */
package com.milevio.garlera.dao;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import util.MigrationHelper;

public class VisitedPlacesMigration extends Migration {

    /**
     * onPostMigrate is an empty default method in AutoMigrationSpec, and NoOpCallback does not
     * override it, so the call at the end of migrate adds no statements.
     */
    public final AutoMigrationSpec callback = new AppDatabase.NoOpCallback();

    public VisitedPlacesMigration() {
        // Room runs this migration only on a database whose stored version is 4, and records
        // version 5 afterwards.
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {

        String columnSql = "ALTER TABLE `saved_routes` ADD COLUMN `activity_type` TEXT DEFAULT NULL";
        // The new calendar columns are NOT NULL DEFAULT 0, so copied rows get 0 for them, while
        // activityExternalId and activity_type start as NULL.
        String oldVisitedPlaceTable = "CREATE TABLE IF NOT EXISTS `_new_visited_places` (`visitedPlaceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `placeId` TEXT NOT NULL, `map_region` TEXT NOT NULL, `visitedDate` INTEGER NOT NULL DEFAULT 0, `name` TEXT, `activityExternalId` TEXT, `activity_type` TEXT, `year` INTEGER NOT NULL DEFAULT 0, `dayOfYear` INTEGER NOT NULL DEFAULT 0, `weekOfYear` INTEGER NOT NULL DEFAULT 0, `monthOfYear` INTEGER NOT NULL DEFAULT 0, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT)";
        // Only the listed columns are copied; visitedPlaceId is copied too, so existing IDs are
        // kept and AUTOINCREMENT continues above them.
        String copyVisitedPlacesSql = "INSERT INTO `_new_visited_places` (`createdTimestamp`,`placeId`,`visitedDate`,`externalId`,`synchronizedTimestamp`,`visitedPlaceId`,`deletedTimestamp`,`name`,`map_region`,`modifiedTimestamp`) SELECT `createdTimestamp`,`placeId`,`visitedDate`,`externalId`,`synchronizedTimestamp`,`visitedPlaceId`,`deletedTimestamp`,`name`,`map_region`,`modifiedTimestamp` FROM `visited_places`";
        // Dropping the old table also drops its indexes, which is why every index is created again
        // after the rename.
        String dropOldVisitedPlacesSql = "DROP TABLE `visited_places`";

        // The rename must come after the drop, because the target name has to be free.
        String renameVisitedPlacesSql = "ALTER TABLE `_new_visited_places` RENAME TO `visited_places`";
        String addIndexVisitedPlacesMapRegion = "CREATE INDEX IF NOT EXISTS `index_visited_places_map_region` ON `visited_places` (`map_region`)";
        String indexVisitedPlacesPlaceId = "CREATE INDEX IF NOT EXISTS `index_visited_places_placeId` ON `visited_places` (`placeId`)";
        String indexVisitedPlacesActivityTypeSql = "CREATE INDEX IF NOT EXISTS `index_visited_places_activity_type` ON `visited_places` (`activity_type`)";
        String indexVisitedPlacesYearSql = "CREATE INDEX IF NOT EXISTS `index_visited_places_year` ON `visited_places` (`year`)";
        String indexVisitedPlacesDayOfYearSql = "CREATE INDEX IF NOT EXISTS `index_visited_places_dayOfYear` ON `visited_places` (`dayOfYear`)";
        String indexVisitedPlacesWeekOfYearSql = "CREATE INDEX IF NOT EXISTS `index_visited_places_weekOfYear` ON `visited_places` (`weekOfYear`)";
        String indexVisitedPlacesMonthOfYearSql = "CREATE INDEX IF NOT EXISTS `index_visited_places_monthOfYear` ON `visited_places` (`monthOfYear`)";
        String indexVisitedPlacesCreatedTimestampSql = "CREATE INDEX IF NOT EXISTS `index_visited_places_createdTimestamp` ON `visited_places` (`createdTimestamp`)";
        String indexVisitedPlacesModifiedTimestampSql = "CREATE INDEX IF NOT EXISTS `index_visited_places_modifiedTimestamp` ON `visited_places` (`modifiedTimestamp`)";
        String indexVisitedPlacesSynchronizedTimestampSql = "CREATE INDEX IF NOT EXISTS `index_visited_places_synchronizedTimestamp` ON `visited_places` (`synchronizedTimestamp`)";

        // The order across these groups matters: copy and drop must precede the rename, and the
        // rename must precede the index statements, which refer to the final table name.
        MigrationHelper.execute(
                database,
                columnSql,
                oldVisitedPlaceTable,
                copyVisitedPlacesSql,
                dropOldVisitedPlacesSql
        );

        MigrationHelper.execute(
                database,
                renameVisitedPlacesSql,
                addIndexVisitedPlacesMapRegion,
                indexVisitedPlacesPlaceId,
                indexVisitedPlacesActivityTypeSql
        );

        MigrationHelper.execute(
                database,
                indexVisitedPlacesYearSql,
                indexVisitedPlacesDayOfYearSql,
                indexVisitedPlacesWeekOfYearSql,
                indexVisitedPlacesMonthOfYearSql
        );

        // These three timestamp indexes complete the index set for the rebuilt table.
        database.execSQL(indexVisitedPlacesCreatedTimestampSql);
        database.execSQL(indexVisitedPlacesModifiedTimestampSql);
        database.execSQL(indexVisitedPlacesSynchronizedTimestampSql);

        // Runs last, after the table and all its indexes exist.
        callback.onPostMigrate(database);

    }

}
