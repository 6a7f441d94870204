/*
 * Makes explicit intents from a context, a target class and an action; extras and flags are left
 * for the caller to add.
 */
package callbacks;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the explicit intents that the recording service puts in its notifications.
 */
public class IntentFactory {

    /**
     * An intent for the given component carrying only the action, e.g. ACTION_FINISH for the
     * service or com.milevio.ontrack.show_navigation for MainActivity.
     */
    public static Intent create(Context context, Class<?> component, String action) {
        Intent intent = new Intent(context, component);
        intent.setAction(action);
        return intent;
    }
}
