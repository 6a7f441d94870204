/*
 * Creates a ConfigHolder that holds a provider for SessionState rather than the instance itself,
 * so the container resolves the session only through that provider.
 */
package registrars;

import app.core.ConfigHolder;
import app.core.SessionState;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ClientFactory implements ComponentFactory {
    public static final ClientFactory INSTANCE = new ClientFactory();

    @Override
    public final Object create(ComponentContainer component) {
        return new ConfigHolder(component.getProvider(SessionState.class));
    }
}
