package app.maps;

import app.math.MathUtils;

public class ExponentialSmoother
{
	public double last;
	public double coefficient;
	public boolean initialized = false;

	public ExponentialSmoother(double coefficient) {
		// Both ends are allowed; the public field can still be set outside this range after
		// construction.
		if(coefficient < 0 || coefficient > 1)
			throw new IllegalArgumentException("coefficient must be in range <0,1>");

		this.coefficient = coefficient;
	}

	// The first value is passed through, later ones are blended with the previous result
	public double update(double valueIn) {
		// The first call seeds last with its input unchanged; only later calls are blended.
		if(initialized) {
			valueIn = MathUtils.interpolate(1, coefficient, valueIn, coefficient * last);
		} else {
			initialized = true;
		}
		last = valueIn;
		return valueIn;
	}
}
