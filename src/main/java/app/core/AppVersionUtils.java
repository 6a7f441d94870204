/*
 * Reads the running package's version code from the PackageManager and returns it as a string. If
 * the package lookup fails, it logs the failure and returns an empty string instead of throwing.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

public class AppVersionUtils {
    public static final GmsLogger logger = new GmsLogger("CommonUtils", "");

    public static String getAppVersionCode(Context context) {
        String version;
        try {
            // Flags 0 asks for no extra PackageInfo data; the integer versionCode is turned into
            // text, so version 42 comes back as "42".
            version = String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            GmsLogger l = logger;
            String message = "Exception thrown when trying to get app version "
                    .concat(namenotfoundexception.toString());
            l.e("CommonUtils", message);
            version = "";
        }
        return version;
    }
}
