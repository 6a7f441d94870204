/*
 * Creates a ContextProvider around the MlKitContext resolved from the container when this runs.
 * The shared INSTANCE holds no state.
 */
package registrars;

import app.core.MlKitContext;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import providers.ContextProvider;

public final class ComponentRegistrarOne implements ComponentFactory {
    public static final ComponentRegistrarOne INSTANCE = new ComponentRegistrarOne();

    @Override
    public final Object create(ComponentContainer component) {
        return new ContextProvider(component.get(MlKitContext.class));
    }
}
