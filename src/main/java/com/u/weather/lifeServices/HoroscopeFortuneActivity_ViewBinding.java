/*
 * Fills HoroscopeFortuneActivity's tab strip and pager fields from the inflated layout root and
 * sends clicks on the back view to the activity's no-argument onViewClicked. The target and the
 * back view are kept in fields so that unbind can later clear the bound fields and detach the
 * listener. unbind may succeed only once.
 */
package com.u.weather.lifeServices;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.tablayout.SlidingTabLayout;

public class HoroscopeFortuneActivity_ViewBinding implements Unbinder {

    public HoroscopeFortuneActivity target;

    public View imgBackView;

    public HoroscopeFortuneActivity_ViewBinding(final HoroscopeFortuneActivity target, View source) {

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.horoscopeTablayout = Utils.findRequiredViewAsType(source, R.id.horoscope_tablayout, "field 'horoscopeTablayout'", SlidingTabLayout.class);
        target.horoscopeViewpager = Utils.findRequiredViewAsType(source, R.id.horoscope_viewpager, "field 'horoscopeViewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.vtb_goback, "method 'onViewClicked'");
        imgBackView = view;
        // DebouncingOnClickListener suppresses repeated clicks in quick succession before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HoroscopeFortuneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind call throw at the check above instead of
        // running again.
        this.target = null;

        target.horoscopeTablayout = null;
        target.horoscopeViewpager = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
