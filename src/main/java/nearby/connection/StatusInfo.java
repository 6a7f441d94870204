/*
 * Pairs an int status code with an optional message as a SafeParcel object. Equality and hashing
 * use both fields, and two null messages compare equal. writeToParcel emits the code as two raw
 * ints followed by the message as field 2.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StatusInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusInfo> CREATOR = new StatusInfoCreator();
    public int code;
    public String message;

    /**
     * Leaves code at 0 and message null.
     */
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
            return Objects.equal(Integer.valueOf(this.code), Integer.valueOf(statusInfo.code)) && Objects.equal(this.message, statusInfo.message);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.code), this.message});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        int codeValue = this.code;
        parcel.writeInt(262145);
        parcel.writeInt(codeValue);
        // A null message is left out of the parcel because the last argument is false.
        SafeParcelWriter.writeString(parcel, 2, this.message, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
