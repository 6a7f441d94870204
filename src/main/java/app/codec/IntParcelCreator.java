package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelRegionStart = SafeParcelReader.validateObjectHeader(parcel);
        int value = 0;
        while (parcel.dataPosition() < parcelRegionStart) {
            int field = parcel.readInt();
            switch ((char) field) {
                case '\u0002':
                    value = SafeParcelReader.readInt(parcel, field);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, parcelRegionStart);
        return new IntHolder(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntHolder[size];
    }
}
