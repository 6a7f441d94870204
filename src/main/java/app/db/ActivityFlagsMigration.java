/*
 * Room migration whose schema change is picked by variant: 0 adds a nullable integer flags column
 * to recorded_activities, and any other value adds nullable operator and network text columns to
 * relations.
 */
package app.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class ActivityFlagsMigration extends Migration {

    public final int variant;

    // variant 1 migrates the relations database 2->3, any other the activities database 11->12
    public ActivityFlagsMigration(int variant) {
        super(variant==1?2:11, variant==1?3:12);
        this.variant = variant;
    }
    @Override
    public void migrate(SupportSQLiteDatabase sqlDatabase) {
        // default is written first, but Java still sends variant 0 to case 0, so only non-zero
        // values alter relations.
        switch(variant){
            default:
                sqlDatabase.execSQL("ALTER TABLE `relations` ADD COLUMN `operator` TEXT DEFAULT NULL");
                sqlDatabase.execSQL("ALTER TABLE `relations` ADD COLUMN `network` TEXT DEFAULT NULL");
                break;
            case 0:
                sqlDatabase.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `flags` INTEGER DEFAULT NULL");
                break;
        }
    }
}
