/*
 * Rebuilds the screen's arguments from a navigation Bundle. fromBundle requires a non-null "uri"
 * entry and stores it in the values map under the same key, and getUri casts it back out. A
 * missing or null uri throws IllegalArgumentException, so no args object exists without one.
 */
package fragments;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.listeners.BundleUtils;

/**
 * Navigation arguments of the GPX import screen: the uri of the chosen GPX document.
 */
public class ImportActivityGPXFragmentArgs {
    /**
     * A raw map keyed by argument name; getUri relies on fromBundle having put a Uri under "uri".
     */
    public final HashMap values = new HashMap();

    @NonNull
    @SuppressWarnings("unchecked")
    public static ImportActivityGPXFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ImportActivityGPXFragmentArgs __result = new ImportActivityGPXFragmentArgs();
        // Presence is checked before reading, so an absent key and a null value give different
        // error messages.
        if (BundleUtils.containsArgument(ImportActivityGPXFragmentArgs.class, bundle, "uri")) {
            Uri uri = bundle.getParcelable("uri");
            if (uri == null) {
                throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("uri", uri);
        } else {
            throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public Uri getUri() {
        return (Uri) values.get("uri");
    }
}
