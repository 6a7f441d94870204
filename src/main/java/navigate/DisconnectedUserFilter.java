/*
 * A stateless predicate over NearbyUserRecord, which casts every element and fails on any other
 * type.
 */
package navigate;

import com.milevio.garlera.model.NearbyUserRecord;

import java.util.function.Predicate;

/**
 * Matches nearby user records whose connection is no longer up, so removeIf leaves the users
 * currently connected to this device.
 */
public final class DisconnectedUserFilter implements Predicate {
    /**
     * It holds no state, so this one shared instance serves every caller.
     */
    public static final DisconnectedUserFilter INSTANCE = new DisconnectedUserFilter();

    @Override
    public final boolean test(Object obj) {
        return !((NearbyUserRecord) obj).isConnected();
    }
}
