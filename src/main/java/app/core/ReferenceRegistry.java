/*
 * Shares one queue and one set between all CleanableReferences made for this registry.
 */
package app.core;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tracks the references registered for clean-up: each one stays in references until its cleanup
 * has run, and the collector queues it on queue once its object is unreachable.
 */
public class ReferenceRegistry {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    /**
     * Each add or remove locks the set; iterating it needs the set's own lock held by the caller.
     */
    public final Set<CleanableReference> references = Collections.synchronizedSet(new HashSet<>());
}
