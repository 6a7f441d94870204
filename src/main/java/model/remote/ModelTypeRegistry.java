package model.remote;

import responses.b_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModelTypeRegistry {
    public final Map<Class, b_2> adapters;

    /**
     * Keyed by model class, so a duplicate class keeps whichever entry the set yields last.
     */
    public ModelTypeRegistry(Set<Entry> adapterEntries) {
        this.adapters = new HashMap<>();
        for (Entry adapterEntry : adapterEntries) {
            adapters.put(adapterEntry.modelClass, adapterEntry.adapter);
        }
    }

    public static class Entry {
        public final Class modelClass;
        public final b_2 adapter;

        /**
         * The type bound limits keys to RemoteModel subtypes.
         */
        public <RemoteT extends RemoteModel> Entry(Class<RemoteT> modelClass, b_2<Object> adapter) {
            this.modelClass = modelClass;
            this.adapter = adapter;
        }
    }
}
