/*
 * Client-side Binder proxy for a remote image labeler creator. newImageLabeler puts the caller's
 * identity and options into a request parcel, sends transaction code 1 through
 * RemoteProxy.transact, and turns the binder in the reply into an ImageLabeler.
 */
package app.codec;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import app.data.RemoteProxy;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class ImageLabelerCreatorProxy extends RemoteProxy implements LabelerCreator {
    public ImageLabelerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.vision.label.internal.client.INativeImageLabelerCreator");
    }

    @Override
    public final ImageLabeler newImageLabeler(IObjectWrapper clientIdentity, ParcelableOptions parcelableOptions) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelUtils.writeInterface(data, clientIdentity);
        // Presence flag written before a non-null parcelable, as AIDL marshalling expects. A null
        // parcelableOptions throws on the next call.
        data.writeInt(1);
        parcelableOptions.writeToParcel(data, 0);
        Parcel reply = transact(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        ImageLabeler imageLabeler = null;
        // A null binder gives null. A same-process object that already implements ImageLabeler is
        // used directly, with no IPC. Any other binder is wrapped in a new ImageLabeler proxy.
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.vision.label.internal.client.INativeImageLabeler");
            if (queryLocalInterface instanceof ImageLabeler) {
                imageLabeler = (ImageLabeler) queryLocalInterface;
            } else {
                imageLabeler = new ImageLabeler(readStrongBinder);
            }
        }
        // Recycled only after the binder has been read out of the reply.
        reply.recycle();
        return imageLabeler;
    }
}
