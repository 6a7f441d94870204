/*
 * A stateless sender shared through INSTANCE. It writes an EmptyParcelable body into a request
 * parcel, after a leading int 1 as in ConnectRequestExecutor, and sends it to the connection
 * service under a fixed request code.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.RemoteException;

public final class SingletonRequestSender implements ServiceCallback {
    public static final SingletonRequestSender INSTANCE = new SingletonRequestSender();

    @Override
    public final void sendEmptyRequest(ServiceHolder serviceHolder) throws RemoteException {
        l7.a_2 logger = NearbyClient.logger;
        // The value taken from the holder must be a ConnectionServiceProxy, or the cast throws
        // ClassCastException.
        ConnectionServiceProxy connectionServiceProxy = (ConnectionServiceProxy) serviceHolder.v();
        EmptyParcelable emptyParcelable = new EmptyParcelable();
        Parcel data = connectionServiceProxy.newRequestParcel();
        int flags = ParcelUtils.DEFAULT_FLAGS;
        data.writeInt(1);
        emptyParcelable.writeToParcel(data, 0);
        connectionServiceProxy.sendRequest(2010, data);
    }
}
