/*
 * Applies PlaceViewModel updates to the Wikipedia tab, with one class serving three LiveData
 * streams chosen by the kind given at construction. Kind 0 fills the extract, the no-data text and
 * the language chips from a Page. Kind 1 copies a page list into the fragment and shows or hides
 * the thumbnail row. Any other kind stores the Place and shows the Wikipedia button only when the
 * place has a wikipedia tag. Every path writes through the fragment's binding, so it must only run
 * while that view exists.
 */
package app.place;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.milevio.garlera.model.Place;
import com.milevio.garlera.model.wiki.Link;
import com.milevio.garlera.model.wiki.Page;

import java.util.List;

import timber.log.Timber;
import androidx.transition.TransitionManager;

public final class PlacesObserver implements Observer {
    /**
     * 0 means page, 1 means page list, and any other value means place. onChanged casts the value
     * to match, so pairing a kind with the wrong stream throws ClassCastException.
     */
    public final int kind;
    public final PlaceWikipediaFragment fragment;

    public PlacesObserver(PlaceWikipediaFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                this.showPage((Page) value);
                return;
            case 1:
                final PlaceWikipediaFragment fragment = this.fragment;
                final List<Page> pages = (List<Page>) value;
                // Copies into the fragment's own list so that the adapter keeps reading one list
                // object.
                fragment.pages.clear();
                fragment.pages.addAll(pages);
                fragment.thumbnailAdapter.notifyDataSetChanged();
                if (!fragment.pages.isEmpty()) {
                    // Visibility 0 is VISIBLE and 8 is GONE. Returning early when the row is
                    // already in the target state avoids starting a fade with nothing to animate.
                    if (((RecyclerView) fragment.binding.recyclerViewThumbnails).getVisibility() == 0) {
                        return;
                    }
                    TransitionManager.beginDelayedTransition((LinearLayout) fragment.binding.linearLayout, fragment.tracker);
                    ((RecyclerView) fragment.binding.recyclerViewThumbnails).setVisibility(0);
                } else {
                    if (((RecyclerView) fragment.binding.recyclerViewThumbnails).getVisibility() == 8) {
                        return;
                    }
                    TransitionManager.beginDelayedTransition((LinearLayout) fragment.binding.linearLayout, fragment.tracker);
                    ((RecyclerView) fragment.binding.recyclerViewThumbnails).setVisibility(8);
                }
                return;
            default:
                final Place place = (Place) value;
                this.fragment.place = place;
                ((MaterialButton) this.fragment.binding.buttonWikipedia).setVisibility(8);
                // The button is hidden first and then shown only for a non-null place that carries
                // a wikipedia tag, so a null place leaves it hidden.
                if (place != null && place.hasTag("wikipedia")) {
                    ((MaterialButton) this.fragment.binding.buttonWikipedia).setVisibility(0);
                    return;
                }
                return;
        }
    }

    private void showPage(final Page page) {
        ((ChipGroup) this.fragment.binding.chipGroupWikiLanguages).removeAllViews();
        if (page == null) {
            ((TextView) this.fragment.binding.textViewExtract).setText(null);
            ((MaterialButton) this.fragment.binding.buttonWikipedia).setVisibility(8);
            ((TextView) this.fragment.binding.textViewNoData).setVisibility(0);
            return;
        }
        ((MaterialButton) this.fragment.binding.buttonWikipedia).setVisibility(0);
        ((TextView) this.fragment.binding.textViewNoData).setVisibility(8);
        ((TextView) this.fragment.binding.textViewExtract).setText(page.extract);
        // Adds one chip per language link, labelled with its autonym; tapping a chip hands its
        // link to LinkClickListener. A null or empty langlinks list leaves the group empty.
        if (page.langlinks != null && !page.langlinks.isEmpty()) {
            Timber.d("Multiple languages: " + page.langlinks);
            for (final Link link : page.langlinks) {
                final Chip chip = new Chip(this.fragment.requireContext(), null);
                chip.setText(link.autonym);
                chip.setOnClickListener(new LinkClickListener(this.fragment, link));
                ((ChipGroup) this.fragment.binding.chipGroupWikiLanguages).addView(chip);
            }
        }
    }
}
