/*
 * Writes a code and a PointF as a SafeParcelable object. Field 1 is the int code and field 2 is
 * the point, both framed between SafeParcelWriter's header calls.
 */
package app.data;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelablePoint extends AbstractSafeParcelable {
    public final int code;

    public final PointF point;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader returns the start position that finishObjectHeader needs in order to
        // patch in the total length, so these two calls must bracket every field.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        int code = this.code;
        // Header for field 1: a 4-byte int.
        parcel.writeInt(262145);
        parcel.writeInt(code);
        // With writeNull false, a null point writes no field 2 at all. Flags i are passed on to
        // the point's own writeToParcel.
        SafeParcelWriter.writeParcelable(parcel, 2, this.point, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public ParcelablePoint(int i, PointF pointF) {
        this.code = i;
        this.point = pointF;
    }

    public static final Parcelable.Creator<ParcelablePoint> CREATOR = new PointCreatorImpl();
}
