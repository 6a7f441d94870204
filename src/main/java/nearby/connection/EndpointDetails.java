package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A Nearby parcel that ConnectionInfo and EndpointInfo carry as a field; the tree reads none of its
 * fields, so it is written with none and read by skipping whatever it holds (as EmptyParcelable).
 */
public final class EndpointDetails extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EndpointDetails> CREATOR = new Parcelable.Creator<EndpointDetails>() {
        @Override
        public EndpointDetails createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new EndpointDetails();
        }

        @Override
        public EndpointDetails[] newArray(int size) {
            return new EndpointDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
