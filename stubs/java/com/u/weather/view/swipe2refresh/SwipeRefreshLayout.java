package com.u.weather.view.swipe2refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import swipe.SwipeDirection;

/**
 * Stand-in for the directional pull-to-refresh layout of a library that is not served by a
 * registry. It holds one scrolling child; pulling that child past its top or bottom edge (the one
 * set with setDirection) by more than 64dp calls the listener with that edge, and a dot in the
 * first scheme colour shows at that edge while refreshing.
 */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipeDirection direction);
    }

    private SwipeDirection direction = SwipeDirection.TOP;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean pulling;
    private final int touchSlop;
    private final float threshold;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * getResources().getDisplayMetrics().density;
        paint.setColor(0xff71a7f8);
        setWillNotDraw(false);
    }

    public void setDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    private boolean canPull(float dy) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (refreshing || child == null) {
            return false;
        }
        if (direction == SwipeDirection.BOTTOM) {
            return dy < -touchSlop && !child.canScrollVertically(1);
        }
        return dy > touchSlop && !child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY)) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulling) {
            pulling = false;
            if (Math.abs(ev.getY() - downY) > threshold) {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh(direction);
                }
            }
        }
        return pulling || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            float r = 12 * getResources().getDisplayMetrics().density;
            float y = direction == SwipeDirection.BOTTOM ? getHeight() - 2 * r : 2 * r;
            canvas.drawCircle(getWidth() / 2f, y, r, paint);
        }
    }
}
