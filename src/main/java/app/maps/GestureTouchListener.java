package app.maps;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;

public class GestureTouchListener extends ImageMatrixTouchHandler {
    public GestureDetector gestureDetector;
    public final Context context;

    public GestureTouchListener(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The gesture detector sees each event first; pinch-zoom handling runs only when the detector
     * is absent or does not consume the event. Returning true in every case keeps the view
     * receiving the rest of the touch stream.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = gestureDetector != null && gestureDetector.onTouchEvent(event);
        if (!result) {
            super.onTouch(v, event);
        }
        return true;
    }
}
