/*
 * A way together with the route it belongs to: route id, colour, name, network, activity,
 * operator, length and OSMC symbol. The getters turn the stored strings into enums or symbol
 * objects, giving null when nothing matches, and a static comparator orders ways for listing.
 */
package com.milevio.garlera.model.beldalin;

import android.text.TextUtils;

import com.milevio.garlera.R;
import com.milevio.garlera.model.ActivityType;
import com.milevio.garlera.model.OSMCSymbol;
import com.milevio.garlera.model.RouteInfo;

import java.util.Comparator;

public class OsmDisplayWay extends BeldaLinWay {
    public Long routeId;
    public Integer color;
    public String routeName;
    public String network;
    public String activityType;
    public String operator;
    public double routeLength;
    public String osmcSymbol;

    public ActivityType getActivityType() {
        // A null default means that an unknown or missing activity yields null, which getIconRes
        // then treats as having no activity icon.
        return ActivityType.forName(activityType, null);
    }

    public String getDisplayName() {
        if (!TextUtils.isEmpty(routeName)) {
            return routeName;
        } else {
            return name;
        }
    }

    /**
     * Order of choice: the activity's icon, then a nordic-ski icon for pistes, then a generic
     * route icon.
     */
    public int getIconRes() {
        ActivityType activityType = getActivityType();
        if (activityType != null) {
            return activityType.iconRes;
        }

        if (isPiste()) {
            return R.drawable.ic_ski_nordic;
        } else {
            return R.drawable.ic_baseline_route_24;
        }
    }

    public RouteInfo.Network getNetwork() {
        return RouteInfo.Network.forName(network, null);
    }

    public String getOperator() {
        return operator;
    }

    public OSMCSymbol getOsmcSymbol() {
        if (osmcSymbol == null) {
            return null;
        }

        // Builds a new OSMCSymbol from the stored string on each call.
        return new OSMCSymbol(osmcSymbol);
    }

    public Long getRouteId() {
        return routeId;
    }

    public double getRouteLength() {
        return routeLength;
    }

    /**
     * Compares by network first, operator second, length of route last.
     */
    public static Comparator<OsmDisplayWay> networkOperatorComparator() {
        // Null network or operator values sort after non-null ones, and route length is compared
        // in reverse, so for equal network and operator a 12 km route comes before a 3 km one.
        return Comparator.comparing(OsmDisplayWay::getNetwork, Comparator.nullsLast(Comparator.naturalOrder()))
                .thenComparing(OsmDisplayWay::getOperator, Comparator.nullsLast(Comparator.naturalOrder()))
                .thenComparing(ValueMapper.routeLengthMapper, Comparator.nullsLast(Comparator.reverseOrder()));
    }
}
