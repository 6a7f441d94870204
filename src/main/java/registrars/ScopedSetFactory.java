/*
 * Builds a ModelTypeRegistry from the set of every ModelTypeRegistry.Entry in the container, such
 * as the RemoteModel entry made by RemoteConfigFactory.
 */
package registrars;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import model.remote.ModelTypeRegistry;

public final class ScopedSetFactory implements ComponentFactory {
    public static final ScopedSetFactory INSTANCE = new ScopedSetFactory();

    @Override
    public final Object create(ComponentContainer component) {
        return new ModelTypeRegistry(component.setOf(ModelTypeRegistry.Entry.class));
    }
}
