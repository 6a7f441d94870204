package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Skips every field it finds, so a parcel that has fields still yields an EmptyParcelable and is
 * read to its end.
 */
public final class EmptyParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerStart = p7.b_2.t(parcel);
        while (parcel.dataPosition() < headerStart) {
            p7.b_2.s(parcel, parcel.readInt());
        }
        p7.b_2.j(parcel, headerStart);
        return new EmptyParcelable();
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmptyParcelable[size];
    }
}
