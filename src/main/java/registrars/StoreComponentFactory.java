/*
 * Creates a TypedHolder around the ReferenceRegistry resolved from the container, the type
 * CleanerComponentFactory builds along with its cleaner thread.
 */
package registrars;

import app.core.ReferenceRegistry;
import app.core.TypedHolder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class StoreComponentFactory implements ComponentFactory {
    public static final StoreComponentFactory INSTANCE = new StoreComponentFactory();

    @Override
    public final Object create(ComponentContainer component) {
        return new TypedHolder(component.get(ReferenceRegistry.class));
    }
}
