package com.u.weather.lifeServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.u.weather.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import calendar.CalendarPickerDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LifeScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void oilPricesListEveryRegionWithItsDate() throws Exception {
        final OilPriceActivity activity = Robolectric.buildActivity(OilPriceActivity.class).setup().get();
        waitFor(() -> activity.oilItems.size() == 10);
        assertEquals("北京", activity.oilItems.get(0).getText1());
        assertTrue(activity.oilItems.get(0).getText2().matches("\\d+\\.\\d\\d"));
        assertTrue(activity.oilPriceDate.getText().toString().startsWith("价格表最新数据时间："));
        assertEquals(android.view.View.GONE, activity.noDataLayout.getVisibility());
    }

    @Test
    public void historyOfAPickedDayAndAnEventsDetail() throws Exception {
        final TodayHistoryActivity activity = Robolectric.buildActivity(TodayHistoryActivity.class).setup().get();
        waitFor(() -> !activity.historyList.isEmpty());

        activity.monthText.performClick();
        CalendarPickerDialog picker = (CalendarPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(android.view.View.GONE, picker.yearWheel.getVisibility());
        picker.monthWheel.setValue(2);
        picker.dayWheel.setValue(6);
        picker.findViewById(R.id.dialog_ok).performClick();
        assertEquals("03月07日", activity.monthText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.query_bt).performClick();
        waitFor(() -> !activity.historyList.isEmpty() && activity.historyList.get(0).getText1().endsWith("年3月7日"));

        activity.mRecyclerView.measure(0, 0);
        activity.mRecyclerView.layout(0, 0, 720, 1280);
        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.historyList.get(1).getCount(), detail.getIntExtra("e_id", -1));
        final TodayHistoryDetailActivity detailActivity =
                Robolectric.buildActivity(TodayHistoryDetailActivity.class, detail).setup().get();
        waitFor(() -> detailActivity.titleText.getText().length() > 0);
        assertEquals(activity.historyList.get(1).getText2(), detailActivity.titleText.getText().toString());
        assertEquals(activity.historyList.get(1).getText1(), detailActivity.dateText.getText().toString());
        // The stand-in gives the second event of a day one picture, 4 x 3 pixels.
        waitFor(() -> detailActivity.img.getDrawable() != null);
        assertEquals(android.view.View.VISIBLE, detailActivity.img.getVisibility());
        assertEquals(4, detailActivity.img.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void unknownEventShowsNoData() throws Exception {
        Intent intent = new Intent().putExtra("e_id", 99).putExtra("date", "x");
        final TodayHistoryDetailActivity detail =
                Robolectric.buildActivity(TodayHistoryDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.noDataLayout.getVisibility() == android.view.View.VISIBLE
                && !detail.loadingDialog.isShowing());
        assertEquals(android.view.View.GONE, detail.scrollView.getVisibility());
    }

    @Test
    public void fortunePagesFollowTheChosenSign() throws Exception {
        final HoroscopeFortuneActivity activity =
                Robolectric.buildActivity(HoroscopeFortuneActivity.class).setup().visible().get();
        final HoroscoFortuneFragment today = activity.fragments.get(0);
        waitFor(() -> today.todayInfoText != null && today.todayInfoText.getText().toString().startsWith("白羊座"));
        // Pages not shown yet have no period and ask nothing.
        assertEquals(null, activity.fragments.get(4).periodKey);

        today.horoscopeLayout.performClick();
        Dialog signs = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView grid = signs.findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 800);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        waitFor(() -> today.todayInfoText.getText().toString().startsWith("狮子座"));
        assertEquals("7.23 - 8.22", today.tvDate.getText().toString());
        // A lower score after a higher one shows the stars past score/20 off.
        today.setStars("100", "100", "100", "100", "100");
        today.setStars("40", "40", "40", "40", "40");
        assertEquals(R.drawable.ic_astro_star_on_yunshi,
                shadowOf(today.rootView.findViewById(R.id.img_all_star2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.more_star_off,
                shadowOf(today.rootView.findViewById(R.id.img_all_star3).getBackground()).getCreatedFromResId());

        // The year page asks for the sign chosen on the first page once it is shown.
        activity.horoscopeViewpager.setCurrentItem(4);
        final HoroscoFortuneFragment year = activity.fragments.get(4);
        waitFor(() -> year.yearCodeText != null && year.yearCodeText.getText().toString().startsWith("狮子座"));
        assertEquals("今年", activity.pagerAdapter.getPageTitle(4));

        activity.findViewById(R.id.vtb_goback).performClick();
        assertTrue(activity.isFinishing());
        // Lets the click debouncer enable clicks again for the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void currencyConverterConvertsTypedAmountsAndChangesCurrency() throws Exception {
        final TaxExchangeActivity activity = Robolectric.buildActivity(TaxExchangeActivity.class).setup().get();
        // The first rates come from the service: 1 CNY = 1/7.1 USD.
        waitFor(() -> "0.1408".equals(activity.prefs.getString("rate2", "")));
        assertEquals("人民币 CNY", activity.binding.titleOne.getText().toString());

        for (int id : new int[]{R.id.num_1, R.id.num_00, R.id.num_dot, R.id.num_5}) {
            activity.findViewById(id).performClick();
        }
        assertEquals("100.5", activity.binding.valueOne.getText().toString());
        assertEquals(100.5 * 0.1408, Double.parseDouble(activity.binding.valueTwo.getText().toString()), 1e-9);
        // A second dot is refused with a hint.
        activity.findViewById(R.id.num_dot).performClick();
        assertEquals("100.", activity.binding.valueOne.getText().toString());
        assertEquals("只能输入一个小数点", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Clearing leaves an empty amount, which converts nothing.
        activity.findViewById(R.id.num_c).performClick();
        activity.findViewById(R.id.num_del).performClick();
        assertEquals("", activity.binding.valueOne.getText().toString());
        assertEquals("", activity.binding.valueTwo.getText().toString());

        // The second currency chosen in the chooser: yen.
        activity.findViewById(R.id.name_2).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        TaxChoose chooser = Robolectric.buildActivity(TaxChoose.class, choose).setup().get();
        shadowOf(chooser.listView).performItemClick(3);
        assertEquals(65, shadowOf(chooser).getResultCode());
        shadowOf(activity).receiveResult(choose, 65, shadowOf(chooser).getResultIntent());
        waitFor(() -> "JPY".equals(activity.prefs.getString("title3", "")));
        assertEquals("20.8333", activity.prefs.getString("rate2", ""));
        assertEquals("日元 JPY", activity.binding.titleTwo.getText().toString());
        assertEquals(R.drawable.country_jpy,
                shadowOf(activity.findViewById(R.id.national_flag_two).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.edit_2).performClick();
        activity.findViewById(R.id.num_2).performClick();
        assertEquals(2 / 20.8333, Double.parseDouble(activity.binding.valueOne.getText().toString()), 1e-9);

        // With no network a third-currency pick is undone and the typed amount stays.
        String third = activity.binding.titleThree.getText().toString();
        activity.findViewById(R.id.name_3).performClick();
        choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        chooser = Robolectric.buildActivity(TaxChoose.class, choose).setup().get();
        shadowOf(chooser.listView).performItemClick(3);
        StubServer.stop();
        try {
            shadowOf(activity).receiveResult(choose, 65, shadowOf(chooser).getResultIntent());
            waitFor(() -> activity.getString(R.string.net_check).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            StubServer.start();
        }
        assertEquals(third, activity.binding.titleThree.getText().toString());
        assertEquals("2", activity.binding.valueTwo.getText().toString());
    }
}
