/*
 * A Scroller whose scrolls always last for the duration field, 1200 ms unless setDuration changes
 * it, whatever duration a caller passes.
 */
package app.base;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定滚动时间的Scroller
 */
public class FixedSpeedScroller extends Scroller {
    public int duration = 1200;// 动画持续时间，毫秒

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context,interpolator);
    }

    /**
     * 设置滚动时间
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Routes the four-argument form through the fixed duration too, so both entry points
        // animate for the same time.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 忽略传入的时长，始终使用固定时长
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
