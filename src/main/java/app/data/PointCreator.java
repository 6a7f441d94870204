/*
 * Rebuilds a PointData from a SafeParcelable parcel. It reads field headers until the object's end
 * position and fills four locals by field id. It then passes them to the PointData constructor,
 * and any absent field stays at 0.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PointCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        float secondFloat = 0.0f;
        int fourthInt = 0;
        float firstFloat = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The (char) cast keeps the low 16 bits of the header, which is the field id. The full
            // header still goes to the reader, which takes the field's size from it.
            switch ((char) header) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    firstFloat = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 3:
                    secondFloat = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    fourthInt = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their size, so a parcel with extra fields still
                    // reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments go in field order 1, 2, 3, 4, so field 2's float comes before field 3's.
        return new PointData(firstInt, firstFloat, secondFloat, fourthInt);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PointData[i];
    }
}
