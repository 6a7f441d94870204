/*
 * Sends a connect request for one service id to the nearby connection service. accept receives the
 * service holder and a completion source, and wraps the source so that results flow back through a
 * CallbackAdapter. It then fills a ConnectionRequest with that callback and the service id and
 * writes it into a request parcel, which is sent under a fixed request code.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public final class ConnectRequestExecutor implements com.google.android.gms.common.api.internal.i_2 {
    public final ConnectParams params;

    public ConnectRequestExecutor(NearbyClient nearbyClient, ConnectParams connectParams) {
        this.params = connectParams;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        com.google.android.gms.common.internal.b_2 serviceHolder = (ServiceHolder) obj;
        ListenerWrapper listenerWrapper = new ListenerWrapper((h9.j_2) obj2, 0);
        ConnectParams connectParams = this.params;
        // A null params fails here with NullPointerException before any parcel is built.
        Objects.requireNonNull(connectParams);
        l7.a_2 logger = NearbyClient.logger;
        String serviceId = connectParams.serviceId;
        ConnectionServiceProxy connectionServiceProxy = (ConnectionServiceProxy) serviceHolder.v();
        e.q_2 connectRequest = new e.q_2(11, (Object) null);
        CallbackAdapter callbackAdapter = new CallbackAdapter(listenerWrapper);
        ConnectionRequest connectionRequest = (ConnectionRequest) connectRequest.u;
        connectionRequest.callback = callbackAdapter;
        connectionRequest.serviceId = serviceId;
        // The int 1 goes in before the request body, the same framing that SingletonRequestSender
        // uses.
        Parcel data = connectionServiceProxy.newRequestParcel();
        int flags = ParcelUtils.DEFAULT_FLAGS;
        data.writeInt(1);
        connectionRequest.writeToParcel(data, 0);
        connectionServiceProxy.sendRequest(2007, data);
    }
}
