/*
 * Turns raw measurements into display text and back. Distances, durations, paces, speeds and
 * counts become strings or spans where the unit suffix can be drawn at half size. Weather-style
 * strings such as temperatures and numeric ranges are parsed back into floats. It also holds small
 * calculations: slope ratio, calorie burn and a Munter-method hiking time estimate. Every member
 * is static, and the number formatters are created fresh on each call.
 */
package com.milevio.garlera.helpers;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.milevio.garlera.R;
import com.milevio.garlera.model.ActivityType;

import org.apache.commons.lang3.time.DurationFormatUtils;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisplayFormat {
    /**
     * Matches a whole temperature string with an optional minus sign, degree sign and "C", such as
     * "-5 °C" or "12C"; group 1 is the signed integer.
     */
    public static Pattern temperaturePattern = Pattern.compile("(-?\\d+)\\s*°?C?\\s*");
    public static Pattern pressurePattern = Pattern.compile("(\\d+)\\s*(hPa)?");
    public static Pattern speedPattern = Pattern.compile("(\\d+)\\s*(km/h)?");
    /**
     * Two unsigned integers separated by a hyphen with optional spaces, e.g. "10 - 20"; decimals
     * and negative bounds do not match.
     */
    public static Pattern rangePattern = Pattern.compile("(\\d+)\\s*-\\s*(\\d+)");
    /**
     * Sixteen compass points mapped clockwise from N = 0 in 22.5-degree steps; lookups are
     * case-sensitive and expect upper-case keys.
     */
    public static Map<String, Float> windDirectionDegrees = new HashMap<>();

    static {
        windDirectionDegrees.put("N", 0F);
        windDirectionDegrees.put("NNE", 22.5F);
        windDirectionDegrees.put("NE", 45F);
        windDirectionDegrees.put("ENE", 67.5F);
        windDirectionDegrees.put("E", 90F);
        windDirectionDegrees.put("ESE", 112.5F);
        windDirectionDegrees.put("SE", 135F);
        windDirectionDegrees.put("SSE", 157.5F);
        windDirectionDegrees.put("S", 180F);
        windDirectionDegrees.put("SSW", 202.5F);
        windDirectionDegrees.put("SW", 225F);
        windDirectionDegrees.put("WSW", 247.5F);
        windDirectionDegrees.put("W", 270F);
        windDirectionDegrees.put("WNW", 292.5F);
        windDirectionDegrees.put("NW", 315F);
        windDirectionDegrees.put("NNW", 337.5F);
    }

    public enum Gender {
        MALE, FEMALE
    }

    /**
     * Treats runDistance as the slanted length and horDistance as the leg opposite the slope. The
     * other leg comes from Pythagoras, and the ratio is horDistance over it: runDistance 5 and
     * horDistance 3 give a leg of 4 and a ratio of 0.75. A horDistance longer than runDistance
     * gives a NaN leg, which fails the > 0 test and yields 0.
     */
    public static double slopeRatio(double runDistance, double horDistance) {
        double realHorDistance = (runDistance > 0 ? Math.sqrt(runDistance * runDistance - horDistance * horDistance) : 0);
        double slopeRatio = (realHorDistance > 0 ? horDistance / realHorDistance : 0);
        // Catches any non-finite result left over, so callers always get a finite number.
        if (Double.isNaN(slopeRatio) || Double.isInfinite(slopeRatio)) {
            slopeRatio = 0;
        }
        return slopeRatio;
    }

    /**
     * The standard MET formula, kcal per minute = MET × 3.5 × kg / 200, with 12000 = 200 × 60, so
     * time is counted in seconds. MET 8, 70 kg and 3600 s give 588 kcal.
     */
    public static double calculateCalories(double metValue, double weightKg, double time) {
        return (weightKg * time * 3.5 * metValue / 12000.0);
    }

    /**
     * Takes seconds, converts them to milliseconds and formats the magnitude with zero padding.
     * The sign is added by hand, so -90 with "m:ss" gives "-1:30".
     */
    public static String formatDuration(long duration, String format) {
        String prefix = duration * 1000 < 0 ? "-" : "";
        long durationMillis = Math.abs(duration * 1000);
        return prefix + DurationFormatUtils.formatDuration(durationMillis, format, true);
    }

    /**
     * Produces the same text as formatDistanceSpan, with the unit left at full size.
     */
    public static Spannable formatDistance(int distanceUnit, double meters) {
        return formatDistanceSpan(distanceUnit, meters, false);
    }

    /**
     * distanceUnit 1 selects metres and kilometres; any other value converts to yards (0.9144 m
     * each) and miles (1760 yd). Whole units below the threshold get no decimals, above it one
     * decimal. For example, 1500 m gives "1.5 km" in metric but "1,640 yd" otherwise, and 2000 m
     * gives "1.2 mi".
     */
    public static Spannable formatDistanceSpan(int distanceUnit, double meters, boolean units) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(0);
        String distanceUnitName;
        if (distanceUnit == 1) {
            if (Math.abs(meters) >= 1000) {
                meters = meters / 1000;
                numberFormat.setMaximumFractionDigits(1);
                distanceUnitName = " km";
            } else {
                distanceUnitName = " m";
            }
        } else {
            meters = meters / 0.9144;
            if (Math.abs(meters) >= 1760) {
                meters = meters / 1760;
                numberFormat.setMaximumFractionDigits(1);
                distanceUnitName = " mi";
            } else {
                distanceUnitName = " yd";
            }
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(numberFormat.format(meters));
        text.append(distanceUnitName);
        if (units) {
            // The half-size span covers the unit name including its leading space.
            text.setSpan(new RelativeSizeSpan(0.5f), text.length() - distanceUnitName.length(),
                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Hours are not capped at 24: 5400 s gives "1:30" and 90000 s gives "25:00".
     */
    public static String formatClock(long seconds) {
        return DisplayFormat.formatDuration(seconds, "H:mm");
    }

    /**
     * With l set, the format is picked by magnitude: over a day gives "1d 1h" for 90000 s, over an
     * hour gives "1:30h" for 5400 s. Anything up to exactly 3600 s uses minutes and seconds.
     * Because that format has no hour token, 3600 shows as "60:00 min".
     */
    public static String formatDurationAdaptive(long seconds, boolean l) {
        if (l) {
            String format;
            if (Math.abs(seconds) > 86400) {
                format = "d'd' H'h'";
            } else if (Math.abs(seconds) > 3600) {
                format = "H:mm'h'";
            } else {
                format = "mm:ss 'min'";
            }
            return DisplayFormat.formatDuration(seconds, format);
        } else {
            return DisplayFormat.formatDuration(seconds, "H:mm");
        }
    }

    public static SpannableStringBuilder formatLabelAndUnit(String label, String units) {
        return formatColoredLabelAndUnit(label, units, null);
    }

    /**
     * The colour, when given, spans the whole text, and the last units.length() characters are
     * halved in size. units must not be null because its length is read.
     */
    public static SpannableStringBuilder formatColoredLabelAndUnit(String label, String units, Integer color) {
        SpannableStringBuilder value = new SpannableStringBuilder();
        value.append(label);
        value.append(units);
        if (color != null) {
            value.setSpan(new ForegroundColorSpan(color), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        value.setSpan(new RelativeSizeSpan(0.5f), value.length() - units.length(),
                value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return value;
    }

    /**
     * The bucket is chosen by the truncated long value: one million and up is divided by a
     * million, 1000 to 999,999 by a thousand, and anything lower, including negatives, is kept as
     * is. A space is always appended, so a count under 1000 ends in a space with an empty
     * half-size span.
     */
    public static Spannable formatAbbreviatedCount(Context context, Number number, boolean units) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(0);
        double value;
        String distanceUnitName;
        if (number.longValue() >= 1000000) {
            distanceUnitName = context.getString(R.string.abbreviation_million);
            value = number.doubleValue() / 1000000;
        } else if (number.longValue() < 1000) {
            distanceUnitName = "";
            value = number.doubleValue();
        } else {
            distanceUnitName = context.getString(R.string.abbreviation_thousand);
            value = number.doubleValue() / 1000;
        }
        // Fewer decimals for bigger values keeps about three significant digits: 1,234,567 shows
        // as "1.23" and 45,600 as "45.6". Values below 1 keep the initial zero decimals.
        if (value >= 100) {
            numberFormat.setMaximumFractionDigits(0);
        } else if (value >= 10) {
            numberFormat.setMaximumFractionDigits(1);
        } else if (value >= 1) {
            numberFormat.setMaximumFractionDigits(2);
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(numberFormat.format(value));
        text.append(" ");
        text.append(distanceUnitName);
        if (units) {
            text.setSpan(new RelativeSizeSpan(0.5f), text.length() - distanceUnitName.length(),
                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Minutes per kilometre is 60 / (m/s × 3.6); 4 m/s gives 4.1667 min/km, formatted as "4:10".
     */
    public static Spannable formatPace(float metersPerSec, boolean units) {
        double minPerKm = (1f / (metersPerSec * 3.6f)) * 60;

        SpannableStringBuilder text = new SpannableStringBuilder();
        // Zero speed yields infinity, and negative or very slow speeds (100 min/km or more) fall
        // outside the range, so they all show "∞".
        text.append(minPerKm > 0 && (minPerKm < 100) ? formatDuration((long) (minPerKm * 60), "m:ss") : "∞");
        if (units) {
            text.append(" /km");
            text.setSpan(new RelativeSizeSpan(0.5f), text.length() - 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Multiplies m/s by 3.6 for km/h and rounds to whole numbers, so 5 m/s gives "18 kmh". The
     * half-size span of length 4 covers " kmh".
     */
    public static Spannable formatSpeed(float metersPerSec, boolean units) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(0);

        Number speedValue = metersPerSec * 3.6f;

        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(numberFormat.format(speedValue));
        text.append(" kmh");
        if (units) {
            text.setSpan(new RelativeSizeSpan(0.5f), text.length() - 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Both bounds are converted and rounded separately; the final span again covers the last four
     * characters, "kmh" and one space.
     */
    public static Spannable formatSpeedRange(float minMetersPerSec, float maxMetersPerSec, boolean units) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(0);

        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(numberFormat.format(minMetersPerSec * 3.6f));
        text.append("-");
        text.append(numberFormat.format(maxMetersPerSec * 3.6f));
        text.append(" ");
        text.append(" kmh");
        if (units) {
            text.setSpan(new RelativeSizeSpan(0.5f), text.length() - 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Rounds to whole degrees using the device locale's number style.
     */
    public static String formatTemperature(float temperature) {
        return String.format(Locale.getDefault(), "%.0f °C", temperature);
    }

    /**
     * Munter method: each kilometre of flat distance and each 100 m of height count as one unit.
     * Units divided by the activity's hourly rate give hours, returned as truncated seconds. A
     * descent uses the absolute height and the downhill rate. For example, 10 km flat plus 500 m
     * up at rate 4 gives 15 / 4 = 3.75 h, or 13500 s.
     */
    public static int estimateMunterTime(double plainDistanceMeters, double ascentMeters, ActivityType activityType) {
        double munterHeight = ascentMeters >= 0 ? ascentMeters / 100 : -ascentMeters / 100;
        double munterDistance = plainDistanceMeters / 1000;
        double munterRate = ascentMeters >= 0 ? activityType.munterUpHillRate : activityType.munterDownHillRate;
        return (int) (((munterDistance + munterHeight) / munterRate) * 3600);
    }

    /**
     * Returns null unless the whole string matches rangePattern. "10 - 20" becomes {10.0, 20.0},
     * and the bounds are not reordered.
     */
    public static Float[] parseRange(String range) {
        Matcher matcher = rangePattern.matcher(range);
        if (!matcher.matches()) {
            return null;
        }
        float min = Float.parseFloat(matcher.group(1));
        float max = Float.parseFloat(matcher.group(2));
        return new Float[] { min, max };
    }

    /**
     * Whole-string match only; "-5 °C" gives -5.0, while an empty or decimal value gives null.
     */
    public static Float parseTemperature(String temperature) {
        Matcher matcher = temperaturePattern.matcher(temperature);
        if (!matcher.matches()) {
            return null;
        }
        float value = Float.parseFloat(matcher.group(1));
        return value;
    }

    /**
     * Metres per second in miles per hour.
     */
    public static double mpsToMph(double metersPerSecond) {
        // 1609.344 is metres per international mile; 10 m/s gives about 22.37 mph.
        return metersPerSecond * 3600.0 / 1609.344;
    }

    /**
     * Kilograms in pounds.
     */
    public static double kgToLb(double kilograms) {
        // 0.45359237 is kilograms per international pound; 70 kg gives about 154.3 lb.
        return kilograms / 0.45359237;
    }
}
