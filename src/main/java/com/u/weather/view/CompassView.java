/*
 * Image view that draws its drawable rotated about the view's centre by the angle last passed to
 * setCompassRotation.
 */
package com.u.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 指南针
 */
public class CompassView extends AppCompatImageView {

    /**
     * 旋转角度
     */
    public float rotation = 0;

    /**
     * 指针图片
     */
    public Drawable drawable = null;

    public CompassView(Context context) {
        super(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置旋转角度，并刷新画布完成旋转
     *
     * @param mDirection 角度
     */
    public void setCompassRotation(float mDirection) {
        // Updates are ignored while the view is not VISIBLE, so the angle stays at its last
        // visible value until the view is shown again.
        if (getVisibility() == View.VISIBLE) {
            this.rotation = mDirection;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The drawable and its bounds are captured on the first draw only, so a later size or
        // image change is not picked up.
        if (drawable == null) {
            drawable = this.getDrawable();
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
        // save and restore confine the rotation to this drawing.
        canvas.save();
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
