/*
 * A Runnable that LocationTracker.submitLocation queues for one fix. It runs processLocation on
 * the executor, then posts a ListenerNotifier for each listener to the main looper so
 * onRouteChanged sees the updated tracker.
 */
package com.milevio.garlera.helpers;

import app.maps.ExtendedLocation;

public class RouteLocationTask implements Runnable {

    public final LocationTracker tracker;
    public final ExtendedLocation location;

    public RouteLocationTask(LocationTracker tracker, ExtendedLocation routePointEvent) {
        this.tracker = tracker;
        this.location = routePointEvent;
    }

    @Override
    public void run() {
        tracker.processLocation(location);

        for (LocationTracker.TrackingListener listener : tracker.listeners) {
            tracker.mainHandler.post(new ListenerNotifier(this, listener));
        }
    }
}
