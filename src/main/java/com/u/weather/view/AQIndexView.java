/*
 * Draws six air-quality columns, each a nine-patch dot stretched upward into a bar, with a colored
 * number above and a label below. setValues stores the targets, picks a band drawable and color
 * for each and requests layout. onLayout spaces the columns and scales the targets into pixel
 * heights against the largest one. startDataAnimation runs a worker thread that steps the shown
 * numbers and heights toward those targets and posts redraws, and onDraw renders from these shared
 * arrays.
 */
package com.u.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.qb.ad.sdk.R;

/**
 * aqi图表
 */
public class AQIndexView extends View {


    public Resources mResources;
    public int viewWidth;
    public int viewHeight;
    /**
     * Replaced per band by updateDotDrawable; onDraw resets its bounds on each pass.
     */
    public Drawable[] dotDrawables;
    /**
     * dotWidth and dotSize both come from the intrinsic width of dot_gray1 and stay 0 until
     * setValues runs.
     */
    public int dotWidth;
    public int dotSize;
    public float[][] iconPositions;
    public float[][] labelPositions;
    public float[][] centers;
    public Paint labelPaint;
    public Paint valuePaint;
    public String[] labels;

    public int[] targetValues;//目标数值data；
    public int[] currentValues;//执行动画的数据

    public int[] targetHeights;//目标高度数据
    public int[] currentHeights;//当前已执行的高度值；

    public int[] colors;//文字和圆点的颜色
    public int barMaxHeight;
    /**
     * Set by startDataAnimation and never cleared in this class; while it is false, onDraw shows
     * no numbers.
     */
    public boolean animating;
    public boolean animationFinished;


    public AQIndexView(Context context) {
        super(context);
        initView(context);
    }


    public AQIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Every array has six entries, so aqi_index_array must supply at least six labels for onDraw.
     */
    public final void initView(Context context) {
        if (mResources == null) {
            mResources = context.getResources();
        }

        // The array type is NinePatchDrawable[], so every dot_gray drawable stored here must be a
        // nine-patch or the store throws ArrayStoreException. Entries stay null until setValues
        // runs, and onDraw draws no dot for them.
        dotDrawables = new NinePatchDrawable[6];

        centers = new float[6][2];
        labelPositions = new float[6][2];
        iconPositions = new float[6][2];

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(mResources.getDimension(R.dimen.font_size_11));
        labelPaint.setColor(getResources().getColor(R.color.text_color));

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(mResources.getDimension(R.dimen.font_size_13));
        valuePaint.setColor(getResources().getColor(R.color.text_color));

        labels = mResources.getStringArray(R.array.aqi_index_array);

        targetValues = new int[6];
        currentValues = new int[6];
        targetHeights = new int[6];
        currentHeights = new int[6];
        colors = new int[6];
    }

    /**
     * Storage order differs from the signature: columns 0 to 5 get min, max, levels, avg, side,
     * normal.
     */
    public void setValues(int max, int min, int avg, int levels, int side, int normal) {
        targetValues[0] = min;
        targetValues[1] = max;
        targetValues[2] = levels;
        targetValues[3] = avg;
        targetValues[4] = side;
        targetValues[5] = normal;
        Drawable drawable = mResources.getDrawable(R.drawable.dot_gray1);
        int dotWidth = mResources.getDrawable(R.drawable.dot_gray1).getIntrinsicWidth();
        int dotSize = drawable.getIntrinsicWidth();
        this.dotWidth = dotWidth;
        this.dotSize = dotSize;
        for (int i = 0; i < 6; ++i) {
            currentValues[i] = 0;
            // onDraw uses -currentHeights as the bounds top, so a height of -dotSize makes the top
            // equal the bottom and each bar starts invisible.
            currentHeights[i] = -dotSize;
            updateDotDrawable(i, targetValues[i]);//选择切换圆点
            dotDrawables[i].setBounds(0, dotSize, dotSize, dotSize);//设置大小
        }
        // The target heights are worked out in onLayout from these values.
        requestLayout();
    }

    private void setEndData(int index) {
        currentValues[index] = targetValues[index];
        currentHeights[index] = targetHeights[index];
    }

    /**
     * Bands end at 50, 100, 150, 200 and 300, with a sixth band above 300; 120 falls in (100, 150]
     * and gets dot_gray3 with aqi_color_3. Zero and negative values take the first band.
     */
    public final void updateDotDrawable(int index, int value) {
        if (0 < value && value <= 50) {
            dotDrawables[index] = mResources.getDrawable(R.drawable.dot_gray1);//不同区间设置颜色；
            colors[index] = mResources.getColor(R.color.aqi_color_1);
        } else if (50 < value && value <= 100) {
            dotDrawables[index] = mResources.getDrawable(R.drawable.dot_gray2);
            colors[index] = mResources.getColor(R.color.aqi_color_2);
        } else if (100 < value && value <= 150) {
            dotDrawables[index] = mResources.getDrawable(R.drawable.dot_gray3);
            colors[index] = mResources.getColor(R.color.aqi_color_3);
        } else if (150 < value && value <= 200) {
            dotDrawables[index] = mResources.getDrawable(R.drawable.dot_gray4);
            colors[index] = mResources.getColor(R.color.aqi_color_4);
        } else if (200 < value && value <= 300) {
            dotDrawables[index] = mResources.getDrawable(R.drawable.dot_gray5);
            colors[index] = mResources.getColor(R.color.aqi_color_5);
        } else if (value > 300) {
            dotDrawables[index] = mResources.getDrawable(R.drawable.dot_gray6);
            colors[index] = mResources.getColor(R.color.aqi_color_6);
        } else {
            dotDrawables[index] = mResources.getDrawable(R.drawable.dot_gray1);
            colors[index] = mResources.getColor(R.color.aqi_color_1);
        }
    }

    /**
     * Starts at 0, so an all-negative set yields 0.
     */
    public final int maxValue() {
        int max = 0;
        for (int i = 0; i < 6; ++i) {
            max = Math.max(targetValues[i], max);
        }
        return max;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 6; ++i) {
            if (animating) {
                // The number sits 10 px above the bar top, since the dot spans from
                // iconPositions[i][1] - currentHeights[i] down to iconPositions[i][1] + dotSize.
                valuePaint.setColor(colors[i]);//根据不同区间设置不同颜色；
                if (targetValues[i] < 0) {
                    canvas.drawText("-", centers[i][0], currentHeights[i], valuePaint);//单独处理负值的情况
                } else {
                    //指定数字的位置
                    canvas.drawText(currentValues[i] + "", centers[i][0], iconPositions[i][1] - currentHeights[i] - 10, valuePaint);
                }
            }
            canvas.drawText(labels[i], centers[i][0], centers[i][1], labelPaint);//设置不同下标的位置；
            if (dotDrawables[i] == null) {
                continue;
            }
            //指定大圆点的位置；
            dotDrawables[i].setBounds(0, -currentHeights[i], dotSize, dotSize);
            canvas.save();//translate之后，影响后续的位置；所以操作完毕后先保存，然后需要还原Canvas位置；
            canvas.translate(iconPositions[i][0], iconPositions[i][1]);//设置大圆点的位置；
            // A nine-patch stretches with its bounds, so the dot becomes a bar dotSize +
            // currentHeights[i] tall whose bottom stays in place.
            dotDrawables[i].draw(canvas);//此处的位置受到canvas影响；
            canvas.restore();
        }
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        if (w > 0) {
            viewWidth = w;
            viewHeight = getHeight();
            float labelHeight, valueHeight, dotRadius, dotHalfSize, bottom0, bottom1, step, base;
            int maxValue;
            Paint.FontMetrics labelMetrics, valueMetrics;

            labelMetrics = labelPaint.getFontMetrics();
            labelHeight = labelMetrics.descent - labelMetrics.ascent;

            valueMetrics = valuePaint.getFontMetrics();
            valueHeight = valueMetrics.descent - valueMetrics.ascent;

            dotRadius = dotWidth * .5f;
            dotHalfSize = dotSize * .5f;

            bottom0 = mResources.getDimension(R.dimen.aqi_dot_bottom);
            bottom1 = mResources.getDimension(R.dimen.aqi_detail_data_bottom);

            // Seven steps for six columns leave one step of margin at each side: a width of 700
            // puts the centers at 100, 200, ..., 600.
            step = viewWidth / 7f;
            base = viewHeight - 2;
            // For example, base 298, bottom0 10, label height 20, value height 25 and bottom1 13
            // leave 230 px for the tallest bar.
            barMaxHeight = (int) (base - bottom0 - labelHeight - valueHeight - bottom1);
            maxValue = maxValue();

            for (int i = 0; i < 6; ++i) {
                centers[i][0] = (i + 1) * step;
                centers[i][1] = base;
                //计算label对应的位置
                labelPositions[i][0] = centers[i][0] - dotRadius;
                labelPositions[i][1] = centers[i][1] - bottom0 - labelHeight;
                //计算小圆点对应的位置
                iconPositions[i][0] = centers[i][0] - dotHalfSize;
                iconPositions[i][1] = labelPositions[i][1] - dotSize;

                // Target heights are recomputed here, on the layout pass that setValues asks for.
                updateTargetHeight(i, maxValue);//小圆点所在的真实的高度；
            }
        }
    }

    /**
     * Scales linearly against the largest value: barMaxHeight 230, max 150 and value 60 give
     * 230*60/150 = 92. A value equal to a nonzero max gets the full height, negatives get 0, and
     * when max is 0 no branch divides.
     */
    public final void updateTargetHeight(int index, int valueMax) {
        //计算小圆点的真实高度，以及根据真实高度计算当前高度；
        if (targetValues[index] >= 0 && targetValues[index] < valueMax) {
            targetHeights[index] = (int) (barMaxHeight * targetValues[index] / (valueMax * 1f));
        } else if (targetValues[index] == valueMax && targetValues[index] != 0) {
            targetHeights[index] = barMaxHeight;
        } else {
            targetHeights[index] = 0;
        }
    }

    /**
     * 数值变化动画
     */
    public void startDataAnimation() {
        // Nothing in this class clears animationFinished, so after one full run later calls return
        // at once.
        if (animationFinished) {
            return;
        }
        animating = true;
        Thread t = new Thread() {
            @Override
            public void run() {
                boolean result;
                while (!animationFinished) {
                    // && short-circuits, so each column advances only after the one before it has
                    // finished; the columns animate one by one from left to right.
                    result = stepAnimation(0) && stepAnimation(1)
                            && stepAnimation(2) && stepAnimation(3)
                            && stepAnimation(4) && stepAnimation(5);//位置执行完毕后update；
                    animationFinished = result;
                    // postInvalidate is used because this thread is not the UI thread.
                    postInvalidate();
                    try {
                        sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Steps by 10 for targets over 100, by 5 for targets up to 100 while more than 11 short, and
     * by 2 for targets up to 50 while more than 5 short; otherwise it snaps to the target and
     * returns true. A target of 37 goes 5, 10, 15, 20, 25, 30, 32, 37.
     */
    public final boolean stepAnimation(int index) {
        if (currentValues[index] + 10 < targetValues[index] && targetValues[index] > 100) {//如果是处于100以上进行操作；
            currentValues[index] += 10;
        } else if (currentValues[index] + 11 < targetValues[index] && targetValues[index] <= 100) {//如果是处于100以下进行操作；
            currentValues[index] += 5;
        } else if (currentValues[index] + 5 < targetValues[index] && targetValues[index] <= 50) {//如果是处于50以下进行操作；
            currentValues[index] += 2;
        } else {
            currentValues[index] = targetValues[index];
            currentHeights[index] = targetHeights[index];
            return true;
        }
        // Every branch above needs target > current + 5 with current >= 0, so the divisor is at
        // least 6.
        currentHeights[index] = (int) (targetHeights[index] * currentValues[index] / (targetValues[index] * 1f));
        return false;
    }


}
