/*
 * Wires an ImageFragment's views to its fields once its layout is inflated. It looks up the
 * required image and info views, casts them onto the fragment, and routes debounced image clicks
 * to onImageClick. unbind() releases nothing, and clickView keeps the image view that carries the
 * listener.
 */
package com.milevio.garlera.ui.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevio.garlera.R;

public class GalleryActivity$ImageFragment_ViewBinding implements Unbinder {
    public View clickView;

    public GalleryActivity$ImageFragment_ViewBinding(final GalleryActivity.ImageFragment target, View source) {
        View view;
        // findRequiredView throws if the id is absent, naming the field and method in the message
        // so the missing view is easy to trace.
        view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onImageClick'");
        target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
        clickView = view;
        // The debouncing listener reports a burst of clicks only once, so one tap cannot toggle
        // fullscreen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClick();
            }
        });
        target.textViewInfo = Utils.castView(Utils.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'"), R.id.textViewInfo, "field 'textViewInfo'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
