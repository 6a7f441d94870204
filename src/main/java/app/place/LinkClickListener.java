/*
 * Handles a tap on a language chip: it wraps the link's title and language in a
 * WikiHelper.WikiTitle and sets that as the value of the shared PlaceViewModel state.
 */
package app.place;

import android.view.View;

import com.milevio.garlera.model.wiki.Link;

import app.maps.WikiHelper;

public class LinkClickListener implements View.OnClickListener {
    public final PlaceWikipediaFragment fragment;
    public final Link link;

    public LinkClickListener(PlaceWikipediaFragment fragment, Link link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        final WikiHelper.WikiTitle wikiTitle = new WikiHelper.WikiTitle(link.title, link.lang);
        this.fragment.viewModel.state.setValue(wikiTitle);
    }
}
