/*
 * Gives app screens shared helpers that go through the host MainActivity or Firebase Auth. These
 * cover reading the signed-in user, running an action behind sign-in, reaching the billing client,
 * checking permissions and handling failures of background tasks. Subclasses override
 * buildSyncRequest to ask the map for padding. getMainActivity, and everything built on it, needs
 * the fragment to be attached.
 */
package com.milevio.garlera.ui;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.milevio.garlera.MainActivity;
import com.milevio.garlera.R;

import app.viewmodel.MapViewModel;
import timber.log.Timber;

/**
 * The base of the app's screens: the signed-in user, the host activity with its billing client,
 * sign-in before an action, and permission checks.
 */
public class BaseFragment extends Fragment {

    /**
     * Reports a failed background task: logs it and tells the user while the screen is shown.
     */
    public final OnFailureListener failureListener = e -> {
        Timber.e(e);
        // getContext is null once the fragment is detached, so a failure that arrives late is only
        // logged.
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.default_failed_message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * A handler on the main thread, for posting results of background work to the screen.
     */
    public Handler createMainHandler() {
        // Each call creates a new Handler, and all of them post to the same main looper.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public MainActivity getMainActivity() {
        // requireActivity throws IllegalStateException while the fragment is detached, and the
        // cast fails under any host other than MainActivity.
        return (MainActivity) requireActivity();
    }

    public BillingClient getBillingClient() {
        return getMainActivity().billingClient;
    }

    /**
     * Runs the action once a user is signed in: at once when one is, else after the sign-in flow
     * has finished, whatever its outcome, so the action must check the user again.
     */
    public void runWithAuthentication(Runnable action) {
        if (getCurrentUser() != null) {
            action.run();
        } else {
            getMainActivity().requestSignIn(action);
        }
    }

    /**
     * Runs the action only while the fragment is attached to its activity.
     */
    public void runWhenAttached(Runnable action) {
        if (isAdded()) {
            action.run();
        }
    }

    /**
     * True when every one of the permissions is granted.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted, so an empty array gives true.
            // requireContext throws while the fragment is detached.
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The map padding this screen asks for while it is shown over the map; null keeps the map's
     * own.
     */
    public MapViewModel.MapPadding buildSyncRequest() {
        // Subclasses override this; the base screen asks for nothing.
        return null;
    }
}
