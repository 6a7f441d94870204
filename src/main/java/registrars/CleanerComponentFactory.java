/*
 * Component factory that creates a ReferenceRegistry and starts its cleanup thread.
 */
package registrars;

import app.core.AbstractEntry;
import app.core.CleanableReference;
import app.core.ReferenceRegistry;

import billing.CleanupRunnable;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class CleanerComponentFactory implements ComponentFactory {
    public static final CleanerComponentFactory INSTANCE = new CleanerComponentFactory();

    @Override
    public final Object create(ComponentContainer component) {
        ReferenceRegistry registry = new ReferenceRegistry();
        // A CleanableReference built from the registry, its queue and its reference set is added
        // to that set before the cleaner thread starts.
        registry.references.add(new CleanableReference(registry, registry.queue, registry.references, AbstractEntry.DEFAULT));
        Thread thread = new Thread(new CleanupRunnable(registry.queue, registry.references), "MlKitCleaner");
        // As a daemon, the MlKitCleaner thread does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
        return registry;
    }
}
