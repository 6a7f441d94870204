package app.codec;

import android.content.Context;

import app.data.ConfigSource;
import app.data.DispatchGroup;
import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

public final class EventSenderFactory extends LazyInstanceMap {
    public EventSenderFactory() {
    }

    /**
     * Each call builds a new DispatchGroup and MlKitEventLogger for the given config. They are
     * named by config.getName() and use the shared MlKitContext's application context.
     */
    @Override // com.google.mlkit.common.sdkinternal.LazyInstanceMap
    public final Object create(Object obj) {
        ConfigSource config = (ConfigSource) obj;
        Object lock = MlKitEventLogger.LOCK;
        app.core.MlKitContext mlKitContextInstance = app.core.MlKitContext.getInstance();
        Context context = app.core.MlKitContext.getInstance().getContext();
        DispatchGroup eventSink = new DispatchGroup(context, config);
        String name = config.getName();
        Context applicationContext = mlKitContextInstance.getContext();
        SharedPrefManager component = mlKitContextInstance.getComponent(SharedPrefManager.class);
        return new MlKitEventLogger(applicationContext, component, eventSink, name);
    }
}
