/*
 * Room migration from version 2 to 3 that adds five nullable columns to recorded_activities:
 * mobile operator, maximum and average heart rate, step count and activity status.
 */
package app.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import util.MigrationHelper;

public class ActivityStatusMigration extends Migration {

    public ActivityStatusMigration() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase sqlDatabase) {
        MigrationHelper.execute(sqlDatabase,
                "ALTER TABLE `recorded_activities` ADD COLUMN `mobile_operator` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `hr_max` REAL DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `steps` INTEGER DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `hr_average` REAL DEFAULT NULL");
        // activity_status is plain TEXT with no constraint on its values; like the columns above,
        // it starts NULL on existing rows.
        sqlDatabase.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `activity_status` TEXT DEFAULT NULL");
    }
}
