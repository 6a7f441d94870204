/*
 * Map that keeps the highest score for each place. put stores a score only when it is above the
 * current one, treating an absent key as 0.0, and otherwise returns the value it keeps.
 */
package com.milevio.garlera.model.beldalin;

import com.milevio.garlera.helpers.PlaceId;

import java.util.HashMap;

public class MatchInfoScoreBoard extends HashMap<PlaceId, Double> {

    @Override
    public Double put(PlaceId key, Double score) {
        final double previous = getOrDefault(key, 0.0);
        if (score > previous) {
            return super.put(key, score);
        }
        return previous;
    }
}
