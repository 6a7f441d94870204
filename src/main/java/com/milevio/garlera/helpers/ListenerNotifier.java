/*
 * Delivers one tracker update to one listener: RouteLocationTask posts it to the main looper,
 * where it calls onRouteChanged with the task's tracker and raw fix.
 */
package com.milevio.garlera.helpers;

public class ListenerNotifier implements Runnable {

    public final RouteLocationTask task;
    public final LocationTracker.TrackingListener listener;

    public ListenerNotifier(RouteLocationTask task, LocationTracker.TrackingListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onRouteChanged(task.tracker, task.location);
    }
}
