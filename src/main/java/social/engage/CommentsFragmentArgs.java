/*
 * Holds the navigation arguments for the comments screen, whose single required argument is the
 * string documentPath. The values live in a map, so fromBundle, the Builder and toBundle share one
 * storage. fromBundle and the Builder reject a missing or null path with IllegalArgumentException,
 * while toBundle writes the path back under the same key. Equality and hashing depend only on the
 * path.
 */
package social.engage;

import android.os.Bundle;

import app.listeners.BundleUtils;

import java.util.HashMap;

public class CommentsFragmentArgs {
    public final HashMap values;

    public CommentsFragmentArgs(HashMap argumentsMap) {
        // Copies the given map, so later changes to the caller's map do not affect these
        // arguments.
        this.values = new HashMap();
        this.values.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public CommentsFragmentArgs() {
        // Starts with no values, so getDocumentPath returns null until a value is put.
        this.values = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static CommentsFragmentArgs fromBundle(Bundle bundle) {
        CommentsFragmentArgs __result = new CommentsFragmentArgs();
        // A key that is present but holds null also fails, through the null check below.
        if (BundleUtils.containsArgument(CommentsFragmentArgs.class, bundle, "documentPath")) {
            String documentPath;
            documentPath = bundle.getString("documentPath");
            if (documentPath == null) {
                throw new IllegalArgumentException("Argument \"documentPath\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("documentPath", documentPath);
        } else {
            throw new IllegalArgumentException("Required argument \"documentPath\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getDocumentPath() {
        // Returns null when the key is absent.
        return (String) values.get("documentPath");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CommentsFragmentArgs that = (CommentsFragmentArgs) object;
        // Two instances differ when only one of them has the key, even if both paths read as null.
        if (values.containsKey("documentPath") != that.values.containsKey("documentPath")) {
            return false;
        }
        if (getDocumentPath() != null ? !getDocumentPath().equals(that.getDocumentPath()) : that.getDocumentPath() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For example, a null path gives 31 * 1 + 0 = 31.
        result = 31 * result + (getDocumentPath() != null ? getDocumentPath().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CommentsFragmentArgs{"
                + "documentPath=" + getDocumentPath()
                + "}";
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // An absent key leaves the bundle empty, and fromBundle would then reject that bundle.
        if (values.containsKey("documentPath")) {
            String documentPath = (String) values.get("documentPath");
            __result.putString("documentPath", documentPath);
        }
        return __result;
    }

    public static class Builder {
        /**
         * The Builder stores the path when it is created, so build always produces arguments that
         * carry it.
         */
        private final HashMap values = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(String documentPath) {
            if (documentPath == null) {
                throw new IllegalArgumentException("Argument \"documentPath\" is marked as non-null but was passed a null value.");
            }
            this.values.put("documentPath", documentPath);
        }

        public CommentsFragmentArgs build() {
            // The constructor copies the map, so building twice gives two independent instances.
            return new CommentsFragmentArgs(values);
        }
    }
}
