/*
 * Task continuation that ignores the preceding task's result and returns what the fragment's
 * saveDecoratedPhoto gives for the stored photo and file. An exception thrown there fails the task
 * that continuation produces.
 */
package com.milevio.garlera.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.milevio.garlera.model.firestore.Photo;

import java.io.File;

public class PhotoContinuation implements Continuation {

    private final ActivityDetailsFragment fragment;
    private final Photo photo;
    private final File file;

    public PhotoContinuation(ActivityDetailsFragment fragment, Photo photo, File file) {
        this.fragment = fragment;
        this.photo = photo;
        this.file = file;
    }

    @Override
    public Object then(@NonNull Task _task) throws Exception {
        return fragment.saveDecoratedPhoto(photo, file);
    }
}
