/*
 * Builds the per-user cache path that a shared photo is written to before it is handed out through
 * the FileProvider.
 */
package sharing;

import android.content.Context;

import com.milevio.garlera.model.firestore.Photo;

import java.io.File;

/**
 * Files handed to other apps through the FileProvider (res/xml/file_paths.xml covers the cache
 * directory).
 */
public final class ShareFileHelper {

    private ShareFileHelper() {
    }

    /**
     * The file a shared photo is downloaded into: cache/share/{uid}/{photoId}.jpg. The folders are
     * created; an older download of the same photo is overwritten.
     */
    public static File createShareFile(Context context, String uid, String photoId) {
        // The uid folder keeps downloads of different users apart, and mkdirs also creates the
        // share folder; only the path is returned, and no file is created here.
        File dir = new File(new File(context.getCacheDir(), "share"), uid);
        if (!dir.exists())
            dir.mkdirs();
        return new File(dir, Photo.getFullReference(photoId));
    }
}
