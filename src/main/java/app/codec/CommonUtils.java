/*
 * Static helpers with no shared state. They cover caching continuation interception in a
 * ScopedHolder, locating a point against a coordinate ring with a JTS RayCrossingCounter, and
 * turning MfaEnrollment records into Firebase PhoneMultiFactorInfo objects. They also hold index
 * and state checks that throw with formatted messages, and typed reads and writes on an Android
 * Bundle. Some helpers build on others: toUserProperties feeds each element through
 * toUserProperty, isUnsolved builds on countTransitions, and checkFromToIndex takes its messages
 * from outOfBoundsMessage.
 */
package app.codec;

import android.os.Bundle;
import android.text.TextUtils;
import auth.MfaEnrollment;
import com.google.android.gms.common.internal.Preconditions;
import com.google.common.base.Strings;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import lifecycle.ScopedHolder;
import org.locationtech.jts.algorithm.RayCrossingCounter;
import org.locationtech.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonUtils {
    /**
     * Continuations that are not a ScopedHolder are returned unchanged. For a holder, the
     * intercepted result is computed once and cached in job.
     */
    public static final <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        // Stays null for any continuation that is not a ScopedHolder, so the final check hands
        // back the input as is.
        Continuation continuation2 = null;
        ScopedHolder scopedHolder = continuation instanceof ScopedHolder ? (ScopedHolder) continuation : null;
        if (scopedHolder != null) {
            // A non-null job means interception already ran for this holder, and the interceptor
            // lookup is skipped.
            Continuation continuation3 = scopedHolder.job;
            if (continuation3 == null) {
                CoroutineContext coroutineContext = scopedHolder.scope;
                // Throws if the holder has no scope context, so scope must be set before the first
                // call for a holder.
                Intrinsics.checkNotNull(coroutineContext);
                ContinuationInterceptor continuationInterceptor = coroutineContext.get(ContinuationInterceptor.Key);
                if (continuationInterceptor != null) {
                    Continuation interceptContinuation = continuationInterceptor.interceptContinuation(scopedHolder);
                    if (interceptContinuation != null) {
                        continuation2 = interceptContinuation;
                    }
                }
                // With no interceptor in the context, or one that returns null, the holder itself
                // is cached in job. Later calls then skip the lookup as well.
                if (continuation2 != null) {
                    continuation3 = continuation2;
                } else {
                    continuation3 = scopedHolder;
                }
                scopedHolder.job = continuation3;
            }
            continuation2 = continuation3;
        }
        if (continuation2 == null) {
            return (Continuation<T>) continuation;
        }
        return continuation2;
    }

    /**
     * Feeds each consecutive pair of points, from index i back to index i-1, to a counter built
     * for evalContext and returns the counter's location code. An array of zero or one points adds
     * no segments. Example: a closed square of 5 points gives 4 segments.
     */
    public static int countTransitions(Coordinate evalContext, Coordinate[] evalContextArr) {
        RayCrossingCounter counter = new RayCrossingCounter(evalContext);
        for (int i = 1; i < evalContextArr.length; i++) {
            RayCrossingCounter counter2 = counter;
            counter2.countSegment(evalContextArr[i], evalContextArr[i - 1]);
            // Stops early once the counter reports isOnSegment. Later pairs are not examined.
            if (counter2.isOnSegment()) {
                break;
            }
        }
        // isUnsolved compares this code with 2.
        return counter.getLocation();
    }

    /**
     * Returns null for a null input or an empty phoneInfo, and callers must accept that.
     * toUserProperties drops these nulls.
     */
    public static MultiFactorInfo toUserProperty(MfaEnrollment rawProperty) {
        if (rawProperty == null) {
            return null;
        }
        if (TextUtils.isEmpty(rawProperty.phoneInfo)) {
            return null;
        }
        String str = rawProperty.mfaEnrollmentId;
        String str3 = rawProperty.displayName;
        long j = rawProperty.enrolledAt;
        String str2 = rawProperty.phoneInfo;
        // The earlier isEmpty return means this check on the same value cannot fail here.
        Preconditions.checkNotEmpty(str2);
        // Argument order is enrollment id, display name, enrolledAt time, then phone info.
        return new PhoneMultiFactorInfo(str, str3, j, str2);
    }

    /**
     * Returns a kotlin Result.Failure as a plain Object, the form a failed Result takes when
     * boxed. A null exception is rejected first.
     */
    public static final Object failure(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "exception");
        return new Result.Failure(th);
    }

    /**
     * True for every location code from countTransitions other than 2, including the code given
     * when the point lies on a segment.
     */
    public static boolean isUnsolved(Coordinate evalContext, Coordinate[] evalContextArr) {
        if (countTransitions(evalContext, evalContextArr) != 2) {
            return true;
        }
        return false;
    }

    /**
     * Returns i when 0 <= i < i2. A negative i is reported before the size is checked, so
     * checkIndex(-1, -5, s) throws IndexOutOfBoundsException, not IllegalArgumentException.
     * checkIndex(3, 3, s) fails with "index (3) must be less than size (3)".
     */
    public static int checkIndex(int i, int i2, String str) {
        String str2;
        if (i < 0 || i >= i2) {
            if (i < 0) {
                str2 = Strings.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i2 < 0) {
                throw new IllegalArgumentException("negative size: " + i2);
            } else {
                str2 = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
            }
            throw new IndexOutOfBoundsException(str2);
        }
        return i;
    }

    /**
     * Returns obj when the key is absent or maps to null. Returns the stored value when its class
     * is cls or a subclass of it, and throws IllegalStateException naming the key and both types
     * otherwise. Bundle values come back boxed, so cls must be a boxed type: int.class never
     * matches a stored Integer.
     */
    public static Object getTypedValue(Bundle bundle, String str, Class cls, Object obj) {
        Object obj2 = bundle.get(str);
        if (obj2 == null) {
            return obj;
        }
        if (cls.isAssignableFrom(obj2.getClass())) {
            return obj2;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", new Object[]{str, cls.getCanonicalName(), obj2.getClass().getCanonicalName()}));
    }

    /**
     * True for the same reference, including both null. Otherwise it defers to obj.equals, so a
     * null first argument with a non-null second gives false.
     */
    public static boolean equalsNullSafe(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Always returns a new ArrayList, even for null or empty input, so callers can change the
     * result without touching the input list.
     */
    public static List toUserProperties(List list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // An element that is not an MfaEnrollment throws ClassCastException. Null elements
            // pass the cast and are then dropped as null results.
            MultiFactorInfo userProperty = toUserProperty((MfaEnrollment) it.next());
            if (userProperty != null) {
                arrayList.add(userProperty);
            }
        }
        return arrayList;
    }

    /**
     * Stores under the key "value". Double and Long keep their numeric type, while any other
     * object, such as an Integer or Boolean, is stored as its toString() text. A null obj throws
     * NullPointerException.
     */
    public static void putValue(Bundle bundle, Object obj) {
        if (obj instanceof Double) {
            bundle.putDouble("value", ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong("value", ((Long) obj).longValue());
        } else {
            bundle.putString("value", obj.toString());
        }
    }

    /**
     * Passes when 0 <= i <= i2 <= i3. The start index is blamed first, then the end index. Only
     * when both lie in [0, i3] does it report end before start: (2, 1, 5) gives "end index (1)
     * must not be less than start index (2)", and (0, 7, 5) gives "end index (7) must not be
     * greater than size (5)".
     */
    public static void checkFromToIndex(int i, int i2, int i3) {
        String str;
        if (i < 0 || i2 < i || i2 > i3) {
            if (i < 0 || i > i3) {
                str = outOfBoundsMessage(i, i3, "start index");
            } else if (i2 < 0 || i2 > i3) {
                str = outOfBoundsMessage(i2, i3, "end index");
            } else {
                str = Strings.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    /**
     * The message is cast to String only on failure, so a non-String message then throws
     * ClassCastException instead.
     */
    public static void checkState(boolean z, Object obj) {
        if (!z) {
            throw new IllegalStateException((String) obj);
        }
    }

    /**
     * A negative index is reported first. A negative size otherwise throws
     * IllegalArgumentException instead of returning text.
     */
    public static String outOfBoundsMessage(int i, int i2, String str) {
        if (i < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", str, Integer.valueOf(i));
        } else if (i2 >= 0) {
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        } else {
            throw new IllegalArgumentException("negative size: " + i2);
        }
    }
}
