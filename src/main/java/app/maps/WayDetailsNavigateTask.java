package app.maps;

import com.milevio.garlera.MainNavDirections;
import com.milevio.garlera.model.Way;

// Opens the details of a way
public final class WayDetailsNavigateTask implements Runnable {

    public final Way target;
    public final androidx.navigation.NavController payload;

    public WayDetailsNavigateTask(final Way way, final androidx.navigation.NavController navController) {
        target = way;
        payload = navController;
    }

    @Override public void run() {
        final MainNavDirections.ActionGlobalWayDetailsFragment directions = MainNavDirections.actionGlobalWayDetailsFragment();
        directions.arguments.put("way", ((Way) target));
        ((androidx.navigation.NavController) payload).navigate(directions);
    }
}
