/*
 * Shows three data pages (gold, futures, account gold) in a pager that cannot be swiped, so the
 * only way to change page is tapping one of the three title tabs. Each tab tap moves the pager to
 * its page, recolours the three tab texts and shows only the tapped tab's underline. ButterKnife
 * fills the view fields in onCreate before setupViewPager builds the pages. Having no network only
 * shows a toast; the pages are still created.
 */
package com.u.weather.lifeServices;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.fragment.AccountGoldFragment;
import com.u.weather.lifeServices.fragment.FuturesDataFragment;
import com.u.weather.lifeServices.fragment.GoldenDataFragment;
import com.u.weather.lifeServices.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import app.weather.FragmentListPagerAdapter;

import app.util3.NetworkUtils;

public class GoldenDataActivity extends FragmentActivity {
    @BindView(R.id.view_pager)
    public NoScrollViewPager viewPager;

    @BindView(R.id.futures_title_text)
    public TextView futuresTitleText;

    @BindView(R.id.golden_title_text)
    public TextView goldenTitleText;

    @BindView(R.id.account_gold_title_text)
    public TextView accountGoldTitleLayout;

    @BindView(R.id.golden_title_line)
    public FrameLayout goldenTitleLine;

    @BindView(R.id.futures_title_line)
    public FrameLayout futuresTitleLine;

    @BindView(R.id.account_gold_title_line)
    public FrameLayout accountGoldTitleLine;

    @OnClick({R.id.back_bt, R.id.golden_title_layout, R.id.futures_title_layout, R.id.account_gold_title_layout})
    public void onClick(View view) {
        // Each tab case uses the pager index of its fragment in setupViewPager (0 gold, 1 futures,
        // 2 account gold). It gives the tapped tab's text the golden_title_line colour and the
        // other two golden_title_text. A new tab must be added to every case, or the old highlight
        // stays on screen.
        switch (view.getId()) {
            case R.id.account_gold_title_layout:
                viewPager.setCurrentItem(2);
                futuresTitleText.setTextColor(getResources().getColor(R.color.golden_title_text));
                goldenTitleText.setTextColor(getResources().getColor(R.color.golden_title_text));
                accountGoldTitleLayout.setTextColor(getResources().getColor(R.color.golden_title_line));
                goldenTitleLine.setVisibility(View.GONE);
                futuresTitleLine.setVisibility(View.GONE);
                accountGoldTitleLine.setVisibility(View.VISIBLE);
                break;
            //返回
            case R.id.back_bt:
                // Closes the activity; the pager and its fragments go with it.
                finish();
                break;
            case R.id.futures_title_layout:
                viewPager.setCurrentItem(1);
                futuresTitleText.setTextColor(getResources().getColor(R.color.golden_title_line));
                goldenTitleText.setTextColor(getResources().getColor(R.color.golden_title_text));
                accountGoldTitleLayout.setTextColor(getResources().getColor(R.color.golden_title_text));
                goldenTitleLine.setVisibility(View.GONE);
                futuresTitleLine.setVisibility(View.VISIBLE);
                accountGoldTitleLine.setVisibility(View.GONE);
                break;
            case R.id.golden_title_layout:
                viewPager.setCurrentItem(0);
                futuresTitleText.setTextColor(getResources().getColor(R.color.golden_title_text));
                goldenTitleText.setTextColor(getResources().getColor(R.color.golden_title_line));
                accountGoldTitleLayout.setTextColor(getResources().getColor(R.color.golden_title_text));
                goldenTitleLine.setVisibility(View.VISIBLE);
                futuresTitleLine.setVisibility(View.GONE);
                accountGoldTitleLine.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The list order sets the page indices that onClick passes to setCurrentItem. Each
     * setupViewPager call replaces the list.
     */
    public List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_golden_data_main_layout);
        // Must run before setupViewPager, which uses viewPager; until then every bound field is
        // null.
        ButterKnife.bind(this);
        setupViewPager();
        // Offline is only reported here. The pages are still built, and any loading stays with the
        // fragments.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    public final void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(GoldenDataFragment.newInstance(0));
        fragments.add(FuturesDataFragment.newInstance(1));
        fragments.add(AccountGoldFragment.newInstance(2));
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, only tab taps change the page, so the tab highlight set in onClick
        // always matches the page shown.
        viewPager.setPagingEnabled(false);
        // With three pages, the farthest page from any position is 2 away, so a limit of 3 keeps
        // all fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
    }

}
