/*
 * Loads the weather page of the region held by the activity-scoped MapViewModel into the inherited
 * WebView, and reloads it each time the observed region changes. Unlike the avalanche and camera
 * pages, its link client keeps navigation inside the WebView by default. It sends only links on
 * the forecast provider's host out through an ACTION_VIEW intent.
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

public class WeatherFragment extends BaseWebFragment {

    public MapViewModel viewModel;

    @Override
    public void reload() {
        MountainRegion golfViewModel = viewModel.region.getValue();
        // No page is loaded while the region is still null.
        if (golfViewModel != null)
            loadUrl(golfViewModel.weatherUrl);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        webView.setWebViewClient(new WeatherLinkClient());
        viewModel = new ViewModelProvider(requireActivity()).get(MapViewModel.class);
        viewModel.region.observe(getViewLifecycleOwner(), region -> reload());

        return view;
    }

    private class WeatherLinkClient extends WebViewClient {
        // Links to the forecast provider's site open in another Activity
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The host must match exactly, so a link to the same provider without the www prefix
            // stays in the WebView.
            if ("www.meteoblue.com".equals(Uri.parse(url).getHost())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return false;
        }

    }
}
