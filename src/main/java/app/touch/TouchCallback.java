package app.touch;

import android.view.MotionEvent;

/**
 * Touch events of a pull-to-refresh layout, raw and as gestures.
 */
public interface TouchCallback {
    boolean dispatchTouchEvent(MotionEvent ev);

    boolean interceptTouchEvent(MotionEvent e);

    boolean dealTouchEvent(MotionEvent e);

    void onFingerDown(MotionEvent e);

    void onFingerUp(MotionEvent e, boolean specific);

    void onFingerScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, float velocityX, float velocityY);

    void onFingerFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
