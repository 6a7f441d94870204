package app.db;

import o1.b_2;

import q1.a_2;

public class PhotoIdsMigration extends b_2 {

    public PhotoIdsMigration() {
        super(7,8);
    }
    @Override public void a(a_2 sqlDatabase) {
        // All photo ids share one TEXT column, and existing activities get NULL.
        sqlDatabase.F("ALTER TABLE `recorded_activities` ADD COLUMN `photoIds` TEXT DEFAULT NULL");
    }
}
