/*
 * Shows the terms screen: onCreateView checks four required views, builds the binding, hands the
 * accept button a FragmentClickListener for this fragment and makes links in the terms text
 * clickable. A back-press callback created with each instance is registered in onCreate, and the
 * options menu's Up item calls that same callback, so both exits behave alike.
 */
package com.milevio.garlera.ui;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.milevio.garlera.R;
import com.milevio.garlera.databinding.FragmentTermsBinding;
import app.listeners.FragmentClickListener;
import androidx.viewbinding.ViewBindings;

/**
 * Shows the terms with an accept button. Back and Up both call finish() on requireActivity().
 */
public class TermsFragment extends BaseSignedInFragment {

    /**
     * Set only once all four required views were found.
     */
    public FragmentTermsBinding binding;

    public OnBackPressedCallback backPressedCallback;

    {
        // Created in the instance initializer so it already exists when onCreate registers it and
        // when the Up item reuses it.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // back pressed on the terms screen closes the activity
                requireActivity().finish();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering with this fragment as lifecycle owner ties the callback to the fragment, so
        // it stops handling back presses once the fragment is destroyed.
        super.onCreate(savedInstanceState);

        // listen for back presses
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Needed for onOptionsItemSelected to receive the Up (home) item.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the root must be a ConstraintLayout because the binding
        // constructor casts it.
        View view = inflater.inflate(R.layout.fragment_terms, null, false);
        // look up every required view; the first missing one is reported by its resource name
        int missingId = R.id.buttonAcceptTerms;
        MaterialButton buttonAcceptTerms = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonAcceptTerms);
        if (buttonAcceptTerms != null) {
            missingId = R.id.imageView2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView2);
            if (imageView2 != null) {
                missingId = R.id.textView2;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView2);
                if (textView2 != null) {
                    missingId = R.id.textViewContinuing;
                    TextView textViewContinuing = (TextView) ViewBindings.findChildViewById(view, R.id.textViewContinuing);
                    if (textViewContinuing != null) {
                        // Reached only when each lookup succeeded; otherwise control falls through
                        // to the exception below.
                        binding = new FragmentTermsBinding((ConstraintLayout) view, buttonAcceptTerms,
                                imageView2, textView2, textViewContinuing);

                        ((MaterialButton) binding.buttonAcceptTerms).setOnClickListener(new FragmentClickListener(this));

                        ((TextView) binding.textView2).setMovementMethod(android.text.method.LinkMovementMethod.getInstance());

                        return binding.getRoot();
                    }
                }
            }
        }
        // missingId names the first view whose lookup returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action buttons
        switch (item.getItemId()) {
            case android.R.id.home:
                // For terms fragment, close the application and return to home
                backPressedCallback.handleOnBackPressed();
                return true;

            default:
                // The superclass result is ignored; any other item reports false.
                super.onOptionsItemSelected(item);
                return false;
        }
    }
}
