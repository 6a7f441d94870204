/*
 * Writes an IInterface into a Parcel as its binder, and writes a null binder when the interface
 * itself is null.
 */
package app.codec;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelUtils {
    static {
        ParcelUtils.class.getClassLoader();
    }

    public static void writeInterface(Parcel parcel, IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }
}
