/*
 * Holds a float and an int and writes them into a Parcel inside a SafeParcelWriter object header.
 * CREATOR supplies the Parcelable.Creator that reads them back.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class FloatIntPair extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FloatIntPair> CREATOR = new FloatIntParcelCreator();
    public final float floatValue;
    public final int intValue;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position lets finishObjectHeader go back and fill in the object's length,
        // so both fields must be written between these two calls.
        int beginHeader = SafeParcelWriter.beginObjectHeader(parcel);
        float f = this.floatValue;
        parcel.writeInt(262145);
        parcel.writeFloat(f);
        int i2 = this.intValue;
        parcel.writeInt(262146);
        parcel.writeInt(i2);
        SafeParcelWriter.finishObjectHeader(parcel, beginHeader);
    }

    public FloatIntPair(float f, int i) {
        this.floatValue = f;
        this.intValue = i;
    }
}
