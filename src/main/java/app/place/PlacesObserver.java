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

import app.logging.Logger;
import app.transition.TransitionHelper;

/**
 * One observer class serves three LiveData sources. kind decides the cast: 0 expects a Page, 1 a
 * List of Page, and any other value a Place.
 */
public final class PlacesObserver implements Observer {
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
                // Refill the fragment's own list in place, because the thumbnail adapter reads
                // that same list for its count and its bindings.
                fragment.pages.clear();
                fragment.pages.addAll(pages);
                fragment.thumbnailAdapter.a.b();
                if (!fragment.pages.isEmpty()) {
                    // Visibility 0 is VISIBLE and 8 is GONE. Returning early when the view already
                    // has the target state means a transition starts only on a real change.
                    if (((RecyclerView) fragment.binding.g).getVisibility() == 0) {
                        return;
                    }
                    TransitionHelper.beginDelayedTransition((LinearLayout) fragment.binding.e, fragment.tracker);
                    ((RecyclerView) fragment.binding.g).setVisibility(0);
                } else {
                    if (((RecyclerView) fragment.binding.g).getVisibility() == 8) {
                        return;
                    }
                    TransitionHelper.beginDelayedTransition((LinearLayout) fragment.binding.e, fragment.tracker);
                    ((RecyclerView) fragment.binding.g).setVisibility(8);
                }
                return;
            default:
                final Place place = (Place) value;
                this.fragment.place = place;
                ((MaterialButton) this.fragment.binding.c).setVisibility(8);
                if (place != null && place.hasTag("wikipedia")) {
                    ((MaterialButton) this.fragment.binding.c).setVisibility(0);
                    return;
                }
                return;
        }
    }

    private void showPage(final Page page) {
        ((ChipGroup) this.fragment.binding.d_4).removeAllViews();
        if (page == null) {
            ((TextView) this.fragment.binding.h).setText(null);
            ((MaterialButton) this.fragment.binding.c).setVisibility(8);
            ((TextView) this.fragment.binding.i).setVisibility(0);
            return;
        }
        ((MaterialButton) this.fragment.binding.c).setVisibility(0);
        ((TextView) this.fragment.binding.i).setVisibility(8);
        ((TextView) this.fragment.binding.h).setText(page.extract);
        // A null or empty langlinks list adds no chips.
        if (page.langlinks != null && !page.langlinks.isEmpty()) {
            Logger.log("Multiple languages: " + page.langlinks);
            for (final Link link : page.langlinks) {
                final Chip chip = new Chip(this.fragment.z0(), null);
                chip.setText(link.autonym);
                // Each chip gets its own listener bound to its link.
                chip.setOnClickListener(new LinkClickListener(this.fragment, link));
                ((ChipGroup) this.fragment.binding.d_4).addView(chip);
            }
        }
    }
}
