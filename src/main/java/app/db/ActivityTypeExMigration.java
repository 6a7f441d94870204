/*
 * Room migration whose change is picked by variant: 0 adds activity_type_ex and surfaces text
 * columns to recorded_activities, and any other value adds an osmcSymbol text column to relations.
 */
package app.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class ActivityTypeExMigration extends Migration {


    /**
     * Set once in the constructor, it fixes both the version pair handed to Migration and the
     * branch that migrate takes.
     */
    public final int variant;

    // variant 1 migrates the relations database 1->2, any other the activities database 10->11
    public ActivityTypeExMigration(int variant) {
        super(variant==1?1:10, variant==1?2:11);
        this.variant = variant;
    }

    @Override
    public void migrate(SupportSQLiteDatabase sqlDatabase) {
        switch(variant){
            default:
                sqlDatabase.execSQL("ALTER TABLE `relations` ADD COLUMN `osmcSymbol` TEXT DEFAULT NULL");
                break;
            case 0:
                sqlDatabase.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `activity_type_ex` TEXT DEFAULT NULL");
                sqlDatabase.execSQL("ALTER TABLE `recorded_activities` ADD COLUMN `surfaces` TEXT DEFAULT NULL");
                break;
        }
    }
}
