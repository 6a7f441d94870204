/*
 * Wraps a GoogleApi as a key whose equality and hash depend only on the API's runtime class, so
 * two clients of the same class count as one key.
 */
package nearby.connection;

import java.util.Arrays;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.Objects;

public final class ClientKey {
    public final Class clazz;

    public ClientKey(GoogleApi api) {
        this.clazz = api.getClass();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ClientKey) {
            ClientKey clientKey = (ClientKey) obj;
            return Objects.equal(this.clazz, clientKey.clazz) && Objects.equal((Object) null, (Object) null);
        }
        return false;
    }

    /**
     * Hashes the class together with a fixed null slot, which stays consistent with equals because
     * only the class differs between keys.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.clazz, null});
    }
}
