/*
 * Animated View whose frames come from a renderer that a subclass creates. The first draw without
 * a renderer calls startAnimation, which builds the renderer and starts a thread. About every 30
 * ms that thread advances the renderer and messages a main-looper handler that invalidates the
 * view. onDraw paints the renderer, optionally clipped to a circle that grows each frame until it
 * passes half the larger side, giving a circular reveal. Detaching from the window ends the loop.
 */
package com.u.weather.star;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.u.weather.R;

import render.Renderer;

/**
 * 抽象的星星/天气 动画
 * <p>
 * 这个抽象类就是让子类把单独的渲染器抽离出来，
 * 除此的东西，基类都可以搞定。
 */
@SuppressLint("NewApi")
public abstract class EffectAnimation extends View {
    public Paint paint;
    public int starCount;
    public int color = -1;
    public boolean running = false;
    public boolean randomized = false;
    public boolean clipToCircle = false;
    public int radius = 0, maxRadius = 0;
    public int durationMs = 2000;
    public Renderer renderer;
    public Thread animationThread;
    
    public EffectAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public EffectAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Styleable indexes 0 to 3 are read by position: clip flag, color (default -1), star count
        // (default 0) and randomize flag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EffectAnimation);
        starCount = a.getInt(2, 0);
        color = a.getColor(1, -1);
        randomized = a.getBoolean(3, false);
        clipToCircle = a.getBoolean(0, false);
        a.recycle();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    
    public EffectAnimation(Context context) {
        super(context);
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != renderer) {
            if (clipToCircle) {
                Path clipPath = new Path();
                clipPath.addCircle(getWidth() / 2, getHeight() / 2, radius, Path.Direction.CCW);
                canvas.save();
                canvas.clipPath(clipPath);
                renderer.draw(canvas);
                canvas.restore();
            } else {
                renderer.draw(canvas);
            }
        } else {
            // Lazy start: the first draw creates the renderer, so later draws take the branch
            // above.
            startAnimation();
        }
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    
    public void setAlpha(int alpha) {
    
    }
    
    public final void startAnimation() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        running = false;
        if (starCount == 0)
            starCount = 20;
        
        // maxRadius is half the larger side, e.g. 1080x1920 gives 960.
        maxRadius = getWidth() < getHeight() ? getHeight() : getWidth();
        maxRadius /= 2;
        radius = 0;
    
        renderer = createRenderer(starCount, color, randomized);
        animationThread = new Thread(animationLoop);
        animationThread.start();
    }
    
    public abstract Renderer createRenderer(int starCount, int color, boolean randomized);
    
    public void cancelPendingFrames() {
        if (invalidateHandler != null) {
            invalidateHandler.removeCallbacksAndMessages(null);
        }
    }
    
    public final void advanceFrame() {
        if (renderer != null) {
            renderer.update();
        }
        // 每帧扩大裁剪半径，超过最大半径后停止裁剪
        radius += maxRadius * 30 / durationMs;
        if (radius > maxRadius) {
            clipToCircle = false;
        }
    }
    
    public Runnable animationLoop = new Runnable() {
        public void run() {
            running = true;
            while (running) {
                long nanos = System.currentTimeMillis();
                advanceFrame();
                // Drawing must happen on the UI thread, so this thread only asks invalidateHandler
                // to invalidate.
                invalidateHandler.sendEmptyMessage(0);
                long scheduled = System.currentTimeMillis() - nanos;
                // Time spent on the frame is subtracted so each iteration takes about 30 ms; an
                // interrupt ends the thread.
                if (scheduled < 30) {
                    try {
                        Thread.sleep(30 - scheduled);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    };
    public Handler invalidateHandler = new Handler(getContext().getMainLooper()) {
        public void handleMessage(Message msg) {
            invalidate();
        }
    };
    
}
