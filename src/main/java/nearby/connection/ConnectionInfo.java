package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.data.ec_2;

/**
 * Parcelable fields 1 to 5 are name, endpoint, type, options and settings. ConnectionInfoCreator
 * reads the same ids, so renumbering one side breaks the other.
 */
public final class ConnectionInfo extends p7.a_2 {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();
    public String name;
    public z8.a0_2 settings;
    public z8.m_2 endpoint;
    public final int type;
    public ConnectionStrategy options;

    /**
     * Leaves type 0 and every reference null, the values the creator gives absent fields.
     */
    public ConnectionInfo() {
        this.type = 0;
    }

    public ConnectionInfo(String name, z8.m_2 endpoint, int type, ConnectionStrategy connectionStrategy, z8.a0_2 connectionSettings) {
        this.name = name;
        this.endpoint = endpoint;
        this.type = type;
        this.options = connectionStrategy;
        this.settings = connectionSettings;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ConnectionInfo) {
            ConnectionInfo connectionInfo = (ConnectionInfo) obj;
            // Compares the same five fields that hashCode hashes, so equal objects hash equal.
            return o7.i_2.a(this.name, connectionInfo.name) && o7.i_2.a(this.endpoint, connectionInfo.endpoint) && o7.i_2.a(Integer.valueOf(this.type), Integer.valueOf(connectionInfo.type)) && o7.i_2.a(this.options, connectionInfo.options) && o7.i_2.a(this.settings, connectionInfo.settings);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, this.endpoint, Integer.valueOf(this.type), this.options, this.settings});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ec_2.u(parcel, 20293);
        ec_2.p(parcel, 1, this.name, false);
        ec_2.o(parcel, 2, this.endpoint, flags, false);
        int typeValue = this.type;
        // Field 3 is written inline. 262147 is 0x40003, whose low 16 bits give id 3, and the int
        // value follows.
        parcel.writeInt(262147);
        parcel.writeInt(typeValue);
        ec_2.o(parcel, 4, this.options, flags, false);
        ec_2.o(parcel, 5, this.settings, flags, false);
        ec_2.z(parcel, headerStart);
    }
}
