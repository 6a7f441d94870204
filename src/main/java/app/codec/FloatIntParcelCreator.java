package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelUtil;

public final class FloatIntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelRegionStart = ParcelUtil.readHeader(parcel);
        float value = 0.0f;
        int intValue = 0;
        while (parcel.dataPosition() < parcelRegionStart) {
            int field = parcel.readInt();
            switch ((char) field) {
                case '\u0001':
                    value = ParcelUtil.readFloat(parcel, field);
                    break;
                case '\u0002':
                    intValue = ParcelUtil.readInt(parcel, field);
                    break;
                default:
                    ParcelUtil.skipUnknownField(parcel, field);
                    break;
            }
        }
        ParcelUtil.finishHeader(parcel, parcelRegionStart);
        return new FloatIntPair(value, intValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FloatIntPair[size];
    }
}
