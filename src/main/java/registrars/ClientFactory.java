package registrars;

import app.core.ConfigHolder;
import app.core.SessionState;

import components.ComponentContainer;
import components.ComponentFactory;

/**
 * ConfigHolder receives a provider of SessionState rather than a SessionState instance.
 */
public final class ClientFactory implements ComponentFactory {
    public static final ClientFactory INSTANCE = new ClientFactory();

    @Override
    public final Object create(ComponentContainer component) {
        return new ConfigHolder(component.getProvider(SessionState.class));
    }
}
