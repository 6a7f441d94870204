/*
 * Bundles the four values one library's logger needs, all public and final, set once in the
 * constructor.
 */
package app.codec;

import android.content.Context;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

/**
 * The event logger of one ML Kit library (EventSenderFactory makes one per LogOptions): it keeps
 * the application context, the settings manager, the sink its events go to and the library's
 * name. LOCK guards the loggers' shared state.
 */
public final class MlKitEventLogger {
    /**
     * Static, so one lock object is shared by every MlKitEventLogger.
     */
    public static final Object LOCK = new Object();

    public final Context context;
    public final SharedPrefManager prefManager;
    public final EventSink sink;
    public final String name;

    public MlKitEventLogger(Context context, SharedPrefManager prefManager, EventSink sink, String name) {
        this.context = context;
        this.prefManager = prefManager;
        this.sink = sink;
        this.name = name;
    }
}
