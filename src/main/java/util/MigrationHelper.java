/*
 * Executes a list of SQL statements one after another on a SupportSQLiteDatabase.
 */
package util;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Runs several schema statements on one database, in the order given.
 */
public final class MigrationHelper {

    private MigrationHelper() {
    }

    public static void execute(SupportSQLiteDatabase database, String... statements) {
        for (String sql : statements) {
            // An exception stops the loop, so later statements don't run; passing no statements
            // does nothing.
            database.execSQL(sql);
        }
    }
}
