/*
 * Shows one period's horoscope (today, tomorrow, week, month or year) for the sign chosen in a
 * shared ScreenPoint store, using a layout picked by the page's type label. onCreateView inflates
 * that layout, and initViews looks up only the text views that layout contains. When onLazyLoad
 * runs, applyType turns the label into a period key, and loadHoroscope sends the sign name and key
 * to a remote constellation service. parseResult checks error_code and hands the JSON to
 * bindToday, bindWeek or bindYear to fill the views; the scroll area stays hidden until a reply
 * succeeds. A two-column sign picker dialog writes the chosen index to the store and broadcasts an
 * update action that HoroscopeFortuneActivity listens for to reload its pages.
 */
package com.u.weather.lifeServices;

import app.base.LoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.weather.city.HttpPostTask;

import app.util2.ProgressDialogs;

import com.qb.ad.sdk.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.ScreenPoint;
import app.base.BaseFragment;

import app.util3.NetworkUtils;
import app.util3.StringUtils;

public class HoroscoFortuneFragment extends BaseFragment {

    /**
     * Holds the selected sign index, read by loadHoroscope and written by the picker; it is
     * created in initViews, so loadHoroscope must not run before onCreateView.
     */
    public ScreenPoint signStore;
    public View rootView;
    public ScrollView scrollView;
    public TextView allText;
    public TextView workText;
    public TextView loveText;
    public TextView healthText;
    public TextView moneyText;
    public TextView pairingText;
    public TextView luckNumberText;
    public TextView luckColorText;
    public TextView todayInfoText;
    public TextView luckStoneText;
    public TextView yearCodeText;
    public TextView textView;
    public LinearLayout allLayout;
    public TextView jobOrHealthText;
    /**
     * Progress dialog created on the first load and reused, so repeated loads never stack dialogs.
     */
    public Dialog loadingDialog;
    /**
     * Sign picker dialog; a new one is built on each click of the header, and this field keeps the
     * latest so the picker can dismiss it.
     */
    public LoadingDialog zodiacDialog;
    /**
     * Sign name sent as the consName request parameter, taken from zodiacNames at the stored
     * index.
     */
    public String consName;
    /**
     * Localized label such as the today or week string; it decides the layout, the views looked up
     * and the period key.
     */
    public String type;
    /**
     * Five star view ids per fortune category, lit left to right by setStarRating; they exist only
     * in the today/tomorrow layout.
     */
    public int[] allStars = {R.id.img_all_star1, R.id.img_all_star2, R.id.img_all_star3, R.id.img_all_star4, R.id.img_all_star5};
    public int[] healthStars = {R.id.img_health_star1, R.id.img_health_star2, R.id.img_health_star3, R.id.img_health_star4, R.id.img_health_star5};
    public int[] loveStars = {R.id.img_love_star1, R.id.img_love_star2, R.id.img_love_star3, R.id.img_love_star4, R.id.img_love_star5};
    public int[] moneyStars = {R.id.img_money_star1, R.id.img_money_star2, R.id.img_money_star3, R.id.img_money_star4, R.id.img_money_star5};
    public int[] workStars = {R.id.img_work_star1, R.id.img_work_star2, R.id.img_work_star3, R.id.img_work_star4, R.id.img_work_star5};
    /**
     * Twelve sign images in the same index order as zodiacNames and zodiacDates, so one stored
     * index selects all three.
     */
    public int[] zodiacImages = {R.drawable.home_img_aries, R.drawable.home_img_taurus, R.drawable.home_img_gemini, R.drawable.home_img_cancer, R.drawable.home_img_leo,
            R.drawable.home_img_virgo, R.drawable.home_img_libra, R.drawable.home_img_scorpio, R.drawable.home_img_sagittarius,
            R.drawable.home_img_capricorn, R.drawable.home_img_aquarius, R.drawable.home_img_pisces};
    public static final String[] zodiacNames = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座",  "水瓶座","双鱼座"};
    /**
     * Date range shown under the sign image, indexed like zodiacNames.
     */
    public static final String[] zodiacDates = {"3.21 - 4.19", "4.20 - 5.20", "5.21 - 6.21", "6.22 - 7.22", "7.23 - 8.22",
            "8.23 - 9.22", "9.23 - 10.23", "10.24 - 11.22", "11.23 - 12.21", "12.22 - 1.19","1.20 - 2.18", "2.19 - 3.20"};

    public String getType() {
        return type;
    }

    public HoroscoFortuneFragment setType(String type) {
        this.type = type;
        // Kept in the arguments too, so a page the FragmentManager restores gets its type back.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
        return this;
    }

    /**
     * Period key sent as the type parameter and used by parseResult and bindWeek to pick how the
     * reply is read.
     */
    public String periodKey;

    @BindView(R.id.img_horoscope)
    public ImageView imgHoroscope;
    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.horoscope_layout)
    public RelativeLayout horoscopeLayout;

    @BindView(R.id.horoscope_choose)
    public TextView horoscopeChoose;

    /**
     * Any argument other than 0 shows the content; 0 hides it while loading or after a failed
     * reply.
     */
    public final void setScrollVisible(int i){
        if(i == 0){
            scrollView.setVisibility(View.GONE);
        }else {
            scrollView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps the label to a period key by comparing it with the same string resources the activity
     * used in setType. Week and month share one layout: week hides the overall block and relabels
     * the fourth section, while month shows the block again and restores the health label.
     */
    public final void applyType() {
        if (type.equals(getResources().getString(R.string.today))) {
            periodKey = "today";
        } else if (type.equals(getResources().getString(R.string.tomorrow))) {
            periodKey = "tomorrow";
        } else if (type.equals(getResources().getString(R.string.week))) {
            periodKey = "week";
            allLayout.setVisibility(View.GONE);
            jobOrHealthText.setText("学业运势");
        } else if (type.equals(getResources().getString(R.string.month1))) {
            periodKey = "month";
            allLayout.setVisibility(View.VISIBLE);
            jobOrHealthText.setText("健康运势");
        } else if (type.equals(getResources().getString(R.string.year1))) {
            periodKey = "year";

        }

        // Content is hidden before each request, so a failed reply never leaves older data on
        // screen.
        setScrollVisible(0);
        loadHoroscope();
    }

    /**
     * Called from applyType and from the activity's receiver after a sign change, so it first
     * refreshes the header image and dates from the store before fetching.
     */
    public void loadHoroscope() {
        int storeIndex = signStore.getSelectedIndex();
        consName = zodiacNames[storeIndex];

        imgHoroscope.setBackgroundResource(zodiacImages[storeIndex]);
        tvDate.setText(zodiacDates[storeIndex]);

        // Without a network it shows a toast, keeps the content hidden and sends no request.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
            setScrollVisible(0);
            return;
        }

        // The dialog is shown only if it is not already visible, so overlapping loads share one
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.createProgressDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        Executor executor = Executors.newCachedThreadPool();

        // Both callbacks dismiss the dialog first; the final argument true is passed through to
        // HttpPostTask unchanged.
        new HttpPostTask(getActivity(), new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                // A blank body returns early, leaving the content hidden by the earlier
                // setScrollVisible(0).
                if (StringUtils.isBlank(data)) {
                    return;
                }
                parseResult(data);
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                setScrollVisible(0);
            }
        }, true).executeOnExecutor(executor, "http://web.juhe.cn:8080/constellation/getAll", "key=YOUR_API_KEY&consName=" + consName + "&type=" + periodKey);
    }

    /**
     * The reply must carry an integer error_code; 0 shows the content and dispatches on periodKey,
     * and any other value hides it.
     */
    public final void parseResult(String data) {
        try {
            Log.d("fortune","data=="+data);
            JSONObject json = new JSONObject(data);
            int errorCode = json.getInt("error_code");
            if (errorCode == 0) {

                setScrollVisible(1);

                // today and tomorrow share one reply shape, as do week and month, matching the
                // layouts chosen in onCreateView.
                if (periodKey.equals("today") || periodKey.equals("tomorrow")) {
                    bindToday(json);
                } else if (periodKey.equals("week") || periodKey.equals("month")) {
                    bindWeek(json);
                } else if (periodKey.equals("year")) {
                    bindYear(json);
                }
            }else {
                setScrollVisible(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the today/tomorrow fields, lights five star rows from the score fields, and fills the
     * luck number, summary, colour and pairing texts.
     */
    public final void bindToday(JSONObject json) throws JSONException {
        String datetime = json.getString("datetime");
        String QFriend = json.getString("QFriend");
        String color = json.getString("color");
        String summary = json.getString("summary");

        String health = json.getString("health");
        String love = json.getString("love");
        String work = json.getString("work");
        String money = json.getString("money");
        String all = json.getString("all");
        // Each score must be an integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        setStars(health, love, work, money, all);

        // The lucky number is read as an int and turned into text by concatenation.
        int number = json.getInt("number");

        luckNumberText.setText(number + "");
        todayInfoText.setText(summary);
        luckColorText.setText(color);
        pairingText.setText(QFriend);
    }

    // Scores are percentages; every 20 points lights one of five stars.
    public final void setStars(String health, String love, String work, String money, String all){
        // Integer division rounds down: a score of 85 gives 85/20 = 4 stars, 100 gives 5, and 19
        // gives 0.
        int health_a = Integer.parseInt(health)/20;
        setStarRating(health_a,healthStars);
        int love_a = Integer.parseInt(love)/20;
        setStarRating(love_a,loveStars);
        int work_a = Integer.parseInt(work)/20;
        setStarRating(work_a,workStars);
        int money_a = Integer.parseInt(money)/20;
        setStarRating(money_a,moneyStars);

        int all_a = Integer.parseInt(all)/20;
        setStarRating(all_a,allStars);
    }

    /**
     * Lights the first starNum views of the array and shows the rest off.
     */
    public final void setStarRating(int starNum,int[] views){
        // Every view in the array is updated on each call: starNum 3 lights indexes 0 to 2 and
        // turns off 3 and 4, 0 or less turns all off, and 5 or more lights all.
        for (int i=0;i<views.length;i++){
            rootView.findViewById(views[i]).setBackground(getResources().getDrawable(i < starNum ? R.drawable.ic_astro_star_on_yunshi : R.drawable.more_star_off));
        }
    }


    public final void bindWeek(JSONObject json) throws JSONException {
        // Month replies carry health and overall texts; week replies carry a job text instead,
        // which is shown in the health view under the label applyType set for the week page.
        if (periodKey.equals("month")) {
            String health = json.getString("health");
            healthText.setText(health);
            String all = json.getString("all");
            allText.setText(all);
        } else {
            // The week reply needs a job key instead of health and all; the work, love and money
            // keys below are read for both periods.
            String job = json.getString("job");
            healthText.setText(job);
        }
        String date = json.getString("date");
        String love = json.getString("love");
        String money = json.getString("money");
        String work = json.getString("work");

        workText.setText(work);
        loveText.setText(love);
        moneyText.setText(money);
    }

    /**
     * Year reply values are arrays, and only the first element of each is shown.
     */
    public final void bindYear(JSONObject json) throws JSONException {
        String date = json.getString("date");
        JSONObject mima = (JSONObject) json.get("mima");
        JSONArray career = json.getJSONArray("career");
        // The cast requires the first element to be a string; another type throws
        // ClassCastException.
        String careerStr = (String) career.get(0);
        workText.setText(careerStr);
        JSONArray love = json.getJSONArray("love");
        String loveStr = (String) love.get(0);
        loveText.setText(loveStr);
        JSONArray health = json.getJSONArray("health");
        String healthStr = (String) health.get(0);
        healthText.setText(healthStr);
        JSONArray finance = json.getJSONArray("finance");
        String financeStr = (String) finance.get(0);
        moneyText.setText(financeStr);

        String luckeyStone = json.getString("luckeyStone");

        // The mima object supplies the year-code text and the first entry of its text array.
        String info = mima.getString("info");
        JSONArray text = mima.getJSONArray("text");

        yearCodeText.setText(info);
        luckStoneText.setText(luckeyStone);
        textView.setText((String) text.get(0));
    }

    /**
     * Wires the header to open the sign picker, sets up the sign store and header, and looks up
     * the type-specific views. Those lookups must match the layout onCreateView chose, because
     * views from other branches stay null.
     */
    public final void initViews(View views) {
        horoscopeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showZodiacDialog(getContext());
            }
        });

        // The store reads the saved index from the context, so the header shows the last chosen
        // sign before any request is made.
        signStore = new ScreenPoint(getContext());
        int storeIndex = signStore.getSelectedIndex();
        consName = zodiacNames[storeIndex];

        imgHoroscope.setBackgroundResource(zodiacImages[storeIndex]);
        tvDate.setText(zodiacDates[storeIndex]);
        scrollView = (ScrollView) views.findViewById(R.id.scroll_view);

        // The three branches mirror the layout choice in onCreateView; the last branch handles
        // year and any unmatched label.
        if (type.equals(getResources().getString(R.string.today)) || type.equals(getResources().getString(R.string.tomorrow))) {
            luckNumberText = (TextView) views.findViewById(R.id.tv_luck_number);
            luckColorText = (TextView) views.findViewById(R.id.tv_luck_color);
            pairingText = (TextView) views.findViewById(R.id.tv_pairing_horoscope);
            todayInfoText = (TextView) views.findViewById(R.id.tv_today_info);

        } else if (type.equals(getResources().getString(R.string.week)) || type.equals(getResources().getString(R.string.month1))) {
            allText = (TextView) views.findViewById(R.id.tv_all);
            allLayout = (LinearLayout) views.findViewById(R.id.linear_all);
            workText = (TextView) views.findViewById(R.id.tv_work);
            loveText = (TextView) views.findViewById(R.id.tv_love);
            jobOrHealthText = (TextView) views.findViewById(R.id.tv_jobOrHealth);
            healthText = (TextView) views.findViewById(R.id.tv_health);
            moneyText = (TextView) views.findViewById(R.id.tv_money);
        } else {
            luckStoneText = (TextView) views.findViewById(R.id.tv_luck_stone);
            yearCodeText = (TextView) views.findViewById(R.id.tv_year_code);
            textView = (TextView) views.findViewById(R.id.tv_text);
            workText = (TextView) views.findViewById(R.id.tv_work);
            loveText = (TextView) views.findViewById(R.id.tv_love);
            healthText = (TextView) views.findViewById(R.id.tv_health);
            moneyText = (TextView) views.findViewById(R.id.tv_money);
        }

        // Content starts hidden until the first successful reply.
        setScrollVisible(0);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a restored fragment, type is rebuilt from the arguments that setType stored; it must
        // be non-null here, or the equals calls below throw.
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type");
        }

        // Today and tomorrow share one layout, week and month another, and year or any other label
        // uses the third.
        if (type.equals(getResources().getString(R.string.today)) || type.equals(getResources().getString(R.string.tomorrow))) {
            rootView = inflater.inflate(R.layout.life_layout_horoscope_fortune_today, container, false);
        } else if (type.equals(getResources().getString(R.string.month1)) || type.equals(getResources().getString(R.string.week))) {
            rootView = inflater.inflate(R.layout.life_layout_horoscope_fortune_month, container, false);
        } else {
            rootView = inflater.inflate(R.layout.life_layout_horoscope_fortune_year, container, false);
        }
        // Binding must happen before initViews, which reads the header views that ButterKnife
        // assigns.
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        applyType();
    }

    /**
     * Shows a cancel-on-outside-touch dialog with the twelve signs in a two-column grid; choosing
     * one is handled in ZodiacViewHolder.onClick.
     */
    public final void showZodiacDialog(Context context) {
        zodiacDialog = new LoadingDialog(context, R.style.customAlertDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.xing_zuo_dialog_layout, null);
        zodiacDialog.setContentView(view);
        zodiacDialog.setCanceledOnTouchOutside(true);

        ZodiacAdapter zodiacAdapter = new ZodiacAdapter(context);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2) ;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(zodiacAdapter);

        zodiacDialog.show();
    }

    /**
     * Always reports twelve items and indexes the zodiacDates and zodiacImages arrays by adapter
     * position.
     */
    public class ZodiacAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public ZodiacAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = inflater.inflate(R.layout.xing_zuo_dialog_item_layout, parent, false);
            // The int parameter here is the view type, not a position; onBindViewHolder replaces
            // this tag with the real position before any click can read it.
            view.setTag(position);
            return new ZodiacViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ZodiacViewHolder holder1 = (ZodiacViewHolder) holder;

            // The position is stored as a tag so the click handler can read which sign was tapped.
            holder.itemView.setTag(position);

            holder1.dateText.setText(zodiacDates[position]);
            holder1.iconView.setBackgroundResource(zodiacImages[position]);

            // Positions 10 and 11 form the last row of the two-column grid, so their line1 divider
            // is hidden.
            if (position == 10 || position == 11) {
                holder1.line1Layout.setVisibility(View.GONE);
            } else {
                holder1.line1Layout.setVisibility(View.VISIBLE);
            }

            // Odd positions sit in the right column; for example position 3 gives (3+1)%2 == 0 and
            // hides line2, while position 2 keeps it.
            if (((position + 1) % 2) == 0) {
                holder1.line2Layout.setVisibility(View.GONE);
            } else {
                holder1.line2Layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return 12;
        }

        public class ZodiacViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView dateText;
            public ImageView iconView;
            public FrameLayout line1Layout;
            public FrameLayout line2Layout;

            public ZodiacViewHolder(View view) {
                super(view);
                int position = (int) view.getTag();
                dateText = (TextView) view.findViewById(R.id.date);
                iconView = (ImageView) view.findViewById(butterknife.R.id.icon);
                line1Layout = (FrameLayout) view.findViewById(butterknife.R.id.line1);
                line2Layout = (FrameLayout) view.findViewById(R.id.line2);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Reads the position set in onBindViewHolder, writes it to the store, then
                // broadcasts the update action.
                int position = (int) v.getTag();
                if (signStore != null) {
                    signStore.setSelectedIndex(position);
                }
                // The broadcast reaches HoroscopeFortuneActivity's receiver, which calls
                // loadHoroscope on each added page, including this one.
                getActivity().sendBroadcast(new Intent("com.u.weather.action.xinzuo.update"));
                if (zodiacDialog != null && zodiacDialog.isShowing()) {
                    zodiacDialog.dismiss();
                }
            }
        }

    }
}
