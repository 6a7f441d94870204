/*
 * Receives discovery events over the binder and forwards them. dispatchTransaction decodes a
 * parcelable for each transaction code and requires that nothing is left in the parcel. Under the
 * registry's lock it then updates the set of known endpoint ids and dispatches a DiscoveryResult.
 * A concrete subclass must be a DiscoveryRegistry, because the handled codes cast this to it.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class DiscoveryListenerStub extends RemoteStub implements DiscoveryListener {
    public DiscoveryListenerStub() {
        super("com.google.android.gms.nearby.internal.connection.IDiscoveryListener");
    }

    /**
     * Returns false for codes it does not handle and true for codes 2 to 5.
     */
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code == 2) {
            // Code 2 means an endpoint was found: its id is added only when it is not already
            // present, and the result is dispatched either way.
            EndpointFoundInfo endpointFoundInfo = (EndpointFoundInfo) ParcelUtils.readParcelable(parcel, EndpointFoundInfo.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            DiscoveryRegistry discoveryRegistry = (DiscoveryRegistry) this;
            // The lock keeps the id set update and the dispatch together when transactions arrive
            // concurrently.
            synchronized (discoveryRegistry) {
                if (!DiscoveryRegistry.containsEndpoint(endpointFoundInfo)) {
                    discoveryRegistry.endpointIds.add(endpointFoundInfo.endpointId);
                }
                discoveryRegistry.dispatcher.dispatch(new DiscoveryResult(endpointFoundInfo));
            }
        } else if (code != 3) {
            if (code == 4) {
                ConnectionLostInfo connectionLostInfo = (ConnectionLostInfo) ParcelUtils.readParcelable(parcel, ConnectionLostInfo.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
            } else if (code != 5) {
                return false;
            } else {
                // Code 5 dispatches a result but leaves the id set unchanged.
                EndpointFoundParcel endpointFoundParcel = (EndpointFoundParcel) ParcelUtils.readParcelable(parcel, EndpointFoundParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                DiscoveryRegistry discoveryRegistry2 = (DiscoveryRegistry) this;
                synchronized (discoveryRegistry2) {
                    discoveryRegistry2.dispatcher.dispatch(new DiscoveryResult(endpointFoundParcel));
                }
            }
        } else {
            // Code 3 means an endpoint was lost: its id is removed before the loss result is
            // dispatched.
            EndpointLostParcel endpointLostParcel = (EndpointLostParcel) ParcelUtils.readParcelable(parcel, EndpointLostParcel.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            DiscoveryRegistry discoveryRegistry3 = (DiscoveryRegistry) this;
            synchronized (discoveryRegistry3) {
                discoveryRegistry3.endpointIds.remove(endpointLostParcel.endpointId);
                discoveryRegistry3.dispatcher.dispatch(new DiscoveryResult(endpointLostParcel));
            }
        }
        return true;
    }
}
