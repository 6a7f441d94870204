/*
 * Helpers for Wikipedia lookups: splitting a "lang:title" query, choosing the site for a language,
 * and joining page ids into a single request parameter.
 */
package app.maps;

import com.milevio.garlera.model.wiki.Page;

import java.util.ArrayList;
import java.util.List;

public class WikiHelper {
    public static class WikiTitle {
        public String title;
        public String lang;

        public WikiTitle() {
        }

        public WikiTitle(String title, String lang) {
            this.title = title;
            this.lang = lang;
        }
    }

    /**
     * A null language gives the bare Wikipedia host; otherwise the language becomes the subdomain,
     * so "de" gives the de. host.
     */
    public static String buildUrl(WikiTitle title) {
        return (title.lang == null) ? "https://wikipedia.org/" : String.format("https://%1$s.wikipedia.org/", title.lang);
    }

    /**
     * Page ids 12 and 34 give "12|34"; an empty list gives an empty string.
     */
    public static String joinPageIds(List<Page> pages) {
        ArrayList<String> ids = new ArrayList<>();
        for (Page page : pages) {
            ids.add(String.valueOf(page.pageid));
        }
        return String.join("|", ids);
    }

    /**
     * "Paris" gives title Paris with no language, and "fr:Paris" gives lang fr and title Paris.
     * "a:b:c" returns null, as does "fr:", because split drops the trailing empty part and leaves
     * a single element.
     */
    public static WikiTitle parse(String query) {
        WikiTitle parsed = new WikiTitle();
        if (!query.contains(":")) {
            parsed.title = query;
        } else {
            String[] split = query.split(":");
            if (split.length != 2) {
                return null;
            }
            parsed.lang = split[0];
            parsed.title = split[1];
        }
        return parsed;
    }
}
