package app.db;

import o1.b_2;

import q1.a_2;

public class ActivityFlagsMigration extends b_2 {

    public final int variant;

    // variant 1 migrates the relations database 2->3, any other the activities database 11->12
    public ActivityFlagsMigration(int variant) {
        super(variant==1?2:11, variant==1?3:12);
        this.variant = variant;
    }
    @Override
    public void a(a_2 sqlDatabase) {
        // Only variant 0 adds flags. Variant 1 takes the default and adds two relations columns.
        switch(variant){
            default:
                sqlDatabase.F("ALTER TABLE `relations` ADD COLUMN `operator` TEXT DEFAULT NULL");
                sqlDatabase.F("ALTER TABLE `relations` ADD COLUMN `network` TEXT DEFAULT NULL");
                break;
            case 0:
                // Existing activities get NULL flags, not 0.
                sqlDatabase.F("ALTER TABLE `recorded_activities` ADD COLUMN `flags` INTEGER DEFAULT NULL");
                break;
        }
    }
}
