/*
 * Writes one int as a SafeParcelable object so it can travel in a Parcel. IntParcelCreator,
 * registered as CREATOR, reads it back.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The parcel that IntParcelCreator reads: one int, field 2.
 */
public final class IntHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntHolder> CREATOR = new IntParcelCreator();

    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header position returned here must be handed to finishObjectHeader, which records
        // the object's length around field 2.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, this.value);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
