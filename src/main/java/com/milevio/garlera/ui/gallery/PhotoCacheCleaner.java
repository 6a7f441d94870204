/*
 * For each id in photoIds, removes the owner's photo id through the route dao in the local
 * database. It then asks the Firestore sync helper to sync activities. The work runs on the
 * calling thread, so this is meant to be submitted to an executor.
 */
package com.milevio.garlera.ui.gallery;

import android.content.Context;

import app.db.RecordedActivityDao;

import com.milevio.garlera.dao.AppDatabase;

import app.maps.FirestoreSyncHelper;

import java.util.List;

public class PhotoCacheCleaner implements Runnable {
    public final GalleryActivity.PhotoInfoFragment owner;
    public final Context context;
    public final List photoIds;

    public PhotoCacheCleaner(GalleryActivity.PhotoInfoFragment owner, Context context, List ids) {
        this.owner = owner;
        this.context = context;
        this.photoIds = ids;
    }

    @Override
    public void run() {
        AppDatabase instance = AppDatabase.getInstance(context);
        RecordedActivityDao dao = instance.getRouteDao();
        // photoIds is a raw List, so each element must be a String.
        for (Object photoId : photoIds) {
            dao.removePhotoId((String) photoId, owner.photoId);
        }
        // With an empty list nothing changed locally, so the sync is skipped.
        if (!photoIds.isEmpty()) {
            FirestoreSyncHelper.getInstance(context).syncActivities();
        }
    }
}
