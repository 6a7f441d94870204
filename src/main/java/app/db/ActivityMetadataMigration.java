package app.db;

import o1.b_2;

import q1.a_2;

public class ActivityMetadataMigration extends b_2 {

    public ActivityMetadataMigration() {
        super(8,9);
    }
    @Override
    public void a(a_2 database) {
        // SQLite adds only one column per ALTER TABLE statement, hence eleven separate statements.
        c2.i_2.a(database,
                "ALTER TABLE `recorded_activities` ADD COLUMN `appVersion` INTEGER DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `timezone` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `description` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `platform` TEXT DEFAULT NULL");
        // Every new column is nullable with no value set, so activities recorded before this step
        // read NULL for all of this metadata.
        c2.i_2.a(database,
                "ALTER TABLE `recorded_activities` ADD COLUMN `access_level` INTEGER DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `weather` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `deviceManufacturer` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `met_max` REAL DEFAULT NULL");
        database.F("ALTER TABLE `recorded_activities` ADD COLUMN `met_average` REAL DEFAULT NULL");
        database.F("ALTER TABLE `recorded_activities` ADD COLUMN `deviceModel` TEXT DEFAULT NULL");
        database.F("ALTER TABLE `recorded_activities` ADD COLUMN `backpack_weight` REAL DEFAULT NULL");
    }
}
