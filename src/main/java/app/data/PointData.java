/*
 * Holds four immutable values and writes them as a safe-parcel with field ids 1 to 4, the ids its
 * creator's switch expects.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The parcel that PointCreator reads: an int (field 1), two floats (fields 2 and 3) and an int
 * (field 4).
 */
public final class PointData extends AbstractSafeParcelable {
    /**
     * Parcelable requires a static field named CREATOR; this one rebuilds PointData from what
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<PointData> CREATOR = new PointCreator();

    public final int firstInt;
    public final float firstFloat;
    public final float secondFloat;
    public final int fourthInt;

    public PointData(int firstInt, float firstFloat, float secondFloat, int fourthInt) {
        this.firstInt = firstInt;
        this.firstFloat = firstFloat;
        this.secondFloat = secondFloat;
        this.fourthInt = fourthInt;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Returns the header's position. finishObjectHeader later writes the object's length
        // there, so it must come after the last field.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.firstInt);
        SafeParcelWriter.writeFloat(parcel, 2, this.firstFloat);
        SafeParcelWriter.writeFloat(parcel, 3, this.secondFloat);
        SafeParcelWriter.writeInt(parcel, 4, this.fourthInt);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
