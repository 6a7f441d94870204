/*
 * Pairs each photo source of the place sheet's gallery tab with the view id of the chip that
 * selects it, inside a holder class that is never instantiated.
 */
package com.milevio.garlera.ui.place;

import androidx.annotation.IdRes;

import com.milevio.garlera.R;

/**
 * The photo tab of the place sheet.
 */
public final class PlaceGalleryTab {

    private PlaceGalleryTab() {
    }

    /**
     * The photo sources of the tab, each selected by its chip of fragment_recycler_gallery.
     */
    public enum PhotosCategory {
        LATEST(R.id.chipLatest),
        BEST(R.id.chipBest),
        BEST7D(R.id.chipBest7d),
        MINE(R.id.chipMyPhotos),
        FRIENDS(R.id.chipFriendsPhotos),
        WIKIPEDIA(R.id.chipWikipedia);

        /**
         * Fixed per constant, so a chip id can be matched against the constants to find its
         * category.
         */
        public final int chipId;

        PhotosCategory(@IdRes int chipId) {
            this.chipId = chipId;
        }
    }
}
