/*
 * Adapts the platform gesture detector to the gesture library's BaseGesture model. analyzeEvent
 * passes each touch event to a GestureDetectorCompat, which calls back into gestureListener. That
 * listener forwards each callback to the registered listener only when canExecute accepts the
 * gesture type number tied to that callback. A refused callback returns false or does nothing, so
 * the event counts as not consumed.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.BaseGesture;

public class DelegatingGestureDetector extends BaseGesture<DelegatingGestureDetector.GestureListener> {

    public final GestureDetectorCompat detector;

    public DelegatingGestureDetector(final Context context,
                                     final AndroidGesturesManager listener) {
        super(context, listener);
        // gestureListener is a field initializer, so it runs before this constructor body even
        // though it is written below, and the detector receives a non-null listener.
        detector = new GestureDetectorCompat(context, gestureListener);
    }

    /**
     * Because this object also implements the double-tap interface, the platform detector
     * registers it for double-tap callbacks too.
     */
    public final GestureListener gestureListener = new GestureListener() {
        @Override
        public boolean onDown(final MotionEvent e) {
            // The && short-circuits, so when canExecute refuses, the listener is never called and
            // false is returned.
            return canExecute(9) && listener.onDown(e);
        }

        @Override
        public void onShowPress(final MotionEvent e) {
            if (canExecute(8)) {
                listener.onShowPress(e);
            }
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            return canExecute(5) && listener.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            return canExecute(0) && listener.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(final MotionEvent e) {
            if (canExecute(6)) {
                listener.onLongPress(e);
            }
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                               final float velocityY) {
            return canExecute(7) && listener.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return canExecute(12) && listener.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return canExecute(10) && listener.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return canExecute(11) && listener.onDoubleTapEvent(e);
        }
    };

    /**
     * The returned value is the compat detector's result, which reflects what the forwarded
     * callbacks returned.
     */
    @Override
    public boolean analyzeEvent(final MotionEvent event) {
        // Hand the event to the platform detector wrapped by the compat detector
        return detector.onTouchEvent(event);
    }

    /**
     * Joins the two platform listener interfaces so a single object receives both ordinary and
     * double-tap callbacks.
     */
    public interface GestureListener extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    }

    /**
     * Stays abstract: it supplies defaults for only three callbacks and leaves the rest to
     * subclasses.
     */
    public static abstract class EmptyGestureListener implements DelegatingGestureDetector.GestureListener {

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            return false;
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(final MotionEvent e) {
        }
    }
}
