package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.data.ec_2;

/**
 * code is parcel field 1 and message is field 2. equals and hashCode both use the two fields.
 */
public final class StatusInfo extends p7.a_2 {
    public static final Parcelable.Creator<StatusInfo> CREATOR = new StatusInfoCreator();
    public int code;
    public String message;

    public StatusInfo() {
    }

    public StatusInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StatusInfo) {
            StatusInfo statusInfo = (StatusInfo) obj;
            return o7.i_2.a(Integer.valueOf(this.code), Integer.valueOf(statusInfo.code)) && o7.i_2.a(this.message, statusInfo.message);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.code), this.message});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ec_2.u(parcel, 20293);
        int codeValue = this.code;
        // 262145 is 0x40001. Its low 16 bits give field id 1, and the int value follows inline.
        parcel.writeInt(262145);
        parcel.writeInt(codeValue);
        ec_2.p(parcel, 2, this.message, false);
        ec_2.z(parcel, headerStart);
    }
}
