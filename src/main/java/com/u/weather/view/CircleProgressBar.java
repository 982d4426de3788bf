/*
 * Draws an AQI gauge: a background bitmap, a translucent inner disc, the value with its level text
 * in the middle, a marker dot, and an arc whose length follows value over maxValue. Color, text
 * and arc are all derived from the value field at draw time. setAqiValue animates that field from
 * 0 to the target over animDuration and invalidates on each frame, so the ring grows and its color
 * and text pass through the lower bands on the way. initAttributes reads the sizes, colors and
 * range and builds the paints that every draw reuses.
 */
package com.u.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qb.ad.sdk.R;
import com.u.weather.App;

import app.util3.AndroidUtils;
import app.util3.WeatherUtils;

public class CircleProgressBar extends View {
    public RectF arcRect;
    public Paint dotPaint;
    public Paint backgroundPaint;
    /** 圆环画笔. */
    public Paint arcPaint;
    /** 数值画笔. */
    public Paint textPaint;
    /** 进度文字颜色. */
    public int textColor;
    /** 外环宽度. */
    public float ringWidth;
    /** 进度文字同进度间距. */
    public float textSpacing;
    /** 进度显示. */
    public int value = 0;
    /** 最大进度显示 */
    public int maxValue;
    /** 进度条颜色. */
    public int progressColor;
    /** 进度条宽度. */
    public float arcStrokeWidth;
    
    public String text = "";

    public int animDuration = 1500;

    /**
     * Delegates to the attribute constructor with no attributes, so the paints and arcRect are
     * created with default values.
     */
    public CircleProgressBar(Context context) {
        this(context, null);
    }
    
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both center coordinates use half the width, so the ring is laid out in a square as wide
        // as the view.
        int center = getWidth() / 2;
        // Keeps the stroke inside the view: width 200 and ringWidth 30 give center 100 and radius
        // 85.
        float radius = center - ringWidth / 2; // 半径
        // 内圆
        float innerCircleRadius =  AndroidUtils.dpToPxFloat(App.getInstance(), 34);
        canvas.drawCircle(center, center, innerCircleRadius, backgroundPaint);
        arcPaint.setAntiAlias(true); // 消除锯齿
        Bitmap stateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aqi_circle_bg);

        // The bitmap is stretched to a square whose half-size is the ring radius plus 3 dp.
        int bgRadius = (int) (3 * AndroidUtils.getScreenDensity(getContext()) + radius);
        Rect  ormRect = new Rect(center - bgRadius, center - bgRadius, center + bgRadius, center + bgRadius);

        canvas.drawBitmap(stateBitmap, null,   ormRect, arcPaint);
        //进度相关信息
        int colors = WeatherUtils.getAqiColor(value);
        String desc = WeatherUtils.getAqiLevelText(getContext(), value).replace("污染","");
        dotPaint.setColor(getContext().getResources().getColor(colors));

        // Dividing by the square root of 2 puts the dot on the ring at the upper-left diagonal:
        // radius 85 in a 200 px view gives about (40, 40).
        float rx = center - radius / 1.4142f;
        float ry = center - radius / 1.4142f;
        float circleRadius = 7;
        canvas.drawCircle(rx, ry, circleRadius, dotPaint);

        // 绘制中间的文字
        arcPaint.setStrokeWidth(0);
        arcPaint.setColor(textColor);
        // arcPaint gets the same size as textPaint so that its measureText width fits the text
        // drawn with textPaint.
        arcPaint.setTextSize(20 * AndroidUtils.getScreenDensity(getContext()));
        arcPaint.setTypeface(Typeface.DEFAULT); // 设置字体
        text = value + "";
        if(!TextUtils.isEmpty(text)){
            textPaint.setColor(textColor);
            textPaint.setTextSize(20 * AndroidUtils.getScreenDensity(getContext()));
            float textWidth = arcPaint.measureText(text);   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            canvas.drawText(text, center - (textWidth / 2), center + textSpacing  / 2  - 8 * AndroidUtils.getScreenDensity(getContext()), textPaint); // 画出数值
            // 绘制等级描述
            textPaint.setTextSize(14 * AndroidUtils.getScreenDensity(getContext()));
            float w =  textPaint.measureText(desc);
            canvas.drawText(desc, center - (w / 2 ), center + textSpacing / 2 + 9 * AndroidUtils.getScreenDensity(getContext()), textPaint); // 画出等级描述

        }

        //根据进度画外环

        arcPaint.setStrokeWidth(arcStrokeWidth); // 设置圆环的宽度
        arcPaint.setColor(getContext().getResources().getColor(colors)); // 设置进度的颜色
        arcPaint.setStrokeCap(Paint.Cap.ROUND); // 定义线段端点形状为圆头
        arcRect.left = center - radius;
        arcRect.top = center - radius;
        arcRect.right = center + radius;
        arcRect.bottom = center + radius;
        arcPaint.setStyle(Paint.Style.STROKE);  // 描边样式

        // Start and sweep scale together, so the arc stays centered near 45°, lower right, and
        // grows both ways: 275 of 550 gives start -45° and sweep 180°, and a full value starts at
        // -135° and closes at the dot. The sweep uses integer division, and maxValue must be above
        // zero.
        canvas.drawArc(arcRect, 45f - value / (float) maxValue * 180, value * 360 / maxValue, false, arcPaint);  // 根据进度画圆弧

    }
    
    /**
     * The stored value is overwritten on the first frame, which starts at 0.
     */
    public void setAqiValue(int value) {
        this.value = value;
        animateTo(0, this.value, animDuration);
    }
    
    public static int applyAnimatedValue(CircleProgressBar b, int t) {
        b.value  = t;
        return t;
    }

    public final void animateTo(float startAngle, final float sweepAngle, int duration)
    {
        // The two floats are the start and end of the animated value.
        ValueAnimator animator = ValueAnimator.ofFloat(startAngle, sweepAngle);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Frames store whole numbers; the last frame reaches the end value.
                applyAnimatedValue(CircleProgressBar.this, (int)value);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //wrap_content默认大小
        int defaltSize = 100;
        // Any mode but EXACTLY, such as wrap_content, gives 100 px in that dimension.
        setMeasuredDimension(widthMode != MeasureSpec.EXACTLY ? defaltSize : widthSize,
                heightMode != MeasureSpec.EXACTLY ? defaltSize : heightSize);
    }
    
    /**
     * 初始化属性
     *
     * @param context
     * @param attrs
     */
    public void initAttributes(Context context, AttributeSet attrs) 
    {
        // Attributes are read by position in CircleProgressBar1; with null attrs each read returns
        // its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.u.weather.R.styleable.CircleProgressBar1);
        //圆弧的宽度
        ringWidth = typedArray.getDimensionPixelSize(9, 30);

        typedArray.getDimensionPixelSize(0, 10);

        typedArray.getColor(8, 0xffcccccc);
        arcStrokeWidth = typedArray.getDimension(6, 20);
        progressColor = typedArray.getColor(5, Color.parseColor("#FF4081"));
        //文字颜色
        textColor = typedArray.getColor(3, Color.BLACK);
        textSpacing = typedArray.getDimensionPixelSize(4, 35);
        value = typedArray.getInteger(7, 0);
        maxValue = typedArray.getInteger(2, 550);
        text = typedArray.getString(1);
        if (value < 0) {
            value = 0;
        }
        // Zero passes this check, so a layout must give a positive maxValue for onDraw.
        if (maxValue < 0) {
            maxValue = 0;
        }
        // Recycled only after every read, since a recycled TypedArray must not be used.
        typedArray.recycle();
        //初始化画笔

        arcPaint = new Paint();
        arcRect = new RectF();
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(progressColor);
        dotPaint.setStrokeWidth(10);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Half-opaque white fills the inner disc.
        backgroundPaint.setColor(Color.parseColor("#80ffffff"));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // onDraw sets textColor on this paint before drawing any text.
        textPaint.setColor(Color.parseColor("#80ffffff"));//除数值以外的文字
        textPaint.setTextSize(20 * AndroidUtils.getScreenDensity(getContext()));
    }
}
