package render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Twinkling stars over the upper part of a width x height area. A color of -1 draws white
 * stars; randomized gives the stars different sizes and twinkle speeds.
 */
public class StarRenderer implements Renderer {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float[] x;
    public final float[] y;
    public final float[] size;
    public final float[] phase;
    public final float[] speed;

    public StarRenderer(int width, int height, int starCount, int color, boolean randomized) {
        paint.setColor(color == -1 ? Color.WHITE : color);
        Random random = new Random();
        x = new float[starCount];
        y = new float[starCount];
        size = new float[starCount];
        phase = new float[starCount];
        speed = new float[starCount];
        for (int i = 0; i < starCount; i++) {
            x[i] = random.nextFloat() * width;
            y[i] = random.nextFloat() * height / 2;
            size[i] = randomized ? 1.5f + random.nextFloat() * 3 : 3;
            phase[i] = random.nextFloat() * 6.28f;
            speed[i] = randomized ? 0.05f + random.nextFloat() * 0.1f : 0.1f;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < x.length; i++) {
            paint.setAlpha(Math.max(0, (int) (127 + 128 * Math.sin(phase[i]))));
            canvas.drawCircle(x[i], y[i], size[i], paint);
        }
    }

    @Override
    public void update() {
        for (int i = 0; i < phase.length; i++) {
            phase[i] += speed[i];
        }
    }
}
