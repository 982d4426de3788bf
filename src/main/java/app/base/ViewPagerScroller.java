/*
 * A Scroller that ignores the duration its caller passes and scrolls over mDuration milliseconds
 * instead, since both startScroll overrides substitute it. installScroller writes this instance
 * into the ViewPager's declared field j by reflection, so the pager's own startScroll calls come
 * here.
 */
package app.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
    public int mDuration = 2000; //滑动时长(毫秒)

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setDuration(int time) {
        mDuration = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    //通过反射替换ViewPager内部的Scroller
    public void installScroller(ViewPager view) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("j");
            mScroller.setAccessible(true);
            mScroller.set(view, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
