/*
 * Click handler made for one thumbnail row. It holds the adapter, which gives it the fragment, and
 * the row's view holder; a click starts GalleryActivity from that fragment.
 */
package app.place;

import android.content.Intent;
import android.view.View;

import com.milevio.garlera.ui.gallery.GalleryActivity;

import java.io.Serializable;

public class WikipediaThumbnailClickListener implements View.OnClickListener {
    public final PlaceWikipediaFragment.ThumbnailAdapter adapter;
    public final PlaceWikipediaFragment.ThumbnailAdapter.ThumbnailViewHolder holder;

    public WikipediaThumbnailClickListener(PlaceWikipediaFragment.ThumbnailAdapter adapter, PlaceWikipediaFragment.ThumbnailAdapter.ThumbnailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Opens the gallery with the whole page list plus a value taken from the clicked holder.
        final Intent intent = new Intent(adapter.fragment.requireContext(), GalleryActivity.class);
        // The cast holds because pages is an ArrayList. Every Page must also be serializable for
        // the extra to be written.
        intent.putExtra("EXTRA_PAGES", (Serializable) adapter.fragment.pages);
        // The position is read when the click happens, not when the row is bound, so rows moved
        // since binding still report where they are now. It is RecyclerView.NO_POSITION (-1) while
        // a layout update is pending.
        intent.putExtra("EXTRA_CURRENT_ITEM", holder.getAdapterPosition());
        this.adapter.fragment.startActivity(intent);
    }
}
