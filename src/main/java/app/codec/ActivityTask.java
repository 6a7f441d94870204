/*
 * Abstract callback type whose subclasses implement onActivity to act on an Activity.
 */
package app.codec;

import android.app.Activity;

public abstract class ActivityTask {
    public ActivityTask(int i) {
    }

    public abstract void onActivity(Activity activity);
}
