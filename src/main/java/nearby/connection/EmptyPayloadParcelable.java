/*
 * Another stateless parcelable written as an empty object header and decoded by
 * EmptyParcelCreator. Instances equal only other EmptyPayloadParcelable objects, never an
 * EmptyParcelable, and all hash to 0.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;


public final class EmptyPayloadParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EmptyPayloadParcelable> CREATOR = new EmptyParcelCreator();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof EmptyPayloadParcelable;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps equal instances hashing alike, since equals treats every instance
        // of the class as equal.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
