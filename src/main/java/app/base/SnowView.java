/*
 * Shows falling snow as a full-screen View driven by its own background thread. The constructor
 * sizes the field to the screen, loads five flake bitmaps and places ten flakes of each size at
 * random. start launches a thread that moves all fifty flakes, posts a message to a main-looper
 * Handler that invalidates the view, and sleeps 15 ms. onDraw then paints the flakes at the shared
 * alpha. Flake positions are written on the worker thread and read by onDraw on the main thread.
 */
package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qb.ad.sdk.R;

import app.util3.AndroidUtils;

import java.util.ArrayList;
import java.util.Random;

public class SnowView extends View implements Runnable{
    /**
     * A single static generator is shared by every SnowView for positions and drift.
     */
    public static Random random = new Random();

    public float screenWidth, screenHeight;
    public Handler handler;
    public Bitmap[] snowBitmaps = new Bitmap[5];
    public boolean running = true;
    public ArrayList<Flake> flakesXxl = new ArrayList<>();
    public ArrayList<Flake> flakesXl = new ArrayList<>();
    public ArrayList<Flake> flakesLarge = new ArrayList<>();
    public ArrayList<Flake> flakesSmall = new ArrayList<>();
    public ArrayList<Flake> flakesTiny = new ArrayList<>();
    public int alpha = 255;
    public Paint paint;

    public SnowView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initScreenSize(context);

        // Bitmaps must be loaded before createFlakes, which copies references from snowBitmaps
        // into each Flake.
        loadBitmaps();
        createFlakes();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // Bound to the main looper, so invalidate runs on the UI thread even though the messages
        // come from the worker thread.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                invalidate();
            }
        };
    }

    // 初始化屏幕大小
    public final void initScreenSize(Context context) {
        screenHeight = AndroidUtils.getScreenHeight(context);
        screenWidth = AndroidUtils.getScreenWidth(context);
    }

    // 随机生成雪花，每种10个
    public final void createFlakes() {
        for (int i = 0; i < 10; i++) {
            // Vertical speed falls with size: 7, 5, 3, 2 and 2 px per step. Horizontal drift is 1
            // - nextFloat()*2, which lies in (-1, 1].
            flakesXxl.add(new Flake(snowBitmaps[4], random.nextFloat() * screenWidth, random.nextFloat() * screenHeight, 3 + 4f, 1 - random.nextFloat() * 2));
            flakesXl.add(new Flake(snowBitmaps[3], random.nextFloat() * screenWidth, random.nextFloat() * screenHeight, 3 + 2f, 1 - random.nextFloat() * 2));
            flakesLarge.add(new Flake(snowBitmaps[2], random.nextFloat() * screenWidth, random.nextFloat() * screenHeight, 3, 1 - random.nextFloat() * 2));
            flakesSmall.add(new Flake(snowBitmaps[1], random.nextFloat() * screenWidth, random.nextFloat() * screenHeight, 2, 1 - random.nextFloat() * 2));
            flakesTiny.add(new Flake(snowBitmaps[0], random.nextFloat() * screenWidth, random.nextFloat() * screenHeight, 2, 1 - random.nextFloat() * 2));
        }
    }

    // 运行线程
    public void start() {
        running = true;
        new Thread(this).start();
    }

    /**
     * Clearing running ends the worker loop after its current step, and removing queued messages
     * cancels redraws already posted.
     */
    public void stop(){
        running = false;
        if (null != handler) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha(alpha);
        // Draws exactly ten flakes from each list, matching the count that createFlakes adds once
        // in the constructor.
        for (int i = 0; i < 10; i++) {
            Flake flake = flakesXxl.get(i);
            canvas.drawBitmap(flake.bitmap, flake.x, flake.y, paint);
            flake = flakesXl.get(i);
            canvas.drawBitmap(flake.bitmap, flake.x, flake.y, paint);
            flake = flakesLarge.get(i);
            canvas.drawBitmap(flake.bitmap, flake.x, flake.y, paint);
            flake = flakesSmall.get(i);
            canvas.drawBitmap(flake.bitmap, flake.x, flake.y, paint);
            flake = flakesTiny.get(i);
            canvas.drawBitmap(flake.bitmap, flake.x, flake.y, paint);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also ends the worker loop, like stop, but leaves queued messages in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            running = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void run() {
        while (running) {
            try {
                for (int i = 0; i < 10; i++) {
                    updateFlake(flakesXxl.get(i));
                    updateFlake(flakesXl.get(i));
                    updateFlake(flakesLarge.get(i));
                    updateFlake(flakesSmall.get(i));
                    updateFlake(flakesTiny.get(i));
                }
                handler.sendMessage(handler.obtainMessage());
                // The 15 ms pause caps updates at about 66 per second. An interrupt is printed,
                // and the loop goes on while running is true.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flake类，代表一片雪花
     */
    public class Flake {
        public Bitmap bitmap;
        public float x;
        public float y;
        public float speedY;
        public float speedX;

        public Flake(Bitmap bitmap, float _x, float _y, float _speedY, float _speedX) {
            this.bitmap = bitmap;
            this.x = _x;
            this.y = _y;
            this.speedY = _speedY;
            this.speedX = _speedX;
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    // 加载位图
    public final void loadBitmaps() {
        getContext().getResources();
        // Indexes 0 to 4 feed the tiny, small, large, xl and xxl lists in createFlakes.
        snowBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.snowflake_l) ;
        snowBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.snowflake_s);
        snowBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.snowflake_s);
        snowBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.snowflake_xl);
        snowBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.snowflake_xxl);
    }

    // 雪花移动
    public final void updateFlake(Flake flake) {
        // 如果雪花到了屏幕底部，重新置于顶部
        if (flake.x > screenWidth || flake.y > screenHeight) {
            flake.y = 0;
            flake.x = random.nextFloat() * screenWidth;
        }
        flake.x += flake.speedX;
        flake.y += flake.speedY;
    }

}
