/*
 * Turns a navigation Bundle into a map of named values. fromBundle fills that map once and throws
 * on a missing or null requestKey. The getters then read the image uri back out of the map.
 */
package photos;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.listeners.BundleUtils;

/**
 * Navigation arguments of the crop screen: the saved-state key the result goes under and the
 * uri of the image to crop.
 */
public class CropImageFragmentArgs {
    /**
     * Keyed by argument name and raw-typed, so getters cast on read.
     */
    public final HashMap values = new HashMap();

    @NonNull
    @SuppressWarnings("unchecked")
    public static CropImageFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CropImageFragmentArgs __result = new CropImageFragmentArgs();
        // requestKey is required: an absent argument and a null value both throw
        // IllegalArgumentException.
        if (BundleUtils.containsArgument(CropImageFragmentArgs.class, bundle, "requestKey")) {
            String requestKey = bundle.getString("requestKey");
            if (requestKey == null) {
                throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("requestKey", requestKey);
        } else {
            throw new IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue");
        }
        // imageUri is optional: an absent key stores null, so getImageUri returns null instead of
        // failing.
        __result.values.put("imageUri", bundle.containsKey("imageUri") ? bundle.getParcelable("imageUri") : null);
        return __result;
    }

    public Uri getImageUri() {
        return (Uri) values.get("imageUri");
    }

    /**
     * The image uri as a string, or null without one.
     */
    public String getImageUriString() {
        Uri imageUri = getImageUri();
        // A missing uri yields null instead of throwing.
        return imageUri == null ? null : imageUri.toString();
    }
}
