package com.milevio.garlera.ui;

/**
 * Keeps the navigate fragment for the finish dialog. No callback method is overridden here.
 */
public class NavigateFinishListener implements NavigationFinishDialog.FinishListener {

    public final NavigateFragment fragment;

    public NavigateFinishListener(NavigateFragment fragment) {
        this.fragment = fragment;
    }
}
