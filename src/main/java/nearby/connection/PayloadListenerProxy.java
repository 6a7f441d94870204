/*
 * Binds a binder to the payload listener interface descriptor, so calls through this proxy reach
 * the remote listener.
 */
package nearby.connection;

import android.os.IBinder;
import app.data.RemoteProxy;

public final class PayloadListenerProxy extends RemoteProxy implements PayloadListener {
    public PayloadListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.nearby.internal.connection.IPayloadListener");
    }
}
