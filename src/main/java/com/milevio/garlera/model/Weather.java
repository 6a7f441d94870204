/*
 * Plain holder of weather readings and alert flags; readings are boxed Floats, so they may be
 * null.
 */
package com.milevio.garlera.model;

public class Weather {
	public Float temp;
	public Float tempFeel;
	public Float precipitation;
	public Float pressure;
	public Float windSpeed;
	public Float windDir;
	public boolean alertStorm;
	public boolean alertWind;
	public boolean alertPrecipitation;
}
