/*
 * Tracks one photo file awaiting processing; it starts in state 1 and counts as finished once its
 * state is 4 or 5.
 */
package app.photo;

import com.milevio.garlera.model.firestore.Photo;

public class PendingPhoto {
    public final String fileName;
    public Photo photo;
    public int state;

    public PendingPhoto(String fileName) {
        this.fileName = fileName;
        this.state = 1;
    }

    public boolean isFinished() {
        return state == 4 ||
               state == 5;
    }
}
