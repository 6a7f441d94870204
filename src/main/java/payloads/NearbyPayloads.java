/*
 * Frames a UserLocation as a Nearby bytes payload. Its type byte must match the one the receiver
 * checks before it decodes the rest.
 */
package payloads;

import com.google.android.gms.nearby.connection.Payload;
import com.milevio.garlera.model.firestore.UserLocation;

/**
 * Nearby messages: the first byte is the message type, the rest its body. Type 0 is a location,
 * whose body is the LocationMessage of a UserLocation; the receiver in ActivityRecordingService
 * reads it back the same way.
 */
public class NearbyPayloads {

    public static final byte TYPE_LOCATION = 0;

    public static Payload fromLocation(UserLocation location) {
        byte[] body = location.toMessage().toByteArray();
        // The array is one byte longer than the message, so a 20-byte body gives a 21-byte payload
        // with the type at index 0 and the body from index 1.
        byte[] data = new byte[body.length + 1];
        data[0] = TYPE_LOCATION;
        System.arraycopy(body, 0, data, 1, body.length);
        return Payload.fromBytes(data);
    }
}
