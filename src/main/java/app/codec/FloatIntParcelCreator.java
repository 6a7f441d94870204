package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FloatIntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelRegionStart = SafeParcelReader.validateObjectHeader(parcel);
        float value = 0.0f;
        int intValue = 0;
        while (parcel.dataPosition() < parcelRegionStart) {
            int field = parcel.readInt();
            switch ((char) field) {
                case '\u0001':
                    value = SafeParcelReader.readFloat(parcel, field);
                    break;
                case '\u0002':
                    intValue = SafeParcelReader.readInt(parcel, field);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, parcelRegionStart);
        return new FloatIntPair(value, intValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FloatIntPair[size];
    }
}
