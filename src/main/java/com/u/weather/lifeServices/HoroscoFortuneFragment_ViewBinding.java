/*
 * Connects HoroscoFortuneFragment's four header fields to views in the inflated layout in the
 * ButterKnife manner. The constructor looks up each required view by id and type, and unbind sets
 * those fields back to null.
 */
package com.u.weather.lifeServices;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

public class HoroscoFortuneFragment_ViewBinding implements Unbinder {
    public HoroscoFortuneFragment target;

    public HoroscoFortuneFragment_ViewBinding(HoroscoFortuneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when an id is missing or has the
        // wrong type.
        target.horoscopeLayout = Utils.findRequiredViewAsType(source, R.id.horoscope_layout, "field 'horoscopeLayout'", RelativeLayout.class);
        target.imgHoroscope = Utils.findRequiredViewAsType(source, R.id.img_horoscope, "field 'imgHoroscope'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.horoscopeChoose = Utils.findRequiredViewAsType(source, R.id.horoscope_choose, "field 'horoscopeChoose'", TextView.class);
    }

    @Override
    public void unbind() {
        HoroscoFortuneFragment target = this.target;
        // Unbinding a second time throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.horoscopeLayout = null;
        target.imgHoroscope = null;
        target.tvDate = null;
        target.horoscopeChoose = null;
    }
}
