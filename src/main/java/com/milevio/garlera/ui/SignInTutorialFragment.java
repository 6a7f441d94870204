/*
 * Builds the sign-in tutorial screen. The sign-in and skip buttons share one listener class, told
 * apart by index 0 and 1. A background image is loaded with a cross-fade, and every time the view
 * is created the current time in milliseconds is saved to the default shared preferences.
 */
package com.milevio.garlera.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.milevio.garlera.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import com.milevio.garlera.databinding.FragmentSignInTutorialBinding;
import app.listeners.SignInTutorialClickListener;

public class SignInTutorialFragment extends BaseSignedInFragment {

    public FragmentSignInTutorialBinding binding;

    public static final int INITIAL_TAB = 0;
    private final CopyOnWriteArrayList<WeakReference<Runnable>> animators = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSignInTutorialBinding.inflate(inflater);

        // Index 0 marks the sign-in action and index 1 the skip action for the shared listener
        // class.
        binding.buttonSignIn.setOnClickListener(new SignInTutorialClickListener(this, 0));

        binding.buttonSkip.setOnClickListener(new SignInTutorialClickListener(this, 1));

        Glide.with(this)
                .load(R.drawable.drawer_bg_5)
                .transition(DrawableTransitionOptions.withCrossFade())
                .fitCenter()
                .into(binding.imageViewBackground);

        // The value is rewritten on every onCreateView, so it holds the most recent showing;
        // apply() writes to disk asynchronously.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putLong("PREF_SIGN_IN_TUTORIAL_SHOWED_DATE", System.currentTimeMillis())
                .apply();

        return binding.getRoot();
    }
}
