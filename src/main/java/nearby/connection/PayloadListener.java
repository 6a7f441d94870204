package nearby.connection;

import android.os.IInterface;

/**
 * The remote payload listener that PayloadListenerProxy reaches through its binder.
 */
public interface PayloadListener extends IInterface {
}
