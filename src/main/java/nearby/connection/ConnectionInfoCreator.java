/*
 * Rebuilds a ConnectionInfo from a SafeParcel object. It reads field headers until the end offset
 * returned by header validation, decodes each known field id into a local and skips the rest. It
 * then checks the final position and constructs the object.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerStart = SafeParcelReader.validateObjectHeader(parcel);
        EmptyParcelable connectionStrategy = null;
        EmptyParcelable connectionEndpoint = null;
        EmptyParcelable connectionSettings = null;
        String name = null;
        // Fields absent from the parcel keep these defaults: a null name and parts, and type 0.
        int type = 0;
        while (parcel.dataPosition() < headerStart) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header int as the field id, while the
            // full int is still passed to each reader call.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                name = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 2) {
                connectionEndpoint = (EmptyParcelable) SafeParcelReader.createParcelable(parcel, readInt, EmptyParcelable.CREATOR);
            } else if (fieldId == 3) {
                type = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 4) {
                connectionStrategy = (EmptyParcelable) SafeParcelReader.createParcelable(parcel, readInt, EmptyParcelable.CREATOR);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                connectionSettings = (EmptyParcelable) SafeParcelReader.createParcelable(parcel, readInt, EmptyParcelable.CREATOR);
            }
        }
        // Fails if reading stopped anywhere other than the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, headerStart);
        return new ConnectionInfo(name, connectionEndpoint, type, connectionStrategy, connectionSettings);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
