package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.ec_2;

/**
 * Carries no fields. Every instance equals every other and hashes to 0, and writeToParcel writes
 * no fields.
 */
public final class EmptyParcelable extends p7.a_2 {
    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new EmptyParcelableCreator();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof EmptyParcelable;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ec_2.z(parcel, ec_2.u(parcel, 20293));
    }
}
