package moon;

/**
 * Basic moon phase, using the 8 (45° wide) phase names.
 */
public enum MoonPhase {

	/**
	 * Each value is the phase's centre in degrees, spaced 45 apart.
	 */
	NEW_MOON(0),

	WAXING_CRESCENT(45),

	FIRST_QUARTER(90),

	WAXING_GIBBOUS(135),

	FULL_MOON(180),

	WANING_GIBBOUS(225),

	LAST_QUARTER(270),

	WANING_CRESCENT(315);

	private MoonPhase(double pi) {
		Math.toRadians(pi);
	}
}
