package app.codec;

import android.content.Context;

public final class EventSenderFactory extends i3.InstanceFactory {
    public EventSenderFactory() {
        super(2);
    }

    /**
     * Each call builds a new ContextEventSink and EndpointRegistry for the given config. They are
     * named by config.getName() and use the shared MlKitContext's application context.
     */
    @Override // i3.InstanceFactory
    public final Object create(Object obj) {
        LoggingConfig config = (LoggingConfig) obj;
        Object lock = EndpointRegistry.LOCK;
        app.core.MlKitContext mlKitContextInstance = app.core.MlKitContext.getInstance();
        Context context = app.core.MlKitContext.getInstance().getApplicationContext();
        ContextEventSink eventSink = new ContextEventSink(context, config);
        String name = config.getName();
        Context applicationContext = mlKitContextInstance.getApplicationContext();
        fe.l_2 component = mlKitContextInstance.get(fe.l_2.class);
        return new EndpointRegistry(applicationContext, component, eventSink, name);
    }
}
