/*
 * Reads an object with no known fields, skipping every field present, and returns a new
 * EmptyPayloadParcelable; it serves as that class's CREATOR.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmptyParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerStart = SafeParcelReader.validateObjectHeader(parcel);
        // Skipping rather than rejecting fields lets a parcel with extra fields still decode, as
        // long as reading ends at the object's end.
        while (parcel.dataPosition() < headerStart) {
            SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
        }
        SafeParcelReader.ensureAtEnd(parcel, headerStart);
        return new EmptyPayloadParcelable();
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmptyPayloadParcelable[size];
    }
}
