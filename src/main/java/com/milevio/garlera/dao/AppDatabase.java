/*
 * Builds and hands out one shared Room database for recorded activities, routes and visited
 * places, and registers the schema migrations Room needs to open older database files. getInstance
 * is synchronized, so concurrent first calls build only one instance, and later calls return that
 * cached instance whatever Context they pass. NoOpCallback is an AutoMigrationSpec with no
 * overrides; VisitedPlacesMigration calls it after its own SQL.
 */
package com.milevio.garlera.dao;

import android.content.Context;

import app.db.ActivityFlagsMigration;
import app.db.ActivityMetadataMigration;
import app.db.ActivityStatusMigration;
import app.db.ActivityTypeExMigration;
import app.db.ExternalIdMigration;
import app.db.NearbyUsersMigration;
import app.db.PhotoIdsMigration;
import app.db.RecordedActivityDao;
import app.db.RouteDao;
import app.db.StorageIdMigration;
import app.db.SubscriptionsMigration;
import app.db.VisitedPlaceDao;
import app.db.VisitedPlacesCreateMigration;
import app.db.VisitedPlacesRebuildV14Migration;
import app.db.VisitedPlacesRebuildV6Migration;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Holds the single built instance; it stays null until the first getInstance call.
     */
    public static AppDatabase _instance;

    public abstract RecordedActivityDao getRouteDao();
    public abstract RouteDao getVisitedPlaceDao();
    public abstract VisitedPlaceDao getPlaceDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (_instance == null) {
            // Room chains the added migrations by their start and end versions to bring a stored
            // database up to the current version; VisitedPlacesMigration here covers version 4 to
            // 5.
            _instance =
                    Room.databaseBuilder(
                            context,
                            AppDatabase.class,
                            "com.milevio.garlera.local_database"
                    ).addMigrations(
                            new ExternalIdMigration(),
                            new ActivityStatusMigration(),
                            new VisitedPlacesCreateMigration(),
                            new VisitedPlacesMigration(),
                            new VisitedPlacesRebuildV6Migration(),
                            new StorageIdMigration(),
                            new PhotoIdsMigration(),
                            new ActivityMetadataMigration(),
                            new SubscriptionsMigration(),
                            new ActivityTypeExMigration(0),
                            new ActivityFlagsMigration(0),
                            new NearbyUsersMigration(),
                            new VisitedPlacesRebuildV14Migration()
                    ).build();
        }
        return _instance;
    }

    // Post-migration callback that adds no extra steps
    public static class NoOpCallback implements AutoMigrationSpec {
    }

}
