package app.db;

import o1.b_2;

import q1.a_2;

public class SubscriptionsMigration extends b_2 {
    public SubscriptionsMigration() {
        super(9, 10);
    }

    @Override
    public void a(a_2 sqlDatabase) {
        // user_weights is keyed by date, so a second weight for the same date conflicts with the
        // first. SOURCE_MANUAL is NOT NULL with no default, so every insert must supply it.
        c2.i_2.a(sqlDatabase,
                "ALTER TABLE `recorded_activities` ADD COLUMN `subscriptions` TEXT DEFAULT NULL",
                "CREATE TABLE IF NOT EXISTS `user_weights` (`SOURCE_MANUAL` INTEGER NOT NULL, `date` INTEGER NOT NULL, `weight` REAL NOT NULL, `source` INTEGER NOT NULL, `createdTimestamp` INTEGER NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, `synchronizedTimestamp` INTEGER NOT NULL, `deletedTimestamp` INTEGER, `externalId` TEXT, PRIMARY KEY(`date`))",
                "CREATE INDEX IF NOT EXISTS `index_user_weights_createdTimestamp` ON `user_weights` (`createdTimestamp`)",
                "CREATE INDEX IF NOT EXISTS `index_user_weights_modifiedTimestamp` ON `user_weights` (`modifiedTimestamp`)");
        sqlDatabase.F("CREATE INDEX IF NOT EXISTS `index_user_weights_synchronizedTimestamp` ON `user_weights` (`synchronizedTimestamp`)");
    }
}
