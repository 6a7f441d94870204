/*
 * Checks the app's Room database as built by AppDatabase: entities written through the DAOs read
 * back with their fields, and two migrations keep visited places linked to their activities. Each
 * test starts and ends with the singleton cleared, so getInstance opens a fresh connection. DAO
 * calls run on one worker thread through onWorker. The migration tests build an older schema by
 * hand, either in a separate raw database or by rewriting the app's own file, then let the
 * migration run and query the result.
 */
package com.milevio.garlera.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.milevio.garlera.model.db.RecordedActivity;
import com.milevio.garlera.model.db.SavedPlace;
import com.milevio.garlera.model.db.VisitedPlace;
import com.milevio.garlera.model.db.VisitedPlaceActivity;

import app.db.VisitedPlacesRebuildV6Migration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local database, opened through the app's own builder (AppDatabase.getInstance).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * The database file name, used to locate the file the app builds so it can be rewritten to an
     * older schema.
     */
    private static final String NAME = "com.milevio.garlera.local_database";

    /**
     * A single thread, so queries submitted through onWorker run one after another; it is shut
     * down after each test.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance open the database anew instead of returning one
        // left from a previous test.
        AppDatabase._instance = null;
    }

    @After
    public void tearDown() {
        // The connection is closed before the reference is cleared, so no open handle on the file
        // outlives the test.
        if (AppDatabase._instance != null) {
            AppDatabase._instance.close();
            AppDatabase._instance = null;
        }
        worker.shutdown();
    }

    /** Room refuses queries on the main thread, which a Robolectric test runs on. */
    private <T> T onWorker(Callable<T> call) throws Exception {
        // Blocks until the call finishes on the worker and returns its value. A thrown exception
        // comes back wrapped in ExecutionException and fails the test.
        return worker.submit(call).get();
    }

    @Test
    public void activitySavedPlaceAndVisitedPlaceRoundTrip() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        RecordedActivity activity = new RecordedActivity("Rysy", "tatra", 1_700_000_000_000L);
        long activityId = onWorker(() -> db.getRouteDao().insertActivity(activity));

        RecordedActivity read = onWorker(() -> db.getRouteDao().getById(activityId));
        assertEquals("Rysy", read.name);
        assertEquals("tatra", read.mapRegion);
        assertEquals(Long.valueOf(1_700_000_000_000L), read.departure);

        // The saved-place insert returns a future, so it is awaited with get here rather than
        // wrapped in onWorker.
        db.getPlaceDao().insertSavedPlace(new SavedPlace("node/1", "tatra")).get();
        SavedPlace saved = onWorker(() -> db.getPlaceDao().getSavedPlace("node/1"));
        assertEquals("tatra", saved.mapRegion);

        // The visited place refers to the activity by its generated id, and getVisitedActivity
        // returns the place together with that activity. The year checked below is expected to
        // come from the visit time given here.
        onWorker(() -> db.getPlaceDao().insertVisitedPlace(new VisitedPlace("node/1", activityId, "Rysy", "tatra", 1_700_000_100_000L)));
        VisitedPlaceActivity visited = onWorker(() -> db.getPlaceDao().getVisitedActivity("node/1"));
        assertEquals("Rysy", visited.place.name);
        assertEquals(2023, visited.place.year);
        assertEquals(activityId, visited.activity.activityId);
    }

    @Test
    public void migrationFromVersion5LinksVisitedPlacesToTheirActivities() throws Exception {
        // A raw SQLite file at version 5 with empty callbacks, so its schema is only what the
        // statements below create.
        SupportSQLiteDatabase old = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name("version5").callback(new SupportSQLiteOpenHelper.Callback(5) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build()).getWritableDatabase();
        // Version 5: one activity, and a place visited on it.
        old.execSQL("CREATE TABLE recorded_activities (activityId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, externalId TEXT)");
        old.execSQL("INSERT INTO recorded_activities (activityId, externalId) VALUES (7, 'a7')");
        // The version-5 row names its activity only through activityExternalId 'a7', which matches
        // the externalId of activity 7.
        old.execSQL("CREATE TABLE visited_places (visitedPlaceId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, placeId TEXT NOT NULL, "
                + "map_region TEXT NOT NULL, visitedDate INTEGER NOT NULL DEFAULT 0, name TEXT, activityExternalId TEXT, activity_type TEXT, "
                + "year INTEGER NOT NULL DEFAULT 0, dayOfYear INTEGER NOT NULL DEFAULT 0, weekOfYear INTEGER NOT NULL DEFAULT 0, "
                + "monthOfYear INTEGER NOT NULL DEFAULT 0, createdTimestamp INTEGER NOT NULL, modifiedTimestamp INTEGER NOT NULL, "
                + "synchronizedTimestamp INTEGER NOT NULL, deletedTimestamp INTEGER, externalId TEXT)");
        old.execSQL("INSERT INTO visited_places (placeId, map_region, visitedDate, name, activityExternalId, createdTimestamp, "
                + "modifiedTimestamp, synchronizedTimestamp) VALUES ('node/3', 'tatra', 1, 'Kasprowy', 'a7', 1, 1, 0)");

        // The migration runs straight on the raw database, and the visited row must then carry
        // activityId 7, resolved from the external id.
        new VisitedPlacesRebuildV6Migration().migrate(old);
        try (Cursor migrated = old.query("SELECT activityId FROM visited_places WHERE placeId = 'node/3'")) {
            assertTrue(migrated.moveToFirst());
            assertEquals(7, migrated.getLong(0));
        }
        old.close();
    }

    @Test
    public void migrationFromVersion13KeepsVisitedPlacesAndCascadesDeletes() throws Exception {
        // Version 14 as the app builds it, with one activity and one visited place.
        AppDatabase db = AppDatabase.getInstance(context);
        long activityId = onWorker(() -> db.getRouteDao().insertActivity(new RecordedActivity("Giewont", "tatra", 1_600_000_000_000L)));
        onWorker(() -> db.getPlaceDao().insertVisitedPlace(new VisitedPlace("node/2", activityId, "Giewont", "tatra", 1_600_000_100_000L)));
        // The database is closed and the singleton cleared, so the file can be rewritten and later
        // reopened through getInstance.
        db.close();
        AppDatabase._instance = null;

        // Back to version 13: visited_places without its foreign key.
        File file = context.getDatabasePath(NAME);
        try (SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // visited_places is rebuilt under its own name without the foreign key and every row
            // is copied across, so the data survives while the schema matches version 13.
            old.execSQL("ALTER TABLE visited_places RENAME TO v14_visited_places");
            old.execSQL("CREATE TABLE visited_places (visitedPlaceId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, placeId TEXT NOT NULL, "
                    + "map_region TEXT NOT NULL, visitedDate INTEGER NOT NULL, name TEXT, activityExternalId TEXT, activity_type TEXT, "
                    + "year INTEGER NOT NULL, dayOfYear INTEGER NOT NULL, weekOfYear INTEGER NOT NULL, monthOfYear INTEGER NOT NULL, "
                    + "activityId INTEGER NOT NULL, createdTimestamp INTEGER NOT NULL, modifiedTimestamp INTEGER NOT NULL, "
                    + "synchronizedTimestamp INTEGER NOT NULL, deletedTimestamp INTEGER, externalId TEXT)");
            old.execSQL("INSERT INTO visited_places SELECT visitedPlaceId, placeId, map_region, visitedDate, name, activityExternalId, "
                    + "activity_type, year, dayOfYear, weekOfYear, monthOfYear, activityId, createdTimestamp, modifiedTimestamp, "
                    + "synchronizedTimestamp, deletedTimestamp, externalId FROM v14_visited_places");
            old.execSQL("DROP TABLE v14_visited_places");
            // Room keeps its schema identity hash in room_master_table; dropping it removes the
            // version-14 identity from a file now marked as version 13.
            old.execSQL("DROP TABLE room_master_table");
            // With the user version set to 13, the next getInstance has to migrate the file before
            // the DAOs can use it.
            old.setVersion(13);
        }

        AppDatabase migrated = AppDatabase.getInstance(context);
        VisitedPlaceActivity kept = onWorker(() -> migrated.getPlaceDao().getVisitedActivity("node/2"));
        assertEquals("Giewont", kept.place.name);

        // The delete goes through the raw writable database rather than a DAO, and it still runs
        // on the worker.
        SupportSQLiteDatabase sql = migrated.getOpenHelper().getWritableDatabase();
        onWorker(() -> {
            sql.execSQL("DELETE FROM recorded_activities WHERE activityId = ?", new Object[] {activityId});
            return null;
        });
        // Deleting the activity must also remove its visited place, which shows the migrated table
        // cascades deletes through its foreign key.
        assertNull(onWorker(() -> migrated.getPlaceDao().getVisitedActivity("node/2")));
    }
}
