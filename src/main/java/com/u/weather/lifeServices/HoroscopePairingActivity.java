/*
 * Runs a star-sign pairing query: two spinners pick the male and female signs, a POST request
 * sends them, and the JSON reply fills text views and two five-star rows inside a scroll view that
 * stays hidden until a reply succeeds. onCreate inflates the layout and binds views through
 * ButterKnife, then initView creates the progress dialog, attaches the spinner listeners, reads
 * the starting selections and runs the first query. maleName and femaleName are shared state: the
 * spinner listeners write them and queryPairing reads them when it builds the request. The pairing
 * button reruns the query with whatever is selected then.
 */
package com.u.weather.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;

import app.weather.city.HttpPostTask;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ProgressDialogs;

import app.util3.NetworkUtils;
import app.util3.StringUtils;
import app.util3.ToastUtils;

//星座配对
public class HoroscopePairingActivity extends Activity {

    @BindView(R.id.male_choose)
    public Spinner maleChoose;
    @BindView(R.id.female_choose)
    public Spinner femaleChoose;
    @BindView(R.id.tv_pairing_query)
    public TextView tvPairingQuery;
    @BindView(R.id.tv_pairing_index)
    public TextView tvPairingIndex;
    @BindView(R.id.tv_pairing_weight)
    public TextView tvPairingWeight;
    @BindView(R.id.tv_result)
    public TextView tvResult;
    @BindView(R.id.tv_love_suggest)
    public TextView tvLoveSuggest;
    @BindView(R.id.tv_notes)
    public TextView tvNotes;
    @BindView(R.id.scroll_view)
    public ScrollView scrollView;

    /**
     * Created once in initView, shown before each request and dismissed in both network callbacks.
     */
    public Dialog progressDialog;
    //爱情星级数组
    public int[] loveStars = new int[]{R.id.img_love_star1, R.id.img_love_star2, R.id.img_love_star3, R.id.img_love_star4, R.id.img_love_star5};
    //永恒星级数组
    public int[] foreverStars = new int[]{R.id.img_forever_star1, R.id.img_forever_star2, R.id.img_forever_star3, R.id.img_forever_star4, R.id.img_forever_star5};

    /**
     * Spinner item text minus its last character; queryPairing sends it as the men parameter.
     */
    public String maleName;
    public String femaleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_layout_horoscope_pairing);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound spinners and scroll view.
     */
    public final void initView() {
        if (progressDialog == null) {
            progressDialog = ProgressDialogs.createProgressDialog(this);
        }
        // Results stay hidden until a query succeeds.
        setScrollVisible(0);
        femaleChoose.setSelection(0);
        maleChoose.setSelection(0);
        //星座选择事件
        maleChoose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //获取spinner中文本并设置文本颜色
                maleName = (String) maleChoose.getSelectedItem();
                // Keeps all but the final character, so a four-character item is sent as its first
                // three.
                maleName = maleName.substring(0, maleName.length() - 1);
                // The cast requires the spinner's item layout to be a TextView.
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.default_color));
                textView.setGravity(Gravity.CENTER_HORIZONTAL); // 文本居中显示
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        femaleChoose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //获取spinner中文本并设置文本颜色
                femaleName = (String) femaleChoose.getSelectedItem();
                femaleName = femaleName.substring(0, femaleName.length() - 1);
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.default_color));
                textView.setGravity(Gravity.CENTER_HORIZONTAL); // 文本居中显示
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The names are also read here, so the first query has values whether or not the listeners
        // have fired yet.
        maleName = (String) maleChoose.getSelectedItem();
        maleName = maleName.substring(0, maleName.length() - 1);
        femaleName = (String) femaleChoose.getSelectedItem();
        femaleName = femaleName.substring(0, femaleName.length() - 1);
        // The first query runs as soon as the screen opens, without a button press.
        queryPairing();
    }


    //请求星座配对接口
    public final void queryPairing() {
        // With no network the method shows a toast, hides the results and returns before the
        // dialog is shown.
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable(this);
        if (!isNetAvailable) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            setScrollVisible(0);
            return;
        }
        // The check avoids calling show again when a repeated button press finds the dialog
        // already visible.
        boolean isShowing = progressDialog.isShowing();
        if (!isShowing) {
            progressDialog.show();
        }
        //聚合数据星座配对接口
        final String url = "http://apis.juhe.cn/xzpd/query";
        // The names are read now, so a spinner change after this call does not affect the request
        // already sent.
        final String params = "key=YOUR_API_KEY" +
                "&men=" + maleName +
                "&women=" + femaleName;
        // Each call builds a new cached thread pool for its task.
        new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String content) {
                // The dialog is dismissed before any parsing, so it closes even when the body is
                // blank or is not valid JSON.
                progressDialog.dismiss();
                // A blank body changes nothing else: results from an earlier query stay on screen.
                if (!StringUtils.isBlank(content)) {
                    try {
                        JSONObject object = new JSONObject(content);
                        //0为查询成功
                        int error = object.getInt("error_code");
                        // A nonzero error_code hides the results and shows a toast.
                        if (error == 0) {

                            setScrollVisible(1);
                            JSONObject result = (JSONObject) object.get("result");
                            //男方星座
                            String malName = result.getString("men");
                            //女方星座
                            String femaleName = result.getString("women");
                            //配对指数
                            String zhiShu = result.getString("zhishu");
                            //配对比重
                            String biZhong = result.getString("bizhong");
                            //爱情星级分值
                            String xiangYue = result.getString("xiangyue");
                            //永恒星级分值
                            String tcdj = result.getString("tcdj");
                            //测试结果
                            String jieGuo = result.getString("jieguo");
                            //恋爱建议
                            String lianAi = result.getString("lianai");
                            //注意事项
                            String zhuYi = result.getString("zhuyi");

                            // Star count is the score divided by 20 with integer division, so 85
                            // gives 4 and 100 gives 5.
                            int loveStarNum = Integer.parseInt(xiangYue) / 20;
                            // Both scores are parsed from strings; the star rows are then filled
                            // by setStars.
                            int foreverStarNum = Integer.parseInt(tcdj) / 20;
                            tvNotes.setText(zhuYi);
                            tvLoveSuggest.setText(lianAi);
                            tvResult.setText(jieGuo);
                            setStars(loveStarNum, loveStars);
                            setStars(foreverStarNum, foreverStars);
                            tvPairingIndex.setText(zhiShu);
                            tvPairingWeight.setText(biZhong);
                            // The header uses the sign names from the reply, not the spinner text.
                            tvPairingQuery.setText(malName + " VS " + femaleName);

                        } else {//请求失败
                            setScrollVisible(0);
                            ToastUtils.show(HoroscopePairingActivity.this, "查询内容为空");
                        }
                    } catch (JSONException e) {
                        // A JSON error is only logged; the dialog is already closed and the views
                        // keep whatever they had.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                // A failed request hides the results and shows a toast, after the dialog is
                // dismissed.
                progressDialog.dismiss();
                setScrollVisible(0);
                ToastUtils.show(HoroscopePairingActivity.this, "查询内容失败");
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), url, params);
    }


    /**
     * Both ids are routed here; the switch on the clicked view's id picks the action.
     */
    @OnClick({R.id.img_back, R.id.btn_horoscope_pairing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back://点击返回
                finish();
                // The custom transition is applied after finish so the screen slides out with
                // these animations.
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.btn_horoscope_pairing://确认配对信息
                // Re-queries with the current spinner selections.
                queryPairing();
                break;
        }
    }

    //设置scrollview显示，0为隐藏
    public final void setScrollVisible(int vis) {
        // Only 0 hides the view; any other value shows it.
        if (vis == 0) {
            scrollView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    //设置爱情、永恒指数星级
    public final void setStars(int starNum, int[] starArray) {
        // Fills the first starNum entries with the full-star drawable and the rest with the grey
        // of an unlit star.
        for (int i = 0; i < starArray.length; i++) {
            // With starNum 4, indices 0 to 3 get the full star and index 4 stays unlit. Any value
            // of 5 or more lights all five, and 0 or less lights none.
            if (i < starNum) {
                // Each star id must exist in the current layout, because the result of
                // findViewById is used without a check.
                findViewById(starArray[i]).setBackground(getResources().getDrawable(R.drawable.life_img_full_star));
            } else {
                findViewById(starArray[i]).setBackgroundColor(0xffdddddd);
            }
        }
    }


}
