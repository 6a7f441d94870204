/*
 * Ties a phantom reference to its registry's set; clean drops it from the set and clears the
 * referent.
 */
package app.core;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * A phantom reference that leaves its registry's set when it is cleaned.
 */
public class CleanableReference extends PhantomReference<Object> {
    public final ReferenceRegistry registry;
    public final Set<CleanableReference> references;

    public CleanableReference(ReferenceRegistry registry, ReferenceQueue<Object> queue,
                              Set<CleanableReference> references, Object referent) {
        // The collector enqueues this on queue once referent is phantom reachable; get always
        // returns null.
        super(referent, queue);
        this.registry = registry;
        this.references = references;
    }

    public void clean() {
        references.remove(this);
        clear();
    }
}
