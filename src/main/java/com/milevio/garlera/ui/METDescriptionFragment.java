/*
 * Shows an explanatory screen for MET with a button that opens a web page. onCreateView checks
 * that the button and three text views exist, throws with the missing view's resource name if any
 * is absent, and returns the inflated root. The text views are only checked, never kept.
 */
package com.milevio.garlera.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.R;

import androidx.viewbinding.ViewBindings;

public class METDescriptionFragment extends BaseSignedInFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(R.layout.fragment_met_description, null, false);
        // i always holds the ID being checked, so the exception names the first missing view.
        int i = R.id.buttonWikipedia;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonWikipedia);
        if (materialButton != null) {
            i = R.id.textViewName;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.textViewName) != null) {
                i = R.id.textViewTerrain;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.textViewTerrain) != null) {
                    i = R.id.textViewTrail;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.textViewTrail) != null) {
                        // Opens the MET description page in a browser
                        materialButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The URL comes from the met_wiki_page_url string resource;
                                // ACTION_VIEW lets the system choose an app, and startActivity
                                // throws ActivityNotFoundException if none can handle it.
                                Uri parse = Uri.parse(getString(R.string.met_wiki_page_url));
                                Intent intent = new Intent("android.intent.action.VIEW", parse);
                                startActivity(intent);
                            }
                        });
                        // Returns the inflated root directly, which must be a CoordinatorLayout
                        // for the cast to succeed.
                        return (CoordinatorLayout) view;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
