/*
 * Draws an animated windmill in one color taken from the view's styled attributes: a filled hub,
 * three blades turned by the current angle, and a tapered stand with rounded ends. onMeasure
 * derives all geometry from the width, so drawing depends on a measure pass first. startRotation
 * queues message 0 after 10 ms, MillHandler passes it to advanceRotation, and that method bumps
 * the angle, redraws and queues the next message, looping until stopRotation removes it.
 */
package com.u.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.u.weather.R;

import java.lang.ref.WeakReference;

/**
 * 风车
 */
public class WindMillView extends View {
    public Paint paint = new Paint();
    public Path path = new Path();
    public RectF rect = new RectF();
    public MillHandler handler = new MillHandler(this);

    public int color;
    //半径为宽度的1/40
    public float radius;
    //叶片长度为圆心到顶部的距离减去两倍半径
    public float bladeLength;
    public int angle;
    /**
     * Degrees added each tick; setOffsetAngle changes the speed.
     */
    public int offsetAngle = 1;
    public int centerY, centerX;
    public int width, height;

    public WindMillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindMillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public static void dispatchMessage(WindMillView view, Message msg) {
        view.advanceRotation(msg);
    }

    public final void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.WindMillView);
        if (a != null) {
            // Index 0 is the first WindMillView attribute; opaque white when unset.
            color = a.getColor(0, 0xFFFFFFFF);
            a.recycle();
        }

        paint.setAntiAlias(true);
        // The paint is shared by every draw step, so the FILL style set in drawHub also applies to
        // the blades and stand.
        paint.setColor(color);
    }

    public void stopRotation() {
        handler.removeMessages(0);
    }

    public void startRotation() {
        // Clearing first keeps at most one message pending, so repeated calls do not speed up the
        // spin.
        stopRotation();
        handler.sendEmptyMessageDelayed(0, 10);
    }

    public final void advanceRotation(Message msg) {
        // Wraps at 360 or below 0 back to 1: with offset 5, 355 becomes 360 and the next tick
        // resets it to 1.
        if (angle < 0 || angle >= 360) {
            angle = 1;
        } else {
            angle += offsetAngle;
        }
        invalidate();
        startRotation();
    }

    public final void drawStand(Canvas canvas) {
        path.reset();
        //画立柱
        path.moveTo(centerX - radius / 2, centerY + radius + radius / 2);
        path.lineTo(centerX + radius / 2, centerY + radius + radius / 2);
        path.lineTo(centerX + radius, height - 2 * radius);
        path.lineTo(centerX - radius, height - 2 * radius);
        path.close();
        //画底座
        rect.set(centerX - radius / 2, centerY + radius,
                centerX + radius / 2, centerY + radius * 2);
        // Sweeps 180 to 360 degrees, the upper half of the small oval under the hub; the arc at
        // the floor sweeps 0 to 180, its lower half.
        path.addArc(rect, 180, 180);
        rect.set(centerX - radius, height - 3 * radius,
                centerX + radius, height - radius);
        path.addArc(rect, 0, 180);

        canvas.drawPath(path, paint);
    }

    public final void drawHub(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public final void drawBlades(Canvas canvas) {
        canvas.save();
        path.reset();

        canvas.rotate(angle, centerX, centerY);

        path.moveTo(centerX, centerY - radius);
        path.lineTo(centerX, centerY - radius - bladeLength);
        // Width 400 gives radius 10 and bladeLength 180, so the tip is at (200, 10) and this point
        // at (210, 130).
        path.lineTo(centerX + radius, radius
                + bladeLength * 2 / 3);
        path.close();

        canvas.drawPath(path, paint);
        // Each 120 degree turn adds to the last, placing the three blades evenly; restore undoes
        // the rotation.
        canvas.rotate(360 / 3, centerX, centerY);
        canvas.drawPath(path, paint);
        canvas.rotate(360 / 3, centerX, centerY);
        canvas.drawPath(path, paint);

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The hub sits width/2 from the top; height only sets where the stand ends.
        centerY = centerX = width / 2;
        radius = width / 40.0f;
        bladeLength = centerY - 2 * radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHub(canvas);
        drawBlades(canvas);
        drawStand(canvas);
    }

    public void setOffsetAngle(int offset) {
        offsetAngle = offset;
    }

    public static class MillHandler extends Handler {
        public WeakReference<WindMillView> viewRef;

        public MillHandler(WindMillView view) {
            viewRef = new WeakReference<WindMillView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the view be collected while messages are queued; then the
            // loop stops.
            WindMillView view = viewRef.get();
            if (view != null) {
                WindMillView.dispatchMessage(view, msg);
            }
        }
    }
}
