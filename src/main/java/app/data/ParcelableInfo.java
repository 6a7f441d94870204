package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.ec_2;

public final class ParcelableInfo extends p7.a_2 {

    public int width;
public int height;
public int depth;
public long timestamp;
public int flags;

    public static final
    Parcelable.Creator<ParcelableInfo> CREATOR
        = new ParcelableInfoCreator();

    /**
     * Fields go out in a fixed order, each after its own header int; reordering them or changing a
     * header changes the parcel layout.
     */
    public void writeToParcel(Parcel out, int s) {
        // The value returned here must be handed to ec_2.z after the last field.
        int Header = ec_2.u(
            out,
            20293
        );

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

        // timestamp is the only field written as a long.
        out.writeInt(524293);
        out.writeLong(timestamp);

        int flags = this.flags;

        out.writeInt(262150);
        out.writeInt(flags);

        ec_2.z(
            out,
            Header
        );
    }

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
