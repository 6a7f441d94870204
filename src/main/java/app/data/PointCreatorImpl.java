/*
 * Rebuilds a ParcelablePoint from a safe-parcel, reading field ids in any order until the object's
 * end.
 */
package app.data;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what ParcelablePoint.writeToParcel writes: the code (field 1) and the point (field 2).
 */
public final class PointCreatorImpl implements Parcelable.Creator<ParcelablePoint> {
    @Override
    public ParcelablePoint createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        // Stays null when field 2 is absent, and code stays 0 without field 1; the constructor
        // receives these defaults unchanged.
        PointF point = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // The point is read through PointF.CREATOR, so field 2 must have been written
                    // as a Parcelable.
                    point = SafeParcelReader.createParcelable(parcel, header, PointF.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelablePoint(code, point);
    }

    @Override
    public ParcelablePoint[] newArray(int size) {
        // Entries start as null; the framework fills them.
        return new ParcelablePoint[size];
    }
}
