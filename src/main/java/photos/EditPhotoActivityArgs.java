/*
 * Holds the single photoId argument for the photo editing screen in a string-keyed map and
 * converts it to and from an Android Bundle. fromBundle and the Builder both reject a missing or
 * null photoId. The public constructors accept an empty map, in which case getPhotoId returns null
 * and toBundle writes nothing. equals and hashCode depend only on photoId and whether its key is
 * present.
 */
package photos;

import android.os.Bundle;

import java.util.HashMap;

import app.listeners.BundleUtils;

public class EditPhotoActivityArgs {
    /**
     * Raw map keyed by argument name; photoId is the only key this class reads.
     */
    public final HashMap arguments;

    public EditPhotoActivityArgs() {
        this.arguments = new HashMap();
    }

    /**
     * The map is copied, so later changes to hashMap do not affect these
     * arguments.
     */
    public EditPhotoActivityArgs(HashMap hashMap) {
        this.arguments = new HashMap();
        this.arguments.putAll(hashMap);
    }

    public static EditPhotoActivityArgs fromBundle(Bundle bundle) {
        EditPhotoActivityArgs editPhotoActivityArgs = new EditPhotoActivityArgs();
        // An absent key and a present key with a null string are rejected with different messages;
        // in both cases no object is returned.
        if (BundleUtils.containsArgument(EditPhotoActivityArgs.class, bundle, "photoId")) {
            String string = bundle.getString("photoId");
            if (string != null) {
                editPhotoActivityArgs.arguments.put("photoId", string);
                return editPhotoActivityArgs;
            }
            throw new IllegalArgumentException("Argument \"photoId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"photoId\" is missing and does not have an android:defaultValue");
    }

    public String getPhotoId() {
        return (String) this.arguments.get("photoId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EditPhotoActivityArgs.class != obj.getClass()) {
            return false;
        }
        EditPhotoActivityArgs editPhotoActivityArgs = (EditPhotoActivityArgs) obj;
        // A map lacking photoId is unequal to one that maps photoId to null, even though
        // getPhotoId returns null for both.
        if (this.arguments.containsKey("photoId") != editPhotoActivityArgs.arguments.containsKey("photoId")) {
            return false;
        }
        return getPhotoId() == null ? editPhotoActivityArgs.getPhotoId() == null : getPhotoId().equals(editPhotoActivityArgs.getPhotoId());
    }

    @Override
    public int hashCode() {
        // 31 plus the photoId hash, or just 31 when it is null; objects that are equal always
        // share a photoId, so they get the same value.
        return 31 + (getPhotoId() != null ? getPhotoId().hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EditPhotoActivityArgs{photoId=");
        sb.append(getPhotoId());
        sb.append("}");
        return sb.toString();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // photoId is written only when its key is present, so a bundle from an empty instance is
        // rejected by fromBundle.
        if (this.arguments.containsKey("photoId")) {
            bundle.putString("photoId", (String) this.arguments.get("photoId"));
        }
        return bundle;
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Null is rejected here, so build always yields an object whose toBundle output passes
         * fromBundle.
         */
        public Builder(String photoId) {
            if (photoId == null) {
                throw new IllegalArgumentException("Argument \"photoId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("photoId", photoId);
        }

        public EditPhotoActivityArgs build() {
            return new EditPhotoActivityArgs(this.arguments);
        }
    }
}
