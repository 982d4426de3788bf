/*
 * Base for the particle renderers used by DynamicRainView. It stores the context and view size;
 * onSizeChanged records the new size, then calls the subclass's updateParticles so particles are
 * built for the current dimensions. Subclasses also share canvas clearing, bounded random numbers
 * and dp conversion from here.
 */
package app.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import com.u.weather.view.DynamicRainView;

import java.util.Random;

public abstract class WeatherEffect implements DynamicRainView.RainRenderer {
    public Context context;
    public int viewWidth;
    public int viewHeight;

    public WeatherEffect(Context context, DynamicRainView dynamicRainView) {
        this.context = context;
        viewWidth = dynamicRainView.getViewWidth();
        viewHeight = dynamicRainView.getViewHeight();
    }

    public abstract void updateParticles();

    @Override
    public void onSizeChanged(Context context, int widthPX, int heightPX) {
        this.viewWidth = widthPX;
        this.viewHeight = heightPX;

        updateParticles();
    }

    public void clearCanvas(Canvas canvas) {
        // Color 0 with CLEAR mode erases every pixel to transparent, so nothing from the previous
        // frame remains.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }

    // 返回 [min, max) 内的随机数，max 小于 min 时返回 1
    public int randomInt(int min, int max) {
        // Equal min and max return min, so nextInt is never called with zero.
        if (max <= min) return max == min ? min : 1;
        // For min 1 and max 5 this returns a value from 1 to 4.
        return min + new Random().nextInt(max-min);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * dp转像素
     */
    public int dpToPx(float dpValue) {
        Resources resources = context.getResources();
        final float scale = resources.getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
