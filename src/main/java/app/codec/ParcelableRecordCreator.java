/*
 * Rebuilds a ParcelableRecord from a Parcel by reading field ids until the end position taken from
 * the object header. Each id is sent to the matching SafeParcelReader call.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel){
        int readHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null strings and zero numbers.
        String s = null;
        float f2 = 0.0f;
        int count = 0;
        String tag = null;
        while (parcel.dataPosition() < readHeader) {
            int fieldId = parcel.readInt();
            // Casting to char keeps the low 16 bits of the id. Unknown ids are skipped, so extra
            // fields do not break reading.
            switch ((char) fieldId) {
                case 1:
                    s = SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 2:
                    f2 = SafeParcelReader.readFloat(parcel, fieldId);
                    break;
                case 3:
                    tag = SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 4:
                    count = SafeParcelReader.readInt(parcel, fieldId);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldId);
                    break;
            }
        }
        // This throws if reading stopped anywhere other than the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, readHeader);
        return new ParcelableRecord(s, f2, tag, count);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableRecord[size];
    }

}
