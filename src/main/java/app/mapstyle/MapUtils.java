/*
 * Static helpers for the map code: assertion builders and checks, a robust orientation test for
 * three coordinates and the ring-orientation test built on it, a comparison of two location fixes,
 * key/value pairs naming Mapbox style properties, and small list, flow, math and formatting
 * utilities. No state is shared between them; orientation feeds isCounterClockwise,
 * createAssertionError backs checkThat and checkNotNullWithMessage, and lenientToString serves
 * lenientFormat.
 */
package app.mapstyle;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;


import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import kotlin.jvm.internal.Intrinsics;
import org.locationtech.jts.geom.Coordinate;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import keyvalue.FirstPair;
import keyvalue.SecondPair;
import keyvalue.KeyValuePair;
import functional.Supplier;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.collections.EmptyList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MapUtils {

    /**
     * Never returns: it throws the AssertionError itself, and the return type lets callers write
     * throw createAssertionError(...) so the compiler sees the branch end. A malformed format
     * throws IllegalFormatException first.
     */
    public static AssertionError createAssertionError(final String format, final Object... args) {
        throw new AssertionError(new StringBuilder("INTERNAL ASSERTION FAILED: ")
                .append(String.format(format, args)).toString());
    }

    public static AssertionError createAssertionErrorWithCause(
            final Throwable cause, final String format, final Object... args) {
        final String message = new StringBuilder("INTERNAL ASSERTION FAILED: ")
                .append(String.format(format, args)).toString();
        final AssertionError assertionError = new AssertionError(message);
        // initCause succeeds because the String constructor sets no cause; the error is then
        // thrown, not returned.
        assertionError.initCause(cause);
        throw assertionError;
    }

    /**
     * Builds a face detector for the given options.
     */
    public static FaceDetector createFaceDetector(FaceDetectorOptions options) {
        return FaceDetection.getClient(options);
    }

    /**
     * Returns 1 for a counter-clockwise turn, -1 for clockwise and 0 for collinear, from the sign
     * of (x1-x3)(y2-y3) - (y1-y3)(x2-x3). For (0,0), (1,0), (0,1): detLeft = 0, detRight = -1, det
     * = 1, and since detLeft is not negative the fast path returns 1.
     */
    public static int orientation(Coordinate ctx1, Coordinate ctx2, Coordinate ctx3) {
        double x1 = ctx1.x;
        double x3 = ctx3.x;
        double y2 = ctx2.y;
        double y3 = ctx3.y;
        double detLeft = (y2 - y3) * (x1 - x3);
        double dy13 = ctx1.y - y3;
        double detRight = (ctx2.x - x3) * dy13;
        double det = detLeft - detRight;
        int index;
        filter:
        {
            double detSum;
            // When detLeft and detRight differ in sign or one is zero, the subtraction cannot
            // cancel, so the sign of det is exact.
            if (detLeft > 0.0) {
                if (detRight <= 0.0) {
                    index = (int) Math.signum(det);
                    break filter;
                }
                detSum = detLeft + detRight;
            } else {
                if (!(detLeft < 0.0) || detRight >= 0.0) {
                    index = (int) Math.signum(det);
                    break filter;
                }
                detSum = -detLeft - detRight;
            }
            // Otherwise rounding may flip the sign: if |det| is below 1e-15 times |detLeft| +
            // |detRight|, index 2 marks it undecided. A NaN det also fails both comparisons and
            // lands here.
            double errBound = detSum * 1e-15;
            if (!(det >= errBound) && !(-det >= errBound)) {
                index = 2;
            } else {
                index = (int) Math.signum(det);
            }
        }
        // the fast filter could not decide the sign: recompute the determinant in double-double precision
        if (index > 1) {
            // Each difference is kept as a rounded sum plus its recovered rounding error,
            // renormalised into high and low parts. The recomputed determinant is (x2-x1)(y3-y2) -
            // (y2-y1)(x3-x2), equal to the one above in exact arithmetic.
            double p2x = ctx2.x;
            double negX1 = -ctx1.x;
            double dx1Sum = p2x + negX1;
            double dx1Virt = dx1Sum - p2x;
            double dx1Err = p2x - (dx1Sum - dx1Virt) + (negX1 - dx1Virt) + 0.0;
            double dx1Norm = dx1Sum + dx1Err;
            double dx1NormLo = dx1Sum - dx1Norm + dx1Err;
            double dx1Hi = dx1Norm + dx1NormLo;
            double dx1Lo = dx1Norm - dx1Hi + dx1NormLo;
            double p2y = ctx2.y;
            double negY1 = -ctx1.y;
            double dy1Sum = p2y + negY1;
            double dy1Virt = dy1Sum - p2y;
            double dy1Err = p2y - (dy1Sum - dy1Virt) + (negY1 - dy1Virt) + 0.0;
            double dy1Norm = dy1Sum + dy1Err;
            double dy1NormLo = dy1Sum - dy1Norm + dy1Err;
            double dy1Hi = dy1Norm + dy1NormLo;
            double dy1Lo = dy1Norm - dy1Hi + dy1NormLo;
            double p3x = ctx3.x;
            double negX2 = -ctx2.x;
            double dx2Sum = p3x + negX2;
            double dx2Virt = dx2Sum - p3x;
            double dx2Err = p3x - (dx2Sum - dx2Virt) + (negX2 - dx2Virt) + 0.0;
            double dx2Norm = dx2Sum + dx2Err;
            double dx2NormLo = dx2Sum - dx2Norm + dx2Err;
            double dx2Hi = dx2Norm + dx2NormLo;
            double dx2Lo = dx2Norm - dx2Hi + dx2NormLo;
            double p3y = ctx3.y;
            double negY2 = -p2y;
            double dy2Sum = p3y + negY2;
            double dy2Virt = dy2Sum - p3y;
            double dy2Err = p3y - (dy2Sum - dy2Virt) + (negY2 - dy2Virt) + 0.0;
            double dy2Norm = dy2Sum + dy2Err;
            double dy2NormLo = dy2Sum - dy2Norm + dy2Err;
            double dy2Hi = dy2Norm + dy2NormLo;
            // Multiplying by 1.34217729E08 and subtracting splits each factor into halves whose
            // partial products are exact, so leftErr recovers the rounding error of leftProduct.
            double dx1Split = dx1Hi * 1.34217729E08;
            double dy2Split = dy2Hi * 1.34217729E08;
            double dx1Top = dx1Split - (dx1Split - dx1Hi);
            double dx1Bottom = dx1Hi - dx1Top;
            double leftProduct = dx1Hi * dy2Hi;
            double dy2Top = dy2Split - (dy2Split - dy2Hi);
            double dy2Bottom = dy2Hi - dy2Top;
            double leftErr = dx1Lo * dy2Hi + dx1Hi * (dy2Norm - dy2Hi + dy2NormLo)
                    + (dx1Bottom * dy2Bottom + (dy2Top * dx1Bottom + (dx1Top * dy2Bottom + (dx1Top * dy2Top - leftProduct))));
            double hi = leftProduct + leftErr;
            double lo = leftProduct - hi + leftErr;
            double dy1Split = dy1Hi * 1.34217729E08;
            double dx2Split = 1.34217729E08 * dx2Hi;
            double dy1Top = dy1Split - (dy1Split - dy1Hi);
            double dy1Bottom = dy1Hi - dy1Top;
            double rightProduct = dy1Hi * dx2Hi;
            double dx2Top = dx2Split - (dx2Split - dx2Hi);
            double dx2Bottom = dx2Hi - dx2Top;
            double rightErr = dy1Lo * dx2Hi + dy1Hi * dx2Lo
                    + (dy1Bottom * dx2Bottom + (dx2Top * dy1Bottom + (dy1Top * dx2Bottom + (dy1Top * dx2Top - rightProduct))));
            double rightHi = rightProduct + rightErr;
            double rightLo = rightProduct - rightHi + rightErr;
            // Subtracts the right double-double from the left with error tracking; a NaN hi skips
            // this and reaches the sign checks unchanged.
            if (!Double.isNaN(hi)) {
                double negRightHi = -rightHi;
                double negRightLo = -rightLo;
                double sumHi = hi + negRightHi;
                double sumLo = lo + negRightLo;
                double virtHi = sumHi - hi;
                double virtLo = sumLo - lo;
                double errHi = hi - (sumHi - virtHi) + (negRightHi - virtHi) + sumLo;
                double normHi = sumHi + errHi;
                double normLo = sumHi - normHi + errHi + (lo - (sumLo - virtLo) + (negRightLo - virtLo));
                hi = normHi + normLo;
                lo = normHi - hi + normLo;
            }
            // The sign comes from hi unless hi is zero, then from lo; both zero means exactly
            // collinear and yields 0.
            if (!(hi > 0.0)) {
                index = -1;
                if (hi < 0.0) {
                    return index;
                }
                if (!(lo > 0.0)) {
                    if (lo < 0.0) {
                        return index;
                    }
                    return 0;
                }
            }
            index = 1;
        }
        return index;
    }

    /**
     * A null current best always loses. Times are milliseconds, so 120000 is two minutes: a fix
     * more than two minutes newer wins outright and one more than two minutes older loses
     * outright.
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }

        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 120000L;
        boolean isSignificantlyOlder = timeDelta < -120000L;
        boolean isNewer = timeDelta > 0L;
        if (isSignificantlyNewer) {
            return true;
        }
        if (isSignificantlyOlder) {
            return false;
        }

        // The accuracy gap (metres, smaller is better) is truncated to int, so 10.6 against 10.2
        // gives 0: neither more nor less accurate.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Providers are compared null-safely, so two null providers count as the same.
        boolean isFromSameProvider = isEqualSafe(location.getProvider(), currentBestLocation.getProvider());

        // A fix 30 s newer with accuracy 50 against 20 gives delta 30: less accurate but within
        // 200, so it wins only with the same provider.
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each style helper pairs a Mapbox property name with its value in FirstPair or SecondPair; a
     * property and its Expression variant use the same pair type, as line-width does with
     * SecondPair.
     */
    public static KeyValuePair<Float[]> lineDasharray(Float[] value) {
        return new SecondPair<>("line-dasharray", value);
    }

    public static KeyValuePair<Float> lineOpacity(Float value) {
        return new SecondPair<>("line-opacity", value);
    }

    public static KeyValuePair<Float> lineWidth(Float value) {
        return new SecondPair<>("line-width", value);
    }

    public static KeyValuePair<Expression> lineWidthExpression(Expression value) {
        return new SecondPair<>("line-width", value);
    }

    /**
     * Returns an immutable one-element list; singletonList never returns null, so the check cannot
     * fail.
     */
    public static final <T> List<T> listOf(final T element) {
        final List<T> listOf = Collections.singletonList(element);
        Intrinsics.checkNotNull(listOf, "singletonList(element)");
        return listOf;
    }

    /**
     * Empty becomes the shared EmptyList, one element becomes a new immutable singleton, and
     * larger lists are returned as the same instance. A null list fails the parameter check.
     */
    public static final <T> List<T> listOrSingleton(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        final int size = list.size();

        if (size != 0) {
            if (size == 1) {
                list = listOf(list.get(0));
            }
        } else {
            list = (List<T>) EmptyList.INSTANCE;
        }

        return (List<T>) list;
    }

    /**
     * The market URI opens the store app; if no activity handles it, the same package page is
     * opened as a web URL.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static KeyValuePair<String> symbolPlacement(String value) {
        return new FirstPair<>("symbol-placement", value);
    }

    public static KeyValuePair<Boolean> textAllowOverlap(Boolean value) {
        return new FirstPair<>("text-allow-overlap", value);
    }

    public static KeyValuePair<String> textAnchor(String value) {
        return new FirstPair<>("text-anchor", value);
    }

    /**
     * The int color is converted to a String by Mapbox's ColorUtils.colorToRgbaString before being stored.
     */
    public static KeyValuePair<String> textColor(int value) {
        return new SecondPair<>("text-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(value));
    }

    public static KeyValuePair<Expression> textColorExpression(Expression value) {
        return new SecondPair<>("text-color", value);
    }

    public static KeyValuePair<String> textField(String value) {
        return new FirstPair<>("text-field", value);
    }

    public static KeyValuePair<Expression> textFieldExpression(Expression value) {
        return new FirstPair<>("text-field", value);
    }

    public static KeyValuePair<String[]> textFont(String[] value) {
        return new FirstPair<>("text-font", value);
    }

    /**
     * Like textColor, the int colour becomes an rgba string via ColorUtils before pairing.
     */
    public static KeyValuePair<String> textHaloColor(int value) {
        return new SecondPair<>("text-halo-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(value));
    }

    public static KeyValuePair<Expression> textHaloColorExpression(Expression value) {
        return new SecondPair<>("text-halo-color", value);
    }

    public static KeyValuePair<Float> textHaloWidth(Float value) {
        return new SecondPair<>("text-halo-width", value);
    }

    public static KeyValuePair<Float[]> textOffset(Float[] value) {
        return new FirstPair<>("text-offset", value);
    }

    public static KeyValuePair<Float> textOpacity(Float value) {
        return new SecondPair<>("text-opacity", value);
    }

    public static KeyValuePair<Boolean> textOptional(Boolean value) {
        return new FirstPair<>("text-optional", value);
    }

    public static KeyValuePair<Float> textPadding(Float value) {
        return new FirstPair<>("text-padding", value);
    }

    public static KeyValuePair<String> textPitchAlignment(String value) {
        return new FirstPair<>("text-pitch-alignment", value);
    }

    public static KeyValuePair<Float> textSize(Float value) {
        return new FirstPair<>("text-size", value);
    }

    public static KeyValuePair<Expression> textSizeExpression(Expression value) {
        return new FirstPair<>("text-size", value);
    }

    /**
     * Declared void yet never returns normally; it always throws ArithmeticException.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Math.hypot avoids overflow in the squared terms; (0,0) to (3,4) gives 5.
     */
    public static float distance(float sx, float sy, float ex, float ey) {
        return (float) Math.hypot(ex - sx, ey - sy);
    }

    public static KeyValuePair<String> visibility(String value) {
        return new FirstPair<>("visibility", value);
    }

    /**
     * Fills successive %s markers with arguments; leftover arguments go in brackets at the end and
     * unmatched markers stay literal. "a %s b" with 1, 2 gives "a 1 b [2]". Each element of the
     * caller's args array is overwritten with its string form.
     */
    public static String lenientFormat(String template, Object... args) {
        int i;

        for (i = 0; i < args.length; ++i) {
            args[i] = lenientToString(args[i]);
        }

        // Reserves 16 chars per argument beyond the template; the builder grows if that is short.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;

        for (i = 0; i < args.length; ++i) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i]);
            // Skips the two chars of %s so the next search starts after it.
            templateStart = placeholderStart + 2;
        }

        builder.append(template, templateStart, template.length());
        // i is short of args.length only when the template ran out of %s markers.
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);

            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * A failing toString is logged as a warning and replaced by <ClassName@identityHashInHex threw
     * ExceptionClass>.
     */
    private static String lenientToString(Object o) {
        if (o == null) {
            return "null";
        } else {
            try {
                return o.toString();
            } catch (Exception e) {
                String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
                Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), e);
                return new StringBuilder("<").append(objectToString).append(" threw ").append(e.getClass().getName())
                        .append(">").toString();
            }
        }
    }

    /**
     * True when both are null or the same object, otherwise obj1.equals(obj2); isEqualSafe behaves
     * identically.
     */
    public static boolean areEqual(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    public static boolean isEqualSafe(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    /**
     * Returns -1 for an empty list.
     */
    public static final <T> int lastIndex(List<? extends T> list) {
        return list.size() - 1;
    }

    /**
     * Checks only the first length slots and returns the same array; the NullPointerException
     * names the first null index.
     */
    public static Object[] requireNonNullElements(Object[] array, int length) {
        for (int i = 0; i < length; ++i) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }

        return array;
    }

    /**
     * message is a String.format pattern, filled from args only on failure.
     */
    public static void checkThat(boolean value, String message, Object... args) {
        if (!value) {
            throw createAssertionError(message, args);
        }
    }

    /**
     * Returns reference unchanged so the check can be used inline.
     */
    public static <T> T checkNotNullWithMessage(T reference, String message, Object... args) {
        if (reference == null) {
            throw createAssertionError(message, args);
        } else {
            return reference;
        }
    }

    public static KeyValuePair<Boolean> iconAllowOverlap(Boolean value) {
        return new FirstPair<>("icon-allow-overlap", value);
    }

    public static KeyValuePair<String> iconAnchor(String value) {
        return new FirstPair<>("icon-anchor", value);
    }

    public static KeyValuePair<String> iconColor(int value) {
        return new SecondPair<>("icon-color", com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(value));
    }

    public static KeyValuePair<Float> iconHaloWidth(Float value) {
        return new SecondPair<>("icon-halo-width", value);
    }

    public static KeyValuePair<String> iconImage(String value) {
        return new FirstPair<>("icon-image", value);
    }

    public static KeyValuePair<Expression> iconImageExpression(Expression value) {
        return new FirstPair<>("icon-image", value);
    }

    public static KeyValuePair<Expression> iconOpacity(Expression value) {
        return new SecondPair<>("icon-opacity", value);
    }

    public static KeyValuePair<Float> iconPadding(Float value) {
        return new FirstPair<>("icon-padding", value);
    }

    public static KeyValuePair<Expression> iconRotate(Expression value) {
        return new FirstPair<>("icon-rotate", value);
    }

    public static KeyValuePair<String> iconRotationAlignment(String value) {
        return new FirstPair<>("icon-rotation-alignment", value);
    }

    public static KeyValuePair<Expression> iconSize(Expression value) {
        return new FirstPair<>("icon-size", value);
    }

    /**
     * ctx must be a closed ring whose last point repeats the first, so n counts distinct points
     * and four coordinates are the minimum. Orientation is read at the highest point from its
     * nearest distinct neighbours.
     */
    public static boolean isCounterClockwise(Coordinate[] ctx) {
        int n = ctx.length - 1;
        if (n < 3) {
            throw new IllegalArgumentException("Ring has fewer than 4 points, so orientation cannot be determined");
        } else {
            Coordinate hiPt = ctx[0];
            int top = 0;

            // Strict > keeps the first of several points sharing the top y.
            for (int i = 1; i <= n; ++i) {
                Coordinate p = ctx[i];
                if (p.y > hiPt.y) {
                    hiPt = p;
                    top = i;
                }
            }

            int iPrev = top;

            // Steps back to the nearest point not equal to the top, wrapping from 0 to n, the
            // closing copy of the first point.
            do {
                --iPrev;
                if (iPrev < 0) {
                    iPrev = n;
                }
            } while (ctx[iPrev].equals2D(hiPt) && iPrev != top);

            int iNext;
            // Steps forward the same way; % n maps the closing index n onto 0.
            for (iNext = top; ctx[iNext = (iNext + 1) % n].equals2D(hiPt) && iNext != top; ) {
            }

            Coordinate prev = ctx[iPrev];
            Coordinate next = ctx[iNext];
            // A top where a neighbour coincides with it, or the two neighbours coincide, is
            // reported as not counter-clockwise.
            if (!prev.equals2D(hiPt) && !next.equals2D(hiPt) && !prev.equals2D(next)) {
                int disc = orientation(prev, hiPt, next);
                // Collinear neighbours decide by x. Square (0,0),(1,0),(1,1),(0,1),(0,0): top
                // (1,1), prev (1,0), next (0,1), orientation 1, so true.
                return disc == 0 ? prev.x > next.x : disc > 0;
            } else {
                return false;
            }
        }
    }

    /**
     * Class.forName also initialises a found class; only ClassNotFoundException maps to false.
     */
    public static boolean isClassAvailable(String className) {
        boolean available;

        try {
            Class.forName(className);
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }

        return available;
    }

    /**
     * The method reference defers the supplier's get until the flow is collected.
     */
    public static final <T> Flow<T> asFlowOf(final Supplier<? extends T> coldFlow) {
        return FlowKt.asFlow(coldFlow::get);
    }

    /**
     * factor 0 gives a and 1 gives b, and outside 0..1 it extrapolates; lerp(2, 6, 0.25) = 1.5 +
     * 1.5 = 3.
     */
    public static float lerp(float a, float b, float factor) {
        return a * (1.0f - factor) + b * factor;
    }

    public static KeyValuePair<String> lineCap(String value) {
        return new FirstPair<>("line-cap", value);
    }

    public static KeyValuePair<Expression> lineColor(Expression value) {
        return new SecondPair<>("line-color", value);
    }
}
