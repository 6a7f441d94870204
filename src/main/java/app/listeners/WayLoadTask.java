/*
 * Loads a way by the fragment's route id, then hands it to the fragment through the given handler.
 * Both the assignment and showWay run in that handler's thread.
 */
package app.listeners;

import android.os.Handler;

import com.milevio.garlera.dao.BeldaLin;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.ui.WayDetailsFragment;

public class WayLoadTask implements Runnable {
    public final WayDetailsFragment fragment;
    public final Handler handler;

    public WayLoadTask(WayDetailsFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        BeldaLin database = BeldaLin.getInstance(fragment.requireContext());
        // requireContext() throws if the fragment is detached when the task runs, so no way is
        // loaded in that case.
        final Way way = database.getWay(fragment.routeId);
        // The field is set before showWay runs, so the fragment's state already holds the
        // displayed way when showWay is called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.way = way;
                fragment.showWay(way);
            }
        });
    }
}
