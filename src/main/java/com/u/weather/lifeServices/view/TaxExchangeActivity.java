/*
 * Converts an amount between three currencies at once: one of three amount fields is the input and
 * the other two are computed from it. The codes, names and two rates are loaded from private
 * preferences into the model at start-up. Those rates are slot two and slot three per one unit of
 * slot one. A background rate query then refreshes them and posts its outcome as a message code to
 * the handler, which shows an error toast or saves the new values and calls recalculate. Keypad
 * clicks go through inputDigit, which edits the active field with applyKey and fills the others
 * with showConversion; picking a currency starts a chooser whose result onActivityResult handles.
 */
package com.u.weather.lifeServices.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.u.weather.lifeServices.TaxChoose;

import binding.DataBinder;

import databinding.TaxExchangeBinding;

import java.util.ArrayList;
import java.util.List;

import fortune.ui.ExchangeRates;

import app.model.ErrorResponse;
import app.model.ResultItem;

import elvimex.EventLogger;

import app.net.http.RateApi;
import app.net.http.HttpUtil;

import app.util2.CountryFlagUtils;

/** 汇率换算 */
public class TaxExchangeActivity extends Activity implements View.OnClickListener {

    /**
     * Preferences file that keeps the selected codes and names under keys title1 to title6 and the
     * two rates under rate2 and rate3, stored as text from String.valueOf so Double.valueOf can
     * read them back in onCreate.
     */
    public SharedPreferences prefs;
    /**
     * Shared between the main thread and the worker threads: workers set codes, names and rates on
     * it, and the handler reads them after the message arrives.
     */
    public ExchangeRates model;
    public TaxExchangeBinding binding;

    /**
     * Built while the activity is constructed, so its messages run on the main thread; this lets
     * worker threads hand results back for toasts and view updates. The codes 789, 987 and 897
     * match the chooser request codes for slots one, two and three, and each saves only what that
     * slot's query changed before recalculating; 798 and 978 show the two error toasts.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 798:
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.tax_server), Toast.LENGTH_SHORT).show();
                    break;
                case 978:
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.net_check), Toast.LENGTH_SHORT).show();
                    break;
                case 987:
                    // Slot two changed: only its code, name and rate2 need saving, since rate3 is
                    // still measured against the unchanged slot one.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("title3", model.getCode2());
                    editor.putString("title4", model.getName2());
                    editor.putString("rate2", String.valueOf(model.rate2));
                    editor.apply();

                    // Recalculating after the save keeps the shown amounts in step with the rates
                    // just stored, and it runs here on the main thread where views may be touched.
                    recalculate();
                    break;
                case 789:
                    // Slot one changed, or the start-up query finished: both rates were refetched
                    // against that base, so both are saved along with its code and name.
                    SharedPreferences.Editor editor2 = prefs.edit();
                    editor2.putString("title1", model.getCode1());
                    editor2.putString("title2", model.getName1());
                    editor2.putString("rate2", String.valueOf(model.rate2));
                    editor2.putString("rate3", String.valueOf(model.rate3));
                    editor2.apply();

                    recalculate();
                    break;
                case 897:
                    // Slot three mirrors slot two, saving its code, name and rate3 only.
                    SharedPreferences.Editor editor3 = prefs.edit();
                    editor3.putString("title5", model.getCode3());
                    editor3.putString("title6", model.getName3());
                    editor3.putString("rate3", String.valueOf(model.rate3));
                    editor3.apply();

                    recalculate();
                    break;
            }
            // Returning true marks every message as handled, including codes not listed above.
            return true;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("app_tax", MODE_PRIVATE);
        // Missing keys fall back to CNY, USD and EUR with the listed names, so a first launch
        // still has a full model.
        model = new ExchangeRates(prefs.getString("title1", "CNY"),
                prefs.getString("title2", "人民币"),
                prefs.getString("title3", "USD"),
                prefs.getString("title4", "美元"),
                prefs.getString("title5", "EUR"),
                prefs.getString("title6", "欧元"),
                "", "", "");
        // Default rates keep the screen usable before the query returns; with them, 100 in slot
        // one shows as about 15.57 and 13.41.
        model.rate2 = Double.valueOf(prefs.getString("rate2", "0.1557"));
        model.rate3 = Double.valueOf(prefs.getString("rate3", "0.1341"));

        binding = DataBinder.setContentView(this, R.layout.activity_tax_exchange_four);
        binding.setListener(this);
        binding.setModel(model);

        ((AnimationDrawable) binding.flagOne.getDrawable()).start();
        // Slot one starts as the input: its hint is 100 and the other hints show what 100 of it
        // converts to.
        binding.amountOne.setHint("100");
        binding.amountTwo.setHint(String.valueOf(model.rate2 * 100));
        binding.amountThree.setHint(String.valueOf(model.rate3 * 100));

        binding.selectedOne.setSelected(true);
        binding.selectedTwo.setSelected(true);
        binding.selectedThree.setSelected(true);

        // Flags depend on the codes loaded above, so this must follow the model setup.
        updateFlags(binding);

        // Rates are fetched off the main thread; results reach the UI only through handler
        // messages.
        new Thread(new Runnable() {
            public void run() {
                ErrorResponse response = null;
                ErrorResponse response2 = null;

                RateApi rateApis = HttpUtil.createProxy(RateApi.class);
                // When two slots share a code no request is made: a built response with error code
                // "0" and result "1" is used instead, so that rate becomes exactly 1.
                if (!model.getCode1().equals(model.getCode2())) {
                    response = rateApis.queryRate("YOUR_API_KEY", model.getCode1(), model.getCode2());
                } else {
                    response = new ErrorResponse();
                    response.setErrorCode("0");
                    List<ResultItem> list = new ArrayList<>();
                    ResultItem item = new ResultItem();
                    item.setResult("1");
                    item.noOp("1");
                    list.add(item);
                    response.setResult(list);
                }
                // If slots two and three hold the same code, the first response is reused, so both
                // rates end up equal without a second request.
                if (model.getCode2().equals(model.getCode3())) {
                    response2 = response;
                } else if (!model.getCode1().equals(model.getCode3())) {
                    response2 = rateApis.queryRate("YOUR_API_KEY", model.getCode1(), model.getCode3());
                } else {
                    response2 = new ErrorResponse();
                    response2.setErrorCode("0");
                    List<ResultItem> list = new ArrayList<>();
                    ResultItem item = new ResultItem();
                    item.setResult("1");
                    item.noOp("1");
                    list.add(item);
                    response2.setResult(list);
                }

                // A null response or an empty error code is treated as a network failure (978),
                // and a code other than "0" in either response as a server failure (798). Only
                // when both are "0" is the first result item of each parsed into the rates.
                if (response != null && response2 != null && !TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response2.getErrorCode())) {
                    if (response.getErrorCode().equals("0") && response2.getErrorCode().equals("0")) {
                        // Rates are written to the model on this worker thread before the message
                        // is sent, so the handler sees them when it runs.
                        model.rate2 = Double.parseDouble(response.getResult().get(0).getResult());
                        model.rate3 = Double.parseDouble(response2.getResult().get(0).getResult());
                        handler.sendEmptyMessage(789);
                    } else {
                        handler.sendEmptyMessage(798);
                    }
                } else {
                    handler.sendEmptyMessage(978);
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Finishes with the same transition pair used when opening the chooser.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View view) {
        // Digit, clear (c), delete (d), 00 and dot keys all funnel into inputDigit with a one- or
        // two-character key string.
        switch (view.getId()) {
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.num_7:
                inputDigit("7");
                break;
            case R.id.num_8:
                inputDigit("8");
                break;
            case R.id.num_9:
                inputDigit("9");
                break;
            case R.id.num_4:
                inputDigit("4");
                break;
            case R.id.num_5:
                inputDigit("5");
                break;
            case R.id.num_6:
                inputDigit("6");
                break;
            case R.id.num_1:
                inputDigit("1");
                break;
            case R.id.num_2:
                inputDigit("2");
                break;
            case R.id.num_3:
                inputDigit("3");
                break;
            case R.id.num_c:
                inputDigit("c");
                break;
            case R.id.num_0:
                inputDigit("0");
                break;
            case R.id.num_00:
                inputDigit("00");
                break;
            case R.id.num_dot:
                inputDigit(".");
                break;
            case R.id.num_del:
                inputDigit("d");
                break;
            case R.id.name_1:
                // Each slot label opens the chooser with its own request code, which
                // onActivityResult uses to tell which slot to replace.
                EventLogger.logEvent(TaxExchangeActivity.this, "第一个汇率选择", "第一个汇率选择");
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), 789);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_2:
                EventLogger.logEvent(TaxExchangeActivity.this, "第二个汇率选择", "第二个汇率选择");
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), 987);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_3:
                EventLogger.logEvent(TaxExchangeActivity.this, "第三个汇率选择", "第三个汇率选择");
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), 897);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.edit_1:
                // Choosing a new input field clears all three amounts. The one visible flag view
                // then marks the active field, and inputDigit and recalculate test that visibility
                // to decide which field drives the others.
                model.setAmount1("");
                model.setAmount2("");
                model.setAmount3("");
                binding.flagOne.setVisibility(View.VISIBLE);
                binding.flagTwo.setVisibility(View.INVISIBLE);
                binding.flagThree.setVisibility(View.INVISIBLE);

                ((AnimationDrawable) binding.flagOne.getDrawable()).start();
                ((AnimationDrawable) binding.flagTwo.getDrawable()).stop();
                ((AnimationDrawable) binding.flagThree.getDrawable()).stop();

                binding.amountOne.setHint("100");
                binding.amountTwo.setHint(String.valueOf(model.rate2 * 100));
                binding.amountThree.setHint(String.valueOf(model.rate3 * 100));
                break;
            case R.id.edit_2:
                model.setAmount1("");
                model.setAmount2("");
                model.setAmount3("");
                binding.flagOne.setVisibility(View.INVISIBLE);
                binding.flagTwo.setVisibility(View.VISIBLE);
                binding.flagThree.setVisibility(View.INVISIBLE);

                ((AnimationDrawable) binding.flagOne.getDrawable()).stop();
                ((AnimationDrawable) binding.flagTwo.getDrawable()).start();
                ((AnimationDrawable) binding.flagThree.getDrawable()).stop();

                // Hints show what 100 in slot two means: with the default rates slot one is 100 /
                // 0.1557, about 642.26, and slot three is that times 0.1341, about 86.13. A rate
                // of 0 gives Infinity here, as double division does not throw.
                binding.amountOne.setHint(String.valueOf(100 / model.rate2));
                binding.amountTwo.setHint("100");
                binding.amountThree.setHint(String.valueOf(100 / model.rate2 * model.rate3));
                break;
            case R.id.edit_3:
                model.setAmount1("");
                model.setAmount2("");
                model.setAmount3("");
                binding.flagOne.setVisibility(View.INVISIBLE);
                binding.flagTwo.setVisibility(View.INVISIBLE);
                binding.flagThree.setVisibility(View.VISIBLE);

                ((AnimationDrawable) binding.flagOne.getDrawable()).stop();
                ((AnimationDrawable) binding.flagTwo.getDrawable()).stop();
                ((AnimationDrawable) binding.flagThree.getDrawable()).start();

                // Same idea with slot three as the base: slot one is 100 / rate3, and slot two
                // converts back through slot one.
                binding.amountOne.setHint(String.valueOf(100 / model.rate3));
                binding.amountTwo.setHint(String.valueOf(100 / model.rate3 * model.rate2));
                binding.amountThree.setHint("100");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only result code 65 from the chooser is acted on; any other result leaves the model
        // unchanged.
        switch (requestCode) {
            case 789:
                if (resultCode == 65) {
                    // The old code and name are kept so the slot can be restored if the rate query
                    // fails.
                    final String strCode = model.getCode1();
                    final String strName = model.getName1();

                    // The new code is set before the thread starts because the query reads it from
                    // the model.
                    model.setCode1(data.getStringExtra("code"));
                    model.setName1(data.getStringExtra("name"));

                    // Slot one is the base of both rates, so both are refetched with the same
                    // same-code shortcuts as in onCreate.
                    new Thread(new Runnable() {
                        public void run() {
                            ErrorResponse response = null;
                            ErrorResponse response2 = null;

                            RateApi rateApis = HttpUtil.createProxy(RateApi.class);
                            if (!model.getCode1().equals(model.getCode2())) {
                                response = rateApis.queryRate("YOUR_API_KEY", model.getCode1(), model.getCode2());
                            } else {
                                response = new ErrorResponse();
                                response.setErrorCode("0");
                                List<ResultItem> list = new ArrayList<>();
                                ResultItem item = new ResultItem();
                                item.setResult("1");
                                item.noOp("1");
                                list.add(item);
                                response.setResult(list);
                            }
                            if (model.getCode2().equals(model.getCode3())) {
                                response2 = response;
                            } else if (!model.getCode1().equals(model.getCode3())) {
                                response2 = rateApis.queryRate("YOUR_API_KEY", model.getCode1(), model.getCode3());
                            } else {
                                response2 = new ErrorResponse();
                                response2.setErrorCode("0");
                                List<ResultItem> list = new ArrayList<>();
                                ResultItem item = new ResultItem();
                                item.setResult("1");
                                item.noOp("1");
                                list.add(item);
                                response2.setResult(list);
                            }

                            if (response != null && response2 != null && !TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response2.getErrorCode())) {
                                if (response.getErrorCode().equals("0") && response2.getErrorCode().equals("0")) {
                                    model.rate2 = Double.parseDouble(response.getResult().get(0).getResult());
                                    model.rate3 = Double.parseDouble(response2.getResult().get(0).getResult());
                                    handler.sendEmptyMessage(789);
                                } else {
                                    // Server error: the slot goes back to the previous currency
                                    // before the toast is requested.
                                    model.setCode1(strCode);
                                    model.setName1(strName);
                                    handler.sendEmptyMessage(798);
                                }
                            } else {
                                model.setCode1(strCode);
                                model.setName1(strName);
                                handler.sendEmptyMessage(978);
                            }
                        }
                    }).start();
                }
                break;
            case 987:
                if (resultCode == 65) {
                    // Changing slot two only affects rate2, so a single query from slot one to
                    // slot two is enough.
                    final String strCode = model.getCode2();
                    final String strName = model.getName2();

                    model.setCode2(data.getStringExtra("code"));
                    model.setName2(data.getStringExtra("name"));

                    new Thread(new Runnable() {
                        public void run() {
                            ErrorResponse response;

                            RateApi rateApis = HttpUtil.createProxy(RateApi.class);
                            if (!model.getCode1().equals(model.getCode2())) {
                                response = rateApis.queryRate("YOUR_API_KEY", model.getCode1(), model.getCode2());
                            } else {
                                response = new ErrorResponse();
                                response.setErrorCode("0");
                                List<ResultItem> list = new ArrayList<>();
                                ResultItem item = new ResultItem();
                                item.setResult("1");
                                item.noOp("1");
                                list.add(item);
                                response.setResult(list);
                            }

                            // A single response decides the outcome here, with the same null,
                            // empty-code and "0" checks as the two-response case.
                            if (response != null && !TextUtils.isEmpty(response.getErrorCode())) {
                                if (response.getErrorCode().equals("0")) {
                                    model.rate2 = Double.parseDouble(response.getResult().get(0).getResult());
                                    handler.sendEmptyMessage(987);
                                } else {
                                    // On failure the earlier code and name are put back, so the
                                    // model keeps matching the stored rate2.
                                    model.setCode2(strCode);
                                    model.setName2(strName);
                                    handler.sendEmptyMessage(798);
                                }
                            } else {
                                model.setCode2(strCode);
                                model.setName2(strName);
                                handler.sendEmptyMessage(978);
                            }
                        }
                    }).start();
                }
                break;
            case 897:
                if (resultCode == 65) {
                    // Changing slot three only affects rate3, so one query from slot one to slot
                    // three is made.
                    final String strCode = model.getCode3();
                    final String strName = model.getName3();

                    model.setCode3(data.getStringExtra("code"));
                    model.setName3(data.getStringExtra("name"));

                    new Thread(new Runnable() {
                        public void run() {
                            ErrorResponse response;

                            RateApi rateApis = HttpUtil.createProxy(RateApi.class);
                            if (!model.getCode1().equals(model.getCode3())) {
                                response = rateApis.queryRate("YOUR_API_KEY", model.getCode1(), model.getCode3());
                            } else {
                                response = new ErrorResponse();
                                response.setErrorCode("0");
                                List<ResultItem> list = new ArrayList<>();
                                ResultItem item = new ResultItem();
                                item.setResult("1");
                                item.noOp("1");
                                list.add(item);
                                response.setResult(list);
                            }

                            if (response != null && !TextUtils.isEmpty(response.getErrorCode())) {
                                if (response.getErrorCode().equals("0")) {
                                    model.rate3 = Double.parseDouble(response.getResult().get(0).getResult());
                                    handler.sendEmptyMessage(897);
                                } else {
                                    // Restores slot three's previous currency when the server
                                    // reports an error.
                                    model.setCode3(strCode);
                                    model.setName3(strName);
                                    handler.sendEmptyMessage(798);
                                }
                            } else {
                                model.setCode3(strCode);
                                model.setName3(strName);
                                handler.sendEmptyMessage(978);
                            }
                        }
                    }).start();
                }
                break;
        }

        // Runs as soon as the thread is started, so the flags already show the newly chosen codes
        // in the model; it runs for every request and result code.
        updateFlags(binding);
    }

    /**
     * 更新国旗标志
     */
    public final void updateFlags(ViewDataBinding binding) {
        // A lookup result of 0 is skipped, and the view keeps whatever background it had.
        int flagOne = CountryFlagUtils.getFlagResId(TaxExchangeActivity.this, model.getCode1());
        if (flagOne != 0) {
            binding.getRoot().findViewById(R.id.national_flag_one)
                    .setBackgroundResource(flagOne);
        }

        int flagTwo = CountryFlagUtils.getFlagResId(TaxExchangeActivity.this, model.getCode2());
        if (flagTwo != 0) {
            binding.getRoot().findViewById(R.id.national_flag_two)
                    .setBackgroundResource(flagTwo);
        }

        int flagThree = CountryFlagUtils.getFlagResId(TaxExchangeActivity.this, model.getCode3());
        if (flagThree != 0) {
            binding.getRoot().findViewById(R.id.national_flag_three)
                    .setBackgroundResource(flagThree);
        }
    }

    /**
     * Key is appended to the active field's current text and handed to applyKey as a candidate.
     * When the field is not empty afterwards, its value is parsed and pushed to the other two
     * fields. For slot two the ratios are 1 / rate2 and rate3 / rate2, converting back to slot one
     * first.
     */
    public final void inputDigit(String Key) {
        if (binding.flagOne.getVisibility() == View.VISIBLE) {
            applyKey(binding.amountOne, binding.amountOne.getText() + Key, Key);

            if (!TextUtils.isEmpty(binding.amountOne.getText())) {
                showConversion(binding.amountTwo, binding.amountThree,
                        Double.parseDouble(binding.amountOne.getText().toString()),
                        model.rate2, model.rate3);
            }
        } else if (binding.flagTwo.getVisibility() == View.VISIBLE) {
            applyKey(binding.amountTwo, binding.amountTwo.getText() + Key, Key);

            if (!TextUtils.isEmpty(binding.amountTwo.getText())) {
                showConversion(binding.amountOne, binding.amountThree,
                        Double.parseDouble(binding.amountTwo.getText().toString()),
                        1 / model.rate2, model.rate3 / model.rate2);
            }
        } else if (binding.flagThree.getVisibility() == View.VISIBLE) {
            applyKey(binding.amountThree, binding.amountThree.getText() + Key, Key);

            if (!TextUtils.isEmpty(binding.amountThree.getText())) {
                showConversion(binding.amountOne, binding.amountTwo,
                        Double.parseDouble(binding.amountThree.getText().toString()),
                        1 / model.rate3, model.rate2 / model.rate3);
            }
        }
    }

    /**
     * text is the old field text with Key already appended, so for c and d it still carries that
     * trailing letter.
     */
    public final void applyKey(TextView edt, String text, String Key) {
        switch (Key) {
            // Clear empties all three amounts through the model rather than the field itself.
            case "c":
                model.setAmount1("");
                model.setAmount2("");
                model.setAmount3("");
                break;
            case "d":
                // Delete removes the appended d and one real character: "125d" becomes "12". When
                // one character or none would remain ("5d", "d"), all amounts are cleared instead.
                if (text.length() > 2) {
                    edt.setText(text.substring(0, text.length() - 2));
                } else {
                    model.setAmount1("");
                    model.setAmount2("");
                    model.setAmount3("");
                }
                break;
            default:
                // Leading zeros collapse one at a time while the first two characters are both 0:
                // "00" and "000" become "0", and "005" becomes "05", since the loop stops once the
                // second character is not 0.
                while (!TextUtils.isEmpty(text) && text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) == '0') {
                    if (text.length() > 2) {
                        text = text.substring(1, text.length());
                    } else {
                        text = "0";
                    }
                }

                // A leading dot gets a zero in front, so "." becomes "0." and stays parseable.
                if (!TextUtils.isEmpty(text) && text.charAt(0) == '.') {
                    text = "0" + text;
                }

                // A second dot cuts the text to just after the first one, so "1.25." becomes "1.",
                // and a toast is shown.
                if (!TextUtils.isEmpty(text) && text.indexOf(".") != text.lastIndexOf(".")) {
                    edt.setText(text.substring(0, text.indexOf(".") + 1));
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
                } else if (text.length() > 14) {
                    edt.setText(text.substring(0, 14));
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.individual_check_one) + "14" + getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
                } else {
                    edt.setText(text);
                }
                break;
        }
    }

    /**
     * result is the typed amount, and each output field gets it times its own ratio: 100 with
     * ratios 0.1557 and 0.1341 gives about 15.57 and 13.41. No rounding is applied before
     * String.valueOf.
     */
    public final void showConversion(TextView displayOne, TextView displayTwo, double result, double ratio_one, double ratio_two) {
        displayOne.setText(String.valueOf(result * ratio_one));
        displayTwo.setText(String.valueOf(result * ratio_two));
    }

    /**
     * Called by the handler after a rate change, it redoes the active field's conversion with the
     * new rates and refreshes the hints; an empty input clears all amounts instead of being
     * parsed.
     */
    public final void recalculate() {
        // strAddAClick is read from slot one first and reassigned in the other branches.
        String strAddAClick = String.valueOf(binding.amountOne.getText());
        if (binding.flagOne.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(strAddAClick)) {
                showConversion(binding.amountTwo, binding.amountThree,
                        Double.parseDouble(strAddAClick),
                        model.rate2, model.rate3);
            } else {
                model.setAmount1("");
                model.setAmount2("");
                model.setAmount3("");
            }

            binding.amountOne.setHint("100");
            binding.amountTwo.setHint(String.valueOf(model.rate2 * 100));
            binding.amountThree.setHint(String.valueOf(model.rate3 * 100));
        } else if (binding.flagTwo.getVisibility() == View.VISIBLE) {
            // the second field holds the typed amount here
            strAddAClick = String.valueOf(binding.amountTwo.getText());
            if (!TextUtils.isEmpty(strAddAClick)) {
                showConversion(binding.amountOne, binding.amountThree,
                        Double.parseDouble(strAddAClick),
                        1 / model.rate2, model.rate3 / model.rate2);
            } else {
                model.setAmount1("");
                model.setAmount2("");
                model.setAmount3("");
            }

            binding.amountOne.setHint(String.valueOf(100 / model.rate2));
            binding.amountTwo.setHint("100");
            binding.amountThree.setHint(String.valueOf(100 / model.rate2 * model.rate3));
        } else if (binding.flagThree.getVisibility() == View.VISIBLE) {
            // the third field holds the typed amount here
            strAddAClick = String.valueOf(binding.amountThree.getText());
            if (!TextUtils.isEmpty(strAddAClick)) {
                showConversion(binding.amountOne, binding.amountTwo,
                        Double.parseDouble(strAddAClick),
                        1 / model.rate3, model.rate2 / model.rate3);
            } else {
                model.setAmount1("");
                model.setAmount2("");
                model.setAmount3("");
            }

            binding.amountOne.setHint(String.valueOf(100 / model.rate3));
            binding.amountTwo.setHint(String.valueOf(100 / model.rate3 * model.rate2));
            binding.amountThree.setHint("100");
        }
    }
}
