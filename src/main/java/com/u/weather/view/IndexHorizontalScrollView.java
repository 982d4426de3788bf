/*
 * Horizontal scroll view that, on each redraw, passes its scroll offset and scrollable width to an
 * attached Aqi24HourView.
 */
package com.u.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import app.util3.DensityUtils;

/**
 * 通过滚动条的拖动来绘制区域
 * 如果不是滚动的缘故,需要调用invalidate进行重绘
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {

    public Paint paint;

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化画笔
        initPaint();
    }

    /**
     * Sets up a white, anti-aliased paint with a 12 dp text size.
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setTextSize(DensityUtils.dpToPxFloat(getContext(),12));//显示文字的大小
        paint.setAntiAlias(true);
        paint.setColor(new Color().WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //当前滚动值
        int offset = computeHorizontalScrollOffset();

        //computeHorizontalScrollRange获得滚动的总范围,
        // 具体为实际宽度- 屏幕得宽度(因为实际宽度只有超出屏幕才会滚动)
        int total = computeHorizontalScrollRange() - DensityUtils.getScreenWidth(getContext());

        // With no view attached, the scroll position is not reported anywhere.
        if(null != hourView) {
            hourView.setScrollProgress(offset, total);
        }
    }

    public Aqi24HourView hourView;
    public void setAqi24HourView(Aqi24HourView hourView) {
        this.hourView = hourView;
    }

}
