/*
 * Room migration from version 12 to 13 that adds a nullable nearbyUsersIds text column to
 * recorded_activities, which reads NULL on existing rows.
 */
package app.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class NearbyUsersMigration extends Migration {

    public NearbyUsersMigration() {
        super(12, 13);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `nearbyUsersIds` TEXT DEFAULT NULL");
    }
}
