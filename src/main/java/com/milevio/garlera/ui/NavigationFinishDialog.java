/*
 * Shows a confirmation dialog listing the ways to end activity tracking, one row per entry of the
 * action string array. Each row pairs the action title with a matching description and an icon
 * picked by position. Taps are handled by a DialogClickListener built with this fragment's
 * NavController, which receives the chosen position.
 */
package com.milevio.garlera.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import com.milevio.garlera.R;

import app.listeners.DialogClickListener;
import androidx.navigation.NavController;

public class NavigationFinishDialog extends DialogFragment {

    public static final int DEFAULT_ACTION = 0;

    public interface FinishListener {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NavController navController = NavHostFragment.findNavController(this);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.please_confirm)
                .setAdapter(new ActionArrayAdapter(requireContext()), new DialogClickListener(navController))
                .create();
    }

    public class ActionArrayAdapter extends ArrayAdapter<String> {
        /**
         * This field is initialised after the super constructor, using the enclosing fragment's
         * resources. The description array must be at least as long as the title array, or getView
         * throws for the extra positions.
         */
        public final String[] actionDescriptions =
                getResources().getStringArray(R.array.activity_tracking_finish_action_desc);

        public ActionArrayAdapter(@NonNull Context context) {
            // Titles fill text1 of item_action_icon, and descriptions are set into text2 in
            // getView.
            super(context, R.layout.item_action_icon,
                    android.R.id.text1,
                    NavigationFinishDialog.this.getResources().getStringArray(R.array.activity_tracking_finish_action));
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View itemApp = super.getView(position, convertView, parent);
            ((TextView) itemApp.findViewById(android.R.id.text2)).setText(actionDescriptions[position]);
            int iconResId;
            // Position 0 gets the stop icon and position 1 the pause icon; every later position
            // gets the play icon.
            switch (position) {
                case 0:
                    iconResId = R.drawable.ic_baseline_stop_circle_red_24;
                    break;
                case 1:
                    iconResId = R.drawable.ic_baseline_pause_circle_secondary_24;
                    break;
                default:
                    iconResId = R.drawable.ic_baseline_play_circle_24;
                    break;
            }
            ((ImageView) itemApp.findViewById(android.R.id.icon)).setImageResource(iconResId);
            return itemApp;
        }
    }
}
