package nearby.connection;

import java.util.Arrays;

/**
 * Keys only by the runtime class of the api. Two api instances of the same class give equal keys
 * and equal hashes.
 */
public final class ClientKey {
    public final Class clazz;

    public ClientKey(l7.d_2 api) {
        this.clazz = api.getClass();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ClientKey) {
            ClientKey clientKey = (ClientKey) obj;
            return o7.i_2.a(this.clazz, clientKey.clazz) && o7.i_2.a((Object) null, (Object) null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.clazz, null});
    }
}
