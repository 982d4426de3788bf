/*
 * Runs a three-currency converter screen: the user picks a currency for each of three slots and
 * types an amount into one active field, and the other two fields are filled from two stored
 * rates. Those rates, rateTwo and rateThree, convert currency one into currencies two and three,
 * and every other conversion is derived from them by division. Picking a currency starts a
 * background thread that fetches the needed rate, writes it into the shared model and posts a
 * message to the handler. The handler saves the slot and rate to preferences and recalculates the
 * fields on the UI thread. On failure the thread restores the previous code and name and the
 * handler shows a toast.
 */
package com.u.weather.lifeServices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qb.ad.sdk.R;

import ui.TaxExchangeBinding;

import java.util.ArrayList;
import java.util.List;

import fortune.ui.ExchangeRates;

import app.model.ErrorResponse;
import app.model.ResultItem;

import elvimex.EventLogger;

import app.net.http.RateApi;
import app.net.http.HttpUtil;

import app.util2.CountryFlagUtils;

import app.util3.AndroidUtils;

/**
 * 汇率换算Activity，支持三种币种之间互相换算
 */
public class TaxExchangeActivity extends Activity implements View.OnClickListener {
    /**
     * Shared by the UI thread and the rate threads: holds each slot's code and name, the three
     * typed values, and rateTwo/rateThree, the multipliers from currency one to currencies two and
     * three.
     */
    public ExchangeRates model;
    public TaxExchangeBinding binding;

    /**
     * Preferences file holding the chosen codes and names and the last fetched rates as strings,
     * read back in onCreate so the screen opens with the previous choices.
     */
    public SharedPreferences prefs;

    /**
     * Created with the no-looper constructor, so it runs on the looper of the thread that
     * constructs the activity; the rate threads send it empty messages so that saving and
     * redrawing happen there.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            // Message numbers reuse the request codes of the slot whose fetch succeeded (789
            // first, 987 second, 897 third); 798 means the server answered with a non-zero error
            // code, and 978 means no usable response came back.
            switch (message.what) {
                // A change of slot one changes both rates, so both are saved along with the first
                // slot's code and name.
                case 789:
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("title1", model.getCodeOne());
                    editor.putString("title2", model.getNameOne());
                    editor.putString("rate2", String.valueOf(model.rateTwo));
                    editor.putString("rate3", String.valueOf(model.rateThree));
                    editor.apply();
                    syncDisplay(TaxExchangeActivity.this);
                    break;
                // Only rate three depends on slot three, so rate two is left as saved.
                case 897:
                    SharedPreferences.Editor mSharedPrefs = prefs.edit();
                    mSharedPrefs.putString("title5", model.getCodeThree());
                    mSharedPrefs.putString("title6", model.getNameThree());
                    mSharedPrefs.putString("rate3", String.valueOf(model.rateThree));
                    mSharedPrefs.apply();
                    syncDisplay(TaxExchangeActivity.this);
                    break;
                // Only rate two depends on slot two, so rate three is left as saved.
                case 987:
                    SharedPreferences.Editor spr = prefs.edit();
                    spr.putString("title3", model.getCodeTwo());
                    spr.putString("title4", model.getNameTwo());
                    spr.putString("rate2", String.valueOf(model.rateTwo));
                    spr.apply();
                    syncDisplay(TaxExchangeActivity.this);
                    break;
                case 798:
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.tax_server), Toast.LENGTH_SHORT).show();
                    break;

                case 978:
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.net_check), Toast.LENGTH_SHORT).show();

                    break;

            }
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    });

    /**
     * Static bridge used by the handler callback to redo the conversions once new rates are in the
     * model.
     */
    public static void syncDisplay(TaxExchangeActivity activity) {
        activity.recalculate();
    }

    /**
     * 获取handler
     */
    public static Handler getHandler(TaxExchangeActivity activity) {
        // Static accessor the background runnables use to reach the activity's handler.
        return activity.handler;
    }

    /**
     * Handles the currency picker's reply for each slot: the new code and name go into the model
     * at once, then a thread fetches the rates that slot affects, and the old code and name are
     * restored if that fetch fails.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 789:
                // Only result code 65 counts as a pick; the code and name are then read from the
                // "code" and "name" extras.
                if (resultCode == 65) {
                    // The old values are kept so the model can be rolled back if the rate request
                    // fails, leaving codes and rates consistent.
                    final String tempCode1 = model.getCodeOne();
                    final String tempName1 = model.getNameOne();
                    model.setCodeOne(data.getStringExtra("code"));
                    model.setNameOne(data.getStringExtra("name"));

                    // The network call runs off the UI thread; the results reach the UI only
                    // through handler messages.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RateApi api = HttpUtil.createProxy(RateApi.class);
                            ErrorResponse listRate1;
                            // When both currencies match, no request is made and a response with
                            // error code "0" and result "1" is built, so the rate comes out as
                            // exactly 1.
                            if (!model.getCodeOne().equals(model.getCodeTwo())) {
                                listRate1 = api.queryRate("YOUR_RATE_API_KEY", model.getCodeOne(), model.getCodeTwo());
                            } else {
                                listRate1 = new ErrorResponse();
                                listRate1.setErrorCode("0");
                                List<ResultItem> list1 = new ArrayList<>();
                                ResultItem item = new ResultItem();
                                item.setExchange("1");
                                item.setResult("1");
                                list1.add(item);
                                listRate1.setResult(list1);
                            }
                            ErrorResponse listRate2;
                            // If slots two and three hold the same currency, rate three equals
                            // rate two, so the first response is reused instead of a second
                            // request.
                            if (model.getCodeTwo().equals(model.getCodeThree())) {
                                listRate2 = listRate1;
                            } else {
                                if (!model.getCodeOne().equals(model.getCodeThree())) {
                                    listRate2 = api.queryRate("YOUR_RATE_API_KEY", model.getCodeOne(), model.getCodeThree());
                                } else {
                                    listRate2 = new ErrorResponse();
                                    listRate2.setErrorCode("0");
                                    List<ResultItem> list2 = new ArrayList<>();
                                    ResultItem item = new ResultItem();
                                    item.setExchange("1");
                                    item.setResult("1");
                                    list2.add(item);
                                    listRate2.setResult(list2);
                                }
                            }

                            // Both responses must exist and carry an error code before either is
                            // read; a null response or an empty code is reported as a network
                            // problem (978).
                            if (listRate1 != null && listRate2 != null && !TextUtils.isEmpty(listRate1.getErrorCode()) && !TextUtils.isEmpty(listRate2.getErrorCode())) {
                                if (listRate1.getErrorCode().equals("0") && listRate2.getErrorCode().equals("0")) {
                                    // Only the first result item is read, and its result string is
                                    // parsed as the new multiplier.
                                    model.rateTwo = Double.parseDouble(listRate1.getResult().get(0).getResult());
                                    model.rateThree = Double.parseDouble(listRate2.getResult().get(0).getResult());
                                    getHandler(TaxExchangeActivity.this).sendEmptyMessage(789);
                                } else {
                                    // Roll back slot one so the model keeps the currency whose
                                    // rates are still stored.
                                    model.setCodeOne(tempCode1);
                                    model.setNameOne(tempName1);
                                    getHandler(TaxExchangeActivity.this).sendEmptyMessage(798);
                                }
                            } else {
                                model.setCodeOne(tempCode1);
                                model.setNameOne(tempName1);
                                getHandler(TaxExchangeActivity.this).sendEmptyMessage(978);
                            }
                        }
                    }).start();
                }
                break;

            case 897:
                if (resultCode == 65) {
                    final String tempCode3 = model.getCodeThree();
                    final String tempName3 = model.getNameThree();
                    model.setCodeThree(data.getStringExtra("code"));
                    model.setNameThree(data.getStringExtra("name"));

                    // Rate three is relative to currency one, so changing slot three needs only
                    // the one-to-three rate.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RateApi api = HttpUtil.createProxy(RateApi.class);
                            ErrorResponse listRate3;
                            if (!model.getCodeOne().equals(model.getCodeThree())) {
                                listRate3 = api.queryRate("YOUR_RATE_API_KEY", model.getCodeOne(), model.getCodeThree());
                            } else {
                                listRate3 = new ErrorResponse();
                                listRate3.setErrorCode("0");
                                List<ResultItem> list1 = new ArrayList<>();
                                ResultItem item = new ResultItem();
                                item.setExchange("1");
                                item.setResult("1");
                                list1.add(item);
                                listRate3.setResult(list1);
                            }

                            if (listRate3 != null && !TextUtils.isEmpty(listRate3.getErrorCode())) {
                                if (listRate3.getErrorCode().equals("0")) {
                                    model.rateThree = Double.parseDouble(listRate3.getResult().get(0).getResult());
                                    getHandler(TaxExchangeActivity.this).sendEmptyMessage(897);
                                } else {
                                    model.setCodeThree(tempCode3);
                                    model.setNameThree(tempName3);
                                    getHandler(TaxExchangeActivity.this).sendEmptyMessage(798);
                                }
                            } else {
                                model.setCodeThree(tempCode3);
                                model.setNameThree(tempName3);
                                getHandler(TaxExchangeActivity.this).sendEmptyMessage(978);
                            }
                        }
                    }).start();
                }
                break;

            case 987:
                if (resultCode == 65) {
                    final String tempCode2 = model.getCodeTwo();
                    final String tempName2 = model.getNameTwo();
                    model.setCodeTwo(data.getStringExtra("code"));
                    model.setNameTwo(data.getStringExtra("name"));

                    // Likewise, changing slot two needs only the one-to-two rate.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RateApi api = HttpUtil.createProxy(RateApi.class);
                            ErrorResponse listRate2;
                            if (!model.getCodeOne().equals(model.getCodeTwo())) {
                                listRate2 = api.queryRate("YOUR_RATE_API_KEY", model.getCodeOne(), model.getCodeTwo());
                            } else {
                                listRate2 = new ErrorResponse();
                                listRate2.setErrorCode("0");
                                List<ResultItem> list1 = new ArrayList<>();
                                ResultItem item = new ResultItem();
                                item.setExchange("1");
                                item.setResult("1");
                                list1.add(item);
                                listRate2.setResult(list1);
                            }

                            if (listRate2 != null && !TextUtils.isEmpty(listRate2.getErrorCode())) {
                                if (listRate2.getErrorCode().equals("0")) {
                                    model.rateTwo = Double.parseDouble(listRate2.getResult().get(0).getResult());
                                    getHandler(TaxExchangeActivity.this).sendEmptyMessage(987);
                                } else {
                                    model.setCodeTwo(tempCode2);
                                    model.setNameTwo(tempName2);
                                    getHandler(TaxExchangeActivity.this).sendEmptyMessage(798);
                                }
                            } else {
                                model.setCodeTwo(tempCode2);
                                model.setNameTwo(tempName2);
                                getHandler(TaxExchangeActivity.this).sendEmptyMessage(978);
                            }
                        }
                    }).start();
                }
                break;
        }
        // Runs for every request code, right after the fetch thread starts, so the flags show the
        // codes as set just above, before the rate request has finished.
        updateFlags(binding);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish() for these animations to replace the
        // default exit transition.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    /**
     * Dispatches the title tap, the three currency pickers, the three field selectors and the
     * keypad keys.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_1:
                // 第一个汇率选择
                EventLogger.logEvent(this, "第一个汇率选择", "第一个汇率选择");
                // The request code sent here comes back in onActivityResult and, on success, as
                // the handler's message number.
                startActivityForResult(new Intent(this, TaxChoose.class), 789);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_2:
                // 第二个汇率选择
                EventLogger.logEvent(this, "第二个汇率选择", "第二个汇率选择");
                startActivityForResult(new Intent(this, TaxChoose.class), 987);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_3:
                // 第三个汇率选择
                EventLogger.logEvent(this, "第三个汇率选择", "第三个汇率选择");
                startActivityForResult(new Intent(this, TaxChoose.class), 897);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;

            // Selecting a field clears all values and makes its cursor the only visible one;
            // inputKey and recalculate use that visible cursor to know which field is being
            // edited.
            case R.id.edit_1:
                model.setValueOne("");
                model.setValueTwo("");
                model.setValueThree("");

                binding.cursorOne.setVisibility(View.VISIBLE);
                binding.cursorTwo.setVisibility(View.INVISIBLE);
                binding.cursorThree.setVisibility(View.INVISIBLE);

                ((AnimationDrawable) binding.cursorOne.getDrawable()).start();
                ((AnimationDrawable) binding.cursorTwo.getDrawable()).stop();
                ((AnimationDrawable) binding.cursorThree.getDrawable()).stop();

                binding.valueOne.setHint("100");
                // Hints show what 100 units of the active currency convert to; with the default
                // rateTwo of 0.1557, field two's hint is about 15.57.
                binding.valueTwo.setHint("" + model.rateTwo * 100);
                binding.valueThree.setHint("" + model.rateThree * 100);

                break;

            case R.id.edit_2:
                model.setValueOne("");
                model.setValueTwo("");
                model.setValueThree("");

                binding.cursorOne.setVisibility(View.INVISIBLE);
                binding.cursorTwo.setVisibility(View.VISIBLE);
                binding.cursorThree.setVisibility(View.INVISIBLE);

                ((AnimationDrawable) binding.cursorOne.getDrawable()).stop();
                ((AnimationDrawable) binding.cursorTwo.getDrawable()).start();
                ((AnimationDrawable) binding.cursorThree.getDrawable()).stop();

                // From field two, currency one is value divided by rateTwo: 100 / 0.1557 gives
                // about 642.26 with the default rate.
                binding.valueOne.setHint(String.valueOf(100 / model.rateTwo));
                binding.valueTwo.setHint("100");
                // Field three goes through currency one first: (100 / rateTwo) * rateThree.
                binding.valueThree.setHint(String.valueOf((100 / model.rateTwo) * model.rateThree));

                break;

            case R.id.edit_3:
                model.setValueOne("");
                model.setValueTwo("");
                model.setValueThree("");

                binding.cursorOne.setVisibility(View.INVISIBLE);
                binding.cursorTwo.setVisibility(View.INVISIBLE);
                binding.cursorThree.setVisibility(View.VISIBLE);

                ((AnimationDrawable) binding.cursorOne.getDrawable()).stop();
                ((AnimationDrawable) binding.cursorTwo.getDrawable()).stop();
                ((AnimationDrawable) binding.cursorThree.getDrawable()).start();

                // Same derivation with rate three as the base: field one is 100 / rateThree and
                // field two is that times rateTwo.
                binding.valueOne.setHint(String.valueOf(100 / model.rateThree));
                binding.valueTwo.setHint(String.valueOf((100 / model.rateThree) * model.rateTwo));
                binding.valueThree.setHint("100");
                break;

            // Each key passes a short string to inputKey; digit keys append their text, while "d"
            // and "c" are control codes that setDisplayText treats as delete and clear.
            case R.id.num_0:
                inputKey("0");
                break;

            case R.id.num_00:
                inputKey("00");
                break;

            case R.id.num_dot:
                inputKey(".");
                break;

            case R.id.num_del:
                inputKey("d");
                break;

            case R.id.num_c:
                inputKey("c");
                break;

            case R.id.num_1:
                inputKey("1");
                break;

            case R.id.num_2:
                inputKey("2");
                break;

            case R.id.num_3:
                inputKey("3");
                break;

            case R.id.num_4:
                inputKey("4");
                break;

            case R.id.num_5:
                inputKey("5");
                break;

            case R.id.num_6:
                inputKey("6");
                break;

            case R.id.num_7:
                inputKey("7");
                break;

            case R.id.num_8:
                inputKey("8");
                break;

            case R.id.num_9:
                inputKey("9");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads saved slots and rates, binds the layout, and then refreshes both rates in the
        // background.
        super.onCreate(savedInstanceState);
        AndroidUtils.deleteApk(this, 0);

        prefs = getSharedPreferences("app_tax", Context.MODE_PRIVATE);

        // Slot one uses keys title1/title2, slot two title3/title4 and slot three title5/title6;
        // CNY, USD and EUR with their names are the first-run defaults, and the three typed values
        // start empty.
        model = new ExchangeRates(prefs.getString("title1", "CNY"),
                prefs.getString("title2", "人民币"),
                prefs.getString("title3", "USD"),
                prefs.getString("title4", "美元"),
                prefs.getString("title5", "EUR"),
                prefs.getString("title6", "欧元"),
                "",
                "",
                "");
        // Rates are stored as strings, so they are parsed here; 0.1557 and 0.1341 are the
        // first-run values for the default pairs.
        model.rateTwo = Double.valueOf(prefs.getString("rate2", "0.1557"));
        model.rateThree = Double.valueOf(prefs.getString("rate3", "0.1341"));

        // setRates ties the layout to the model, which lets the "clear" paths empty the fields by
        // clearing the model's values.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tax_exchange_four);
        binding.setClickListener(this);
        binding.setRates(model);
        ((AnimationDrawable) binding.cursorOne.getDrawable()).start();
        // Initial hints follow the same scheme as selecting the first field: 100 of currency one
        // and its conversions.
        binding.valueOne.setHint("100");
        binding.valueTwo.setHint(String.valueOf(model.rateTwo * 100));
        binding.valueThree.setHint(String.valueOf(model.rateThree * 100));

        binding.titleOne.setSelected(true);
        binding.titleTwo.setSelected(true);
        binding.titleThree.setSelected(true);

        // Flags are set from the codes loaded out of preferences.
        updateFlags(binding);

        // Startup refresh of both rates, built like the slot-one case but with nothing to roll
        // back: on failure the saved rates stay in use and only a toast appears.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RateApi api = HttpUtil.createProxy(RateApi.class);
                ErrorResponse listRate1;
                if (!model.getCodeOne().equals(model.getCodeTwo())) {
                    listRate1 = api.queryRate("YOUR_RATE_API_KEY", model.getCodeOne(), model.getCodeTwo());
                } else {
                    listRate1 = new ErrorResponse();
                    listRate1.setErrorCode("0");
                    List<ResultItem> list1 = new ArrayList<>();
                    ResultItem item = new ResultItem();
                    item.setExchange("1");
                    item.setResult("1");
                    list1.add(item);
                    listRate1.setResult(list1);
                }
                ErrorResponse listRate2;
                if (model.getCodeTwo().equals(model.getCodeThree())) {
                    listRate2 = listRate1;
                } else {
                    if (!model.getCodeOne().equals(model.getCodeThree())) {
                        listRate2 = api.queryRate("YOUR_RATE_API_KEY",  model.getCodeOne(), model.getCodeThree());
                    } else {
                        listRate2 = new ErrorResponse();
                        listRate2.setErrorCode("0");
                        List<ResultItem> list2 = new ArrayList<>();
                        ResultItem item = new ResultItem();
                        item.setExchange("1");
                        item.setResult("1");
                        list2.add(item);
                        listRate2.setResult(list2);
                    }
                }

                if (listRate1 != null && listRate2 != null && !TextUtils.isEmpty(listRate1.getErrorCode()) && !TextUtils.isEmpty(listRate2.getErrorCode())) {
                    if (listRate1.getErrorCode().equals("0") && listRate2.getErrorCode().equals("0")) {
                        model.rateTwo = Double.parseDouble(listRate1.getResult().get(0).getResult());
                        model.rateThree = Double.parseDouble(listRate2.getResult().get(0).getResult());
                        // Message 789 saves both rates and re-saves slot one's unchanged code and
                        // name, then recalculates the fields with the fresh rates.
                        getHandler(TaxExchangeActivity.this).sendEmptyMessage(789);
                    } else {
                        getHandler(TaxExchangeActivity.this).sendEmptyMessage(798);
                    }
                } else {
                    getHandler(TaxExchangeActivity.this).sendEmptyMessage(978);
                }
            }
        }).start();
    }

    /**
     * 更新旗帜
     */
    public final void updateFlags(ViewDataBinding binding) {
        // getFlagResId is expected to return 0 when no flag matches a code; in that case the view
        // keeps its previous background.
        int natIdx = CountryFlagUtils.getFlagResId(this, model.getCodeOne());
        if (natIdx != 0) {
            binding.getRoot().findViewById(R.id.national_flag_one).setBackgroundResource(natIdx);
        }
        int natIdx2 = CountryFlagUtils.getFlagResId(this, model.getCodeTwo());
        if (natIdx2 != 0) {
            binding.getRoot().findViewById(R.id.national_flag_two).setBackgroundResource(natIdx2);
        }
        int natIdx3 = CountryFlagUtils.getFlagResId(this, model.getCodeThree());
        if (natIdx3 != 0) {
            binding.getRoot().findViewById(R.id.national_flag_three).setBackgroundResource(natIdx3);
        }
    }

    /**
     * Applies one key to whichever field has the visible cursor, then fills the other two fields
     * from that field's new text.
     */
    public final void inputKey(String code) {
        if (binding.cursorOne.getVisibility() == View.VISIBLE) {//当用户操作第一个edittext的编辑
            // The key text is appended before it is checked, so setDisplayText sees, for example,
            // "12d" for a delete or "12." for a dot.
            setDisplayText(binding.valueOne, binding.valueOne.getText() + code, code);
            // If a clear or delete emptied the field, no conversion is done, since parsing an
            // empty string would fail.
            if (!TextUtils.isEmpty(binding.valueOne.getText())) {
                // From field one, the other fields are the value times rateTwo and times
                // rateThree; with the defaults, 100 gives about 15.57 and 13.41.
                setConvertedValues(binding.valueTwo, binding.valueThree, Double.parseDouble(String.valueOf(binding.valueOne.getText())), model.rateTwo, model.rateThree);
            }
        } else if (binding.cursorTwo.getVisibility() == View.VISIBLE) {//当用户操作第二个edittext的编辑
            setDisplayText(binding.valueTwo, binding.valueTwo.getText() + code, code);
            if (!TextUtils.isEmpty(binding.valueTwo.getText())) {
                // From field two, the factors are inverted: field one gets 1 / rateTwo and field
                // three gets rateThree / rateTwo.
                setConvertedValues(binding.valueOne, binding.valueThree, Double.parseDouble(String.valueOf(binding.valueTwo.getText())), 1 / model.rateTwo, model.rateThree / model.rateTwo);
            }
        } else if (binding.cursorThree.getVisibility() == View.VISIBLE) {//当用户操作第三个edittext的编辑
            setDisplayText(binding.valueThree, binding.valueThree.getText() + code, code);
            if (!TextUtils.isEmpty(binding.valueThree.getText())) {
                // From field three: field one gets 1 / rateThree and field two gets rateTwo /
                // rateThree.
                setConvertedValues(binding.valueOne, binding.valueTwo, Double.parseDouble(String.valueOf(binding.valueThree.getText())), 1 / model.rateThree, model.rateTwo / model.rateThree);
            }
        }
    }

    /**
     * 设置显示数字
     */
    public final void setDisplayText(TextView dis, String str, String code) {

        // str is the field's old text plus the key text, and code is the key alone; each case
        // either edits dis or clears the model.
        switch (code) {
            // Clearing goes through the model values rather than through dis, so all three fields
            // empty together.
            case "c"://清零
                model.setValueOne("");
                model.setValueTwo("");
                model.setValueThree("");
                break;
            case "d"://删除最后一位
                // str ends with the appended "d", so removing two characters drops both the marker
                // and the last real character: "123d" becomes "12". At one character or fewer,
                // everything is cleared instead.
                if (str.length() > 2) {
                    dis.setText(str.substring(0, str.length() - 2));
                } else {
                    model.setValueOne("");
                    model.setValueTwo("");
                    model.setValueThree("");
                }
                break;
            default:
                // Collapses leading double zeros one character at a time: "000" becomes "00" and
                // then "0", while "005" becomes "05" and the loop stops.
                while (!TextUtils.isEmpty(str) && str.length() > 1 && str.charAt(0) == '0' && str.charAt(1) == '0') {//消除00打头的数错误
                    if (str.length() > 2) {
                        str = str.substring(1, str.length());
                    } else {
                        str = "0";
                    }
                }

                // A leading dot gets a zero prefix, so "." becomes "0.", which parseDouble
                // accepts.
                if (!TextUtils.isEmpty(str) && str.charAt(0) == '.') {
                    str = "0" + str;
                }

                // A second dot is rejected by cutting the text back to the first dot: "1.2."
                // becomes "1.", and a toast is shown.
                if (!TextUtils.isEmpty(str) && str.indexOf(".") != str.lastIndexOf(".")) {//出现多个小数点时，提示错误
                    dis.setText(str.substring(0, str.indexOf(".") + 1));
                    Toast.makeText(this, getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
                } else if (str.length() > 14) {//超过14位时，提示错误
                    dis.setText(str.substring(0, 14));
                    Toast.makeText(this, getString(R.string.individual_check_one) + "14" + getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
                } else {
                    dis.setText(str);
                }
                break;
        }
    }


    /**
     * 更新转换值
     */
    public final void setConvertedValues(TextView dis1, TextView dis2, double value, double num1, double num2) {
        // Writes value times each factor into the two non-active fields; String.valueOf prints the
        // full double, so results may show many decimal places.
        dis1.setText(String.valueOf(num1 * value));
        dis2.setText(String.valueOf(num2 * value));
    }


    /**
     * 重新计算，以适应新选择的币种
     */
    public final void recalculate() {
        // Called after a rate changes: redoes the active field's conversion with the new rates and
        // resets all three hints, or clears the values if the active field is empty.
        String edt1Val = String.valueOf(binding.valueOne.getText());
        // The visible cursor picks the branch, with the same factors inputKey uses for that field.
        if (binding.cursorOne.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(edt1Val)) {
                setConvertedValues(binding.valueTwo, binding.valueThree, Double.parseDouble(edt1Val), model.rateTwo, model.rateThree);
            } else {
                model.setValueOne("");
                model.setValueTwo("");
                model.setValueThree("");
            }

            binding.valueOne.setHint("100");
            binding.valueTwo.setHint(String.valueOf(model.rateTwo * 100));
            binding.valueThree.setHint(String.valueOf(model.rateThree * 100));
        } else if (binding.cursorTwo.getVisibility() == View.VISIBLE) {
            String edt2Val = String.valueOf(binding.valueTwo.getText());
            if (!TextUtils.isEmpty(edt2Val)) {
                setConvertedValues(binding.valueOne, binding.valueThree, Double.parseDouble(edt2Val), 1 / model.rateTwo, model.rateThree / model.rateTwo);
            } else {
                model.setValueOne("");
                model.setValueTwo("");
                model.setValueThree("");
            }

            // Hints are rebuilt from the new rates in the same form as the edit_2 selection.
            binding.valueOne.setHint(String.valueOf(100 / model.rateTwo));
            binding.valueTwo.setHint("100");
            binding.valueThree.setHint(String.valueOf((100 / model.rateTwo) * model.rateThree));
        } else if (binding.cursorThree.getVisibility() == View.VISIBLE) {
            String edt3Val = String.valueOf(binding.valueThree.getText());
            if (!TextUtils.isEmpty(edt3Val)) {
                setConvertedValues(binding.valueOne, binding.valueTwo, Double.parseDouble(edt3Val), 1 / model.rateThree, model.rateTwo / model.rateThree);
            } else {
                model.setValueOne("");
                model.setValueTwo("");
                model.setValueThree("");
            }

            // Hints are rebuilt in the same form as the edit_3 selection.
            binding.valueOne.setHint(String.valueOf(100 / model.rateThree));
            binding.valueTwo.setHint(String.valueOf((100 / model.rateThree) * model.rateTwo));
            binding.valueThree.setHint("100");
        }
    }
}
