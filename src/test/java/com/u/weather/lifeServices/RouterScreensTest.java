package com.u.weather.lifeServices;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.fragment.FuturesDataFragment;
import com.u.weather.lifeServices.fragment.GoldenDataFragment;
import com.u.weather.lifeServices.fragment.LotteryCalculatorFragment;
import com.u.weather.lifeServices.view.SettingBetPopup;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import app.model.AppInfo;
import app.util2.ActivityRouter;
import stubserver.StubServer;

import static com.u.weather.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The life services the router opens, each started with its id and answered by the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * ButterKnife ignores clicks until a posted task re-enables them; a test that ends right after
     * a click leaves that task unrun, so it is done here.
     */
    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Starts the screen the router maps to id, as the life-service list does. */
    static <T extends Activity> T open(String id, Class<T> type) {
        Activity host = Robolectric.setupActivity(Activity.class);
        AppInfo info = new AppInfo();
        info.setId(id);
        ActivityRouter.openFeature(host, info);
        return follow(next(host), type);
    }

    static <T extends Activity> T follow(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void awaitToast(String text) throws Exception {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void dreamCategoriesOpenAndSearchFindsInterpretation() throws Exception {
        CrazyDreamActivity dream = open("zhgjm", CrazyDreamActivity.class);
        GridView grid = (GridView) dream.findViewById(R.id.dream_type_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 19);
        // Category 2 goes last; each cell shows its name.
        assertEquals(2, dream.dreams.get(18).getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("人物类", ((TextView) cell.findViewById(R.id.dream_type_text)).getText().toString());
        grid.performItemClick(cell, 1, 1);
        Intent category = next(dream);
        assertEquals(3, category.getIntExtra("cid", 0));
        assertEquals("动物类", category.getStringExtra("title"));

        CrazyDreamActivity animals = follow(category, CrazyDreamActivity.class);
        assertEquals("动物类", text(animals, R.id.tv_title));
        click(animals, R.id.btn_oneiromancy);
        awaitToast("查询不能为空");
        ((EditText) animals.findViewById(R.id.et_dream)).setText("狗");
        click(animals, R.id.btn_oneiromancy);
        DreamParseActivity parse = follow(next(animals), DreamParseActivity.class);
        waitFor(() -> text(parse, R.id.tv_result).startsWith("梦见狗"));
    }

    @Test
    public void zodiacPairingShowsRelationAndServerReason() throws Exception {
        ZodiacPairingActivity zodiac = open("shxpd", ZodiacPairingActivity.class);
        waitFor(() -> text(zodiac, R.id.tv_pairing_query).equals("鼠 VS 鼠"));
        ((Spinner) zodiac.findViewById(R.id.female_choose)).setSelection(1, false);
        waitFor(() -> "牛".equals(zodiac.femaleName));
        click(zodiac, R.id.btn_zodiac_pairing);
        waitFor(() -> text(zodiac, R.id.tv_pairing_query).equals("鼠 VS 牛"));
        assertTrue(text(zodiac, R.id.tv_pairing_result).contains("六合"));

        zodiac.maleName = "猫";
        click(zodiac, R.id.btn_zodiac_pairing);
        awaitToast("生肖名称有误");
        assertEquals(View.GONE, zodiac.findViewById(R.id.linear_data).getVisibility());
    }

    @Test
    public void horoscopePairingShowsScoresAsStars() throws Exception {
        HoroscopePairingActivity pairing = open("xzpd", HoroscopePairingActivity.class);
        waitFor(() -> text(pairing, R.id.tv_pairing_query).equals("白羊 VS 白羊"));
        ((Spinner) pairing.findViewById(R.id.female_choose)).setSelection(4, false);
        waitFor(() -> "狮子".equals(pairing.femaleName));
        click(pairing, R.id.btn_horoscope_pairing);
        waitFor(() -> text(pairing, R.id.tv_pairing_query).equals("白羊 VS 狮子"));
        assertEquals(View.VISIBLE, pairing.scrollView.getVisibility());
        // 白羊 and 狮子 share an element: love 90 + (0*7+4*3)%10 = 92, four stars.
        assertEquals("92", text(pairing, R.id.tv_pairing_index));
        assertTrue(pairing.findViewById(R.id.img_love_star4).getBackground() instanceof BitmapDrawable);
        assertTrue(pairing.findViewById(R.id.img_love_star5).getBackground() instanceof ColorDrawable);
        // 白羊 and 巨蟹 after it: love 69 and forever 56 turn the fourth and the third star off.
        ((Spinner) pairing.findViewById(R.id.female_choose)).setSelection(3, false);
        waitFor(() -> "巨蟹".equals(pairing.femaleName));
        click(pairing, R.id.btn_horoscope_pairing);
        waitFor(() -> text(pairing, R.id.tv_pairing_query).equals("白羊 VS 巨蟹"));
        assertTrue(pairing.findViewById(R.id.img_love_star3).getBackground() instanceof BitmapDrawable);
        assertTrue(pairing.findViewById(R.id.img_love_star4).getBackground() instanceof ColorDrawable);
        assertTrue(pairing.findViewById(R.id.img_forever_star3).getBackground() instanceof ColorDrawable);

        pairing.femaleName = "地球";
        click(pairing, R.id.btn_horoscope_pairing);
        awaitToast("查询内容为空");
        assertEquals(View.GONE, pairing.scrollView.getVisibility());
    }

    @Test
    public void goldTabsLoadTheirQuotes() throws Exception {
        GoldenDataActivity gold = open("hjshj", GoldenDataActivity.class);
        GoldenDataFragment golden = (GoldenDataFragment) gold.fragments.get(0);
        waitFor(() -> golden.items != null && golden.items.size() == 10);
        assertEquals("Au100g", golden.items.get(0).getText1());

        click(gold, R.id.futures_title_layout);
        FuturesDataFragment futures = (FuturesDataFragment) gold.fragments.get(1);
        waitFor(() -> futures.items != null && futures.items.size() == 6);
        JSONObject quote;
        try (InputStream in = new URL(System.getProperty("weather.server") + "/finance/gold/shfuture?v=1").openStream()) {
            quote = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("result").getJSONObject(0).getJSONObject("白银连续");
        }
        assertEquals(quote.getString("buyvol"), futures.items.get(0).getText5());
        assertEquals(quote.getString("sellvol"), futures.items.get(0).getText7());

        click(gold, R.id.account_gold_title_layout);
        RecyclerView bank = ((com.u.weather.lifeServices.view.HRecyclerView) gold.fragments.get(2).getView()
                .findViewById(R.id.id_hrecyclerview)).list;
        waitFor(() -> bank.getAdapter() != null && bank.getAdapter().getItemCount() == 5);
    }

    @Test
    public void phoneLocationByPrefixAndLengthRefused() throws Exception {
        PhoneLocationActivity phone = open("shjhgshd", PhoneLocationActivity.class);
        EditText edit = (EditText) phone.findViewById(R.id.edit);
        edit.setText("13812");
        click(phone, R.id.query_bt);
        awaitToast("请输入正确的手机号码或手机号码前7位");
        edit.setText("13812345678");
        click(phone, R.id.query_bt);
        waitFor(() -> text(phone, R.id.phone_num).equals("13812345678"));
        assertEquals("浙江杭州", text(phone, R.id.phone_city));
        assertEquals("移动", text(phone, R.id.phone_company));
        assertEquals("0571", text(phone, R.id.phone_areacode));
    }

    @Test
    public void ipLocationAndMalformedAddressRefused() throws Exception {
        IPLocationActivity ip = open("ipdzh", IPLocationActivity.class);
        EditText edit = (EditText) ip.findViewById(R.id.edit);
        click(ip, R.id.query_bt);
        awaitToast("IP地址不能为空");
        edit.setText("8.8.8.8");
        click(ip, R.id.query_bt);
        waitFor(() -> text(ip, R.id.ip_city).equals("中国 四川 成都"));
        assertEquals("移动", text(ip, R.id.ip_company));
        edit.setText("1..2");
        click(ip, R.id.query_bt);
        awaitToast("获取数据失败");
        assertEquals("", text(ip, R.id.ip_city));
    }

    @Test
    public void lotteryHistoryPagesResultAndCalculator() throws Exception {
        LotteryActivity lottery = open("cp", LotteryActivity.class);
        click(lottery, R.id.lottery_ssq);
        LotteryHistoryActivity history = follow(next(lottery), LotteryHistoryActivity.class);
        assertEquals("双色球历史开奖", text(history, R.id.title_text));
        waitFor(() -> history.lotteries.size() == 20);
        history.onRefresh(swipe.SwipeDirection.BOTTOM);
        // The pull hands on to the load after a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> history.lotteries.size() == 40);
        assertTrue(Long.parseLong(history.lotteries.get(20).getText3()) < Long.parseLong(history.lotteries.get(19).getText3()));

        RecyclerView rows = (RecyclerView) history.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent draw = next(history);
        assertEquals(history.lotteries.get(0).getText3(), draw.getStringExtra("lottery_no"));
        LotteryResultActivity result = follow(draw, LotteryResultActivity.class);
        waitFor(() -> result.prizeList.size() == 6);
        String[] balls = history.lotteries.get(0).getText2().split(",");
        assertEquals(balls[6], text(result, R.id.result_7));

        click(result, R.id.lottery_cal);
        LotteryCalculatorActivity calculator = follow(next(result), LotteryCalculatorActivity.class);
        LotteryCalculatorFragment fragment = (LotteryCalculatorFragment) calculator.getSupportFragmentManager()
                .findFragmentById(R.id.calculator_container);
        waitFor(() -> fragment.lotteryResult != null && fragment.prizeList.size() == 6);
        assertEquals(balls[0], text(calculator, R.id.result_1));
        // No hits chosen: every number played misses.
        click(calculator, R.id.lottery_cal);
        waitFor(() -> text(calculator, R.id.prize_money_text).equals("遗憾您没有中奖下次继续努力"));
        // All six reds and the blue hit: the first prize.
        pick(calculator, R.id.hit_red_ball_num, "6");
        pick(calculator, R.id.hit_blue_ball_num, "1");
        click(calculator, R.id.lottery_cal);
        String first = fragment.prizeList.get(0).getText3().replace(",", "");
        waitFor(() -> text(calculator, R.id.prize_money).equals(first + "元"));
        assertEquals("1", fragment.prizeList.get(0).getText2());
    }

    static void pick(Activity activity, int id, String value) {
        click(activity, id);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bet_list);
        int position = ((SettingBetPopup) ShadowDialog.getLatestDialog()).values.indexOf(value);
        list.performItemClick(list, position, position);
        idle();
    }

    @Test
    public void plainScreensShowTheirTitle() {
        String[][] screens = {{"qqhmcjx", "QQ号码测吉凶"}, {"chycd", "成语词典"}, {"ztzhh", "字体转换"}, {"hzchx", "汉字查询"},
                {"ybchx", "邮编查询"}};
        Class<?>[] types = {QueryQQActivity.class, IdiomActivity.class, FontSwitchActivity.class, QueryWordActivity.class,
                QueryPostCodeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open(screens[i][0], types[i].asSubclass(Activity.class));
            View title = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(screens[i][1], ((TextView) title).getText().toString());
        }
    }
}
