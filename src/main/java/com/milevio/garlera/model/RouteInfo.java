/*
 * Holds the descriptive data of a route (id, name, colour, route symbol, tags, operator, network,
 * activity type and way ids), which the tag-map constructor derives from OSM-style tags. Equality
 * and hashing rest only on id; a null id marks a dynamic route, which is equal only to the same
 * instance. Route extends this class and keeps waysIds in step with its ways. The nested
 * comparators order routes by id, or by a caller-supplied map of shared distances.
 */
package com.milevio.garlera.model;

import android.text.TextUtils;

import app.maps.ColorUtils;
import app.maps.PlaceUtils;
import app.maps.RouteStats;

import timber.log.Timber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Basic properties of closed or open route
 * <p>
 * More detailed properties are available for calculated or saved routes (or way)
 */
public class RouteInfo implements Serializable, GarleRaEntity  {

    public Long id;
    public String name;
    public String description;
    public int color = ColorUtils.defaultColor;
    public String osmcSymbol;
    public Map<String, String> tags = new HashMap<>();
    public double totalLength;
    public String operator;
    public String network;
    public ActivityType activityType = ActivityType.HIKE;
    /**
     * Ids of the ways on the route; Route rewrites this list whenever its ways change.
     */
    public List<Long> waysIds = new ArrayList<>();

    public enum Network {nwn, rwn, lwn,iwn, ncn, rcn, lcn, icn,
        ;
        /**
         * Case-insensitive match on the constant name; a null or unknown name returns fallback.
         */
        public static Network forName(String name, Network fallback){
            for(Network n : Network.values()){
                if(n.name().equalsIgnoreCase(name)){
                    return n;
                }
            }
            return fallback;
        }

    }

    public RouteInfo() {
    }

    public RouteInfo(RouteInfo ri) {
        this.id = ri.id;
        this.name = ri.name;
        this.description = ri.description;
        this.color = ri.color;
        this.osmcSymbol = ri.osmcSymbol;
        this.totalLength = ri.totalLength;
        this.activityType = ri.activityType;
        this.tags.putAll(ri.tags);
        this.operator = ri.operator;
        this.network = ri.network;
        // Tags are copied into this object's own map and the way id list is copied too, while a
        // null list stays null.
        this.waysIds = ri.waysIds == null ? null : new ArrayList<>(ri.waysIds);
    }

    /**
     * Keeps the given map itself, so later changes to it show through getTags.
     */
    public RouteInfo(Long id, Map<String, String> tags) {
        this.id = id;
        this.tags = tags;
        this.name = PlaceUtils.getLocalizedValue("name", tags);
        // The raw symbol string is stored before parsing, so it survives even when parsing fails;
        // a failure is only logged and the colour stays at its current value.
        if(tags.containsKey("osmc:symbol")) {
            try{
                this.osmcSymbol = tags.get("osmc:symbol");
                OSMCSymbol symbol = new OSMCSymbol(this.osmcSymbol);
                this.color = symbol.getWaycolor();
            }catch (Throwable e){
                Timber.d(e);
            }
        }
        //the colour tag takes precedence over the osmc color
        if(tags.containsKey("colour")){
            try{
                // When this parse fails, the colour taken from the symbol or the default is kept.
                int osmcColor = ColorUtils.parseColorName(tags.get("colour"));
                setColor(osmcColor);
            }catch (Throwable t){
                //ignore, continue
            }
        }

        // The lists are checked in order (bicycle, hiking, ski), so a value found in more than one
        // list takes the later result; a missing or unlisted route tag leaves HIKE.
        ActivityType at = ActivityType.HIKE;
        String tag = tags.get("route");
        if(Arrays.asList(RouteStats.bicycleTags).contains(tag)) at = ActivityType.BICYCLE;
        if(Arrays.asList(RouteStats.hikingTags).contains(tag)) at = ActivityType.HIKE;
        if(Arrays.asList(RouteStats.skiTags).contains(tag)) at = ActivityType.SKITOUR;
        setActivityType(at);

        // Builds a name only when none was found, for example from=A, via=B, to=C gives "A - B -
        // C".
        if(name == null && tags.containsKey("from") && tags.containsKey("to")){

            if(tags.containsKey("via")){
                name = String.format("%s - %s - %s", tags.get("from"), tags.get("via"), tags.get("to"));
            }else {
                name = String.format("%s - %s", tags.get("from"), tags.get("to"));
            }
        }
        operator = tags.get("operator");
        network = tags.get("network");
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RouteInfo routeInfo = (RouteInfo) o;
        // Dynamic routes reach here only as distinct instances, so they never compare equal; the
        // same instance already returned true above.
        if(isDynamic() || routeInfo.isDynamic()) return false;
        return Objects.equals(id, routeInfo.id);
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public int getColor() {
        return color;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Network getNetwork(){
        return Network.forName(network, null);
    }

    public String getNetworkTag(){
        return network;
    }

    public String getOperator(){
        return operator;
    }

    public OSMCSymbol getOsmcSymbol(){
        // Parses a new OSMCSymbol on every call from the stored string.
        return this.osmcSymbol == null ? null: new OSMCSymbol(this.osmcSymbol);
    }

    public String getTag(String key) {
        return tags.get(key);
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public double getTotalLength() {
        return totalLength;
    }

    public List<Long> getWaysIds() {
        return waysIds;
    }

    public boolean hasTag(String key) {
        return tags.containsKey(key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public boolean isDynamic(){
        return id == null;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Marks the route as dynamic by clearing its id.
     */
    public void setDynamic(){
        id = null;
    }

    public  void setName(String name){this.name = name;}

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    public void setTotalLength(double length){
        this.totalLength = length;
    }

    public void setWaysIds(List<Long> ids){
        this.waysIds = ids;
    }

    public boolean tagEquals(String tag, String value){
        return TextUtils.equals(getTag(tag), value);
    }


    /**
     * Both ids are unboxed, so they must be non-null.
     */
    public static class IdComparator implements Comparator<RouteInfo>{

        @Override
        public int compare(RouteInfo result1, RouteInfo result2) {
            return Long.compare(result1.id, result2.id);
        }
    }

    /**
     * Sorts in descending order of mapped distance; routes missing from the map count as 0.
     */
    public static class DistanceComparator implements Comparator<RouteInfo>{


        public final Map<RouteInfo, Double> distanceMap;


        public DistanceComparator(Map<RouteInfo, Double> distanceMap ){
            this.distanceMap = distanceMap;
        }

        @Override
        public int compare(RouteInfo result1, RouteInfo result2) {

            double d1 = distanceMap.getOrDefault(result1, 0.0);
            double d2 = distanceMap.getOrDefault(result2, 0.0);

            return Double.compare(d2, d1);
        }
    }
}
