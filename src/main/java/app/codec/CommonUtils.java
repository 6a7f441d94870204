package app.codec;

import android.os.Bundle;
import android.text.TextUtils;
import app.check.StringFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonUtils {
    /**
     * Continuations that are not an nj.c_2 are returned unchanged. For a holder, the intercepted
     * result is computed once and cached in v.
     */
    public static final <T> lj.d_2<T> intercepted(lj.d_2<? super T> continuation) {
        j8.d4_2.e(continuation, "<this>");
        lj.d_2 continuation2 = null;
        nj.c_2 scopedHolder = continuation instanceof nj.c_2 ? (nj.c_2) continuation : null;
        if (scopedHolder != null) {
            lj.d_2 continuation3 = scopedHolder.v;
            // If there is no interceptor, or it returns null, the holder caches itself, so the
            // lookup never runs again.
            if (continuation3 == null) {
                lj.f_2 coroutineContext = scopedHolder.u;
                j8.d4_2.c(coroutineContext);
                int i = lj.e_2.p;
                lj.e_2 continuationInterceptor = coroutineContext.get(lj.e_2.a_2.t);
                if (continuationInterceptor != null) {
                    lj.d_2 interceptContinuation = continuationInterceptor.w(scopedHolder);
                    if (interceptContinuation != null) {
                        continuation2 = interceptContinuation;
                    }
                }
                if (continuation2 != null) {
                    continuation3 = continuation2;
                } else {
                    continuation3 = scopedHolder;
                }
                scopedHolder.v = continuation3;
            }
            continuation2 = continuation3;
        }
        if (continuation2 == null) {
            return (lj.d_2<T>) continuation;
        }
        return continuation2;
    }

    /**
     * Compares each element with its predecessor, as (current, previous), from index 1 on. A
     * length-4 array makes up to 3 comparisons: (1,0), (2,1), (3,2). Arrays of length 0 or 1 make
     * none.
     */
    public static int countTransitions(sl.a_2 evalContext, sl.a_2[] evalContextArr) {
        w9.b_2 counter = new w9.b_2(evalContext);
        for (int i = 1; i < evalContextArr.length; i++) {
            w9.b_2 counter2 = counter;
            counter2.b(evalContextArr[i], evalContextArr[i - 1]);
            // Stops early once the counter's b flag is set. Later pairs are not examined.
            if (counter2.b) {
                break;
            }
        }
        return counter.c();
    }

    /**
     * Returns null for a null input or an empty t, and callers must accept that. toUserProperties
     * drops these nulls.
     */
    public static qb.v_2 toUserProperty(h8.b_2 rawProperty) {
        if (rawProperty == null) {
            return null;
        }
        if (TextUtils.isEmpty(rawProperty.t)) {
            return null;
        }
        String str = rawProperty.u;
        String str3 = rawProperty.v;
        long j = rawProperty.w;
        String str2 = rawProperty.t;
        o7.k_2.f(str2);
        return new qb.c0_2(str, str3, j, str2);
    }

    public static final Object failure(Throwable th) {
        j8.d4_2.e(th, "exception");
        return new jj.e_2.a_2(th);
    }

    /**
     * True for every count except exactly 2.
     */
    public static boolean isUnsolved(sl.a_2 evalContext, sl.a_2[] evalContextArr) {
        if (countTransitions(evalContext, evalContextArr) != 2) {
            return true;
        }
        return false;
    }

    /**
     * Valid range is 0 <= index < size. With size 3, index 3 throws. The index is returned so the
     * check can be used inline.
     */
    public static int checkIndex(int i, int i2, String str) {
        String str2;
        if (i < 0 || i >= i2) {
            // A negative index is reported first, even if the size is negative as well.
            if (i < 0) {
                str2 = k8.c0_2.f("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i2 < 0) {
                throw new IllegalArgumentException(StringFormat.concat("negative size: ", i2));
            } else {
                str2 = k8.c0_2.f("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
            }
            throw new IndexOutOfBoundsException(str2);
        }
        return i;
    }

    /**
     * A missing or null entry yields the default value. A value of the wrong type throws
     * IllegalStateException here, instead of a ClassCastException at the caller. Subclasses of cls
     * are accepted.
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
     * Two nulls are equal. A null never equals a non-null value.
     */
    public static boolean equalsNullSafe(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Always returns a new mutable list, never null. Entries that convert to null are skipped, so
     * the result can be shorter than the input.
     */
    public static List toUserProperties(List list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            qb.v_2 userProperty = toUserProperty((h8.b_2) it.next());
            if (userProperty != null) {
                arrayList.add(userProperty);
            }
        }
        return arrayList;
    }

    /**
     * Only Double and Long keep a numeric type. Everything else is stored as its string, so
     * Integer 5 becomes "5". A null obj throws NullPointerException.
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
     * Valid when 0 <= start <= end <= size. (2,5,4) reports the end index. (3,2,5) reports that
     * end is less than start.
     */
    public static void checkFromToIndex(int i, int i2, int i3) {
        String str;
        if (i < 0 || i2 < i || i2 > i3) {
            if (i < 0 || i > i3) {
                str = outOfBoundsMessage(i, i3, "start index");
            } else if (i2 < 0 || i2 > i3) {
                str = outOfBoundsMessage(i2, i3, "end index");
            } else {
                str = k8.c0_2.f("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    /**
     * The message must be a String. Any other type causes a ClassCastException instead of the
     * intended IllegalStateException.
     */
    public static void checkState(boolean z, Object obj) {
        if (!z) {
            throw new IllegalStateException((String) obj);
        }
    }

    /**
     * A negative index is reported before the size is checked. A negative size with a non-negative
     * index throws IllegalArgumentException rather than returning a message.
     */
    public static String outOfBoundsMessage(int i, int i2, String str) {
        if (i < 0) {
            return k8.c0_2.f("%s (%s) must not be negative", str, Integer.valueOf(i));
        } else if (i2 >= 0) {
            return k8.c0_2.f("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        } else {
            throw new IllegalArgumentException(StringFormat.concat("negative size: ", i2));
        }
    }
}
