/*
 * Receives one weather pictogram from Glide, scales it, stores it in the route sheet's cache and
 * redraws the weather chart once every expected pictogram has finished. Several targets share the
 * loadedNames and expectedNames sets, so the last one to finish, by success or by failure,
 * triggers the chart update.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import timber.log.Timber;
import app.maps.BitmapHelper;
import com.bumptech.glide.request.transition.Transition;

import com.milevio.garlera.model.Route;
import com.milevio.garlera.ui.RouteBottomSheet;

import java.util.List;
import java.util.Set;

/**
 * The raw CustomTarget type means onResourceReady receives an Object, which is cast to Bitmap; the
 * request must therefore load bitmaps.
 */
public class PictogramLoadTarget extends CustomTarget {
    public final RouteBottomSheet sheet;
    public final String pictogramName;
    public final int size;

    /**
     * Filled by all targets of one batch; the chart waits until it equals expectedNames.
     */
    public final Set loadedNames;
    public final Set expectedNames;
    public final Route route;
    public final List routeItems;

    public PictogramLoadTarget(RouteBottomSheet sheet, int originalSize, int gridSize,
            String pictogramName, int targetSize,
            Set loadedNames, Set expectedNames,
            Route route, List routeItems) {
        // CustomTarget takes the requested width and height, so Glide decodes at originalSize by
        // gridSize before the bitmap is scaled down here.
        super(originalSize, gridSize);
        this.sheet = sheet;
        this.pictogramName = pictogramName;
        this.size = targetSize;
        this.loadedNames = loadedNames;
        this.expectedNames = expectedNames;
        this.route = route;
        this.routeItems = routeItems;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {}

    @Override
    public void onResourceReady(Object bitmap, Transition transition) {
        Bitmap result = (Bitmap) bitmap;
        Timber.d("Pictogram downloaded %s", this.pictogramName);
        // The bitmap is scaled to fit a square of size by size pixels before it is cached.
        Bitmap fittedBitmap = BitmapHelper.scaleToFit(result, size, size);
        sheet.pictogramCache.put(this.pictogramName, fittedBitmap);
        this.loadedNames.add(this.pictogramName);
        // The chart is redrawn only when the two sets are equal, so a name loaded that was never
        // expected keeps them unequal.
        if(expectedNames.equals(loadedNames)) {
            RouteBottomSheet.updateWeatherChart(this.sheet, route, routeItems);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Timber.w(
"Pictogram download failed %s", this.pictogramName);
        // A failed download still counts as finished, so one missing pictogram cannot keep the
        // chart from being drawn; its cache entry stays absent.
        this.loadedNames.add(this.pictogramName);
        if(expectedNames.equals(loadedNames)) {
            RouteBottomSheet.updateWeatherChart(this.sheet, route, routeItems);
        }
    }
}
