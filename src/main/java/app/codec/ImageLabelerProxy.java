/*
 * Wraps the labeler's IBinder in a RemoteProxy tagged with the IImageLabeler interface descriptor
 * string.
 */
package app.codec;

import android.os.IBinder;
import app.data.RemoteProxy;

/**
 * Proxy of the remote image labeler (IImageLabeler) that MlKitImageLabelerCreatorProxy hands back.
 */
public final class ImageLabelerProxy extends RemoteProxy {
    public ImageLabelerProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.label.aidls.IImageLabeler");
    }
}
