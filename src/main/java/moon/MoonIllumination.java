package moon;

import org.shredzone.commons.suncalc.param.Builder;
import org.shredzone.commons.suncalc.param.GenericParameter;
import org.shredzone.commons.suncalc.param.TimeParameter;
import org.shredzone.commons.suncalc.util.BaseBuilder;
import org.shredzone.commons.suncalc.util.ExtendedMath;
import org.shredzone.commons.suncalc.util.JulianDate;
import org.shredzone.commons.suncalc.util.Moon;
import org.shredzone.commons.suncalc.util.Sun;
import org.shredzone.commons.suncalc.util.Vector;

/**
 * Moon illumination data.
 */
public class MoonIllumination {

  /** Fraction of the moon that is illuminated. */
	public final double fraction;

  /**
   * Moon phase in degrees, measured from Full Moon.
   * <p>
   * Full Moon is 0°, New Moon is ±180°; [-180°, 180°].
   */
	public final double phaseAngle;

  /**
   * Position angle of the moon limb in degrees.
   */
	public final double brightLimbAngle;

  /**
   * Elongation angle in degrees, measured at the observer between the Sun and Moon.
   */
	public final double elongation;

  /**
   * Moon's apparent angular radius as seen by an observer, expressed in degrees.
   */
	public final double radius;

  /**
   * Length of the arc as an angle between the rear moon limb and the moon center.
   */
	public final double crescentWidth;

	private MoonIllumination(double fraction, double phase, double angle, double elongation, double radius, double width) {
		super();
		this.fraction = fraction;
		this.phaseAngle = phase;
		this.brightLimbAngle = angle;
		this.elongation = elongation;
		this.radius = radius;
		this.crescentWidth = width;
	}
	
  /**
   * Quick moon phase with 45° increment following {@code normalize(180 + phase)}.
   * 
   * @see MoonPhase
   */
	public MoonPhase getPhase() {
    // apply positive modulus
		double p = (phaseAngle + 180.0) % 360.0;
		// Java's % keeps the dividend's sign. For example, phaseAngle -190 gives -10, which
		// becomes 350 after adding 360.
		if (p < 0.0) {
			p += 360.0;
		}
		
		// quick binning
		if (p < 22.5) {
			// Each bin spans 22.5 degrees either side of its phase centre. For example, phaseAngle
			// 0 gives p = 180, which is FULL_MOON.
			return MoonPhase.NEW_MOON;
		} else if (p < 67.5) {
			return MoonPhase.WAXING_CRESCENT;
		} else if (p < 112.5) {
			return MoonPhase.FIRST_QUARTER;
		} else if (p < 157.5) {
			return MoonPhase.WAXING_GIBBOUS;
		} else if (p < 202.5) {
			return MoonPhase.FULL_MOON;
		} else if (p < 247.5) {
			return MoonPhase.WANING_GIBBOUS;
		} else if (p < 292.5) {
			return MoonPhase.LAST_QUARTER;
		} else if (p < 337.5) {
			return MoonPhase.WANING_CRESCENT;
		} else {
			// p of 337.5 and up wraps into the new-moon bin that straddles 0.
			return MoonPhase.NEW_MOON;
		} 
	}

	@Override
	public String toString() {
		return new StringBuilder("MoonIllumination[fraction=").append(fraction)
				.append(", phase=").append(phaseAngle)
				.append("\u00b0, angle=").append(brightLimbAngle)
				.append("\u00b0, elongation=").append(elongation)
				.append("\u00b0, radius=").append(radius)
				.append("\u00b0, crescentWidth=").append(crescentWidth)
				.append("\u00b0]").toString();
	}

  /** Builder interface for moon illumination calculations. */
	public static interface Illuminable extends GenericParameter<Illuminable>, TimeParameter<Illuminable>, Builder<MoonIllumination> {}
	
  /**
   * Computes the moon illumination from the sun and moon positions.
   */
	public static class IlluminationCalculator extends BaseBuilder<Illuminable> implements Illuminable {

    @Override
    public MoonIllumination execute() {
      final JulianDate julianDate = getJulianDate();

      Vector sun;
      Vector moon;

      if (hasLocation()) {
				sun = Sun.positionHorizontal(julianDate, getLatitudeRad(), getLongitudeRad());
				sun = Vector.ofPolar(
						sun.getPhi(),
						sun.getTheta() - ExtendedMath.parallax(0d, sun.getR()),
						sun.getR());
        
				moon = Moon.positionHorizontal(julianDate, getLatitudeRad(), getLongitudeRad());
				moon = Vector.ofPolar(
						moon.getPhi(),
						moon.getTheta() - ExtendedMath.parallax(0d, moon.getR()),
						moon.getR());
      } else {
        sun = Sun.positionEquatorial(julianDate);
        moon = Moon.positionEquatorial(julianDate);
      }
			
			double cos = moon.dot(sun) / (sun.getR() * moon.getR());
			// Pi minus the angle between the two vectors, so vectors pointing apart give 0.
			double phaseAngle = Math.PI - Math.acos(cos);			
			
			// cross product of the moon and sun vectors, its sign gives the direction of the phase
			Vector cross = new Vector(
					(moon.getY() * sun.getZ() - moon.getZ() * sun.getY()),
					(moon.getZ() * sun.getX() - moon.getX() * sun.getZ()),
					(moon.getX() * sun.getY() - moon.getY() * sun.getX()));
			
			double n1 = Math.cos(sun.getTheta()) * Math.sin(sun.getPhi() - moon.getPhi());
			double n2 = Math.sin(sun.getTheta()) * Math.cos(moon.getTheta()) - Math.cos(sun.getTheta()) * Math.sin(moon.getTheta()) * Math.cos(sun.getPhi() - moon.getPhi());
			// atan2 keeps the quadrant of n1 and n2, so the result covers the full -pi to pi
			// range.
			double brightLimbAngle = Math.atan2(n1, n2);

			Vector diff = new Vector(moon.getX()-sun.getX(), moon.getY()-sun.getY(), moon.getZ()-sun.getZ());
			double d2sm = diff.norm();
			double rs = sun.norm();
			double rm = moon.norm();			
			// This is the law of cosines over the triangle of sun, moon and observer distances,
			// giving the angle at the observer.
			double elongation = Math.acos((rs * rs + rm * rm - d2sm * d2sm) / (2.0 * rs * rm)); 

			// 1737.1 is the moon's radius in kilometres
			double radius = Math.asin(1737.1 / moon.getR());
			// Scales the angular radius by 1 - cos(elongation): 0 at elongation 0 and twice the
			// radius at 180 degrees.
			double width = (1.0 - Math.cos(elongation)) * radius;
			
			// (cos + 1) / 2 gives 1 at phase 0 and 0 at pi. For example, pi/2 gives 0.5.
			return new MoonIllumination(
					(Math.cos(phaseAngle) + 1.0) / 2.0,
					Math.toDegrees(Math.signum(cross.getTheta()) * phaseAngle),
					Math.toDegrees(brightLimbAngle),
          Math.toDegrees(elongation),
          Math.toDegrees(radius),
          Math.toDegrees(width));
		}		
	}
}
