/*
 * Inflates or wraps the fragment_scan_ble_devices layout and exposes its LinearLayout root, linear
 * progress indicator, device list and status text as typed fields. inflate always leads into bind.
 * bind resolves the three children in the order progressIndicator, recyclerView, statusText and
 * throws a NullPointerException naming the first ID it cannot find, so a binding that was built
 * never holds a null view.
 */
package com.milevio.garlera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.milevio.garlera.R;

/**
 * View binding for the fragment_scan_ble_devices layout.
 */
public final class FragmentScanBleDevicesBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView statusText;

    public FragmentScanBleDevicesBinding(@NonNull LinearLayout rootView,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScanBleDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScanBleDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the inflater build the root's
        // layout params from the parent without adding the root to it. The addView below attaches
        // it only on request, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_scan_ble_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScanBleDevicesBinding bind(@NonNull View rootView) {
        // The first view that is missing is named in the exception.
        int id;
        // Each lookup overwrites id before it searches, so when a break leaves this block, id
        // holds the ID that was not found. For a layout lacking only statusText, the first two
        // lookups pass and the message names statusText.
        missingId: {
            id = R.id.progressIndicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            // The root is cast without a check, so the layout's top element must be a LinearLayout
            // or this throws ClassCastException.
            return new FragmentScanBleDevicesBinding((LinearLayout) rootView, progressIndicator, recyclerView, statusText);
        }
        // getResourceName turns the numeric ID back into its package:type/name form, so the
        // message shows a readable view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
