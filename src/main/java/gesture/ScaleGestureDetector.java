/*
 * Detects scaling from two-finger pinches and from one-finger quick scale, where a double tap is
 * followed by a drag. analyzeEvent first updates the quick-scale flag on pointer-down, cancel and
 * up events. It then lets the base progressive gesture process the event, and finally feeds it to
 * quickDetector, whose double-tap callback turns quick scale on and records its start.
 * analyzeMovement measures a span, derives scaleFactor from the previous call's span, and either
 * starts the gesture through onScaleBegin or reports onScale. gestureStopped sends onScaleEnd and
 * clears quick scale.
 */
package gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.ProgressiveGesture;

import java.util.HashSet;
import java.util.Set;

public class ScaleGestureDetector extends ProgressiveGesture<gesture.ScaleGestureDetector.ScaleListener> {

    public float span;
    /**
     * The span must move at least this far from initialSpan before a scale may begin; no code in
     * this class sets it, so it stays 0 unless a caller does.
     */
    public float minSpanDelta;
    public float scaleFactor;

    public float totalX;
    public float totalY;
    public float spanDelta;
    public float initialSpan;
    public float previousSpan;

    public boolean scaleDown;
    public boolean quickScale;
    /**
     * Set from the second tap's down event and used as the reference point only while quickScale
     * is set.
     */
    public PointF quickScaleStart;

    public final GestureDetectorCompat quickDetector;

    public ScaleGestureDetector(final Context context,
                                final AndroidGesturesManager listener) {
        super(context, listener);
        final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTapEvent(final MotionEvent e) {
                // Only the down event of the second tap turns quick scale on; the later events of
                // that tap return true without changing state.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    quickScale = true;
                    quickScaleStart = new PointF(e.getX(), e.getY());
                }
                return true;
            }
        };
        quickDetector = new GestureDetectorCompat(context, gestureListener);
    }

    @Override
    public boolean isSloppyGesture() {
        // Without quick scale, a single remaining pointer makes the gesture sloppy.
        return super.isSloppyGesture() || (!quickScale && getPointersCount() < 2);
    }

    @Override
    public int getRequiredPointersCount() {
        // A running pinch needs two pointers; a quick scale, or a gesture not yet started, needs
        // one.
        return isInProgress() && !quickScale ? 2 : 1;
    }

    @Override
    public void reset() {
        // quickScale and quickScaleStart are left alone here, and gestureStopped clears the flag;
        // scaleFactor returns to the neutral 1.
        initialSpan = 0;
        spanDelta = 0;
        span = 0;
        previousSpan = 0;
        scaleFactor = 1;
    }

    @Override
    public void gestureStopped() {
        super.gestureStopped();
        listener.onScaleEnd(this, getFocalPoint().x, getFocalPoint().y);
        // Cleared only after onScaleEnd, so the listener still sees the quick-scale state.
        quickScale = false;
    }

    @Override
    public boolean analyzeEvent(final MotionEvent event) {
        final int preAction = event.getActionMasked();
        if (quickScale) {
            // A second finger or a cancel ends quick scale: a running one is interrupted, and a
            // pending one is dropped.
            if (preAction == MotionEvent.ACTION_POINTER_DOWN || preAction == MotionEvent.ACTION_CANCEL) {
                if (isInProgress()) {
                    interrupt();
                } else {
                    quickScale = false;
                }
            } else if (!isInProgress() && preAction == MotionEvent.ACTION_UP) {
                // Lifting the finger before the drag has started a scale drops the pending quick
                // scale.
                quickScale = false;
            }
        }
        final boolean result = super.analyzeEvent(event);
        // The non-short-circuit | makes quickDetector see every event. Because it runs after the
        // base analysis, a double tap it detects affects only the following events.
        return quickDetector.onTouchEvent(event) | result;
    }

    @Override
    public boolean analyzeMovement() {
        // A second finger during a running quick scale stops it instead of turning it into a
        // pinch.
        if (isInProgress() && quickScale && getPointersCount() > 1) {
            gestureStopped();
            return false;
        }

        PointF startPoint = quickScale ? quickScaleStart : getFocalPoint();
        totalX = 0;
        totalY = 0;
        // Each pointer adds its distance from the reference point, and the sums are doubled.
        // Example: pointers at x 100 and 200 around focal x 150 give totalX (50 + 50) * 2 = 200;
        // with totalY 0, the pinch span is 200.
        for (int i = 0; i < getPointersCount(); i++) {
            totalX += Math.abs(getCurrentEvent().getX(i) - startPoint.x);
            totalY += Math.abs(getCurrentEvent().getY(i) - startPoint.y);
        }
        totalX *= 2;
        totalY *= 2;
        if (quickScale) {
            // Quick scale uses vertical distance only: a finger 30 pixels below the start gives a
            // span of 60.
            span = totalY;
        } else {
            span = (float) Math.hypot(totalX, totalY);
        }

        // The first measured span becomes the baseline for spanDelta until reset sets it back to
        // 0.
        if (initialSpan == 0) {
            initialSpan = span;
        }
        spanDelta = Math.abs(initialSpan - span);

        if (quickScale) {
            // In quick scale, moving the finger down scales up and moving it up scales down
            boolean b = (getCurrentEvent().getY() < quickScaleStart.y && span < previousSpan) ||
                    (getCurrentEvent().getY() > quickScaleStart.y && span > previousSpan);
            // Computed before the zero check but used only when previousSpan is positive. Example:
            // with previousSpan 100 and span 120, a finger below the start gives 1 + 0.5 * 0.2 =
            // 1.1; a finger above the start with the same spans gives 0.9.
            float scaleDiff = 0.5f * Math.abs((1 - span / previousSpan));

            if (previousSpan <= 0){
                scaleFactor = 1;
            } else if (b) {
                scaleFactor = 1 + scaleDiff;
            } else {
                scaleFactor = 1 - scaleDiff;
            }
        } else if (previousSpan > 0) {
            // Pinch ratio: a span growing from 200 to 220 gives 1.1.
            scaleFactor = span / previousSpan;
        } else {
            scaleFactor = 1;
        }
        scaleDown = scaleFactor < 1;

        boolean result;
        // Once started, every movement with a positive span goes to onScale. Before that,
        // onScaleBegin is asked only when canExecute accepts the current mode and spanDelta has
        // reached minSpanDelta.
        if (isInProgress() && span > 0){
            result =  listener.onScale(this);
        } else if (canExecute(quickScale ? 15 : 1) 
            && spanDelta >= minSpanDelta) {
            result = listener.onScaleBegin(this);
            if (result) {
                // Only a true result from onScaleBegin marks the gesture as in progress.
                gestureStarted();
            }
        } else{
            result = false;
        }

        // Updated on every call, including refused starts, so the next factor compares against the
        // latest span.
        previousSpan = span;

        return result;
    }

    @Override
    public Set<Integer> provideHandledTypes() {
        // Returns the shared static set, which holds the same two mode numbers passed to
        // canExecute.
        return allowedModes;
    }

    public static final Set<Integer> allowedModes = new HashSet<>();

    static {
        allowedModes.add(1);
        allowedModes.add(15);
    }

    public interface ScaleListener {

        /**
         * Returning true starts the gesture; false leaves it idle, so the next movement asks
         * again.
         */
        boolean onScaleBegin(final ScaleGestureDetector detector);

        boolean onScale(final ScaleGestureDetector detector);

        /**
         * cx and cy are the focal point at the moment the gesture stops.
         */
        void onScaleEnd(final ScaleGestureDetector detector, final float cx, final float cy);
    }

    /**
     * Declares nothing itself, so subclasses still implement all three callbacks.
     */
    public static abstract class EmptyScaleListener implements ScaleListener {
    }
}
