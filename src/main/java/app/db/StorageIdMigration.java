package app.db;

import o1.b_2;

import q1.a_2;

public class StorageIdMigration extends b_2 {

    public StorageIdMigration() {
        super(6,7);
    }

    @Override
    public void a(a_2 sqlDatabase) {
        // Both columns are nullable, so activities recorded earlier read NULL for storageId and
        // mapSnapshotVersion.
        sqlDatabase.F("ALTER TABLE `recorded_activities` ADD COLUMN `storageId` TEXT DEFAULT NULL");
        sqlDatabase.F("ALTER TABLE `recorded_activities` ADD COLUMN `mapSnapshotVersion` INTEGER DEFAULT NULL");
    }

}
