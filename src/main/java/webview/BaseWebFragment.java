/*
 * Provides a bare WebView screen whose content subclasses choose through reload and loadUrl.
 */
package webview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A screen made of one WebView that shows a web page of the selected mountain region (weather,
 * webcams, avalanche bulletin). Subclasses pick the page in reload() and set their own
 * WebViewClient on webView; loadUrl keeps the host of the loaded page in currentUrl, so a client
 * can tell links on the same site from links that should open elsewhere.
 */
public abstract class BaseWebFragment extends Fragment {

    public WebView webView;

    /**
     * The host of the page last given to loadUrl; empty until a page with a host is loaded.
     */
    public String currentUrl = "";

    /**
     * Loads the page of the currently selected region.
     */
    public abstract void reload();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The WebView is created in code rather than inflated, and scripts and DOM storage are
        // turned on for pages that need them.
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }

    /**
     * Shows the page in the WebView. A region without such a page passes null; the WebView then
     * keeps what it shows.
     */
    public void loadUrl(String url) {
        // webView is null before onCreateView, so an early call is dropped rather than failing.
        if (url == null || webView == null) {
            return;
        }
        String host = Uri.parse(url).getHost();
        // Set before loading, so a client checking links during this load compares against the new
        // host; a URL without a host resets it to empty.
        currentUrl = host != null ? host : "";
        webView.loadUrl(url);
    }
}
