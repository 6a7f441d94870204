/*
 * Points the bundle at the given class's class loader before reporting whether the key is present.
 */
package app.listeners;

import android.os.Bundle;

public final class BundleUtils {
    public static boolean containsArgument(Class<?> clazz, Bundle bundle, String key) {
        bundle.setClassLoader(clazz.getClassLoader());
        return bundle.containsKey(key);
    }
}
