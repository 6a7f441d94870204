/*
 * Toggles a photo in PickPhotosFragment's selection on tap and rebinds the affected grid items.
 */
package com.milevio.garlera.ui.photos;

import android.view.View;

import app.listeners.RemarkViewHolder;

public class PickPhotoClickListener implements View.OnClickListener {

    public final PickPhotosFragment.PhotoAdapter adapter;
    public final PickPhotosFragment.PhotoItem item;
    public final RemarkViewHolder holder;

    public PickPhotoClickListener(PickPhotosFragment.PhotoAdapter adapter, PickPhotosFragment.PhotoItem item, RemarkViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // On deselect, every remaining selected item is rebound as well as the tapped one.
        if (adapter.fragment.selectedPhotos.contains(item)) {
            adapter.fragment.selectedPhotos.remove(item);
            // Refresh the photos that remain selected
            for (PickPhotosFragment.PhotoItem selectedPhoto : adapter.fragment.selectedPhotos) {
                final int index = adapter.fragment.differ.getCurrentList().indexOf(selectedPhoto);
                // A selected item missing from the differ's current list has index -1 and is
                // skipped.
                if (index >= 0) {
                    adapter.fragment.adapter.notifyItemChanged(index);
                }
            }
        } else {
            adapter.fragment.selectedPhotos.add(item);
        }
        // Rebinds the tapped item in both branches, using the holder's current position.
        adapter.fragment.adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
