/*
 * Snapshots a LocationTracker's totals into final fields when the constructor runs, so later
 * changes to the tracker do not reach the summary. The point list is read once, and only its last
 * element is used, for the arrival time. Every other value is copied from a tracker field as it
 * stands at that moment.
 */
package com.milevio.garlera.helpers;

import com.milevio.garlera.model.HistoricalLocation;
import com.milevio.garlera.model.SacScale;

import java.util.List;

/**
 * Totals of an imported GPX track, taken from the LocationTracker that processed its points:
 * start and arrival time, distance, elevation gain and loss, moving duration and the hardest SAC
 * scale met.
 */
public class GpxTrackSummary {
    public final long startTime;
    public final Long arrivalTime;
    public final double distance;
    public final double elevationGain;
    public final double elevationLoss;
    public final long duration;
    public final SacScale sacScale;

    public GpxTrackSummary(LocationTracker tracker) {
        List<HistoricalLocation> locations = tracker.getLocationsCopy();
        startTime = tracker.startTime;
        // The arrival is the time of the last stored point; a track with no stored point has none.
        arrivalTime = locations.isEmpty() ? null : locations.get(locations.size() - 1).getTime();
        distance = tracker.totalDistance;
        elevationGain = tracker.totalAscent;
        elevationLoss = tracker.totalDescent;
        duration = tracker.movingDuration;
        sacScale = tracker.sacScale;
    }
}
