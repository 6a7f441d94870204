package com.milevio.garlera.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.milevio.garlera.R;

/**
 * Single-choice list of the map tile sources. The position in R.array.tile_source_names is the
 * tile source index exchanged with the listener (the same order as the map settings buttons).
 */
public class TileSourceDialog extends DialogFragment {

    /**
     * Receives the chosen tile source; getSelectedTileSource gives the item checked when the dialog
     * opens.
     */
    public interface TileSourceListener {
        int getSelectedTileSource();

        void onTileSourceSelected(int tileSource);
    }

    public TileSourceListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        int selected = listener != null ? listener.getSelectedTileSource() : 0;
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(R.array.tile_source_names, selected, (dialog, which) -> {
                    if (listener != null) {
                        listener.onTileSourceSelected(which);
                    }
                    dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
