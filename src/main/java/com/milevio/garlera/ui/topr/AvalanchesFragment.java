/*
 * Shows the avalanche page for the region selected in the activity-scoped MapViewModel inside the
 * inherited WebView. onCreateView installs the link client and subscribes to region changes, and
 * both that observer and onResume call reload, which loads the region's avalancheUrl. Links whose
 * host equals the inherited currentUrl stay in the WebView, and any other link is handed to
 * another app through an ACTION_VIEW intent.
 */
package com.milevio.garlera.ui.topr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.map.MountainRegion;

import app.viewmodel.MapViewModel;

import webview.BaseWebFragment;

public class AvalanchesFragment extends BaseWebFragment {

    public MapViewModel viewModel;

    @Override
    public void reload() {
        // Before any region is set the value is null and nothing is loaded, so the WebView keeps
        // whatever it showed.
        MountainRegion golfViewModel = viewModel.region.getValue();
        if (golfViewModel != null)
            loadUrl(golfViewModel.avalancheUrl);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        webView.setWebViewClient(new ExternalUrlClient());

        // The model is scoped to the activity, so this fragment shares the selected region with
        // the other fragments that use MapViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        viewModel.region.observe(getViewLifecycleOwner(), region -> reload());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private class ExternalUrlClient extends WebViewClient {
        // Handle external links
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (currentUrl.equals(Uri.parse(url).getHost())) {
                // This is my website, so don't override. Let my WebView load the page
                return false;
            }

            // Otherwise, the link is not for a page on my site, so launch another Activity that handles URLs
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }
}
