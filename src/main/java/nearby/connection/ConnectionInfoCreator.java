package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads fields until the data position reaches the bound from t. Absent fields keep null
        // or 0.
        int headerStart = p7.b_2.t(parcel);
        ConnectionStrategy connectionStrategy = null;
        z8.m_2 connectionEndpoint = null;
        z8.a0_2 connectionSettings = null;
        String name = null;
        int type = 0;
        while (parcel.dataPosition() < headerStart) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header int.
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                name = p7.b_2.e(parcel, readInt);
            } else if (fieldId == 2) {
                connectionEndpoint = (z8.m_2) p7.b_2.d(parcel, readInt, z8.m_2.CREATOR);
            } else if (fieldId == 3) {
                type = p7.b_2.o(parcel, readInt);
            } else if (fieldId == 4) {
                connectionStrategy = (ConnectionStrategy) p7.b_2.d(parcel, readInt, ConnectionStrategy.CREATOR);
            } else if (fieldId != 5) {
                // Unknown ids are skipped rather than rejected, so parcels with extra fields still
                // load.
                p7.b_2.s(parcel, readInt);
            } else {
                connectionSettings = (z8.a0_2) p7.b_2.d(parcel, readInt, z8.a0_2.CREATOR);
            }
        }
        p7.b_2.j(parcel, headerStart);
        return new ConnectionInfo(name, connectionEndpoint, type, connectionStrategy, connectionSettings);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
