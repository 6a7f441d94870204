package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

public final class EndpointInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerStart = p7.b_2.t(parcel);
        ConnectionStrategy connectionStrategy = null;
        z8.a0_2 connectionSettings = null;
        String name = null;
        EndpointDetails endpointDetails = null;
        int intValue = 0;
        boolean flag = false;
        while (parcel.dataPosition() < headerStart) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    name = p7.b_2.e(parcel, readInt);
                    break;
                case '\u0002':
                    endpointDetails = (EndpointDetails) p7.b_2.d(parcel, readInt, EndpointDetails.CREATOR);
                    break;
                case '\u0003':
                    flag = p7.b_2.k(parcel, readInt);
                    break;
                case '\u0004':
                    intValue = p7.b_2.o(parcel, readInt);
                    break;
                case '\u0005':
                    connectionStrategy = (ConnectionStrategy) p7.b_2.d(parcel, readInt, ConnectionStrategy.CREATOR);
                    break;
                case '\u0006':
                    connectionSettings = (z8.a0_2) p7.b_2.d(parcel, readInt, z8.a0_2.CREATOR);
                    break;
                default:
                    p7.b_2.s(parcel, readInt);
                    break;
            }
        }
        p7.b_2.j(parcel, headerStart);
        return new ConnectionOptions(name, endpointDetails, flag, intValue, connectionStrategy, connectionSettings);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionOptions[size];
    }
}
