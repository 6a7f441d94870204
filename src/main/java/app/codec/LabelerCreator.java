/*
 * Binder interface for asking the remote side to create a labeler. newImageLabeler passes a client
 * identity wrapper and the options, and declares RemoteException for a failed binder call.
 */
package app.codec;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The remote creator of image labelers (INativeImageLabelerCreator) that ImageLabelerCreatorProxy
 * reaches through its binder.
 */
public interface LabelerCreator extends IInterface {
    ImageLabeler newImageLabeler(IObjectWrapper clientIdentity, ParcelableOptions parcelableOptions) throws RemoteException;
}
