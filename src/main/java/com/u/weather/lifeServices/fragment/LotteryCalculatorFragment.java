/*
 * Shows a lottery draw for a chosen issue and works out what a simulated bet would win.
 * onCreateView reads the lottery id and issue from the arguments, sets up the prize list and
 * fetches the draw, whose reply fills lotteryResult and prizeList, the state that later steps
 * share. Popups change the issue or the counts of bet and matched balls, and each count change
 * recomputes the number of bets and their cost. The calculate button builds a ticket that matches
 * the draw in the chosen number of balls, fills the rest with random numbers outside the draw, and
 * sends it to a prize query whose reply sets per-level win counts and the total. The code treats
 * "ssq" as 6 red plus 1 blue and any other id as 5 red plus 2 blue.
 */
package com.u.weather.lifeServices.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.view.SettingBetPopup;

import app.weather.city.HttpPostTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

import adapter.LotteryPrizeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.DetailInfo;

import app.util2.BigDecimalUtils;
import app.util2.FactorialUtils;
import app.util2.ProgressDialogs;

import app.util3.StringUtils;
import app.util3.NetworkUtils;

/**
 * 彩票计算器
 */
public class LotteryCalculatorFragment extends Fragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.lottery_no)
    public TextView lotteryNo;
    @BindView(R.id.result_1)
    public TextView result1;
    @BindView(R.id.result_2)
    public TextView result2;
    @BindView(R.id.result_3)
    public TextView result3;
    @BindView(R.id.result_4)
    public TextView result4;
    @BindView(R.id.result_5)
    public TextView result5;
    @BindView(R.id.result_6)
    public TextView result6;
    @BindView(R.id.result_7)
    public TextView result7;
    @BindView(R.id.bet_red_ball_num)
    public TextView betRedBallNum;
    @BindView(R.id.bet_blue_ball_num)
    public TextView betBlueBallNum;
    @BindView(R.id.bet_num_and_money)
    public TextView betNumAndMoney;
    @BindView(R.id.hit_red_ball_num)
    public TextView hitRedBallNum;
    @BindView(R.id.hit_blue_ball_num)
    public TextView hitBlueBallNum;
    @BindView(R.id.prize_layout)
    public LinearLayout prizeLayout;
    @BindView(R.id.prize_money_text)
    public TextView prizeMoneyText;
    @BindView(R.id.prize_money)
    public TextView prizeMoney;

    /**
     * Lottery id sent with both queries; setupLotteryType compares it with "ssq" to pick the ball
     * layout, and fetchLotteryResult compares it with "dlt" to pick where prize requirements come
     * from.
     */
    public String lotteryId = "";
    public String issueNo = "";
    /**
     * Balls bet in each zone; when they exceed the 6+1 or 5+2 minimum, updateBetMoney counts the
     * combinations as separate bets.
     */
    public int redCount = 0;
    public int blueCount = 0;
    /**
     * How many balls of the simulated ticket match the draw, chosen by the user; randomizeAndCheck
     * copies this many drawn numbers into the ticket.
     */
    public int hitRedCount = 0;
    public int hitBlueCount = 0;
    /**
     * Set only by setupLotteryType; selects the 6+1 layout with 33 red and 16 blue numbers,
     * otherwise 5+2 with 35 and 12.
     */
    public boolean isSsq = true;
    public LotteryPrizeAdapter prizeAdapter;
    /**
     * Null until the first draw query succeeds; randomizeAndCheck returns silently while it is
     * null or has no result string.
     */
    public DetailInfo lotteryResult;
    /**
     * One entry per prize level, shared with prizeAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    public List<DetailInfo.ItemInfo> prizeList = new ArrayList<DetailInfo.ItemInfo>();
    /**
     * Rebuilt from zero on each successful prize query; zero there shows the no-win message.
     */
    public int totalPrize = 0;


    // 生成随机数进行判断
    public final void randomizeAndCheck(){

        // Builds one simulated ticket from the draw and submits it to queryPrizeMoney. Needs a
        // network and a loaded draw string, which is split on commas into drawn numbers.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        if (lotteryResult == null || StringUtils.isBlank(lotteryResult.getText5())) {
            return;
        }
        // The split gives the reds first, then the blues.
        String[] results = lotteryResult.getText5().split(",");
        String lotteryRed = "";
        String lotteryBlue = "";
        String hitRed = "";
        String hitBule = "";
        // lotteryRed and the non-ssq lotteryBlue are built with a leading comma, e.g. ",03,12";
        // the ssq blue is a single number with none.
        for (int i=0;i<results.length;i++) { // 最新中奖结果

            // 拆分红球与蓝球
            if (isSsq) {

                if (i<6) {
                    lotteryRed = lotteryRed + "," + results[i];
                } else {
                    // In the ssq branch each later index overwrites, so only the last element is
                    // kept as the one blue.
                    lotteryBlue = results[i];
                }

            } else {

                if (i<5) {
                    lotteryRed = lotteryRed + "," + results[i];
                } else {
                    lotteryBlue = lotteryBlue + "," + results[i];
                }
            }

            // 选择固定红球

            if (i<hitRedCount) {
                // The first hitRedCount drawn numbers become the matching reds; i == 0 decides
                // whether a comma separator is needed.
                if (i==0) {
                    hitRed = results[i];
                } else {
                    hitRed = hitRed + "," + results[i];
                }
            }
        }

        // 生成随机红球
        int randomRed = redCount-hitRedCount;
        // Each remaining red slot gets a random number that is neither already on the ticket nor
        // in the drawn reds, so the ticket matches exactly hitRedCount reds.
        for (int i=0;i<randomRed;i++) {

            // 最多尝试200次生成未中奖的号码
            for (int j=0;j<200;j++) { // 防止陷入死循环

                // If all 200 tries collide, nothing is added for this slot and the ticket ends up
                // with fewer reds than redCount.
                String randomString = "";

                if (isSsq) {
                    randomString = this.randomBall(33);
                } else {
                    randomString = this.randomBall(35);
                }
                // The blank check chooses between starting the list and appending with a comma;
                // both branches reject drawn numbers by text search on the comma string.
                if (StringUtils.isBlank(hitRed) && !lotteryRed.contains(randomString)) {

                    hitRed = randomString;
                    break;
                } else {

                    if (!hitRed.contains(randomString) && !lotteryRed.contains(randomString)) {
                        hitRed = hitRed + "," + randomString;
                        break;
                    }
                }
            }
        }

        // 蓝球
        Log.d("lottery", "lotteryBlue==" + lotteryBlue);
        // For ssq a single matching blue copies the drawn blue; any other hitBlueCount leaves no
        // matched blue.
        if (isSsq) {
            if (hitBlueCount == 1) {
                hitBule = lotteryBlue;
            }
        } else {

            if (hitBlueCount == 1) {
                // lotteryBlue starts with a comma, so for ",04,09" substring(1, 3) gives "04" and
                // substring(1) gives "04,09".
                hitBule = lotteryBlue.substring(1, 3);
            } else if (hitBlueCount == 2) {
                hitBule = lotteryBlue.substring(1);
            }
        }

        // 生成随机篮球
        int randomBlue = blueCount - hitBlueCount;
        // Same fill as for reds, with the blue range and the drawn blues excluded.
        for (int i=0;i<randomBlue;i++) {

            // 最多尝试200次生成未中奖的号码
            for (int j=0;j<200;j++) { // 防止陷入死循环

                String randomString = "";
                if (isSsq) {
                    randomString = this.randomBall(16);
                } else {
                    randomString = this.randomBall(12);
                }
                if (StringUtils.isBlank(hitBule) && !lotteryBlue.contains(randomString)) {

                    hitBule = randomString;
                    break;
                } else {

                    if (!hitBule.contains(randomString) && !lotteryBlue.contains(randomString)) {
                        hitBule = hitBule + "," + randomString;
                        break;
                    }
                }
            }
        }

        // Reds and blues are joined with "@", the format queryPrizeMoney expects.
        this.queryPrizeMoney(hitRed + "@" + hitBule);
    }

    /**
     * Puts the bet counts back to the defaults for the current type through setupLotteryType, then
     * clears both hit counts and their labels; used when the issue changes.
     */
    public final void resetHits() {
        setupLotteryType();
        hitRedBallNum.setText("0个");
        hitBlueBallNum.setText("0个");
        hitRedCount = 0;
        hitBlueCount = 0;

    }


    /**
     * Created once on first use and reused by both queries; each reply dismisses it.
     */
    public Dialog loadingDialog;
    /**
     * Loads the draw and prize table for lotteryId and issueNo. Shows the loading dialog, posts
     * the request, and on a usable reply replaces lotteryResult and prizeList and redraws both;
     * any other outcome shows a failure toast.
     */
    public final void fetchLotteryResult() { // 获取彩票开奖结果
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.createProgressDialog(getContext());
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // 必填参数 lottery_id(ssq双色球，dlt大乐透)，lottery_no（期号）
        String url = "http://apis.juhe.cn/lottery/query?key=YOUR_API_KEY&";
        // Both values are formatted straight into the body text.
        String paramFmt = "lottery_id=%s&lottery_no=%s";
        String params = String.format(paramFmt, lotteryId, issueNo);

        new HttpPostTask(getContext(), new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d("lottery", "@@@ getLotteryResultData is " + result);
                // Dismissed before parsing so it closes even when the reply turns out to be
                // unusable.
                loadingDialog.dismiss();
                try {
                    if (!StringUtils.isBlank(result)) {
                        JSONObject resultJson = new JSONObject(result);
                        // Parsing goes on only when a non-blank "result" member exists; otherwise
                        // control falls through to the failure toast below.
                        if (resultJson.has("result") && !StringUtils.isBlank(resultJson.getString("result"))) {
                            JSONObject resultJsonObj = new JSONObject(resultJson.getString("result"));
                            lotteryResult = new DetailInfo();
                            lotteryResult.setText1(resultJsonObj.optString("lottery_id")); // ID
                            lotteryResult.setText2(resultJsonObj.optString("lottery_name")); // 彩票名称
                            lotteryResult.setText5(resultJsonObj.optString("lottery_res")); // 开奖结果
                            lotteryResult.setText6(resultJsonObj.optString("lottery_no")); // 开奖期号
                            lotteryResult.setText7(resultJsonObj.optString("lottery_date")); // 开奖日期
                            lotteryResult.setText8(resultJsonObj.optString("lottery_exdate")); // 兑奖截止日期
                            lotteryResult.setText9(resultJsonObj.optString("lottery_sale_amount")); // 本期销售金额（元）
                            lotteryResult.setText10(resultJsonObj.optString("lottery_pool_amount")); // 奖池（元）

                            // 中奖信息
                            prizeList.clear();
                            // Requirements for "dlt" prize levels, taken by position, so the i-th
                            // prize in the reply gets the i-th entry here.
                            String[] prizeTypes = {"5+2","5+2","5+1","5+1","5+0","4+2","4+1","3+2","4+0","3+1,2+2","3+0,2+1,1+2,0+2"};
                            if (resultJsonObj.has("lottery_prize")) {
                                JSONArray prizeArr = resultJsonObj.getJSONArray("lottery_prize");
                                for (int i=0;i<prizeArr.length();i++) {
                                    JSONObject prizeObj = prizeArr.getJSONObject(i);
                                    DetailInfo.ItemInfo itemInfo = new DetailInfo.ItemInfo();
                                    itemInfo.setText1(prizeObj.optString("prize_name")); // 等级
                                    // Win counts start at "0" and are filled in later by
                                    // queryPrizeMoney.
                                    itemInfo.setText2("0"); // 中奖注数
                                    itemInfo.setText3(prizeObj.optString("prize_amount")); // 单注奖金

                                    if ("dlt".equals(lotteryId)) {
                                        itemInfo.setText4(prizeTypes[i]); // 奖级
                                    } else {
                                        itemInfo.setText4(prizeObj.optString("prize_require")); // 奖级
                                    }

                                    prizeList.add(itemInfo);
                                }

                                lotteryResult.noOp(prizeList);
                            }

                            // prizeList is the same list the adapter was given, so notifying is
                            // enough to redraw it.
                            prizeAdapter.notifyDataSetChanged();

                            // The prize section is hidden when the reply had no prize array or an
                            // empty one.
                            if (prizeList == null || prizeList.size() == 0) {
                                prizeLayout.setVisibility(View.GONE);
                            } else {
                                prizeLayout.setVisibility(View.VISIBLE);
                            }

                            showResult(lotteryResult); // 显示开奖结果
                            // Returning here skips the failure toast that every other path
                            // reaches, including parse errors caught below.
                            return;
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
            }
        }, false).executeOnExecutor(Executors.newCachedThreadPool(), url, params);
    }

    /**
     * Derives the ball layout from lotteryId and writes the default bet counts, the issue label
     * and the bet cost, and hides any earlier prize result. Other fields are left alone, which is
     * why resetHits clears the hit counts itself.
     */
    public final void setupLotteryType(){
        if ("ssq".equals(lotteryId)) {
            isSsq = true;
            redCount = 6;
            blueCount = 1;
        } else {
            isSsq = false;
            redCount = 5;
            blueCount = 2;
        }

        lotteryNo.setText(issueNo+"期");
        betRedBallNum.setText(redCount+"个");
        betBlueBallNum.setText(blueCount+"个");
        prizeMoneyText.setText("");
        prizeMoney.setText("");
        prizeMoneyText.setVisibility(View.GONE);
        prizeMoney.setVisibility(View.GONE);
        updateBetCount();
    }

    /**
     * Must run after ButterKnife binding and before fetchLotteryResult, since the query callback
     * calls prizeAdapter.notifyDataSetChanged.
     */
    public final void initRecyclerView() {

        prizeAdapter = new LotteryPrizeAdapter(getContext(), prizeList);
        // Vertical scrolling is turned off, so the prize list never scrolls by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(prizeAdapter);

        prizeLayout.setVisibility(View.GONE);

        // 设置基本信息
        setupLotteryType();
    }

    /**
     * Returns a number from 1 to ballCount as text, padded to two digits, e.g. 7 gives "07". The
     * checks in randomizeAndCheck compare by text, so this format has to match how numbers appear
     * in the draw string.
     */
    public final String randomBall(int ballCount) {

        int number = new Random().nextInt(ballCount) + 1;
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * Each popup gets a code that differs by type: ssq uses 1 to 5 and the other type 6 to 10.
     * Each selection updates the matching label and field.
     */
    @OnClick({R.id.bet_red_ball_num, R.id.bet_blue_ball_num, R.id.lottery_no, R.id.lottery_cal, R.id.hit_red_ball_num, R.id.hit_blue_ball_num})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lottery_no:
                int invokeLoc = 6;
                if (isSsq) {
                    invokeLoc = 1;
                }
                new SettingBetPopup(getActivity(), invokeLoc) {
                    @Override
                    public void onSelected(int position, String period) {
                        // A new issue clears the hit choices and loads that issue's draw.
                        issueNo = period;
                        lotteryNo.setText(period+"期");
                        resetHits();// 重置中奖选择
                        fetchLotteryResult(); // 主动获取彩票开奖结果
                    }
                }.show();
                break;

            case R.id.bet_red_ball_num:
                invokeLoc = 2;
                if (!isSsq) {
                    invokeLoc = 7;
                }
                new SettingBetPopup(getActivity(), invokeLoc) {
                    @Override
                    public void onSelected(int position, String period) {
                        betRedBallNum.setText(period+"个");
                        // The chosen text is parsed as an int, so the popup must hand back a plain
                        // number.
                        redCount = Integer.parseInt(period);
                        updateBetCount();
                    }
                }.show();
                break;
            case R.id.bet_blue_ball_num:
                invokeLoc = 3;
                if (!isSsq) {
                    invokeLoc = 8;
                }
                new SettingBetPopup(getActivity(), invokeLoc) {
                    @Override
                    public void onSelected(int position, String period) {
                        betBlueBallNum.setText(period+"个");
                        blueCount = Integer.parseInt(period);
                        updateBetCount();
                    }
                }.show();
                break;
            case R.id.lottery_cal:
                // The calculate button; does nothing until a draw has loaded.
                randomizeAndCheck();
                break;

            case R.id.hit_red_ball_num:
                invokeLoc = 4;
                if (!isSsq) {
                    invokeLoc = 9;
                }
                new SettingBetPopup(getActivity(), invokeLoc) {
                    @Override
                    public void onSelected(int position, String period) {
                        hitRedBallNum.setText(period+"个");
                        hitRedCount = Integer.parseInt(period);
                        updateBetCount();
                    }
                }.show();
                break;

            case R.id.hit_blue_ball_num:
                invokeLoc = 5;
                if (!isSsq) {
                    invokeLoc = 10;
                }
                new SettingBetPopup(getActivity(), invokeLoc) {
                    @Override
                    public void onSelected(int position, String period) {
                        hitBlueBallNum.setText(period+"个");
                        hitBlueCount = Integer.parseInt(period);
                        updateBetCount();
                    }
                }.show();
                break;
        }
    }

    /**
     * Binding comes first so the views are set before initRecyclerView and setupLotteryType write
     * to them. The arguments come from newInstance, and without them getArguments is null and this
     * throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.life_lottery_calculator_fragment_layout, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        lotteryId = bundle.getString("lottery_id");
        issueNo = bundle.getString("lottery_no");
        initRecyclerView();
        fetchLotteryResult(); // 主动获取彩票开奖结果
        return rootView;
    }

    // 更新下注数和总计金额
    public final void updateBetCount(){

        // Passes the minimum ball counts of the current type, 6+1 or 5+2, to updateBetMoney.
        if (isSsq) {
            this.updateBetMoney(6, 1);
        } else {
            this.updateBetMoney(5, 2);
        }
    }

    /**
     * Number of bets is C(redCount, precedence) times C(blueCount, rear); fewer balls than the
     * minimum in either zone gives zero. For ssq with 7 reds and 1 blue that is 7 times 1, so 7
     * bets and 14 yuan at 2 per bet.
     */
    public final void updateBetMoney(int precedence, int rear) {


        int Ar = 1;
        if (redCount > precedence) {

            Ar = (int) (FactorialUtils.factorial(redCount) / (FactorialUtils.factorial(precedence) * FactorialUtils.factorial(redCount-precedence)));
        } else if (redCount == precedence) {
            Ar = 1;
        } else {
            Ar = 0;
        }

        int Ab = 0;
        if (blueCount < rear) {
            Ab = 0;
        } else if (blueCount == rear) {
            Ab = 1;
        } else {
            // Example for the 5+2 type: 3 blues give 3! / (2! * 1!) = 3 combinations.
            Ab = (int) (FactorialUtils.factorial(blueCount) / (FactorialUtils.factorial(rear) * FactorialUtils.factorial(blueCount-rear)));
        }

        long count = (long) BigDecimalUtils.multiply(Ar, Ab);

        // The cost is the count times 2.0, cast to long; the counts are wrapped in colored font
        // tags and rendered by Html.fromHtml.
        String numFmt = "<font color='#ff7200'>" + count + "</font> 注，<font color='#ff7200'>"+(long)BigDecimalUtils.multiply(count, 2.0)+"</font>元";
        betNumAndMoney.setText(Html.fromHtml(numFmt));
    }

    /**
     * Stores the id and issue as arguments, which onCreateView reads back.
     */
    public static LotteryCalculatorFragment newInstance(String lottery_id, String lottery_no) {
        LotteryCalculatorFragment homeFragment = new LotteryCalculatorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lottery_id", lottery_id);
        bundle.putString("lottery_no", lottery_no);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    // 开奖结果显示
    public final void showResult(DetailInfo detailInfo) {

        // Fills the result balls from the comma list; a blank string or one with no comma leaves
        // the views unchanged.
        String resultStr = detailInfo.getText5();
        if (StringUtils.isBlank(resultStr) || !resultStr.contains(",")) {
            return;
        }

        String[] results = resultStr.split(",");

        // Balls 4 to 7 are hidden first so a shorter result does not leave numbers from an earlier
        // draw visible.
        result4.setVisibility(View.GONE);
        result5.setVisibility(View.GONE);
        result6.setVisibility(View.GONE);
        result7.setVisibility(View.GONE);

        for (int i=0;i<results.length;i++) {

            if (i==0) {
                result1.setText(results[i]);
                result1.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
            }

            if (i==1) {
                result2.setText(results[i]);
                result2.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
            }

            if (i==2) {
                result3.setText(results[i]);
                result3.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
            }

            if (i==3) {
                result4.setVisibility(View.VISIBLE);
                result4.setText(results[i]);
                result4.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
            }

            if (i==4) {
                result5.setVisibility(View.VISIBLE);
                result5.setText(results[i]);
                result5.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
            }

            if (i==5) {
                result6.setVisibility(View.VISIBLE);
                result6.setText(results[i]);
                result6.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));

                // getText1 holds lottery_id; for "dlt" the sixth ball is the first blue.
                if (detailInfo.getText1().contains("dlt")) {
                    result6.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                }
            }

            if (i==6) {
                result7.setVisibility(View.VISIBLE);
                result7.setText(results[i]);
                result7.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));

                // The seventh ball is blue for both types, being the ssq blue or the second "dlt"
                // blue.
                if (detailInfo.getText1().contains("ssq") || detailInfo.getText1().contains("dlt")) {
                    result7.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                }
            }


        }


    }

    /*
     * 彩票中奖情况查询
     * lottery_res 格式：@前面为红球，后面为蓝球，号码之间用逗号隔开
     * **/
    public final void queryPrizeMoney(String lottery_res) {

        // Sends a ticket of the form "reds@blues", e.g. "01,05,12,20,28,33@07", for the current
        // issue. On a usable reply it rebuilds per-level win counts in prizeList and totalPrize,
        // then shows the total or the no-win message.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.createProgressDialog(getContext());
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        String url = "http://apis.juhe.cn/lottery/bonus?key=YOUR_API_KEY&";
        String paramFmt = "lottery_id=%s&lottery_res=%s&lottery_no=%s";
        String params = String.format(paramFmt, lotteryId, lottery_res, issueNo);

        Log.d("lottery", "lottery_id==" + lotteryId);
        Log.d("lottery", "lottery_res==" + lottery_res);
        Log.d("lottery", "lottery_no==" + issueNo);

        new HttpPostTask(getContext(), new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String result) {
                // Dismissed first so the dialog closes whatever the reply holds.
                loadingDialog.dismiss();
                try {

                    Log.d("lottery", "@@@@@ getLotteryMoneyData is " + result);

                    // @@@ prize_num 中奖数量
                    // @@@ is_prize 是否中奖 1 中奖  0 没有
                    // @@@ prize_name 中奖名字

                    if (!StringUtils.isBlank(result)) {
                        JSONObject resultJson = new JSONObject(result);
                        if (resultJson.has("result") && !StringUtils.isBlank(resultJson.getString("result"))) {
                            JSONObject resultJsonObj = new JSONObject(resultJson.getString("result"));

                            // Both totals and per-level counts are cleared before applying the
                            // reply, so a non-winning ticket shows zeros rather than an earlier
                            // result.
                            totalPrize = 0;
                            // 重置列表中奖注数
                            for (int i=0;i<prizeList.size();i++) {
                                prizeList.get(i).setText2("0");
                            }

                            // Win counts are filled only when is_prize is "1"; otherwise the
                            // server's prize_msg is shown and totalPrize stays 0.
                            if (resultJsonObj.optString("is_prize").equals("1")) { // 是否中奖 1 中奖  0 没有

                                if (resultJsonObj.has("lottery_prize")) {
                                    JSONArray prizeArr = resultJsonObj.getJSONArray("lottery_prize");
                                    for (int i=0;i<prizeArr.length();i++) {
                                        JSONObject prizeObj = prizeArr.getJSONObject(i);
                                        String prize_name = prizeObj.optString("prize_name");
                                        for (DetailInfo.ItemInfo itemInfo : prizeList) {
                                            // Levels match by prize name against those loaded by
                                            // fetchLotteryResult; a name with no match adds
                                            // nothing to the total.
                                            if (itemInfo.getText1().equals(prize_name)) {
                                                itemInfo.setText2(prizeObj.optString("prize_num")); // 中奖注数
                                                // prize_amount may carry thousands separators, so
                                                // "1,000" becomes 1000 before parsing. For example,
                                                // 2 bets at "1,000" add 2000. A non-numeric value
                                                // throws, and the catch hides the total and shows
                                                // the failure toast instead.
                                                totalPrize = totalPrize + Integer.parseInt(itemInfo.getText2()) * Integer.parseInt(itemInfo.getText3().replace(",", ""));
                                                break;
                                            }
                                        }
                                    }

                                    lotteryResult.noOp(prizeList);
                                }

                            } else {

                                String msg = resultJsonObj.optString("prize_msg");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }

                            prizeAdapter.notifyDataSetChanged();

                            // Zero covers both a non-winning ticket and a win whose level names
                            // matched nothing in prizeList.
                            if (totalPrize == 0) {
                                prizeMoneyText.setText("遗憾您没有中奖下次继续努力");
                                prizeMoney.setText("");
                            } else {
                                prizeMoneyText.setText("您中奖总金额（税前）是:");
                                prizeMoney.setText(totalPrize+"元");
                            }

                            prizeMoneyText.setVisibility(View.VISIBLE);
                            prizeMoney.setVisibility(View.VISIBLE);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // The adapter is still notified here because some counts may already have
                    // changed before the exception.
                    prizeAdapter.notifyDataSetChanged();
                    prizeMoneyText.setVisibility(View.GONE);
                    prizeMoney.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure() {
                // A failed request only closes the dialog; it shows no message and leaves earlier
                // results on screen.
                loadingDialog.dismiss();
            }
        }, false).executeOnExecutor(Executors.newCachedThreadPool(), url, params);
    }
}
