/*
 * Carries a label, a weight, a tag and a count across an Android Parcel in SafeParcel layout, and
 * ParcelableRecordCreator reads it back through CREATOR.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR =
            new ParcelableRecordCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int mParcelFlags) {
        // The strings go out as fields 1 and 3 through SafeParcelWriter. The creator reads weight
        // and count as fields 2 and 4, so the raw int written before each of them must stay in
        // step with that.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.label, false);
        parcel.writeInt(262146);
        parcel.writeFloat(this.weight);
        SafeParcelWriter.writeString(parcel, 3, this.tag, false);
        parcel.writeInt(262148);
        parcel.writeInt(this.count);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }


    public final String label;
    public final float weight;
    public final String tag;
    public final int count;

    public ParcelableRecord(String label, float weight, String tag, int count) {
        super();
        this.label = label;
        this.weight = weight;
        this.tag = tag;
        this.count = count;
    }
}
