/*
 * Binds the gallery activity's toolbar, view pager and text view fields to views found under the
 * given root, using ButterKnife helpers.
 */
package com.milevio.garlera.ui.gallery;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milevio.garlera.R;

public class GalleryActivity_ViewBinding implements Unbinder {
    public GalleryActivity_ViewBinding(GalleryActivity activity, View source) {
        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view has the
        // wrong type; the quoted field name appears in either error.
        view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        activity.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        activity.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.textView, "field 'textView'");
        activity.textView = Utils.castView(view, R.id.textView, "field 'textView'", TextView.class);
    }

    /**
     * unbind clears nothing, so the activity's fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
