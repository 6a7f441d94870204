/*
 * Shows a camera preview that decodes a scanned code and hands its text back to the screen that
 * opened this one. onCreateView builds a CodeScanner over the layout's scanner view and gives it a
 * decode callback. That callback moves to the UI thread, publishes the text as a fragment result
 * under CAMERA_SCAN_RESULT with the key RESULT_TEXT, and navigates up. onResume starts the preview
 * and onPause releases the camera, so codeScanner must be created in onCreateView before either
 * runs.
 */
package com.milevio.garlera.ui.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.milevio.garlera.R;
import com.milevio.garlera.ui.BaseSignedInFragment;

public class CameraScannerFragment extends BaseSignedInFragment {
    public CodeScanner codeScanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_scanner, null, false);
        CodeScannerView scannerView = ViewBindings.findChildViewById(view, R.id.scanner_view);
        // findChildViewById returns null when the layout lacks the id; this fails at once and puts
        // the id's resource name in the message.
        if (scannerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.scanner_view);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        ConstraintLayout root = (ConstraintLayout) view;
        Activity activity = requireActivity();
        codeScanner = new CodeScanner(activity, scannerView);

        // Callbacks
        DecodeCallback decodeCallback = new DecodeCallback() {
            @Override
            public void onDecoded(Result result) {
                // The decode callback may arrive off the main thread, so the fragment manager and
                // navigation calls are posted to the UI thread.
                activity.runOnUiThread(() -> {
                    Bundle result1 = new Bundle();
                    result1.putString("RESULT_TEXT", result.getText());
                    // The result goes to the parent fragment manager, so a listener registered
                    // there for CAMERA_SCAN_RESULT reads the text under RESULT_TEXT.
                    getParentFragmentManager().setFragmentResult("CAMERA_SCAN_RESULT", result1);
                    NavHostFragment.findNavController(CameraScannerFragment.this).navigateUp();
                });
            }
        };
        codeScanner.setDecodeCallback(decodeCallback);

        // Tapping the scanner view starts the preview again, for example after it has stopped.
        scannerView.setOnClickListener(v -> codeScanner.startPreview());

        return root;
    }

    @Override
    public void onPause() {
        // Releasing the camera before super.onPause frees it whenever the fragment leaves the
        // foreground; onResume starts the preview again.
        codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        codeScanner.startPreview();
    }
}
