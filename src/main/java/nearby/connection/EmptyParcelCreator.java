package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Skips every field it finds, so a parcel that has fields still yields an EmptyPayloadParcelable
 * and is read to its end.
 */
public final class EmptyParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerStart = p7.b_2.t(parcel);
        while (parcel.dataPosition() < headerStart) {
            p7.b_2.s(parcel, parcel.readInt());
        }
        p7.b_2.j(parcel, headerStart);
        return new EmptyPayloadParcelable();
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmptyPayloadParcelable[size];
    }
}
