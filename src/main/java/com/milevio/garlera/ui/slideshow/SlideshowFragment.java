/*
 * Shows one text value from SlideshowViewModel: onCreateView gets the view model scoped to this
 * fragment, inflates the layout, and copies every value of its mText LiveData into the text view.
 */
package com.milevio.garlera.ui.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.milevio.garlera.R;

import ui.slideshow.SlideshowViewModel;

public class SlideshowFragment extends Fragment {

    public SlideshowViewModel slideshowViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        slideshowViewModel =
                new ViewModelProvider(this).get(SlideshowViewModel.class);
        View root = inflater.inflate(R.layout.fragment_slideshow, container, false);
        final TextView textView = (TextView) root.findViewById(R.id.text_slideshow);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // textView is never written after its view is gone.
        slideshowViewModel.mText.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
