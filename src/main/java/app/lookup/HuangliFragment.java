/*
 * Shows the almanac details for one selected day: a dated header, a lunar and ganzhi summary, gods
 * and taboos from LookupTable and AlmanacDao, and a horizontal strip of the twelve two-hour
 * periods. onCreateView inflates the layout once, builds the detail view through getDetailView and
 * initViews, and then calls refreshCalendar. refreshCalendar runs updateDate before
 * setupShichenRecycler, because updateDate sets dayGanzhi and jishiArray, and populateShichen
 * reads both for the strip. The field calendar holds the selected date, and the date picker,
 * back-to-today and previous/next buttons change it before calling refreshCalendar again.
 */
package app.lookup;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.qb.ad.sdk.R;

import app.almanac.AlmanacDao;
import app.almanac.AlmanacInfo;
import app.huangli.shichen.ShichenAdapter;
import app.util3.StringUtils;
import app.wheel.DatePickerDialog;
import app.weather.city.DateFormatUtil;
import app.weather.city.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class HuangliFragment extends Fragment {

    /**
     * The selected day. The buttons mutate this object in place, and it is replaced only by
     * back-to-today.
     */
    public Calendar calendar;
    public ViewSwitcher flipper;

    public ImageView leftButton;
    public ImageView rightButton;

    public TextView backTodayText;
    public TextView dayText;
    public TextView timeSummaryText;
    public TextView timeTitleText;

    public TextView xiongshenText;
    public TextView jishenText;
    public TextView shierText;
    public TextView zhishenText;

    public String dayGanzhi;
    public ShichenAdapter shichenAdapter;
    public View rootView;
    /**
     * Formats the current time as 24-hour hours, minutes and seconds.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Starts as 12 nulls, one per period from 子 to 亥. parseJishiArray replaces it with the entries
     * parsed from AlmanacInfo.getFushen.
     */
    public String[] jishiArray = new String[12];

    /**
     * This is the backing list handed to ShichenAdapter. populateShichen clears and refills this
     * same object, so the adapter sees the new entries after notifyDataSetChanged.
     */
    public List<HashMap<String, Object>> shichenItems = new ArrayList<>();

    public void setupShichenRecycler() {
        // Computes which period to highlight, or -1 for none, from the current clock rather than
        // the selected day.
        int shichenIndex = -1;
        long nowTime = System.currentTimeMillis();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(nowTime);

        int hour = c.get(Calendar.HOUR_OF_DAY) % 24;
        // Hour 23 and hour 0 both belong to the first period, 子. Every later period spans two
        // hours, so (hour + 1) >> 1 maps, for example, hour 1 or 2 to 1 (丑), hour 3 to 2 (寅) and
        // hour 22 to 11 (亥).
        if (hour == 23 || hour == 0) {
            shichenIndex = 0;
        } else {
            shichenIndex = (hour + 1) >> 1;
        }
        String shichenName = shichenNames[shichenIndex];

        StringBuilder builder = new StringBuilder();
        // The highlight stays only when the selected day is today and it is not yet 23:00.
        if (calendar != null && calendar.get(Calendar.YEAR) == c.get(Calendar.YEAR) && calendar.get(Calendar
                .MONTH) == c.get(Calendar.MONTH) && calendar.get(Calendar.DATE) == c.get(Calendar.DATE) && c.get(Calendar.HOUR_OF_DAY) < 23) {
            builder.append(shichenName + "(" + timeFormat.format(c.getTime()) + ")" + "&nbsp;");
        } else {// 明天的第1个时辰
            // At 23:00 or later, 子 counts toward the next day. Tomorrow is then highlighted at
            // index 0, and today, or any other day, gets -1.
            c.add(Calendar.DATE, 1);
            if (calendar != null && calendar.get(Calendar.YEAR) == c.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) ==
                    c.get(Calendar.MONTH) && calendar.get(Calendar.DATE) == c.get(Calendar.DATE) && c.get(Calendar.HOUR_OF_DAY) >=
                                                                                                    23) {
                builder.append(shichenName + "(" + timeFormat.format(c.getTime()) + ")" + "&nbsp;");
                shichenIndex = 0;
            } else {
                shichenIndex = -1;
            }
        }
        // A new layout manager and adapter are attached on every refresh, with the current index
        // passed to the adapter's constructor.
        RecyclerView recyclerView = (RecyclerView) detailView.findViewById(R.id.recycler_view);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        shichenAdapter = new ShichenAdapter(getContext(), shichenIndex, shichenItems);
        recyclerView.setAdapter(shichenAdapter);

        populateShichen(shichenIndex);
    }

    public void refreshCalendar() {
        updateDate(calendar);

        setupShichenRecycler();

    }

    public final void populateShichen(int shichenIndex) {
        // The list always exists here, because the field is initialised, so this clears it for
        // reuse by the adapter.
        if (shichenItems != null) shichenItems.clear();
        else shichenItems = new ArrayList<>();
        // 按日干推算各时辰的天干
        String[] jishiChars = null;
        if (!StringUtils.isBlank(dayGanzhi)) {
            // The day's heavenly stem picks the stem of each period. Stems that pair up (甲/己, 乙/庚,
            // 丙/辛, 丁/壬, 戊/癸) share one sequence. For example, dayGanzhi "丙寅" gives 戊 for 子 and 己
            // for 丑.
            String c = dayGanzhi.substring(0, 1);
            if (c.equals("甲") || c.equals("己")) {
                jishiChars = new String[]{"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙"};
            } else if (c.equals("乙") || c.equals("庚")) {
                jishiChars = new String[]{"丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁"};
            } else if (c.equals("丙") || c.equals("辛")) {
                jishiChars = new String[]{"戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己"};
            } else if (c.equals("丁") || c.equals("壬")) {
                jishiChars = new String[]{"庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛"};
            } else if (c.equals("戊") || c.equals("癸")) {
                jishiChars = new String[]{"壬", "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
            }
        }
        // Each entry holds the earthly branch under "shichen" and jishiArray[i] under "jishi". It
        // holds the period stem under "shichengz" only when the day stem matched one of the five
        // cases. A blank dayGanzhi or an unmatched first character leaves that key out.
        for (int i = 0; i < 12; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("shichen", dizhiChars[i]);
            map.put("jishi", jishiArray[i]);
            if (jishiChars != null) {
                map.put("shichengz", jishiChars[i]);
            }
            shichenItems.add(map);
        }
        shichenAdapter.notifyDataSetChanged();
        ScrollView scrollView = (ScrollView) detailView.findViewById(R.id.scroll_view);
        // Moves the detail ScrollView back to its top after the content changes.
        scrollView.scrollTo(10, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment view that is recreated reuses the inflated view. The view is first detached
        // from its old parent, because Android refuses to add a view that already has one. This
        // path skips refreshCalendar, so the previously selected date stays on screen.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.huangli_detail_layout, container, false);
        // The selected day starts as the current moment. The detail view must be added before
        // refreshCalendar, because every update looks views up through detailView.
        calendar = Calendar.getInstance();
        flipper = (ViewSwitcher) rootView.findViewById(R.id.huangli_flipper);
        flipper.setLongClickable(true);
        flipper.setFocusableInTouchMode(true);
        flipper.addView(getDetailView());
        refreshCalendar();
        return rootView;
    }

    /**
     * Set by initViews, and it is the root for all later findViewById calls in this class.
     */
    public View detailView;

    /**
     * Inflates and binds a fresh view on each call, so a second call rebinds every view field to
     * the new instance.
     */
    public final View getDetailView() {
        initViews();
        return detailView;
    }

    public static final String[] shichenNames = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};

    public static final String[] dizhiChars = {"子",
                                                "丑",
                                                "寅",
                                                "卯",
                                                "辰",
                                                "巳",
                                                "午",
                                                "未",
                                                "申",
                                                "酉",
                                                "戌",
                                                "亥",};

    public View.OnClickListener dateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog opens on the currently selected year, month and day.
            DatePickerDialog d = new DatePickerDialog(getContext(), true, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                                      calendar.get(Calendar.DAY_OF_MONTH));
            d.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePickerDialog dialog) {
                    // Only the date fields change, and the time of day in calendar is kept.
                    calendar.set(dialog.getYear(), dialog.getMonth(), dialog.getDay());
                    refreshCalendar();
                }
            });
            d.show();
        }

    };

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        detailView = new View(getContext());
        // Inflates without a parent, so the view is attached later by flipper.addView.
        detailView = (View) inflater.inflate(R.layout.huangli_view, null);
        RelativeLayout downLayout = (RelativeLayout) detailView.findViewById(R.id.down_layout);
        timeTitleText = (TextView) detailView.findViewById(R.id.time_title_text);
        timeSummaryText = (TextView) detailView.findViewById(R.id.time_summary_text);
        dayText = (TextView) detailView.findViewById(R.id.day);
        // Tapping the header, the summary or the day text opens the same date picker.
        timeSummaryText.setOnClickListener(dateClickListener);
        dayText.setOnClickListener(dateClickListener);
        timeTitleText.setOnClickListener(dateClickListener);
        jishenText = (TextView) detailView.findViewById(R.id.jishen_text);
        xiongshenText = (TextView) detailView.findViewById(R.id.xiongshen_text);
        zhishenText = (TextView) detailView.findViewById(R.id.zhishen_text);
        shierText = (TextView) detailView.findViewById(R.id.shier_text);
        backTodayText = (TextView) detailView.findViewById(R.id.back_today);
        backTodayText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backTodayText.setVisibility(View.INVISIBLE);
                // Resets the selected day to now. updateDate then hides the link again with GONE,
                // because the day now equals today.
                calendar = Calendar.getInstance();
                refreshCalendar();
            }
        });
        leftButton = (ImageView) detailView.findViewById(R.id.left_bt);
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Previous and next shift the selected day by one in place. Calendar.add rolls
                // over month and year boundaries, so 1 March minus one gives the last day of
                // February.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                refreshCalendar();
            }
        });
        rightButton = (ImageView) detailView.findViewById(R.id.right_bt);
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                refreshCalendar();
            }
        });
    }

    /**
     * The only caller passes the calendar field itself, so this.calendar and the parameter are the
     * same object.
     */
    public final void updateDate(Calendar calendar) {
        //当切换日期与当前日期不同时候，显示回到今天
        Calendar today = Calendar.getInstance();
        // The back-to-today link shows only when the selected year, month or day differs from
        // today's.
        if (this.calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && this.calendar.get(Calendar.MONTH) == today.get(Calendar
                .MONTH) && this.calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
            backTodayText.setVisibility(View.GONE);
        } else {
            backTodayText.setVisibility(View.VISIBLE);
        }

        LunarCalendar lunarCalendar = new LunarCalendar(calendar);
        SimpleDateFormat dateTitleFormat = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
        SimpleDateFormat copySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        timeTitleText.setText(dateTitleFormat.format(calendar.getTime()));
        // The icon font is loaded from assets on every refresh and applied before the ganzhi and
        // zodiac text is set.
        Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf");
        dayText.setTypeface(iconfont);
        dayText.setText(lunarCalendar.getGanzhi() + lunarCalendar.getZodiac());

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added to give the 1-based month passed to
        // LunarDateHelper.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        LunarDateHelper utilDate = new LunarDateHelper(getContext());
        int dayIndex = utilDate.getDayIndex(year, month, day);

        String lunarYearGanzhi = LunarDateHelper.getYearGanzhi(year, month, day);
        String monthName = utilDate.getLunarMonthName(year, month, day) + getString(R.string.yue);
        // Sets the day ganzhi that populateShichen and buildFortune read later. It must have at
        // least two characters, because the stem and branch are taken by substring.
        dayGanzhi = utilDate.getLunarDayName(year, month, day);
        String dateName = dayGanzhi + getString(R.string.ri);
        String zodiac = LunarDateHelper.getZodiac(year, month, day);
        String weekName = DateFormatUtil.getWeekName(getContext(), calendar.get(Calendar.DAY_OF_WEEK));
        // The summary joins the year ganzhi with its zodiac in parentheses, the month name, the
        // day name and the weekday, separated by double spaces.
        timeSummaryText.setText(lunarYearGanzhi + "(" + zodiac + ")" + getString(R.string.nian) + "  " + monthName + "  " + dateName + "  " + weekName);

        // The fortune is built from the selected date plus the day's stem (first character) and
        // branch (second character).
        AlmanacInfo almanacInfo = LookupTable.buildFortune(calendar, dayGanzhi.substring(0, 1), dayGanzhi.substring(1, 2));

        // Runs before the null check below, so jishiArray is refreshed before any view is filled.
        parseJishiArray(almanacInfo);
        TextView yiText = (TextView) detailView.findViewById(R.id.yi);
        TextView jiText = (TextView) detailView.findViewById(R.id.ji);
        if (almanacInfo != null) {
            // Each view is filled from the getter written beside it, not from one that matches its
            // id (for example, xishen shows getJishen). Check both the layout and AlmanacInfo when
            // changing a pair.
            TextView xishenText = (TextView) detailView.findViewById(R.id.xishen);
            xishenText.setText(almanacInfo.getJishen());
            TextView fushenText = (TextView) detailView.findViewById(R.id.fushen);
            fushenText.setText(almanacInfo.getXiongshen());
            TextView caishenText = (TextView) detailView.findViewById(R.id.caishen);
            caishenText.setText(almanacInfo.getWuxing());
            TextView yangguiText = (TextView) detailView.findViewById(R.id.yanggui);
            yangguiText.setText(almanacInfo.getCaishen());
            TextView yinguishenTV = (TextView) detailView.findViewById(R.id.yinguishen);
            yinguishenTV.setText(almanacInfo.getXishen());
            TextView xingxiuText = (TextView) detailView.findViewById(R.id.xingxiu_text);
            String  sha = almanacInfo.getSha();
            if (!StringUtils.isBlank(sha)) {
                // Takes the text between the first "[" and the next "]". The prefix length equals
                // the index of "[", so subStr starts just after it. For sha "X[abc]Y", subStr is
                // "abc]Y" and the view shows "abc". A non-blank sha must contain both brackets in
                // that order.
                String subStr = sha.substring(sha.substring(0, sha.indexOf("[")).length() + 1, sha.length());
                xingxiuText.setText(subStr.substring(0, subStr.indexOf("]")));
            }
            TextView pzuText = (TextView) detailView.findViewById(R.id.pzu_text);
            // An empty or null chong shows a fixed default text instead.
            if (almanacInfo.getChong() == null || almanacInfo.getChong().equals("")) {
                pzuText.setText("乙不栽植千株不长亥不嫁娶不利新郎");
            } else {
                pzuText.setText(almanacInfo.getChong());
            }
            TextView chongShaText = (TextView) detailView.findViewById(R.id.chongsha_text);
            chongShaText.setText(almanacInfo.getYi());
            TextView wuhangText = (TextView) detailView.findViewById(R.id.wuhang_text);
            wuhangText.setText(almanacInfo.getPengzu());
            // The ji text has "执位" replaced with "日" before it is shown.
            shierText.setText(almanacInfo.getJi().replace("执位", "日"));
            zhishenText.setText(almanacInfo.getTaishen());
        }

        AlmanacDao dao2 = new AlmanacDao();
        // The record is keyed by the day formatted as yyyy-MM-dd. The "|" is escaped because split
        // takes a regex. Field 0 goes to 宜 and field 1 to 忌, with each space widened to three.
        // "暂无" stays when the record or a field is blank or missing.
        String yiji = dao2.queryDayYiJi(copySdf.format(calendar.getTime()), getContext());
        yiText.setText("暂无");
        jiText.setText("暂无");
        if (!StringUtils.isBlank(yiji)) {
            String[] yiJiArray = yiji.split("\\|");
            if (yiJiArray != null && yiJiArray.length > 1) {
                if (!StringUtils.isBlank(yiJiArray[0])) yiText.setText(yiJiArray[0].replace(" ", "   "));
                if (!StringUtils.isBlank(yiJiArray[1])) jiText.setText(yiJiArray[1].replace(" ", "   "));
            }
        }
        String jixiong = dao2.queryDayJiXiong(copySdf.format(calendar.getTime()), getContext());
        jishenText.setText("暂无");
        xiongshenText.setText("暂无");
        if (!StringUtils.isBlank(jixiong)) {
            // Field 0 fills jishen and field 1 fills xiongshen. If the result is blank or a field
            // is blank, the view shows "暂无".
            String[] jixiongArray = jixiong.split("\\|");
            if (jixiongArray != null && jixiongArray.length > 1) {
                if (!StringUtils.isBlank(jixiongArray[0])) jishenText.setText(jixiongArray[0]);
                if (!StringUtils.isBlank(jixiongArray[1])) xiongshenText.setText(jixiongArray[1]);
            }
        }
        // Fills taishen_text with the advice looked up by dayIndex + 1 and the day ganzhi.
        String taishenText = dao2.queryAdvice(dayIndex + 1, dayGanzhi, getContext());

        TextView tsText = (TextView) detailView.findViewById(R.id.taishen_text);
        tsText.setText(taishenText);

    }

    public final void parseJishiArray(AlmanacInfo almanacInfo) {
        try {
            String fushen = almanacInfo.getFushen();
            if (!StringUtils.isBlank(fushen)) {

                // Fushen must be a JSON array of strings, one per period, from 子 onward.
                JSONArray jsonArray = new JSONArray(fushen);
                int length = jsonArray.length();
                // The array is replaced before parsing. A JSONException in the middle of the loop
                // therefore leaves later slots null. If fushen is blank or not an array, the
                // previous date's values, or the initial 12 nulls, stay in place.
                jishiArray = new String[length];
                for (int i = 0; i < length; i++) {
                    String jishi = jsonArray.getString(i);
                    jishiArray[i] = jishi;
                }
            }

        } catch (JSONException e) {

        }
    }

}
