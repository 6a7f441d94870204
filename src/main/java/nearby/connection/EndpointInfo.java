/*
 * A Nearby parcel written with SafeParcelWriter. The field numbers used in writeToParcel must
 * match those that EndpointInfoCreator reads, and the fields are immutable once constructed.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The parcel that EndpointInfoCreator reads: name (field 1), endpoint details (2), a flag (3), an
 * int (4), the strategy (5) and the settings (6). The tree knows no field of the three nested
 * Nearby parcels, so they are held as EmptyParcelable, which skips whatever fields they carry.
 */
public final class EndpointInfo extends AbstractSafeParcelable {
    /**
     * Android finds the reader of a Parcelable through this static CREATOR field.
     */
    public static final Parcelable.Creator<EndpointInfo> CREATOR = new EndpointInfoCreator();

    public final String name;
    public final EmptyParcelable endpointDetails;
    public final boolean flag;
    public final int intValue;
    public final EmptyParcelable strategy;
    public final EmptyParcelable settings;

    public EndpointInfo(String name, EmptyParcelable endpointDetails, boolean flag, int intValue,
            EmptyParcelable strategy, EmptyParcelable settings) {
        this.name = name;
        this.endpointDetails = endpointDetails;
        this.flag = flag;
        this.intValue = intValue;
        this.strategy = strategy;
        this.settings = settings;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves the header, and finishObjectHeader fills in the written size,
        // which lets a reader find the object's end and skip unknown fields.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        // With the last argument false, a null value is left out of the parcel instead of being
        // written as a null marker.
        SafeParcelWriter.writeParcelable(parcel, 2, this.endpointDetails, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 3, this.flag);
        SafeParcelWriter.writeInt(parcel, 4, this.intValue);
        SafeParcelWriter.writeParcelable(parcel, 5, this.strategy, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 6, this.settings, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
