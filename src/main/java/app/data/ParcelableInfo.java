/*
 * Parcelable holder of three int dimensions, a long timestamp and int flags, whose CREATOR is a
 * ParcelableInfoCreator. writeToParcel frames all five fields between beginObjectHeader and
 * finishObjectHeader, writing a header int before each value.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableInfo extends AbstractSafeParcelable {

    public int width;
public int height;
public int depth;
public long timestamp;
public int flags;

    public static final
    Parcelable.Creator<ParcelableInfo> CREATOR
        = new ParcelableInfoCreator();

    public void writeToParcel(Parcel out, int s) {
        // The value returned here must be handed to SafeParcelWriter.finishObjectHeader after the last field.
        int Header = SafeParcelWriter.beginObjectHeader(
            out
        );

        // Each field is read once into a local, then written as a pair: first its header int, then
        // its value.
        int width = this.width;

        out.writeInt(262146);
        out.writeInt(width);

        int height = this.height;

        out.writeInt(262147);
        out.writeInt(height);

        int depth = this.depth;

        out.writeInt(262148);
        out.writeInt(depth);

        long timestamp = this.timestamp;

        // The long timestamp gets a header value different from those of the int fields and is
        // written with writeLong.
        out.writeInt(524293);
        out.writeLong(timestamp);

        int flags = this.flags;

        out.writeInt(262150);
        out.writeInt(flags);

        SafeParcelWriter.finishObjectHeader(
            out,
            Header
        );
    }

    /**
     * Stores the five values as given, with no range or sign checks.
     */
    public ParcelableInfo(
        int width,
int height,
int depth,
long timestamp,
int flags
    ) {
        this.width = width;
this.height = height;
this.depth = depth;
this.timestamp = timestamp;
this.flags = flags;
    }

}
