/*
 * Binds a binder to the nearby connection service interface descriptor; ConnectRequestExecutor and
 * SingletonRequestSender send their request parcels through it.
 */
package nearby.connection;

import android.os.IBinder;
import app.data.RemoteProxy;

public final class ConnectionServiceProxy extends RemoteProxy {
    public ConnectionServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.nearby.internal.connection.INearbyConnectionService");
    }
}
