/*
 * Looks up each of SacScaleActivity's seven bound views by id in the given root view, checks that
 * it exists and has the field's type, and assigns it to the matching field. The text arguments
 * name each field for the error raised when a view is missing or has the wrong type.
 */
package com.milevio.garlera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.milevio.garlera.R;

public class SacScaleActivity_ViewBinding implements Unbinder {
  public SacScaleActivity_ViewBinding(SacScaleActivity target, View source) {
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.castView(Utils.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'", ImageView.class);
    target.textViewName = Utils.castView(Utils.findRequiredView(source, R.id.textViewName, "field 'textViewName'"), R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewTrail = Utils.castView(Utils.findRequiredView(source, R.id.textViewTrail, "field 'textViewTrail'"), R.id.textViewTrail, "field 'textViewTrail'", TextView.class);
    target.textViewTerrain = Utils.castView(Utils.findRequiredView(source, R.id.textViewTerrain, "field 'textViewTerrain'"), R.id.textViewTerrain, "field 'textViewTerrain'", TextView.class);
    target.textViewRequirements = Utils.castView(Utils.findRequiredView(source, R.id.textViewRequirements, "field 'textViewRequirements'"), R.id.textViewRequirements, "field 'textViewRequirements'", TextView.class);
    // The field tabLayout is bound from the view whose id is tabs.
    target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  /**
   * Does nothing, so the fields keep pointing at their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
