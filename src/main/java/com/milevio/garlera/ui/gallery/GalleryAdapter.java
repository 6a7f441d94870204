package com.milevio.garlera.ui.gallery;

import androidx.fragment.app.Fragment;

/**
 * A gallery list of the fragment that shows it; its navigator starts the screens that a row
 * opens, from that fragment.
 */
public class GalleryAdapter {

    public final Fragment fragment;

    public GalleryAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public static class GalleryNavigator {

        public final GalleryAdapter host;

        public GalleryNavigator(GalleryAdapter host) {
            this.host = host;
        }
    }
}
