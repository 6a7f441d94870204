/*
 * Creates a new SessionState without dependencies each time the container calls it. ClientFactory
 * reaches it through a provider.
 */
package registrars;

import app.core.SessionState;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SessionComponentFactory implements ComponentFactory {
    public static final SessionComponentFactory INSTANCE = new SessionComponentFactory();

    @Override
    public final Object create(ComponentContainer component) {
        return new SessionState();
    }
}
