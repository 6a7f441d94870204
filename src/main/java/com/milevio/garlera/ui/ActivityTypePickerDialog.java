/*
 * Shows a list dialog of activity types and reports the outcome to a listener found when the
 * dialog attaches. onAttach picks that listener, trying the parent fragment first, so the same
 * dialog serves fragments and activities. onCreateDialog builds the list from ActivityType without
 * ANY, and the index of a clicked row maps straight back into that list. The cancel button, back
 * and a touch outside all end in the listener's onCancel.
 */
package com.milevio.garlera.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.milevio.garlera.R;
import com.milevio.garlera.model.ActivityType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the activity types (all but ANY) with their icons. The choice, or the cancellation, goes
 * to the ActivityTypeListener: the parent fragment when the dialog is shown with its child
 * fragment manager, else the host activity.
 */
public class ActivityTypePickerDialog extends DialogFragment {

    /**
     * Receives the picked activity type, or onCancel when the dialog is dismissed without one.
     */
    public interface ActivityTypeListener {
        void onCancel();

        /**
         * Called with the picked type; the dialog closes after the choice either way.
         */
        boolean onActivityTypeSelected(ActivityType type);
    }

    /**
     * Stays null when neither the parent fragment nor the host implements the interface, and then
     * both choices and cancellation are ignored.
     */
    public ActivityTypeListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment wins over the activity, so a fragment that shows the dialog with its
        // child fragment manager gets the result even when the host activity also implements the
        // interface.
        if (getParentFragment() instanceof ActivityTypeListener) {
            listener = (ActivityTypeListener) getParentFragment();
        } else if (context instanceof ActivityTypeListener) {
            listener = (ActivityTypeListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built once per dialog and captured by the click handler, so the index which refers to
        // the same filtered list the adapter shows.
        final List<ActivityType> types = new ArrayList<>();
        for (ActivityType type : ActivityType.values()) {
            if (type != ActivityType.ANY) {
                types.add(type);
            }
        }
        // select_dialog_item is the platform's row layout for AlertDialog lists, and text1 is its
        // text view.
        ArrayAdapter<ActivityType> adapter = new ArrayAdapter<ActivityType>(requireContext(), android.R.layout.select_dialog_item, android.R.id.text1, types) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // The inherited view fills text1 with toString(). The label resource replaces that
                // text, and the icon goes at the start side, spaced by activity_horizontal_margin.
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                ActivityType type = getItem(position);
                text.setText(type.labelRes);
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(type.iconRes, 0, 0, 0);
                text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
                return view;
            }
        };
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.pick_activity_type)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The returned boolean is not used, because AlertDialog closes a list
                            // dialog after any item click.
                            listener.onActivityTypeSelected(types.get(which));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button dismisses the dialog rather than cancelling it, so
                        // onCancel below does not fire as well and the listener hears it once.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }

    /**
     * A back press or a touch outside cancels the dialog and arrives here.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
