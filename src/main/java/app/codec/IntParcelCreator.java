package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelUtil;

public final class IntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelRegionStart = ParcelUtil.readHeader(parcel);
        int value = 0;
        while (parcel.dataPosition() < parcelRegionStart) {
            int field = parcel.readInt();
            switch ((char) field) {
                case '\u0002':
                    value = ParcelUtil.readInt(parcel, field);
                    break;
                default:
                    ParcelUtil.skipUnknownField(parcel, field);
                    break;
            }
        }
        ParcelUtil.finishHeader(parcel, parcelRegionStart);
        return new IntHolder(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntHolder[size];
    }
}
