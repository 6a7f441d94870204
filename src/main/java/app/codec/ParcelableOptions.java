/*
 * Writes the options as an empty SafeParcelable object.
 */
package app.codec;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The labeler options that ImageLabelerCreatorProxy writes into its request; the tree sets no
 * field of them, so the object is written with no fields.
 */
public final class ParcelableOptions extends AbstractSafeParcelable {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header is opened and closed at once, so its length records an empty body; flags is
        // not used.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
