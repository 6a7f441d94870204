/*
 * Estimates a MET value for an activity from speed, slope and, for hiking, carried weight.
 * Bicycle, hike and skitour base types each walk a ladder of thresholds, checked from the highest
 * down, and return the first matching constant. Speed is converted to mph first. Every other type
 * returns the fixed MET of its activity type.
 */
package app.maps;

import com.milevio.garlera.helpers.DisplayFormat;
import com.milevio.garlera.model.ActivityType;

public class MetCalculator
{
	public static double estimateMet(ActivityType activityType, double speedMs, double slope, double weight) {
		switch(activityType.getBaseType()) {
			case BICYCLE:
				return estimateMetBicycle(speedMs, slope);
			case HIKE:
				return estimateMetHike(speedMs, slope, weight);
			case SKITOUR:
				return estimateMetSkitour(speedMs, slope);
			default:
				return activityType.MET;
		}
	}

	private static double estimateMetHike(double speedMs, double slopePct, double weight) {
		double speedMph = DisplayFormat.mpsToMph(speedMs);
		double weightLb = DisplayFormat.kgToLb(weight);
		// On an uphill slope above 1.0, any positive load picks its tier from weight alone, and
		// speed is ignored. Speed only matters when no load is carried.
		if(slopePct > 1.0) {
			if(weightLb > 0) {
				if(weightLb >= 42)
					return 9.0; // Backpack >= 42lb
				if(weightLb >= 21)
					return 8.3; // Backpack >= 21lb
				if(weightLb >= 10)
					return 7.3; // Backpack >= 10lb
				return 6.5; // Backpack under 10lb
			}
			if(speedMph >= 5.0)
				return 9.8;
			if(speedMph >= 2.9) {
				if(slopePct >= 6.0)
					return 8.0;
				return 5.3;
			}
			return 5.0;
		} else if(slopePct < -1.0) {
			return 3.3;
		}

		// Flat or gently sloped ground falls through to the speed tiers. For example, a speed that
		// converts to 3.4 mph passes the 2.5 check and returns 3.0.
		if(speedMph >= 5.0)
			return 8.3;
		if(speedMph >= 4.5)
			return 7.0;
		if(speedMph >= 4.0)
			return 5.0;
		if(speedMph >= 3.5)
			return 4.3;
		if(speedMph >= 2.5)
			return 3.0;
		if(speedMph >= 2.0)
			return 2.8;
		return 2.0;
	}

	private static double estimateMetBicycle(double speedMs, double slope) {
		double speedMph = DisplayFormat.mpsToMph(speedMs);
		// Slopes above 3 use the uphill tiers and slopes below -3 return a flat 3.0. Everything in
		// between uses the level-ground speed tiers.
		if(slope > 3.0) {
			if(speedMph >= 16)
				return 16.0;
			if(speedMph >= 14)
				return 14.0;
			return 8.5;
		} else if(slope < -3) {
			return 3.0;
		}

		if(speedMph >= 20)
			return 15.8;
		if(speedMph >= 16)
			return 12.0;
		if(speedMph >= 12)
			return 10.0;
		if(speedMph >= 10)
			return 6.8;
		if(speedMph >= 9.4)
			return 5.8;
		if(speedMph >= 5.5)
			return 3.5;
		return 3.0;
	}

	private static double estimateMetSkitour(double speedMs, double slope) {
		double speedMph = DisplayFormat.mpsToMph(speedMs);
		// Only descents steeper than -2 use the downhill tiers. Flat and uphill travel share the
		// ascent tiers below.
		if(slope < -2.0)
		{
			if(speedMph >= 40.0)
				return 8.0;

			if(speedMph >= 30.0)
				return 5.3;

			return 4.3;
		}

		if(speedMph >= 8.0)
			return 15.0;

		if(speedMph >= 5.0)
			return 12.5;

		if(speedMph >= 4.0)
			return 9.0;

		return 6.8;
	}
}
