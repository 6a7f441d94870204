/*
 * Room migration from version 6 to 7 that adds a nullable storageId text column and a nullable
 * mapSnapshotVersion integer column to recorded_activities.
 */
package app.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class StorageIdMigration extends Migration {

    public StorageIdMigration() {
        super(6,7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase sqlDatabase) {
        sqlDatabase.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `storageId` TEXT DEFAULT NULL");
        sqlDatabase.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `mapSnapshotVersion` INTEGER DEFAULT NULL");
    }

}
