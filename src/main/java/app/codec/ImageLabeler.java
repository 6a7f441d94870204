/*
 * Wraps the labeler's IBinder in a RemoteProxy that carries the INativeImageLabeler interface
 * descriptor.
 */
package app.codec;

import android.os.IBinder;
import app.data.RemoteProxy;

/**
 * Proxy of the remote image labeler (INativeImageLabeler) that ImageLabelerCreatorProxy hands
 * back.
 */
public final class ImageLabeler extends RemoteProxy {
    public ImageLabeler(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.vision.label.internal.client.INativeImageLabeler");
    }
}
