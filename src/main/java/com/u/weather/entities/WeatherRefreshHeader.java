/*
 * Provides a pull-to-refresh header that inflates an icon and a loading image into this
 * FrameLayout and grows them from scale 0 as the user pulls. The refresh container drives it
 * through the PullRefreshHeader callbacks: onPullScale or setProgress while pulling, startLoading
 * when loading begins, and reset or onStateChanged to stop the loading image.
 */
package com.u.weather.entities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qb.ad.sdk.R;
import com.u.weather.view.LoadingImageView;

import refresh.PullRefreshHeader;
import refresh.RefreshState;

import app.weather.city.CityWeather;

/**
 * 智能下拉刷新的某个控件
 */
public class WeatherRefreshHeader extends FrameLayout implements PullRefreshHeader {

    public Context context;
    public View headerView;

    /**
     * 动画
     */
    public RotateAnimation rotateAnimation;

    public ImageView refreshIcon;

    public LoadingImageView loadingImage;

    public WeatherRefreshHeader(Context context) {
        this(context, null);
        this.context = context;
        initView();
    }

    public WeatherRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initView();
    }

    public WeatherRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 初始化的一些东西，控制加载动画显示的问题
     */
    public final void initView() {
        // Inflating with a null parent drops the layout root's own layout attributes, and addView
        // below then gives it this FrameLayout's default parameters.
        headerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.refresh_heaader_layout, null);
        refreshIcon = (ImageView) headerView.findViewById(R.id.refresh_icon);
        refreshIcon.setImageResource(R.drawable.appupgrade_progressbar_loading);
        loadingImage = headerView.findViewById(R.id.refresh_img);
        // Starting at scale 0 keeps the header invisible until the first pull callback scales it
        // up.
        headerView.setScaleX(0);
        headerView.setScaleY(0);
        addView(headerView);

        // Pivots of 0.5 relative to self spin the icon around its centre, one full turn per 1000
        // ms at a linear rate.
        rotateAnimation = new RotateAnimation(refreshIcon.getRotation(), refreshIcon.getRotation() + 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setRepeatMode(RotateAnimation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
    }

    @Override
    public View getView() {
        // Returns the wrapping frame rather than headerView, so the background set by
        // setRefreshHeaderColorFilter belongs to the returned view.
        return this;
    }

    @Override
    public void reset() {
        // Clears both the angle left by the pull callbacks and any running animation, so the next
        // pull starts from an upright icon.
        refreshIcon.setRotation(0);
        refreshIcon.clearAnimation();
        if (loadingImage != null) {
            loadingImage.stopLoading();
        }
    }

    @Override
    public void onPullScale(float scale, float offsetX, float totalOffsetX) {
        // Values above 1 are ignored, so an over-pull keeps the last size and angle; scale 0.5
        // gives half size and a 90 degree turn.
        if (scale <= 1) {
            headerView.setScaleX(scale);
            headerView.setScaleY(scale);
            refreshIcon.setRotation(180 * scale);
        }
    }

    @Override
    public void startLoading(float offsetX, float totalOffsetX) {
        if (loadingImage != null) {
            loadingImage.startLoading();
        }
    }

    @Override
    public void setProgress(float offset, float offsetX, float totalOffsetX) {
        // Unlike onPullScale this has no upper bound: an offset of 1.5 scales the header to 150%
        // and turns the icon 270 degrees.
        headerView.setScaleX(offset);
        headerView.setScaleY(offset);
        refreshIcon.setRotation(180 * offset);
    }

    @Override
    public void onStateChanged(RefreshState state) {
        state.reset();
        if (loadingImage != null) {
            loadingImage.stopLoading();
        }
    }

    public void setRefreshHeaderColorFilter(int color) {
        setBackgroundColor(color);
    }

    public void setWeatherSet(CityWeather set) {
        initView();
    }
}
