/*
 * Reads, builds and writes back the reactions screen's navigation arguments, kept in a raw map
 * keyed by argument name. fromBundle parses an incoming Bundle, Builder creates arguments in code,
 * and toBundle turns either back into a Bundle with the same keys, so a round trip keeps both
 * values.
 */
package social;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.listeners.BundleUtils;

/**
 * Navigation arguments of the reactions list: the path of the reacted document, and whether
 * reacting from the list is disabled.
 */
public class ReactionsFragmentArgs {
    public final HashMap values = new HashMap();

    @NonNull
    @SuppressWarnings("unchecked")
    public static ReactionsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ReactionsFragmentArgs __result = new ReactionsFragmentArgs();
        if (BundleUtils.containsArgument(ReactionsFragmentArgs.class, bundle, "documentPath")) {
            // A present key with a null value is rejected the same way as a missing key, so
            // getDocumentPath never returns null.
            String documentPath = bundle.getString("documentPath");
            if (documentPath == null) {
                throw new IllegalArgumentException("Argument \"documentPath\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("documentPath", documentPath);
        } else {
            throw new IllegalArgumentException("Required argument \"documentPath\" is missing and does not have an android:defaultValue");
        }
        // An absent flag counts as false, so the entry is always set and the unboxing in
        // isReadOnly never meets null.
        __result.values.put("disableReaction", bundle.containsKey("disableReaction") && bundle.getBoolean("disableReaction"));
        return __result;
    }

    @NonNull
    public String getDocumentPath() {
        return (String) values.get("documentPath");
    }

    /**
     * True when reacting is disabled, read from the "disableReaction" argument.
     */
    public boolean isReadOnly() {
        return (boolean) values.get("disableReaction");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Both keys are always written, so fromBundle on the result finds documentPath and keeps
        // the flag.
        __result.putString("documentPath", getDocumentPath());
        __result.putBoolean("disableReaction", isReadOnly());
        return __result;
    }

    public static class Builder {
        /**
         * build returns this same instance, not a copy, so a setter called after build changes
         * arguments that were already handed out.
         */
        private final ReactionsFragmentArgs args = new ReactionsFragmentArgs();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String documentPath) {
            if (documentPath == null) {
                throw new IllegalArgumentException("Argument \"documentPath\" is marked as non-null but was passed a null value.");
            }
            args.values.put("documentPath", documentPath);
            // Reacting stays enabled unless setDisableReaction(true) is called.
            args.values.put("disableReaction", false);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setDisableReaction(boolean disableReaction) {
            args.values.put("disableReaction", disableReaction);
            return this;
        }

        @NonNull
        public ReactionsFragmentArgs build() {
            return args;
        }
    }
}
