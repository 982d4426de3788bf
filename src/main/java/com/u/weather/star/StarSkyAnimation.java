/*
 * Star-sky variant of EffectAnimation that supplies a StarRenderer as its renderer.
 */
package com.u.weather.star;

import android.content.Context;
import android.util.AttributeSet;

import app.util3.AndroidUtils;

import render.Renderer;
import render.StarRenderer;

public class StarSkyAnimation extends EffectAnimation {
    
    public StarSkyAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public StarSkyAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public StarSkyAnimation(Context context) {
        super(context);
    }
    
    public StarRenderer starRenderer;
    
    /**
     * Sizes the star field by the full screen width and height rather than this view's size, and
     * keeps the renderer in starRenderer.
     */
    public Renderer createRenderer(int starCount, int color, boolean randomized) {
        int w = AndroidUtils.getScreenWidth(getContext());
        int h = AndroidUtils.getScreenHeight(getContext());
        starRenderer = new StarRenderer(w, h, starCount, color, randomized);
        return starRenderer;
    }
    
    /**
     * Only delegates to the base, which clears queued invalidate messages.
     */
    public void cancelPendingFrames() {
        super.cancelPendingFrames();
    }
    
}
