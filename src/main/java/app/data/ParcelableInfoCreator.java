/*
 * Rebuilds a ParcelableInfo from a safe-parcel. It reads fields by id until the object's end, then
 * calls the constructor with whatever it found.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what ParcelableInfo.writeToParcel writes: width, height, depth (fields 2 to 4), the
 * timestamp (field 5, a long) and flags (field 6).
 */
public final class ParcelableInfoCreator implements Parcelable.Creator<ParcelableInfo> {
    @Override
    public ParcelableInfo createFromParcel(Parcel parcel) {
        // Returns the position just past this object, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int width = 0;
        int height = 0;
        int depth = 0;
        // Fields absent from the parcel keep these defaults, so a parcel without field 5 yields a
        // timestamp of 0.
        long timestamp = 0L;
        int flags = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    width = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    height = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    depth = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    flags = SafeParcelReader.readInt(parcel, header);
                    break;
                // Unknown ids, such as field 1 or any number above 6, are skipped by their encoded
                // size, which keeps the loop aligned on the next header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws when the read position is not exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableInfo(width, height, depth, timestamp, flags);
    }

    @Override
    public ParcelableInfo[] newArray(int size) {
        return new ParcelableInfo[size];
    }
}
