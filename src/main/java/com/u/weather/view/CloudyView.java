/*
 * Animates drifting cloud or fog bitmaps across the view. The worker thread started by start()
 * advances each layer's x by step and posts a message every 30 ms. The main-looper Handler answers
 * with invalidate(), and onDraw wraps any layer that has reached the screen width back to its
 * start offset before drawing. Fog mode uses two layers and other modes use four, with the last
 * two sharing one bitmap. stop() clears worker, which ends the loop, and drops queued redraws.
 */
package com.u.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qb.ad.sdk.R;

import app.util3.AndroidUtils;

public class CloudyView extends View implements Runnable {

    /**
     * Start offsets are in dp; initLayers and onDraw multiply them by density to get pixels.
     */
    public float startX1;
    public float startY1;
    public float startX2;
    public float startY2;
    public float startX3;
    public float startY3;
    public int resourceA;
    public int resourceB;
    public int resourceC; //third
    public boolean fog = false;
    /**
     * Ranges from 0 to 255 and is applied to the shared paint at each draw, so one value fades
     * every layer.
     */
    public int alpha = 255;
    public Bitmap thirdBitmap;
    public float density;
    public Layer layer1;
    public Layer layer2;
    public Layer layer3;
    public Layer layer4;
    public class Layer{

        public float x,y;
        public Bitmap bitmap;

        public Layer(Bitmap bm, float ax, float ay){
            this.bitmap = bm;
            this.x = ax;
            this.y = ay;
        }
    }

    public Bitmap bitmapA;
    public Bitmap bitmapB;
    public int step = 1;
    public Handler handler;
    /**
     * Volatile so the worker sees stop() setting it to null. The run loop continues only while
     * this field still refers to the running thread.
     */
    public volatile Thread worker;
    public int  screenWidth;

    public CloudyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudyView(Context context,boolean day,boolean fog) {
        super(context);

        density = getContext().getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams cloundParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(cloundParams);

        screenWidth = AndroidUtils.getScreenWidth(context);
        this.fog = fog;
        if(fog) {
            resourceA = R.drawable.cloudy_fog1;
            resourceB = R.drawable.cloudy_fog2;
            startX1 = -200.0f;
            startX2 = -280.0f;
            startY1 = 20.0f;
            startY2 = 220.0f;
        }else {
            if (day) {
                resourceA = R.drawable.cloud2;
                resourceB = R.drawable.night_cloud1;
                resourceC = R.drawable.cloud3;
            } else {
                resourceA = R.drawable.night_cloud1;
                resourceB = R.drawable.night_cloud2;
                resourceC = R.drawable.night_cloud3;
            }
            // Only the non-fog branch loads the third bitmap, and only then are layer3 and layer4
            // created.
            thirdBitmap = BitmapFactory.decodeResource(getResources(), resourceC);

            startX1 = -120.0f;
            startX2 = -280.0f;
            startY1 = 20.0f;
            startY2 = 100.0f;
            startX3 = 50.0f;
            startY3 = 150.0f;
        }

        bitmapA = BitmapFactory.decodeResource(getResources(), resourceA);
        bitmapB = BitmapFactory.decodeResource(getResources(), resourceB);

        initLayers();

        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //对位图进行滤波处理
        paint.setFilterBitmap(true);

        // Bound to the main looper so invalidate() runs on the UI thread, whichever thread sent
        // the message.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                invalidate();
            }
        };
    }

    public final void initLayers() {

        // For example, a non-fog view with density 2 places layer1 at (-240, 40) pixels, off the
        // left edge, so it slides in.
        layer1 = new Layer(bitmapA, density*startX1, density*startY1);
        layer2 = new Layer(bitmapB, density*startX2, density*startY2);
        if(!fog) {
            layer3 = new Layer(thirdBitmap, -160.0f * density, density * startX3);
            layer4 = new Layer(thirdBitmap, -200.0f * density, density * startY3);
        }
    }

    /**
     * Each call creates a new thread and replaces worker, so any previous thread stops at its next
     * loop check.
     */
    public void start() {
        worker = new Thread(this);
        worker.start();
    }

    public void stop() {
        worker = null;
        // Drops pending redraw messages. The thread exits at its next loop check.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public Paint paint;
    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAlpha(alpha);

        // A layer is reset only once its left edge reaches screenWidth, meaning it is fully off
        // the right side. Its y never changes.
        if(layer1.x >= screenWidth){
            layer1.x = density*startX1;
        }

        if(layer2.x >= screenWidth){
            layer2.x = density*startX2;
        }
        canvas.drawBitmap(layer1.bitmap, layer1.x, layer1.y, paint);
        canvas.drawBitmap(layer2.bitmap, layer2.x, layer2.y, paint);

        if(!fog) {
            if (layer3.x >= screenWidth) {
                layer3.x = -160.0f * density;
            }

            if (layer4.x >= screenWidth) {
                layer4.x = -200.0f * density;
            }

            canvas.drawBitmap(layer3.bitmap, layer3.x, layer3.y, paint);
            canvas.drawBitmap(layer4.bitmap, layer4.x, layer4.y, paint);
        }
    }

    /**
     * With step 1 and a 30 ms sleep, each layer moves about 33 pixels per second, ignoring drawing
     * and scheduling time.
     */
    @Override public void run() {
        Thread self = Thread.currentThread();
        while (worker == self) {
            layer1.x += step;
            layer2.x += step;
            if(!fog) {
                layer3.x += step;
                layer4.x += step;
            }
            handler.sendMessage(handler.obtainMessage());
            try {
                // An interrupt is only logged, and the loop keeps going until worker changes.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
