/*
 * Keeps recent search queries in a database of the platform search framework.
 */
package com.milevio.garlera.search;

import android.content.SearchRecentSuggestionsProvider;

/**
 * The recent searches: the search results screen saves each query here, and the system search
 * box offers them as suggestions.
 */
public class SuggestionsProvider extends SearchRecentSuggestionsProvider {

    public SuggestionsProvider() {
        // The authority must equal the one declared for this provider. Query mode stores only the
        // query text.
        setupSuggestions("com.milevio.garlera.search.SuggestionsProvider", DATABASE_MODE_QUERIES);
    }
}
