/*
 * Builds an HttpClient from the container's MlKitContext, which get resolves at the moment this
 * factory runs.
 */
package registrars;

import app.core.MlKitContext;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import remote.HttpClient;

public final class HttpComponentFactory implements ComponentFactory {
    public static final HttpComponentFactory INSTANCE = new HttpComponentFactory();

    @Override
    public final Object create(ComponentContainer component) {
        return new HttpClient(component.get(MlKitContext.class));
    }
}
