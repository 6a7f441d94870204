/*
 * Static helpers that turn route and activity data into display text: a coloured SAC scale label,
 * a per-surface distance breakdown with percentages, a distance and duration summary, an elevation
 * line with an optional remark count, and a tag list chosen by activity type. The nested types
 * hold the breakdown and sort its entries by distance.
 */
package app.maps;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.Route;
import com.milevio.garlera.model.SacScale;
import com.milevio.garlera.model.Way;
import com.milevio.garlera.model.firestore.Remark;
import com.milevio.garlera.model.tags.Surface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Calculate stats for activities and routes.
 */
public class RouteStats {

    public static final String[] hikingTags = new String[]{"hiking", "foot", "nordic_walking", "running", "fitness_trail"};
    public static final String[] bicycleTags = new String[]{"bicycle", "mtb"};
    public static final String[] skiTags = new String[]{"piste", "ski"};

    public static Spannable createSacScaleSpan(Context context, SacScale sacScale) {
        if (sacScale != SacScale.UNKNOWN) {
            // The label is derived from the enum position: ordinal 0 gives "T1" and ordinal 2
            // gives "T3". Reordering SacScale constants changes the labels, and the colour span
            // covers the first two characters.
            String alpineClass = String.format("T%d", sacScale.ordinal() + 1);
            SpannableString sp = new SpannableString(alpineClass);
            int color = androidx.core.content.ContextCompat.getColor(context, sacScale.getColorRes());
            sp.setSpan(new ForegroundColorSpan(color), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sp;
        }
        return new SpannableString("");
    }

    public static SurfaceStats surfaceBreakdown(Route route) {
        SurfaceStats stats = new SurfaceStats();
        for (Way way : route.getWays()) {
            Surface surface = way.getSurface();
            SurfaceEntry entry = null;
            // Linear search groups ways by surface identity; ways with a null surface are grouped
            // together too, since == matches null.
            for (SurfaceEntry other : stats.surfaces) {
                if (other.surface == surface) {
                    entry = other;
                    break;
                }
            }
            if (entry == null) stats.surfaces.add(entry = new SurfaceEntry(surface));
            entry.distance += way.getDistance();
        }
        double totalDistance = route.getDistance();
        // Sorted by descending distance, so the dominant surface comes first.
        Collections.sort(stats.surfaces, new DistanceComparator());
        for (RouteStats.SurfaceEntry entry : stats.surfaces)
            entry.percent = entry.distance / totalDistance * 100;
        return stats;
    }

    public static String routeSummary(Route route) {
        return String.format("%s • %s h",
                DisplayFormat.formatDistance(1, route.getDistance()),
                DisplayFormat.formatClock(route.getDuration()));
    }

    public static Spannable buildRouteStats(Route route, Collection<Remark> remarks) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        // With 2 remarks, a gain of 850.7 and a loss of 120.2, the result is "🚧 2 ↑850 m ↓120 m";
        // the int casts truncate, and the marker is omitted when there are no remarks.
        if (!remarks.isEmpty())
            span.append(String.format("🚧 %d ", remarks.size()));
        span.append(String.format(Locale.getDefault(), "↑%d m ↓%d m",
                (int) route.getElevationGain(),
                (int) route.getElevationLoss()));
        return span;
    }

    public static String[] getActivityTags(ActivityType activityType) {
        // Every type other than SKITOUR and BICYCLE gets the hiking tags. A null type throws
        // NullPointerException at the switch.
        switch (activityType) {
            default:
                return RouteStats.hikingTags;
            case SKITOUR:
                return RouteStats.skiTags;
            case BICYCLE:
                return RouteStats.bicycleTags;
        }
    }

    public static class SurfaceStats {
        public List<SurfaceEntry> surfaces = new ArrayList<>();
    }

    public static class SurfaceEntry {
        public final Surface surface;
        public double distance;
        public double percent;

        public SurfaceEntry(Surface surface) {
            this.surface = surface;
        }
    }

    public static class DistanceComparator implements java.util.Comparator<RouteStats.SurfaceEntry> {
        @Override
        public int compare(RouteStats.SurfaceEntry entry0, RouteStats.SurfaceEntry entry1) {
            // Arguments are reversed, so larger distances sort first.
            return Double.compare(entry1.distance, entry0.distance);
        }
    }
}
