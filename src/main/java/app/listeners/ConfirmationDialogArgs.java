/*
 * Builds typed dialog arguments from a Bundle, storing each in a map, then reads them back through
 * getters and compares, hashes and prints instances by those values. fromBundle puts both keys on
 * every path, so its result has message and resultKey entries.
 */
package app.listeners;

import android.os.Bundle;

import java.util.HashMap;

public class ConfirmationDialogArgs {

    public final HashMap values;
    public ConfirmationDialogArgs() {
        values = new HashMap();
    }

    public static ConfirmationDialogArgs fromBundle(Bundle bundle) {
        ConfirmationDialogArgs result = new ConfirmationDialogArgs();
        // A missing message is stored as null rather than left out, so the key still exists for
        // the presence checks in equals.
        if (BundleUtils.containsArgument(ConfirmationDialogArgs.class, bundle, "message")) {
            String message;
            message = bundle.getString("message");
            result.values.put("message", message);
        } else {
            result.values.put("message", null);
        }
        // resultKey may be absent but not null: an absent key falls back to the default key
        // string, while an explicit null throws.
        if (bundle.containsKey("resultKey")) {
            String resultKey;
            resultKey = bundle.getString("resultKey");
            if (resultKey == null) {
                throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
            }
            result.values.put("resultKey", resultKey);
        } else {
            result.values.put("resultKey", "com.milevio.garlera.ui.ConfirmationDialog.RESULT_KEY");
        }
        return result;
    }

    public String getMessage() {
        return (String) values.get("message");
    }

    public String getResultKey() {
        return (String) values.get("resultKey");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ConfirmationDialogArgs.class != object.getClass()) {
            return false;
        }
        ConfirmationDialogArgs that = (ConfirmationDialogArgs) object;
        // Presence of each key is compared before its value, since the getters return null both
        // for a stored null and for a missing key.
        if (values.containsKey("message") != that.values.containsKey("message")) {
            return false;
        }
        if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) {
            return false;
        }
        if (values.containsKey("resultKey") != that.values.containsKey("resultKey")) {
            return false;
        }
        if (getResultKey() != null ? !getResultKey().equals(that.getResultKey()) : that.getResultKey() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses the 31-multiplier hash over the two getter values; key presence is left out, which
        // still agrees with equals because equal objects have equal values.
        result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
        result = 31 * result + (getResultKey() != null ? getResultKey().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfirmationDialogArgs{"
                + "message=" + getMessage()
                + ", resultKey=" + getResultKey()
                + "}";
    }
}
