/*
 * Hosts five HoroscoFortuneFragment pages (today, tomorrow, week, month, year) in a ViewPager with
 * a sliding tab strip. setupPages builds the pages, setting each type from a string resource, and
 * registers a receiver for the sign-change action that the fragment's picker broadcasts. The
 * receiver reloads every added page, and onDestroy unregisters it.
 */
package com.u.weather.lifeServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import fortune.ui.FortunePagerAdapter;

import app.util3.AndroidUtils;

public class HoroscopeFortuneActivity extends FragmentActivity {
    public List<HoroscoFortuneFragment> fragments;
    public FortunePagerAdapter pagerAdapter;
    public StarReceiver receiver = new StarReceiver();

    @BindView(R.id.horoscope_tablayout)
    public SlidingTabLayout horoscopeTablayout;
    @BindView(R.id.horoscope_viewpager)
    public ViewPager horoscopeViewpager;

    /**
     * Pages are added in tab order, and their types must be the same string resources the fragment
     * compares against in applyType and onCreateView.
     */
    public final void setupPages() {
        fragments = new ArrayList<>();

        HoroscoFortuneFragment horoscoFortuneFragmentToday = new HoroscoFortuneFragment();
        horoscoFortuneFragmentToday.setType(getString(R.string.today));
        fragments.add(horoscoFortuneFragmentToday);

        HoroscoFortuneFragment horoscoFortuneFragmentTomorrow = new HoroscoFortuneFragment();
        horoscoFortuneFragmentTomorrow.setType(getString(R.string.tomorrow));
        fragments.add(horoscoFortuneFragmentTomorrow);

        HoroscoFortuneFragment horoscoFortuneFragmentWeek = new HoroscoFortuneFragment();
        horoscoFortuneFragmentWeek.setType(getString(R.string.week));
        fragments.add(horoscoFortuneFragmentWeek);

        HoroscoFortuneFragment horoscoFortuneFragmentMonth1 = new HoroscoFortuneFragment();
        horoscoFortuneFragmentMonth1.setType(getString(R.string.month1));
        fragments.add(horoscoFortuneFragmentMonth1);

        HoroscoFortuneFragment horoscoFortuneFragmentYear = new HoroscoFortuneFragment();
        horoscoFortuneFragmentYear.setType(getString(R.string.year1));
        fragments.add(horoscoFortuneFragmentYear);


        pagerAdapter = new FortunePagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 5 pages on each side covers all five pages, so each stays alive and can be
        // reloaded by the receiver.
        horoscopeViewpager.setOffscreenPageLimit(5);
        horoscopeViewpager.setAdapter(pagerAdapter);
        // Colours are ARGB ints: opaque blue for the selected tab and indicator, and black with
        // alpha 0xaa for unselected tabs.
        horoscopeTablayout.setTextSelectColor(0xff3ea9ec);
        horoscopeTablayout.setTextUnselectColor(0xaa000000);
        horoscopeTablayout.setIndicatorColor(0xff3ea9ec);
        horoscopeTablayout.setViewPager(horoscopeViewpager);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.u.weather.action.xinzuo.update");
        // Registered once in onCreate through setupPages and paired with the unregister in
        // onDestroy.
        registerReceiver(receiver, filter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtils.setStatusBarColor(this, Color.TRANSPARENT);
        this.setContentView(R.layout.life_layout_horoscope_fortune);
        ButterKnife.bind(this);
        setupPages();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public class StarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // Pages that are not yet added are skipped, since their views and sign store do not
            // exist yet.
            switch (s) {
                case "com.u.weather.action.xinzuo.update" :
                    for (int i = 0; i < fragments.size(); i++){
                        HoroscoFortuneFragment fragment = fragments.get(i);
                        if (fragment != null && fragment.isAdded()) {
                            fragment.loadHoroscope();
                        }
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.vtb_goback)
    public void onViewClicked() {
        // The custom animations are applied after finish so they replace the default exit
        // transition.
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}
