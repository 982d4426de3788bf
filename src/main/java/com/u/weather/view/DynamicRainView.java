/*
 * Hosts a pluggable RainRenderer on a translucent SurfaceView drawn above other windows.
 * onSizeChanged records the size and passes it to the renderer. start() launches a RainThread that
 * repeatedly locks the surface canvas, lets the renderer draw and posts the frame. stop(), or
 * destruction of the surface, clears the thread's running flag and ends the loop after the current
 * frame.
 */
package com.u.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DynamicRainView extends SurfaceView implements SurfaceHolder.Callback {

    public interface RainRenderer {
        void draw(Canvas canvas);

        void onSizeChanged(Context context, int viewWidth, int viewHeight);

        void setAlpha(int alpha);
    }

    public Context context;
    public RainRenderer renderer;
    /**
     * Stays 0 until the first layout, and the render loop draws nothing while either dimension is
     * 0.
     */
    public int viewHeight;
    public int viewWidth;
    public SurfaceHolder surfaceHolder;
    public DynamicRainView.RainThread rainThread;


    public DynamicRainView(Context context) {
        this(context, null);
        this.context = context;
        setZOrderOnTop(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    public DynamicRainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setZOrderOnTop(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // A renderer set after layout gets no size from here, since this runs only when the size
        // changes.
        if (renderer != null) {
            renderer.onSizeChanged(context, w, h);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping here keeps the thread from drawing to a surface that no longer exists.
        if (rainThread != null) {
            rainThread.setRunning(false);
        }
    }

    /**
     * Each call creates a fresh thread, and an earlier one keeps running unless stop() was called
     * first.
     */
    public void start() {
        rainThread = new RainThread();
        rainThread.setRunning(true);
        rainThread.start();
    }

    public void stop() {
        if (rainThread != null) {
            rainThread.setRunning(false);
        }
    }

    /**
     * setType and setAlpha allow the renderer to be absent: with none set, alpha is dropped and
     * the thread draws nothing.
     */
    public void setType(RainRenderer renderer) {
        this.renderer = renderer;
    }

    public void setAlpha(int alpha) {
        if (renderer != null) {
            renderer.setAlpha(alpha);
        }
    }

    public class RainThread extends Thread {
        public boolean running = false;

        public void setRunning(boolean on) {
            running = on;
        }

        @Override
        public void run() {
            while (running) {
                // Until a renderer and a non-zero size are present, loop iterations pass without
                // locking the canvas.
                if (renderer != null && viewWidth != 0 && viewHeight != 0) {
                    Canvas canvas = surfaceHolder.lockCanvas();
                    if (canvas == null) {
                        // A null canvas means the surface is not ready, so the frame is skipped
                        // and retried.
                        continue;
                    }
                    renderer.draw(canvas);
                    // Re-checked after drawing, so a stop during draw releases the canvas and
                    // ends the loop.
                    if (!running) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                        break;
                    }

                    surfaceHolder.unlockCanvasAndPost(canvas);
                    // The thread sleeps only 1 ms between frames, so the frame rate is set mostly
                    // by draw and post time.
                    SystemClock.sleep(1);
                }
            }
        }
    }
}
