package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EndpointInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerStart = SafeParcelReader.validateObjectHeader(parcel);
        EmptyParcelable connectionStrategy = null;
        EmptyParcelable connectionSettings = null;
        String name = null;
        EmptyParcelable endpointDetails = null;
        int intValue = 0;
        boolean flag = false;
        while (parcel.dataPosition() < headerStart) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    name = SafeParcelReader.createString(parcel, readInt);
                    break;
                case '\u0002':
                    endpointDetails = (EmptyParcelable) SafeParcelReader.createParcelable(parcel, readInt, EmptyParcelable.CREATOR);
                    break;
                case '\u0003':
                    flag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case '\u0004':
                    intValue = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case '\u0005':
                    connectionStrategy = (EmptyParcelable) SafeParcelReader.createParcelable(parcel, readInt, EmptyParcelable.CREATOR);
                    break;
                case '\u0006':
                    connectionSettings = (EmptyParcelable) SafeParcelReader.createParcelable(parcel, readInt, EmptyParcelable.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, headerStart);
        return new EndpointInfo(name, endpointDetails, flag, intValue, connectionStrategy, connectionSettings);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EndpointInfo[size];
    }
}
