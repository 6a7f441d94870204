/*
 * A tagged holder whose meaning depends on the constructor used: kind records which constructor
 * ran, and first and second hold the pair of objects that constructor stored. Each instance method
 * casts first and second to the types one particular constructor stores, so calling it on another
 * kind fails with a ClassCastException or misreads state; in the shown methods only toString,
 * valuesIterator and getInner look at kind. The kinds include coefficient arrays over a jf.b_2
 * (kind 9, whose operations return new instances), a cached generator list (kind 7), paired sorted
 * token sets (kind 3), a file channel with its lock (kind 5), and several map, stack and view
 * pairs.
 */
package app.core2;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.util.Pair;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.collections.ObjectStack;
import app.collections3.LongSet;
import collections.primitive.LongList;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.z_2;
import h9.Continuation;
import h9.Task;
import longhash.LongOpenHashSet;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class ModulusPoly implements Continuation
{
    /**
     * Set once by each constructor; methods other than the three that switch on it assume the
     * matching kind without checking.
     */
    public final int kind;

    public Object first;
    public Object second;

    // Kind 3 holds two empty sorted sets; the other kinds pick their containers below
    public ModulusPoly(int kind)
    {
        this.kind = kind;

        // Kinds 16, 17 and 18 get fixed pairs and return early; every other kind except 3 gets the
        // default pair of AtomicIntegers.
        if(kind != 3)
        {
            switch(kind)
            {
                case 16:
                    first = new ConcurrentLinkedQueue<>();
                    second = new HashMap<>();
                    return;
                case 17:
                    first = new ArrayList<>();
                    // Kind 17 starts with no current batch; flush creates one when asked to
                    // recycle.
                    second = null;
                    return;
                case 18:
                    // removeLast moves values from this stack into this set.
                    first = new LongOpenHashSet();
                    second = new ObjectStack();
                    return;
                default:
                    first = new AtomicInteger();
                    second = new AtomicInteger();
                    return;
            }
        }

        // addTile and remove always rewrite first and second together, so the same tokens stay in
        // both.
        first = new gc.e_2<>(Collections.emptyList(), sc.d_2.u);
        second = new gc.e_2<>(Collections.emptyList(), sc.c_2.u);
    }

    /**
     * Maps an absolute position to a slot of the kind 8 array by subtracting first's h; with h 10,
     * position 15 gives slot 5, the same mapping findNearest uses.
     */
    public int offsetOf(int _position)
    {
        return _position - ((if_.b_2)first).h;
    }

    public Iterator valuesIterator()
    {
        switch(kind)
        {
            case 20: return ((Map)first).values().iterator();
        }
        return ((Map)first).values().iterator();
    }

    /**
     * Pops the entry at size - 1 of the LongList in second, adds it to the set in first and
     * returns it; the stack must not be empty.
     */
    public long removeLast()
    {
        LongList stack = ((ObjectStack)second).stack;
        int lastIndex = stack.size - 1;
        long lastObject = stack.get(lastIndex);

        if(lastIndex >= 0 && lastIndex < stack.size)
        {
            // close the gap left by the removed element
            if(lastIndex == 0)
            {
                System.arraycopy(stack.items, 1, stack.items, 0, stack.size - 1);
            }
            else if(stack.size - 1 != lastIndex)
            {
                System.arraycopy(stack.items, lastIndex + 1, stack.items, lastIndex, stack.size - (lastIndex + 1));
            }
            // Shrinking size drops the popped entry from the live range of items.
            stack.size--;

            ((LongSet)first).add(lastObject);

            return lastObject;
        }

        throw new ArrayIndexOutOfBoundsException(lastIndex);
    }

    public ModulusPoly(qc.n0_2 _parent, List _list)
    {
        this.kind = 1;

        this.first = _parent;
        this.second = _list;
    }

    /**
     * Walks second's entries from the token made of tc.i_2.f() and this zoom, gathering each key's
     * a while its b equals zoom; the first key with another b ends the walk, so keys of one zoom
     * must come together in that order. The result grows from tc.i_2.u through e, and second is
     * not changed.
     */
    public gc.e_2<tc.i_2> collectTiles(int zoom)
    {
        tc.i_2 t = tc.i_2.f();
        sc.e_2 px = new sc.e_2(t, zoom);

        gc.e_2<tc.i_2> ret = tc.i_2.u;

        for(Iterator i = ((gc.e_2)second).t.n(px); i.hasNext(); )
        {
            sc.e_2 tk = (sc.e_2)((Map.Entry)i.next()).getKey();
            if(tk.b == zoom)
            {
                ret = ret.e(tk.a);
            }
            else
            {
                break;
            }
        }

        return ret;
    }

    public ModulusPoly(gc.c_2 _bsp, gc.e_2 _current)
    {
        this.kind = 2;

        this.first = _bsp;
        this.second = _current;
    }

    /**
     * Removes the token for each tile at this zoom from both sets through remove.
     */
    public void removeTiles(gc.e_2<tc.i_2> _set, int zoom)
    {
        for(Iterator<tc.i_2> it = _set.iterator(); it.hasNext(); )
        {
            tc.i_2 t = it.next();
            sc.e_2 token = new sc.e_2(t, zoom);
            remove(token);
        }
    }

    /**
     * Same walk as collectTiles, but each matching token is also removed from first and second as
     * it is collected, so those tiles end up in the result and out of both sets.
     */
    public gc.e_2<tc.i_2> takeTiles(int zoom)
    {
        tc.i_2 t = tc.i_2.f();
        sc.e_2 px = new sc.e_2(t, zoom);

        gc.e_2<tc.i_2> ret = tc.i_2.u;

        for(Iterator i = ((gc.e_2)second).t.n(px); i.hasNext(); )
        {
            sc.e_2 tk = (sc.e_2)((Map.Entry)i.next()).getKey();
            if(tk.b == zoom)
            {
                ret = ret.e(tk.a);
                remove(tk);
            }
            else
            {
                break;
            }
        }

        return ret;
    }

    /**
     * Files the edge under the owner found or created for its w, then points the edge's v back at
     * that owner so both sides refer to each other.
     */
    public void attach(ul.d_2 _edge)
    {
        ul.i_2 owner = getOrCreate(_edge.w);

        owner.c.m(_edge);
        _edge.v = owner;
    }

    /**
     * Opens, creating if needed, a file of this name in the app's files directory and blocks in
     * FileChannel.lock until this process holds an exclusive lock on it. The returned kind 5
     * instance owns the channel and lock until release2. On an IOException, an Error or an
     * OverlappingFileLockException, which the JVM throws when it already holds an overlapping lock
     * on the file, the error is logged and null is returned, so callers must handle null.
     */
    public static ModulusPoly acquire(Context _context, String _name)
    {
        FileChannel channel = null;
        FileLock lock = null;

        try
        {
            File lockFile = new File(_context.getFilesDir(), _name);

            channel = new RandomAccessFile(lockFile, "rw").getChannel();
            lock = channel.lock();

            return new ModulusPoly(channel, lock);
        }
        catch(IOException | Error | OverlappingFileLockException error)
        {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error);

            // Undoes only what was set up, releasing the lock before closing its channel; failures
            // here are swallowed because null is returned regardless.
            if (lock != null) {
                try { lock.release(); } catch (IOException ignored) { }
            }

            if (channel != null) {
                try { channel.close(); } catch (IOException ignored) { }
            }

            return null;
        }
    }

    /**
     * Builds new gc.e_2 values for both fields from t.m(token, null), so first and second gain the
     * same token.
     */
    public void addTile(tc.i_2 t, int zoom)
    {
        sc.e_2 token = new sc.e_2(t, zoom);

        first = new gc.e_2<tc.i_2>(((gc.e_2)first).t.m(token, null));
        second = new gc.e_2<tc.i_2>(((gc.e_2)second).t.m(token, null));
    }

    /**
     * A lone shape is added as-is to rr.f(); any other count, including zero, is combined into one
     * object by n's u and added to rr.h() wrapped together with n.
     */
    public void addRule(sl.o_2 n, gh.r_2 rr, List<sl.a_2> shapes)
    {
        if(shapes.size() == 1)
        {
            sl.a_2 c = shapes.get(0);

            rr.f().add(c);
        }
        else
        {
            sl.e_2 factory = n.u;
            sl.a_2 arr[] = shapes.toArray(new sl.a_2[0]);
            sl.d_2 s = ((tl.b_2)factory).b(arr);

            rr.h().add(new sl.r_2(s, n));
        }
    }

    public void addTiles(gc.e_2<tc.i_2> set, int zoom)
    {
        for(Iterator<tc.i_2> it = set.iterator(); it.hasNext(); )
        {
            tc.i_2 t = it.next();
            addTile(t, zoom);
        }
    }

    /**
     * Builds a kind 22 holder for n, so second is the rectangle's K(). The answer is true only
     * when second's l accepts the sample's K() and one of three checks, run in order on second,
     * first and first, sets its flag; later checks run only when earlier ones fail.
     */
    public static boolean isAllowed(sl.x_2 n, sl.k_2 sample)
    {
        ModulusPoly g = new ModulusPoly(n);

        if(((sl.j_2)g.second).l(sample.K()))
        {
            bm.a_2 areaCheck = new bm.a_2((sl.j_2)g.second);
            areaCheck.a(sample);

            if(areaCheck.v == true)
            {
                return true;
            }

            bm.b_2 lineCheck = new bm.b_2((sl.x_2)g.first);
            lineCheck.a(sample);

            if(lineCheck.w == true)
            {
                return true;
            }

            bm.c_2 pointCheck = new bm.c_2((sl.x_2)g.first);
            pointCheck.a(sample);

            if(pointCheck.w == true)
            {
                return true;
            }
        }

        return false;
    }

    // Builds and caches generator polynomials up to the requested degree
    public xe.b_2 buildGenerator(int degree)
    {
        // Entry d of the cache is entry d - 1 times the two-slot array [1, field.a[d - 1 +
        // field.g]], and only missing degrees are built, each from the last. With only degree 0
        // cached and degree 3 requested, degrees 1, 2 and 3 are appended and index 3 is returned.
        if(degree >= ((List)second).size())
        {
            List cached = (List)second;
            xe.b_2 last = (xe.b_2)cached.get(cached.size() - 1);

            for(int d = ((List)second).size(); d <= degree; d++)
            {
                xe.a_2 field = (xe.a_2)first;
                int[] factor = new int[2];
                factor[0] = 1;
                factor[1] = field.a[d - 1 + field.g];

                last = last.g(new xe.b_2(field, factor));
                ((List)second).add(last);
            }
        }

        return (xe.b_2)((List)second).get(degree);
    }

    /**
     * The loop returns on its first pass, so only the first key yielded from the token (_tile, 0)
     * is compared; an empty walk gives false.
     */
    public boolean contains(tc.i_2 _tile)
    {
        sc.e_2 px = new sc.e_2(_tile, 0);

        for(Iterator i = ((gc.e_2)first).t.n(px); i.hasNext(); )
        {
            sc.e_2 tk = (sc.e_2)((Map.Entry)i.next()).getKey();

            return tk.a.equals(_tile);
        }

        return false;
    }

    /**
     * Both operands must have an equal first; a zero other returns this unchanged, otherwise the
     * result is add2 of other's negation.
     */
    public ModulusPoly subtract(ModulusPoly other)
    {
        if(!((jf.b_2)first).equals ((jf.b_2)other.first))
        {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if(other.isZero())
        {
            return this;
        }
        return add2(other.negate());
    }

    /**
     * Interns the first and last entries of second's b at indices 0 and max, each with flow 0.
     */
    public void addEndpoints()
    {
        int max = ((ul.c_2)second).b.length - 1;

        intern(((ul.c_2)second).b[0], 0, 0);
        intern(((ul.c_2)second).b[max], max, 0);
    }

    /**
     * Coefficients are stored highest degree first; every pair at i and j is folded into slot i +
     * j as first's a of that slot and first's d of the pair. Lengths 3 and 2 give a product array
     * of length 4. A zero operand returns first's c instead.
     */
    public ModulusPoly multiply(ModulusPoly other)
    {
        if(!((jf.b_2)first).equals ((jf.b_2)other.first))
        {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if(isZero() || other.isZero())
        {
            return ((jf.b_2)first).c;
        }
        int[] aCoefficients = (int[])second;
        int aLength = aCoefficients.length;
        int[] bCoefficients = (int[])other.second;
        int bLength = bCoefficients.length;
        int[] product = new int[aLength + bLength - 1];

        for(int i = 0; i < aLength; i++)
        {
            int aCoeff = aCoefficients[i];

            for(int j = 0; j < bLength; j++)
            {
                product[i + j] = ((jf.b_2)first).a(product[i + j],
                    ((jf.b_2)first).d(aCoeff, bCoefficients[j]));
            }
        }
        // The constructor strips any leading zero slots the accumulation left.
        return new ModulusPoly((jf.b_2)first, product);
    }

    public ve.b_2 getInner()
    {
        switch(kind)
        {
            case 6: return (ve.b_2)first;
        }
        return (ve.b_2)first;
    }
    
    /**
     * Each coefficient becomes first's d of it and scalar. Scalar 0 returns first's c and scalar 1
     * returns this itself, so callers may receive a shared instance rather than a copy.
     */
    public ModulusPoly scale(int scalar)
    {
        if(scalar == 0)
        {
            return ((jf.b_2)first).c;
        }
        
        if(scalar == 1)
        {
            return this;
        }
        
        int size = ((int[])second).length;
        int[] product = new int[size];
        
        for(int i = 0; i < size; i++)
        {
            product[i] = ((jf.b_2)first).d(((int[])second)[i], scalar);
        }
        
        return new ModulusPoly((jf.b_2)first, product);
    }
    
    /**
     * Canonicalises a (target, index, flow) token: if the map in first already holds a key it
     * treats as equal, that stored token is returned; otherwise the new token becomes both key and
     * value, so equal tokens map to one instance.
     */
    public ul.e_2 intern(sl.a_2 target, int index, double flow)
    {
        ul.e_2 token = new ul.e_2(target, index, flow);
        ul.e_2 probe = (ul.e_2)((Map)first).get(token);

        if(probe != null)
        {
            return probe;
        }

        ((Map)first).put(token, token);

        return token;
    }

    /**
     * Returns the entry stored for offset, or else the nearest non-null one within 4 slots, trying
     * left before right at each distance; null if none is found. With h 10 and offset 15 the slots
     * tried are 5, then 4, 6, 3, 7, 2, 8, 1, 9. The exact slot is read without a range check, so
     * offset must lie between the projection's h and i.
     */
    public android.support.v4.media.session.b_2 findNearest(int offset)
    {
        android.support.v4.media.session.b_2 hopper = ((android.support.v4.media.session.b_2[])second)[offset - ((if_.b_2)first).h];

        if(hopper != null)
        {
            return hopper;
        }

        // The loop stops before trialRadius, so distances 1 to 4 are tried.
        final int trialRadius = 5;

        for(int i = 1; i < trialRadius; i++)
        {
            // LHS
            if(offset - ((if_.b_2)first).h - i >= 0)
            {
                hopper = ((android.support.v4.media.session.b_2[])second)[offset - ((if_.b_2)first).h - i];

                if(hopper != null)
                {
                    return hopper;
                }
            }

            // RHS
            if(offset - ((if_.b_2)first).h + i < ((android.support.v4.media.session.b_2[])second).length)
            {
                hopper = ((android.support.v4.media.session.b_2[])second)[offset - ((if_.b_2)first).h + i];

                if(hopper != null)
                {
                    return hopper;
                }
            }
        }

        return null;
    }

    /**
     * Aligns the two coefficient arrays at their low-degree ends: the longer array's extra
     * high-order slots are copied, and overlapping slots are combined with first's a. Lengths 4
     * and 2 give lengthDiff 2, so slots 0 and 1 are copied and slot 2 combines smaller[0] with
     * larger[2]. A zero operand returns the other one itself.
     */
    public ModulusPoly add2(ModulusPoly other)
    {
        if(!((jf.b_2)first).equals ((jf.b_2)other.first))
        {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if(isZero())
        {
            return other;
        }
        if(other.isZero())
        {
            return this;
        }

        int[] smallerCoefficients = (int[])second;
        int[] largerCoefficients = (int[])other.second;
        // After the swap smallerCoefficients names the shorter array, whichever operand it came
        // from.
        if(smallerCoefficients.length > largerCoefficients.length)
        {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }

        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;

        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

        for(int i = lengthDiff; i < largerCoefficients.length; i++)
        {
            sumDiff[i] = ((jf.b_2)first).a(smallerCoefficients[i - lengthDiff],
                largerCoefficients[i]);
        }

        return new ModulusPoly((jf.b_2)first, sumDiff);
    }

    /**
     * Each coefficient becomes first's e of 0 and that coefficient; subtract builds on this.
     */
    public ModulusPoly negate()
    {
        int size = ((int[])second).length;
        int[] negative = new int[size];

        for(int i = 0; i < size; i++)
        {
            negative[i] = ((jf.b_2)first).e(0, ((int[])second)[i]);
        }

        return new ModulusPoly((jf.b_2)first, negative);
    }

    /**
     * Releases the lock before closing its channel; an IOException from release is logged and the
     * close is then skipped.
     */
    public void release2()
    {
        try
        {
            ((FileLock)second).release();

            ((FileChannel)first).close();
        }
        catch(IOException error)
        {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", error);
        }
    }

    /**
     * Memoised lookup: the builder in second makes an entry only for goals the map lacks, and
     * storing it means later calls return the same object. The TreeMap has no comparator, so goals
     * must be mutually comparable.
     */
    public ul.i_2 getOrCreate(sl.a_2 _goal)
    {
        ul.i_2 inspect = ((Map<sl.a_2, ul.i_2>)first).get(_goal);

        if (inspect == null)
        {
            inspect = ((y2.q_2)second).a(_goal);

            ((Map<sl.a_2, ul.i_2>)first).put(_goal, inspect);
        }
        return inspect;
    }

    public ModulusPoly(FileChannel channel, FileLock lock)
    {
        this.kind = 5;

        this.first = channel;
        this.second = lock;
    }

    public double projectY(double value)
    {
        return ((z_2)first).a(value);
    }

    /**
     * Replaces both sets with their h(_token) results, so the token leaves first and second
     * together.
     */
    public void remove(sc.e_2 _token)
    {
        first = ((gc.e_2)first).h(_token);
        second = ((gc.e_2)second).h(_token);
    }

    public ModulusPoly(ve.b_2 _inner, re.o_2 _outer[])
    {
        this.kind = 6;

        this.first = _inner;
        this.second = _outer;
    }

    /**
     * Seeds the cache with the constant [1] as degree 0, which buildGenerator takes as its
     * starting product.
     */
    public ModulusPoly(xe.a_2 field)
    {
        this.kind = 7;

        this.first = field;

        List coefficients = new ArrayList<>();
        this.second = coefficients;

        coefficients.add(new xe.b_2(field, new int[] { 1 }));
    }

    public PointF toScreen(LatLng position)
    {
        return ((z_2)first).b(position);
    }

    /**
     * Relies on the constructor's stripping: the zero polynomial is held as [0], and any longer
     * array has a non-zero leading slot.
     */
    public boolean isZero()
    {
        return ((int[])second)[0] == 0;
    }

    /**
     * Copies the projection into first and allocates one slot per position from h to i inclusive;
     * h 3 and i 7 give 5 slots.
     */
    public ModulusPoly(if_.b_2 projection)
    {
        this.kind = 8;

        first = new if_.b_2(projection);
        second = new android.support.v4.media.session.b_2[projection.i - projection.h + 1];
    }

    /**
     * Degree 0 is the last slot: for [3, 0, 5], coefficient(0) is 5 and coefficient(2) is 3.
     */
    public int coefficient(int degree)
    {
        return ((int[])second)[((int[])second).length - 1 - degree];
    }

    public int degree()
    {
        return ((int[])second).length - 1;
    }

    /**
     * Coefficients are listed highest degree first and leading zero slots are dropped: [0, 0, 4,
     * 1] becomes [4, 1], and an all-zero array becomes [0]. An empty array throws
     * IllegalArgumentException, and an array needing no stripping is stored as given, not copied.
     */
    public ModulusPoly(jf.b_2 field, int[] coefficients)
    {
        this.kind = 9;

        if (coefficients.length == 0)
        {
            throw new IllegalArgumentException();
        }

        first = field;
        int coefficientsLength = coefficients.length;

        if (coefficientsLength > 1 && coefficients[0] == 0)
        {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;

            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0)
            {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength)
            {
                second = new int[]{0};
            }
            else
            {
                second = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients,
                        firstNonZero,
                        second,
                        0,
                        ((int[])second).length);
            }
        }
        else
        {
            second = coefficients;
        }
    }

    @Override
    public 	String toString()
    {
        switch(kind)
        {
            // One line per slot: its index, then the entry's f and e, or blanks for an empty slot.
            case 8: try(Formatter formatter = new Formatter())
            {
                int slice = 0;

                for(android.support.v4.media.session.b_2 n : (android.support.v4.media.session.b_2[])second)
                {
                    if(n == null)
                    {
                        formatter.format("%3d:    |   %n", slice++);
                    }
                    else
                    {
                        formatter.format("%3d: %3d|%3d%n", slice++, n.f, n.e);
                    }
                }

                return formatter.toString();
            }

            // Terms run from highest degree down; zeros are skipped, a coefficient of 1 is omitted
            // except on the constant, and a negative one follows " - " as its magnitude. For [2,
            // 0, 1, 5] this gives "2x^3 + x + 5". Kinds other than 8 and 9 fall through to
            // Object's form.
            case 9: StringBuilder result = new StringBuilder(8 * degree());
                for (int degree = degree(); degree >= 0; degree--)
                {
                    int coefficient = coefficient(degree);
                    if (coefficient != 0)
                    {
                        if (coefficient < 0) { result.append(" - "); coefficient = -coefficient; }
                        else { if (result.length() > 0) { result.append(" + "); } }
                        if (degree == 0 || coefficient != 1) { result.append(coefficient); }
                        if (degree != 0)
                        {
                            if (degree == 1) { result.append('x'); }
                            else
                            {
                                result.append("x^"); result.append(degree);
                            }
                        }
                    }
                }
                return result.toString();
        }

        return super.toString();
    }

    /**
     * For kind 4, this holds owner's monitor while removing the pending pair from owner.b, then
     * passes the task through unchanged.
     */
    @Override
    public Object then(Task task)
    {
        ad.l_2 owner = (ad.l_2)first;
        Pair pending = (Pair)second;

        synchronized(owner)
        {
            owner.b.remove(pending);

            return task;
        }
    }

    public int evaluate(int a)
    {
        if (a == 0)
        {
            // Just return the x^0 coefficient
            return coefficient(0);
        }
        if (a == 1)
        {
            // Just the sum of the coefficients
            int result = 0;
            for (int coefficient : (int[])second)
            {
                result = ((jf.b_2)first).a(result, coefficient);
            }
            return result;
        }
        // Folds from the highest coefficient down, each step applying a to d(a, result) and the
        // next slot; for [2, 3] at a = 5 this returns a(d(5, 2), 3).
        int result = ((int[])second)[0];
        int size = ((int[])second).length;
        for (int i = 1; i < size; i++)
        {
            result = ((jf.b_2)first).a(((jf.b_2)first).d(a, result), ((int[])second)[i]);
        }
        return result;
    }

    public ModulusPoly(y2.q_2 builder)
    {
        this.kind = 21;

        // Filled lazily by getOrCreate through the builder in second.
        first = new TreeMap<sl.a_2, ul.i_2>();
        second = builder;
    }

    public ModulusPoly(ul.c_2 g)
    {
        this.kind = 20;

        // Holds the tokens interned by intern and addEndpoints; second supplies the b array of
        // endpoints.
        first = new TreeMap<ul.e_2, ul.e_2>();
        second = g;
    }

    public ModulusPoly(sl.x_2 rectangle)
    {
        this.kind = 22;

        first = rectangle;
        second = rectangle.K();
    }

    public ModulusPoly(ConstraintLayout layout, CircularProgressIndicator cl)
    {
        this.kind = 15;

        first = layout;
        second = cl;
    }

    /**
     * A non-empty current batch in second is appended to the batch list in first, and an empty or
     * null one is dropped. second then becomes a new empty list when recycle is true, or null
     * otherwise.
     */
    public void flush(boolean recycle)
    {
        if(((List)second) != null && !((List)second).isEmpty())
        {
            ((List)first).add((List)second);
        }

        second = recycle ? new ArrayList<>() : null;
    }

    public ModulusPoly(z_2 mapProjection, MapView mapView)
    {
        kind = 12;

        first = mapProjection;
        second = mapView;
    }

    /**
     * Takes a screen rectangle, inset by the camera padding unless expanded, and converts its
     * focus point and four corners through first's d. It returns the corners with bounds whose
     * latitudes are the corners' extremes and whose longitudes are the corners reaching furthest
     * east and west of the focus.
     */
    public dg.a_2 computeBounds(boolean expanded)
    {
        float zeroX = 0;
        float xDivisor;
        float zeroY = 0;
        float yDivisor;

        // Padding slots 0 and 1 move the left and top edges in; slots 2 and 3 are subtracted from
        // width and height, so width 1080 with padding 40 on both sides spans x 40 to 1040.
        if(!expanded)
        {
            double[] cameraPadding = ((z_2)first).c().padding;
            int[] padding = new int[] { (int)cameraPadding[0], (int)cameraPadding[1],
                (int)cameraPadding[2], (int)cameraPadding[3] };

            zeroX = padding[0];
            xDivisor = ((MapView)second).getWidth() - padding[2];
            zeroY = padding[1];
            yDivisor = ((MapView)second).getHeight() - padding[3];
        }
        else {
            xDivisor = (float) ((MapView)second).getWidth();
            yDivisor = ((MapView)second).getHeight();
        }

        PointF focusScreen = new PointF((c0.a_2.a(xDivisor, zeroX, 2.0F, zeroX)),
                (c0.a_2.a(yDivisor, zeroY, 2.0F, zeroY)));

        LatLng focus = ((z_2)first).d(focusScreen);
        PointF topLeftScreen = new PointF(zeroX, zeroY);
        LatLng topLeft = ((z_2)first).d(topLeftScreen);
        PointF topRightScreen = new PointF(xDivisor, zeroY);
        LatLng topRight = ((z_2)first).d(topRightScreen);
        PointF bottomRightScreen = new PointF(xDivisor, yDivisor);
        LatLng bottomRight = ((z_2)first).d(bottomRightScreen);
        PointF bottomLeftScreen = new PointF(zeroX, yDivisor);
        LatLng bottomLeft = ((z_2)first).d(bottomLeftScreen);

        ArrayList<LatLng> coordinates = new ArrayList<>();
        coordinates.add(topRight);
        coordinates.add(bottomRight);
        coordinates.add(bottomLeft);
        coordinates.add(topLeft);

        // Starting at the opposite extremes lets the first corner set both latitude limits.
        double northLat = -90.0;
        double southLat = 90.0;

        // If no corner lies on one side of the focus, that side's longitude stays 0.
        double easternMostLng = 0.0;
        double westernMostLng = 0.0;

        double maxPlusLng = 0.0;
        double maxMinusLng = 0.0;

        for(LatLng liner: coordinates)
        {
            double fLng = toRadians(focus.c());
            double cLng = toRadians(liner.c());
            double fLat = toRadians(focus.b());
            double cLat = toRadians(liner.b());

            // Initial great-circle bearing from focus to corner in radians; a non-negative value
            // counts the corner as east of the focus, a negative one as west.
            double b = Math.atan2(
                    Math.sin(cLng - fLng) * Math.cos(cLat),
                    Math.cos(fLat) * Math.sin(cLat) - Math.cos(cLng - fLng) * (Math.cos(cLat) * Math.sin(fLat))
            );

            double bearing = ((b % (2 * Math.PI)) * 180 / Math.PI);

            if(bearing >= 0)
            {
                double current = liner.c();

                double increasing = focus.c();

                // Eastward longitude distance, wrapped across the antimeridian: focus 170 and
                // corner -175 give 345, which becomes 360 - 345 = 15.
                double check = Math.abs(current - increasing);

                if(!(current > increasing))
                {
                    check = 360 - check;
                }

                if(check > maxPlusLng)
                {
                    maxPlusLng = check;
                    easternMostLng = liner.c();
                }
            }
            else {
                double current = focus.c();

                double increasing = liner.c();

                // Westward distance, mirrored: focus -175 and corner 170 give 345, wrapped to 15.
                double check = Math.abs(current - increasing);

                if(!(current > increasing))
                {
                    check = 360 - check;
                }

                if(check > maxMinusLng)
                {
                    maxMinusLng = check;
                    westernMostLng = liner.c();
                }
            }

            if(northLat < liner.b())
            {
                northLat = liner.b();
            }

            if(southLat > liner.b())
            {
                southLat = liner.b();
            }
        }

        // An eastern edge numerically west of the western one means the box crosses the
        // antimeridian, so 360 is added to keep east above west: east -175 with west 165 passes
        // east as 185.
        if(easternMostLng < westernMostLng)
        {
            return new dg.a_2(topLeft, topRight, bottomLeft, bottomRight,
                    LatLngBounds.b(northLat, easternMostLng + 360, southLat, westernMostLng));
        }
        else
        {
            return new dg.a_2(topLeft, topRight, bottomLeft, bottomRight,
                    LatLngBounds.b(northLat, easternMostLng, southLat, westernMostLng));
        }
    }

    /**
     * Java's % keeps the sign, so 370 reduces to 10 degrees, about 0.1745 radians, while -190
     * stays -190 before conversion.
     */
    public static double toRadians(double value)
    {
        return ((value % 360) * Math.PI / 180);
    }

    public ModulusPoly(ad.l_2 ad, Pair task)
    {
        this.kind = 4;

        this.first = (Object)ad;
        this.second = (Object)task;
    }
}
