/*
 * Carries one required string argument, the path of the abuse document, between screens.
 * fromBundle reads it from a Bundle and rejects a missing or null value, Builder requires it up
 * front, and toBundle writes it back under the same key. The value lives in a raw HashMap keyed by
 * the argument name; the getter, equals and hashCode all read it from there.
 */
package ui.abuse;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import app.listeners.BundleUtils;

public class ReportAbuseArgs {
    /**
     * Holds at most the single "abuseDocumentPath" entry; an instance made with the no-argument
     * constructor starts empty, and its getter returns null.
     */
    public final HashMap arguments = new HashMap();

    public ReportAbuseArgs() {
    }

    @SuppressWarnings("unchecked")
    public ReportAbuseArgs(HashMap argumentsMap) {
        // putAll copies the entries, so later changes to the passed map don't reach this object;
        // the values themselves are shared.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ReportAbuseArgs fromBundle(@NonNull Bundle bundle) {
        ReportAbuseArgs __result = new ReportAbuseArgs();
        // Presence and non-null are checked separately, so each failure gets its own exception
        // message.
        if (BundleUtils.containsArgument(ReportAbuseArgs.class, bundle, "abuseDocumentPath")) {
            String abuseDocumentPath;
            abuseDocumentPath = bundle.getString("abuseDocumentPath");
            if (abuseDocumentPath != null) {
                __result.arguments.put("abuseDocumentPath", abuseDocumentPath);
            } else {
                throw new IllegalArgumentException("Argument \"abuseDocumentPath\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"abuseDocumentPath\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getAbuseDocumentPath() {
        return (String) arguments.get("abuseDocumentPath");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // An empty instance yields an empty Bundle, which fromBundle would then reject.
        if (arguments.containsKey("abuseDocumentPath")) {
            String abuseDocumentPath = (String) arguments.get("abuseDocumentPath");
            __result.putString("abuseDocumentPath", abuseDocumentPath);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ReportAbuseArgs.class != object.getClass()) {
            return false;
        }
        ReportAbuseArgs that = (ReportAbuseArgs) object;
        // Key presence is compared first, so an empty instance never equals one that holds the
        // key.
        if (arguments.containsKey("abuseDocumentPath") != that.arguments.containsKey("abuseDocumentPath")) {
            return false;
        }
        if (getAbuseDocumentPath() != null ? !getAbuseDocumentPath().equals(that.getAbuseDocumentPath()) : that.getAbuseDocumentPath() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Gives 31 plus the path's hash, or 31 when the path is absent.
        result = 31 * result + (getAbuseDocumentPath() != null ? getAbuseDocumentPath().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReportAbuseActivityArgs{"
                + "abuseDocumentPath=" + getAbuseDocumentPath()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String abuseDocumentPath) {
            // Checked explicitly because the annotation alone doesn't stop a null at run time.
            if (abuseDocumentPath == null) {
                throw new IllegalArgumentException("Argument \"abuseDocumentPath\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("abuseDocumentPath", abuseDocumentPath);
        }

        @NonNull
        public ReportAbuseArgs build() {
            // Passes through the copying constructor, so the built object doesn't share the
            // builder's map.
            return new ReportAbuseArgs(arguments);
        }
    }
}
