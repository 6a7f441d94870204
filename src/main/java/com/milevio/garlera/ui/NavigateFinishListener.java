package com.milevio.garlera.ui;

import android.content.Context;
import android.content.Intent;

import com.milevio.garlera.ActivityRecordingService;

/**
 * Keeps the navigate fragment for the finish dialog. No callback method is overridden here.
 */
public class NavigateFinishListener implements NavigationFinishDialog.FinishListener {

    public final NavigateFragment fragment;

    public NavigateFinishListener(NavigateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Observes the item picked in the finish dialog: 0 finishes the recording, 1 pauses it, 2
     * (Continue) leaves it running. Null is the value the result is reset to before the dialog
     * opens and does nothing either. The service ends tracking; the navigate screen follows on its
     * next refresh.
     */
    public void onFinishAction(Object result) {
        Integer item = (Integer) result;
        if (item == null) {
            return;
        }
        String action;
        switch (item) {
            case 0:
                action = "ACTION_FINISH";
                break;
            case 1:
                action = "ACTION_PAUSE";
                break;
            default:
                return;
        }
        Context context = fragment.requireContext();
        Intent intent = new Intent(context, ActivityRecordingService.class);
        intent.setAction(action);
        context.startService(intent);
    }
}
