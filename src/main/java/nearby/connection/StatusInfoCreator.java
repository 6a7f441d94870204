/*
 * Reads the field records of a StatusInfo in whatever order they appear, until the end position
 * given by the object header.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what StatusInfo.writeToParcel writes: the code (field 1) and the message (field 2).
 */
public final class StatusInfoCreator implements Parcelable.Creator<StatusInfo> {
    @Override
    public StatusInfo createFromParcel(Parcel parcel) {
        // validateObjectHeader checks the header and returns the position where this object ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults remain when a field is absent, so a parcel without field 1 gives code 0.
        int code = 0;
        String message = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    message = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown fields are skipped by their own length, so parcels carrying extra
                    // fields still read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading has run past the end the header gave.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StatusInfo(code, message);
    }

    @Override
    public StatusInfo[] newArray(int size) {
        return new StatusInfo[size];
    }
}
