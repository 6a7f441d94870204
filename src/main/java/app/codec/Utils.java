package app.codec;

import android.graphics.Rect;
import android.util.Log;

import com.mapbox.android.telemetry.CrashEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.mapstyle.MapUtils;
import com.google.firebase.firestore.model.BasePath;
import com.google.firebase.firestore.model.ResourcePath;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.protobuf.ByteString;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlinx.coroutines.internal.DispatchedContinuation;

/** Static helpers for encoded paths, geometry, equality and formatting. */
public class Utils {
    // Segments end with 0x01 0x01; 0x01 0x10 stands for a 0x00 char and 0x01 0x11 for a 0x01 char.
    public static ResourcePath decodePath(String s) {
        List<String> list;
        int length = s.length();
        MapUtils.checkThat(length >= 2, "Invalid path \"%s\"", s);
        if (length == 2) {
            MapUtils.checkThat((s.charAt(0) == '\u0001') && (s.charAt(1) == '\u0001'), "Non-empty path \"%s\" had length 2", s);
            list = Collections.emptyList();
        } else {
            int i = s.length() - 2;
            list = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            int i10 = 0;
            while (i10 < length) {
                int j = s.indexOf('\u0001', i10);
                if ((j < 0) || (j > i)) {
                    throw new IllegalArgumentException("Invalid encoded resource path: \"" + s + "\"");
                }
                char c = s.charAt(j + 1);
                if (c != '\u0001') {
                    if (c != '\u0010') {
                        if (c == '\u0011') {
                            sb.append(s.substring(i10, j + 1));
                        } else {
                            throw new IllegalArgumentException("Invalid encoded resource path: \"" + s + "\"");
                        }
                    } else {
                        sb.append(s.substring(i10, j));
                        sb.append('\u0000');
                    }
                } else {
                    String substring = s.substring(i10, j);
                    if (sb.length() != 0) {
                        sb.append(substring);
                        substring = sb.toString();
                        sb.setLength(0);
                    }
                    list.add(substring);
                }
                i10 = j + 2;
            }
        }
        return ResourcePath.fromSegments(list);
    }

    public static <B extends BasePath<B>> String encodePath(B pat) {
        StringBuilder sb = new StringBuilder();
        int size = pat.length();
        for (int t = 0; t < size; t++) {
            if (sb.length() > 0) {
                sb.append('\u0001');
                sb.append('\u0001');
            }
            String name = pat.getSegment(t);
            for (int j = 0; j < name.length(); j++) {
                char c = name.charAt(j);
                if (c == 0) {
                    sb.append('\u0001');
                    c = '\u0010';
                } else if (c == '\u0001') {
                    sb.append('\u0001');
                    c = '\u0011';
                }
                sb.append(c);
            }
        }
        return sb.append('\u0001').append('\u0001').toString();
    }

    // Bounding box of the corners of rect turned around the pivot; written into reuse when one is given.
    public static final Rect rotateRect(Rect rect, int pivotX, int deltaToNewX, float degrees, Rect reuse) {
        double d = 0.017453292519943295;
        double cos = Math.cos(degrees * d);
        double sin = Math.sin(degrees * d);
        double[] dArr = new double[2];
        dArr[0] = (pivotX + ((rect.left - pivotX) * cos)) - ((rect.top - deltaToNewX) * sin);
        dArr[1] = (deltaToNewX + ((rect.left - pivotX) * sin)) + ((rect.top - deltaToNewX) * cos);
        double[] dArr2 = new double[2];
        dArr2[0] = (pivotX + ((rect.left - pivotX) * cos)) - ((rect.bottom - deltaToNewX) * sin);
        dArr2[1] = (deltaToNewX + ((rect.left - pivotX) * sin)) + ((rect.bottom - deltaToNewX) * cos);
        double[] dArr3 = new double[2];
        dArr3[0] = (pivotX + ((rect.right - pivotX) * cos)) - ((rect.top - deltaToNewX) * sin);
        dArr3[1] = (deltaToNewX + ((rect.right - pivotX) * sin)) + ((rect.top - deltaToNewX) * cos);
        double[] dArr4 = new double[2];
        dArr4[0] = (pivotX + ((rect.right - pivotX) * cos)) - ((rect.bottom - deltaToNewX) * sin);
        dArr4[1] = (deltaToNewX + ((rect.right - pivotX) * sin)) + ((rect.bottom - deltaToNewX) * cos);
        
        if (reuse == null) {
            reuse = new Rect();
        }
        reuse.left = MathKt.roundToInt(Math.floor(Math.min(Math.min(dArr[0], dArr3[0]), Math.min(dArr2[0], dArr4[0]))));
        reuse.top = MathKt.roundToInt(Math.floor(Math.min(Math.min(dArr[1], dArr3[1]), Math.min(dArr2[1], dArr4[1]))));
        reuse.right = MathKt.roundToInt(Math.ceil(Math.max(Math.max(dArr[0], dArr3[0]), Math.max(dArr2[0], dArr4[0]))));
        reuse.bottom = MathKt.roundToInt(Math.ceil(Math.max(Math.max(dArr[1], dArr3[1]), Math.max(dArr2[1], dArr4[1]))));
        return reuse;
    }

    public static CrashEvent parseCrashEvent(String str) {
        Gson gson = new GsonBuilder().create();
        try {
            return (CrashEvent) Primitives.wrap(CrashEvent.class).cast(gson.fromJson(str, CrashEvent.class));
        } catch (JsonSyntaxException e) {
            Log.e("ErrorUtils", e.toString());
            return new CrashEvent(null, null);
        }
    }

    public static final void addSuppressed(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (throwable != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
        }
    }

    public static void checkEntry(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + String.valueOf(value));
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + String.valueOf(key) + "=null");
        }
    }

    public static int checkNonNegative(int i, String s) {
        if (i >= 0) {
            return i;
        }
        throw new IllegalArgumentException(s + " cannot be negative but was: " + i);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public static float distanceInt(int x1, int y1, int x2, int y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public static final String getSimpleClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    public static <T extends Enum<T>> T enumValueOrDefault(Class<T> enumType, String name, T defaultValue) {
        if (name != null) {
            try {
                return Enum.valueOf(enumType, name);
            } catch (Exception unused) {
            }
        }
        return defaultValue;
    }

    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static int roundToInt(float f) {
        return (int) (f + (f < 0.0f ? -0.5f : 0.5f));
    }

    public static int sum(int[] values) {
        int sum = 0;
        int length = values.length;
        int i = 0;
        while (i < length) {
            sum += values[i];
            i++;
        }
        return sum;
    }

    public static final String describeObject(Continuation<?> continuation) {
        if (continuation instanceof DispatchedContinuation) {
            return continuation.toString();
        }
        Object lineString;
        try {
            lineString = continuation + "@" + identityHex(continuation);
        } catch (Throwable cause) {
            lineString = CommonUtils.failure(cause);
        }
        return (String) (lineString instanceof Result.Failure ? continuation.getClass().getName() + "@" + identityHex(continuation) : lineString);
    }

    /**
     * Escapes the bytes to be a valid byte string literal, in ASCII encoding.
     *
     * @param bytes the bytes to be escaped
     * @return an escaped string literal
     */
    public static String escapeString(ByteString bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            int b = bytes.byteAt(i);
            switch (b) {
                case '\"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case 0x0B:
                    builder.append("\\v");
                    break;
                case 0x07:
                    builder.append("\\a");
                    break;
                default:
                    if (b < ' ' || b > '~') {
                        builder.append('\\');
                        builder.append((char) ('0' + ((b >>> 6) & 0x3)));
                        builder.append((char) ('0' + ((b >>> 3) & 0x7)));
                        b = '0' + (b & 0x7);
                    }
                    builder.append((char) b);
            }
        }
        return builder.toString();
    }

    public static boolean nullSafeEquals(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        }
        if (o1 == null) {
            return false;
        }
        return o1.equals(o2);
    }

    public static boolean objectsEqual(Object o, Object o2) {
        if (o == o2) {
            return true;
        }
        if (o == null) {
            return false;
        }
        return o.equals(o2);
    }
}
