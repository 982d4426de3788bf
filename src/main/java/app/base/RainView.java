/*
 * Animates falling rain on a canvas using two particle lists, 300 drops and 20 faster ones, each
 * drawn with its own bitmap. Particles are created in updateParticles, which WeatherEffect calls
 * after a size change. Each draw call clears the canvas, paints every particle at the current
 * alpha, then moves each one down for the next frame.
 */
package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.qb.ad.sdk.R;
import com.u.weather.view.DynamicRainView;

import java.util.ArrayList;

public class RainView extends WeatherEffect {
    public Paint paint;
    public ArrayList<Drop> drops;
    public ArrayList<Drop> flakes;
    public Bitmap dropBitmap;
    public Bitmap flakeBitmap;
    public Drop currentDrop;
    public int alpha = 255;

    public RainView(Context context, DynamicRainView dynamicRainView) {
        super(context, dynamicRainView);
        initPaint();
    }

    @Override
    public void updateParticles() {
        Drop drop;
        // Each call appends new particles without clearing the lists, and positions use the view
        // size set by the latest size change.
        for (int i = 0; i < 300; i++) {
            drop = new Drop(
                    randomInt(1, getViewWidth()),
                    randomInt(1, getViewHeight()),
                    randomInt(dpToPx(9), dpToPx(15)),
                    randomInt(dpToPx(5), dpToPx(9)),
                    randomInt(150, 250));
            drops.add(drop);
        }
        for (int i = 0; i < 20; i++) {
            drop = new Drop(
                    randomInt(1, getViewWidth()),
                    randomInt(1, getViewHeight()),
                    randomInt(dpToPx(9), dpToPx(15)),
                    randomInt(dpToPx(8), dpToPx(15)),
                    randomInt(150, 250));
            flakes.add(drop);
        }
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3f);
        drops = new ArrayList<>();
        flakes = new ArrayList<>();
        flakeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rain_icon1);
        dropBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rain_icon3);
    }

    @Override
    public void draw(Canvas canvas) {
        clearCanvas(canvas);
        for (int i = 0; i < drops.size(); i++) {
            currentDrop = drops.get(i);
            paint.setAlpha(alpha);
            canvas.drawBitmap(dropBitmap, currentDrop.x, currentDrop.y, paint);
        }
        for (int i = 0; i < drops.size(); i++) {
            currentDrop = drops.get(i);
            currentDrop.y += currentDrop.speed;

            if (currentDrop.y > getViewHeight()) {
                // A drop below the bottom edge restarts at minus its size, just above the top, and
                // keeps its x position.
                currentDrop.y = -currentDrop.size;
            }
        }

        for (int i = 0; i < flakes.size(); i++) {
            currentDrop = flakes.get(i);
            paint.setAlpha(alpha);
            canvas.drawBitmap(flakeBitmap, currentDrop.x, currentDrop.y, paint);
        }
        for (int i = 0; i < flakes.size(); i++) {
            currentDrop = flakes.get(i);
            // The second list moves 10 px per frame faster than each particle's own speed.
            currentDrop.y += currentDrop.speed + 10;

            if (currentDrop.y > getViewHeight()) {
                currentDrop.y = -currentDrop.size;
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Each particle keeps a fixed x; draw only ever changes y.
     */
    public class Drop {
        public int x;
        public int y;
        public int size;
        public int speed;

        public Drop(int x, int y, int size, int speed, int opacity) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.speed = speed;
        }
    }
}
