package app.db;

import o1.b_2;

import q1.a_2;

public class NearbyUsersMigration extends b_2 {

    public NearbyUsersMigration() {
        super(12, 13);
    }

    @Override
    public void a(a_2 database) {
        // Existing activities get NULL here. All ids share this one TEXT column.
        database.F("ALTER TABLE `recorded_activities` ADD COLUMN `nearbyUsersIds` TEXT DEFAULT NULL");
    }
}
