package app.db;

import o1.b_2;

import q1.a_2;

public class ActivityStatusMigration extends b_2 {

    public ActivityStatusMigration() {
        super(2, 3);
    }

    @Override
    public void a(a_2 sqlDatabase) {
        // All five columns are nullable, so existing activities read NULL for heart rate, steps,
        // operator and status.
        c2.i_2.a(sqlDatabase,
                "ALTER TABLE `recorded_activities` ADD COLUMN `mobile_operator` TEXT DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `hr_max` REAL DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `steps` INTEGER DEFAULT NULL",
                "ALTER TABLE `recorded_activities` ADD COLUMN `hr_average` REAL DEFAULT NULL");
        sqlDatabase.F("ALTER TABLE `recorded_activities` ADD COLUMN `activity_status` TEXT DEFAULT NULL");
    }
}
