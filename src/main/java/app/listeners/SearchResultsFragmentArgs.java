/*
 * Navigation arguments for the search results screen, read from a Bundle into a map. A non-null
 * "query" string is required. Equality, hashing and the string form all derive from that single
 * value.
 */
package app.listeners;

import android.os.Bundle;

import java.util.HashMap;

public class SearchResultsFragmentArgs {
    public final HashMap values = new HashMap();

    /**
     * This fails with IllegalArgumentException when "query" is absent or null. A returned instance
     * therefore always holds a non-null query.
     */
    public static SearchResultsFragmentArgs fromBundle(Bundle bundle) {
        SearchResultsFragmentArgs __result = new SearchResultsFragmentArgs();
        if (BundleUtils.containsArgument(SearchResultsFragmentArgs.class, bundle, "query")) {
            String query;
            query = bundle.getString("query");
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("query", query);
        } else {
            throw new IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getQuery() {
        return (String) values.get("query");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SearchResultsFragmentArgs that = (SearchResultsFragmentArgs) object;
        // The key-presence check runs before the values are compared, so an instance built without
        // the key never equals one that has it.
        if (values.containsKey("query") != that.values.containsKey("query")) {
            return false;
        }
        return getQuery() != null ? getQuery().equals(that.getQuery()) : that.getQuery() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // This starts from 1 and mixes in the query's hash. A null query gives 31, so it stays
        // consistent with equals.
        result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchResultsFragmentArgs{"
                + "query=" + getQuery()
                + "}";
    }
}
