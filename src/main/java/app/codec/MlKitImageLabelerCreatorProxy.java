/*
 * Sends one Binder call to the image labeler creator: execute writes the client identity and the
 * options into a request parcel, transacts with code 1, and turns the binder in the reply into an
 * ImageLabelerProxy.
 */
package app.codec;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import app.data.RemoteProxy;

/**
 * Client-side proxy that asks a remote creator for an image labeler over Binder.
 */
public final class MlKitImageLabelerCreatorProxy extends RemoteProxy implements RemoteExecutor {
    public MlKitImageLabelerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.label.aidls.IImageLabelerCreator");
    }

    @Override // app.codec.RemoteExecutor
    public final ImageLabelerProxy execute(IObjectWrapper clientIdentity, FloatIntPair floatIntPair) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelUtils.writeInterface(data, clientIdentity);
        // The 1 marks a non-null parcelable ahead of its fields, so floatIntPair must not be null.
        data.writeInt(1);
        floatIntPair.writeToParcel(data, 0);
        // The code 1 picks which creator method the remote side runs; the order of the writes
        // above must match what that side reads.
        Parcel reply = transact(1, data);
        IBinder strongBinder = reply.readStrongBinder();
        ImageLabelerProxy imageLabelerProxy = null;
        // Returns null when the reply holds no binder. A same-process object is reused directly; a
        // remote one is wrapped.
        if (strongBinder != null) {
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.mlkit.vision.label.aidls.IImageLabeler");
            imageLabelerProxy = localInterface instanceof ImageLabelerProxy ? (ImageLabelerProxy) localInterface : new ImageLabelerProxy(strongBinder);
        }
        // Recycled after the binder is read; the returned proxy keeps only the binder, not the
        // parcel.
        reply.recycle();
        return imageLabelerProxy;
    }
}
