/*
 * Room migration from version 7 to 8 that adds a nullable photoIds text column to
 * recorded_activities.
 */
package app.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class PhotoIdsMigration extends Migration {

    public PhotoIdsMigration() {
        super(7,8);
    }
    @Override public void migrate(SupportSQLiteDatabase sqlDatabase) {
        sqlDatabase.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `photoIds` TEXT DEFAULT NULL");
    }
}
