/*
 * Orders places from the highest to the lowest rank score, where each score packs several signals
 * into the decimal digits of one long. score adds factorValue over the enabled factors and caches
 * the result by placeId, and compare sorts on those scores. A score already cached stays in
 * scoreCache even if featuredIds, savedIds or factors change later.
 */
package com.milevio.garlera.helpers;

import com.milevio.garlera.model.beldalin.OsmDisplayPlace;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class PlaceComparator implements Comparator<OsmDisplayPlace>
{
	public final Set<PlaceId> featuredIds = new HashSet<>();
	public final Set<String> savedIds = new HashSet<>();
	public final Map<PlaceId,Long> scoreCache = new HashMap<>();
	public Collection<RankFactor> factors;
	public PlaceComparator()
	{
		factors = Arrays.stream(RankFactor.values()).collect(Collectors.toSet());
	}

	public PlaceComparator(Collection<PlaceId> featuredIds, Collection<String> savedIds) {
		this();
		this.featuredIds.addAll(featuredIds);
		this.savedIds.addAll(savedIds);
	}

	@Override
	public int compare(OsmDisplayPlace p1, OsmDisplayPlace p2) {
		return Long.compare(score(p2), score(p1));
	}

	/**
	 * Each non-altitude factor is clamped to 0..9 and placed at digit 10^weight, so a higher
	 * factor outranks any mix of lower ones while altitude stays between 0 and 9999. Example: 12
	 * tags (clamped to 9), a wiki link, importance ordinal 2 and altitude 850 give 90000 + 100000
	 * + 2000000 + 850 = 2190850.
	 */
	public long score(OsmDisplayPlace place)
	{
		long score = 0;
		Long cached = scoreCache.getOrDefault(place.placeId, null);
		if (cached != null) {
			return cached;
		}

		// Altitude is added as is, every other factor is shifted to its own decimal position
		for (var factor: factors)
		{
			int val = factorValue(place, factor);
			if (factor == RankFactor.ALTITUDE) {
				score += val;
			} else {
				score += Math.pow(10, factor.weight) * val;
			}
		}

		scoreCache.put(place.placeId, score);

		return score;
	}

	@SuppressWarnings("ConstantConditions")
	public int factorValue(OsmDisplayPlace place, RankFactor rankFactor)
	{
		int val = 0;
		switch(rankFactor)
		{
			case TAGS -> val = place.tagsCount;
			case IMPORTANCE -> val = place.getImportance().ordinal();
			case WIKI -> val = place.wikipedia != null ? 1 : 0;
			// A minZoomLevel of 7 gives 10 - 5 = 5. A level of 14 or more gives 0 or less, which
			// the clamp turns into 0, and a level of 0 gives 10, which the clamp cuts to 9.
			case ZOOM -> val = 10 - (int) (place.getPlaceType().minZoomLevel / 14.0 * 10.0);
			case FEATURED -> val = featuredIds.contains(place.placeId) ? 1 : 0;
			case SAVED -> val = savedIds.contains(place.placeId.toString()) ? 1 : 0;
			case ALTITUDE -> {
				// Altitude returns early, so it skips the 0..9 clamp and is only truncated to an
				// int.
				return (int) place.altitude;
			}
		}
		return val > 0 ? Math.min(val, 9) : 0;
	}

	public enum RankFactor {
		ALTITUDE(3),
		TAGS(4),
		WIKI(5),
		IMPORTANCE(6),
		ZOOM(7),
		FEATURED(8),
		SAVED(9);

		public final int weight;

		RankFactor(int weight) {
			this.weight = weight;
		}
	}
}
