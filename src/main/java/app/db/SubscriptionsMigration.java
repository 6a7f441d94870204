/*
 * Room migration from version 9 to 10 that adds a nullable subscriptions text column to
 * recorded_activities and creates user_weights with indexes on its created, modified and
 * synchronized timestamps.
 */
package app.db;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import util.MigrationHelper;

public class SubscriptionsMigration extends Migration {
    public SubscriptionsMigration() {
        super(9, 10);
    }

    @Override
    public void migrate(SupportSQLiteDatabase sqlDatabase) {
        // user_weights is keyed on date alone, so a second row for the same date breaks the
        // primary key; every column but deletedTimestamp and externalId is NOT NULL with no
        // default.
        MigrationHelper.execute(sqlDatabase,
                "ALTER TABLE `recorded_activities` ADD COLUMN `subscriptions` TEXT DEFAULT NULL",
                "CREATE TABLE IF NOT EXISTS `user_weights` (`SOURCE_MANUAL` INTEGER NOT NULL, `date` INTEGER NOT NULL, `weight` REAL NOT NULL, `source` INTEGER NOT NULL, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT, PRIMARY KEY(`date`))",
                "CREATE INDEX IF NOT EXISTS `index_user_weights_createdTimestamp` ON `user_weights` (`createdTimestamp`)",
                "CREATE INDEX IF NOT EXISTS `index_user_weights_modifiedTimestamp` ON `user_weights` (`modifiedTimestamp`)");
        sqlDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_user_weights_synchronizedTimestamp` ON `user_weights` (`synchronizedTimestamp`)");
    }
}
