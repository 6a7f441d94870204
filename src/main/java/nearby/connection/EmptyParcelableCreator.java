/*
 * Rebuilds an EmptyParcelable by validating the object header, skipping each field up to the
 * object's end and checking the final position.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmptyParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerStart = SafeParcelReader.validateObjectHeader(parcel);
        // Each skip uses the header int just read, so fields with any id are tolerated.
        while (parcel.dataPosition() < headerStart) {
            SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
        }
        SafeParcelReader.ensureAtEnd(parcel, headerStart);
        return new EmptyParcelable();
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmptyParcelable[size];
    }
}
