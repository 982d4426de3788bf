/*
 * Draws a slowly rotating, pulsing sun bitmap near the top-right of the screen. A worker thread
 * started by start posts a message every 15 ms to a main-looper Handler, which invalidates the
 * view. Each onDraw advances the rotation and the alpha by one step, so the animation speed
 * follows that message rate.
 */
package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qb.ad.sdk.R;

import app.util3.AndroidUtils;

public class SunView extends View implements Runnable {
    public Handler handler;
    public Paint paint = new Paint();
    public Bitmap bitmap;
    public volatile Thread worker;
    public boolean increasing = true;
    public Matrix matrix = new Matrix();
    public float centerX;
    public float centerY;
    public int width, height;
    public int alpha;
    public RectF srcRect = new RectF(), dstRect = new RectF();

    public SunView(Context context) {
        super(context);
        paint.setAntiAlias(true);

        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun_icon2);
        width = AndroidUtils.getScreenWidth(context);
        height = AndroidUtils.getScreenHeight(context);

        // The center sits 10% in from the right edge and 11% down from the top: on a 1080 by 1920
        // screen that is (972, 211.2).
        centerX = width - width * 0.1f;
        centerY = height * 0.11f;

        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

        matrix.reset();
        matrix.setScale(2f, 2f);
        matrix.mapRect(dstRect, srcRect);
        // The matrix doubles the bitmap, then shifts it so the doubled image is centered on that
        // point.
        matrix.postTranslate(centerX - dstRect.width() / 2, centerY - dstRect.height() / 2);

        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                invalidate();
            }
        };

        bitmap.getWidth();
        bitmap.getHeight();

    }

    public void start() {
        worker = new Thread(this);
        worker.start();
    }

    public void stop(){
        // Clearing worker ends the loop in run, which only continues while worker is the running
        // thread. A later start makes a new thread, and the old one exits after its sleep.
        worker = null;
        if(null != handler)handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        matrix.mapRect(dstRect, srcRect);
        // Rotation accumulates in the matrix at 0.4 degrees per frame, about the image's current
        // center.
        matrix.postRotate(0.4f, dstRect.centerX(), dstRect.centerY());
        if (increasing)
            alpha++;
        else
            alpha--;

        // Alpha bounces between 50 and 180, moving by one each frame. Starting from 0, the first
        // frame clamps it up to 50, so setAlpha only sets the point the pulse steps from.
        if (alpha >= 180) {
            increasing = false;
            alpha = 180;
        }
        if (alpha <= 50) {
            increasing = true;
            alpha = 50;
        }
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void run() {
        Thread self = Thread.currentThread();
        while (worker == self) {
            handler.sendMessage(handler.obtainMessage());
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
