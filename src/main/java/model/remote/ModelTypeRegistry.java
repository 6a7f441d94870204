/*
 * Indexes adapter providers by the model class they serve, built once from a set of entries.
 */
package model.remote;

import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModelTypeRegistry {
    public final Map<Class, Provider> adapters;

    public ModelTypeRegistry(Set<Entry> adapterEntries) {
        this.adapters = new HashMap<>();
        for (Entry adapterEntry : adapterEntries) {
            // put replaces any earlier provider for the same class, so with duplicate classes the
            // entry met last in the set's iteration order wins.
            adapters.put(adapterEntry.modelClass, adapterEntry.adapter);
        }
    }

    public static class Entry {
        public final Class modelClass;
        public final Provider adapter;

        public <RemoteT extends RemoteModel> Entry(Class<RemoteT> modelClass, Provider<?> adapter) {
            this.modelClass = modelClass;
            this.adapter = adapter;
        }
    }
}
