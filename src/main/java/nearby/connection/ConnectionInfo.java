/*
 * Holds a connection's name, a type int and three empty parcelable parts, and writes them in the
 * SafeParcel layout that ConnectionInfoCreator reads back. The creator maps field 1 to name, 2 to
 * endpoint, 3 to type, 4 to options and 5 to settings. Equality and hashing cover all five fields.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConnectionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();
    public String name;
    public EmptyParcelable settings;
    public EmptyParcelable endpoint;
    public final int type;
    public EmptyParcelable options;

    /**
     * The no-argument form leaves type 0 and every reference field null.
     */
    public ConnectionInfo() {
        this.type = 0;
    }

    /**
     * The argument order differs from the field ids: endpoint, then type, then the strategy stored
     * as options, with settings last, which is the order the creator passes them.
     */
    public ConnectionInfo(String name, EmptyParcelable endpoint, int type, EmptyParcelable connectionStrategy, EmptyParcelable connectionSettings) {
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
            // Fields are compared with null-safe equality, so two instances whose parts are both
            // null are equal; type is boxed only so it can use the same helper.
            return Objects.equal(this.name, connectionInfo.name) && Objects.equal(this.endpoint, connectionInfo.endpoint) && Objects.equal(Integer.valueOf(this.type), Integer.valueOf(connectionInfo.type)) && Objects.equal(this.options, connectionInfo.options) && Objects.equal(this.settings, connectionInfo.settings);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, this.endpoint, Integer.valueOf(this.type), this.options, this.settings});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        // With false as the last argument, a null part is left out of the parcel and reads back as
        // null.
        SafeParcelWriter.writeParcelable(parcel, 2, this.endpoint, flags, false);
        int typeValue = this.type;
        // Type is written as two raw ints, a fixed constant followed by the value, in the slot
        // between fields 2 and 4 rather than through a writer helper.
        parcel.writeInt(262147);
        parcel.writeInt(typeValue);
        SafeParcelWriter.writeParcelable(parcel, 4, this.options, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 5, this.settings, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
