package com.milevio.garlera.dao;

import android.content.Context;

import app.db.RecordedActivityDao;
import app.db.RouteDao;
import app.db.VisitedPlaceDao;

import app.dispatch.r_2;
import app.dispatch.s_2;

public abstract class AppDatabase extends s_2 {

    public static AppDatabase _instance;

    public abstract RecordedActivityDao getRouteDao();
    public abstract RouteDao getVisitedPlaceDao();
    public abstract VisitedPlaceDao getPlaceDao();

    /**
     * Lazily builds one shared instance; synchronized so concurrent first calls cannot create two.
     * Later calls ignore their context argument.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (_instance == null) {
            _instance =
                    r_2.a(
                            context,
                            AppDatabase.class,
                            "com.milevio.garlera.local_database"
                    ).b();
        }
        return _instance;
    }

    // Post-migration callback that adds no extra steps
    public static class NoOpCallback implements o1.a_2 {
    }

}
