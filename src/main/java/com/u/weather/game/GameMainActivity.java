/*
 * Runs a make-24 puzzle screen: four distinct numbers from 1 to 10 that Solver reports as solvable
 * are shown, and the player types an expression on an on-screen keypad. A background
 * EvaluateThread evaluates the expression and posts the result to the UI thread. A win needs the
 * result text to be exactly 24 and checkSolution to find all four numbers used, with four number
 * tokens in total; a win stops the timer and shows the success image. The next button toggles
 * giveUpMode, which either starts a new round (generator thread plus timer) or stops the timer and
 * fills in Solver's first answer. evalThread, giveUpMode, showingSolution and the used flags are
 * shared by the text watcher, the keypad listener and the evaluation callback.
 */
package com.u.weather.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;

import app.weather.city.CityListConfig;

import app.util3.AndroidUtils;
import app.util3.ResourceUtils;
import app.util3.StringUtils;

import puzzle.KeyItem;
import puzzle.Solver;
import puzzle.KeyAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import expression.ExpressionEvaluator;

public class GameMainActivity extends Activity implements CityListConfig {

    @BindView(R.id.title_left_button)
    public TextView backBt;
    /**
     * The binding routes only the title-bar back button here, and that button closes the screen.
     */
    @OnClick({R.id.title_left_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_button:
                finish();
                break;
        }
    }

    @BindView(R.id.title_text_button)
    public TextView titleText;
    public ResourceUtils theme;
    @BindView(R.id.simple_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.editText)
    public EditText answerText;
    @BindView(R.id.textViewA)
    public TextView textViewA;
    @BindView(R.id.textViewB)
    public TextView textViewB;
    @BindView(R.id.textViewC)
    public TextView textViewC;
    @BindView(R.id.textViewD)
    public TextView textViewD;
    @BindView(R.id.next)
    public TextView nextBt;
    @BindView(R.id.result_text)
    public TextView resultText;
    @BindView(R.id.game_success)
    public ImageView gameSuccess;
    @BindView(R.id.time_text)
    public TextView timeText;

    @BindView(R.id.layout)
    public RelativeLayout layout;

    public Thread evalThread;

    /**
     * Keypad labels in row order; the grid has four columns, so these form five rows of four. The
     * key listener handles "=" and "del" itself and inserts every other label as text.
     */
    public static String[] keyLabels = new String[]{"(", ")", "del", "÷",
            "7", "8", "9", "*",
            "4", "5", "6", "-",
            "1", "2", "3", "+",
            "0", ".", "%", "="};

    /**
     * The current puzzle numbers. The handler's case 0 writes them on the UI thread, and
     * checkSolution and Solver.solve read them.
     */
    public int number1,number2,number3,number4;

    /**
     * Characters that afterTextChanged colours; the letter x matches as well as the ten digits.
     */
    public static final Pattern digitPattern = Pattern.compile("[0123456789x]");

    public int progress = 0; // Steps taken by the number generator
    public boolean finished = false;// Stops the number generator
    public List<KeyItem> keys = new ArrayList<KeyItem>();
    /**
     * True while a round is running, when the next button shows the give-up label. A win or a
     * press of the button turns it false.
     */
    public boolean giveUpMode = true;

    /**
     * Set while Solver's answer is in the field, so that evaluating it neither counts as a win nor
     * changes giveUpMode.
     */
    public boolean showingSolution = false;

    /**
     * Stops afterTextChanged from running again when it writes the coloured text back into the
     * field.
     */
    public boolean textWatcherEnabled = true;

    /**
     * Set by checkSolution. Each flag picks the colour of its number view: black when the number
     * is used, red otherwise.
     */
    public boolean usedA = false;
    public boolean usedB = false;
    public boolean usedC = false;
    public boolean usedD = false;


    /**
     * Ticks every 10 ms during a round and is null once the round ends. The clear-field branch of
     * the text watcher relies on that null.
     */
    public Timer timer;

    public long elapsedMillis;

    /**
     * Wall-clock start of the round, set by startTimer and subtracted from the current time in
     * formatElapsedTime.
     */
    public long startTime;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidUtils.setStatusBarColor(this, 0);

        setContentView(R.layout.game_24_activity_layout);
        // Views must be bound before setupKeypad and setupListeners run, because both use them.
        ButterKnife.bind(this);

        setupKeypad();

        setupListeners();
    }

    public final void setupListeners() {
        // Starts the first round: the generator thread posts number messages while the timer
        // begins ticking.
        new Thread(new NumberGeneratorTask()).start();
        startTimer();

        if (giveUpMode) {
            nextBt.setText("\u653e\u5f03");
        } else {
            nextBt.setText("\u4e0b\u4e00\u9898");
        }

        nextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips the mode, and the new value decides whether this press starts a
                // round or gives the current one up.
                giveUpMode = !giveUpMode;
                if (giveUpMode) {
                    gameSuccess.setVisibility(View.GONE);
                    showingSolution = false;
                    answerText.setText("");
                    nextBt.setText("\u653e\u5f03");
                    finished = false;
                    progress = 0;
                    // Starts a new round the same way onCreate does, after the success image, the
                    // field and the generator counters have been reset.
                    new Thread(new NumberGeneratorTask()).start();
                    startTimer();
                } else {
                    if(timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // Reset here so that a generator thread started by the next round begins its
                    // count from zero.
                    finished = false;
                    progress = 0;
                    showingSolution = true;

                    nextBt.setText("\u4e0b\u4e00\u9898");

                    // Takes the first entry of Solver's list. Setting the text fires the text
                    // watcher, so the answer is evaluated and coloured like typed input, and
                    // showingSolution keeps it from counting as a win.
                    String answer = (String) Solver.solve(number1,number2,number3,number4).get(0);
                    answerText.setText(answer);
                    // Puts the caret after the inserted answer.
                    answerText.setSelection(answer.length());
                }
            }
        });

        answerText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Clearing the field during a round returns to give-up mode; once the round is
                // over (no timer) the mode stays. Otherwise an evaluation starts only if none is
                // running, so edits made during one are not evaluated until the next change.
                if (TextUtils.isEmpty(text)) {
                    resultText.setText("");
                    if (timer != null) {
                        giveUpMode = true;
                    }
                } else if (evalThread == null) {
                    evalThread = new EvaluateThread(text.toString());
                    evalThread.start();
                }
            }

            @Override
            public void afterTextChanged(android.text.Editable editable) {
                if (!textWatcherEnabled) {
                    return;
                }
                // The caret position is saved because the setText call below resets it.
                int selectionStart = answerText.getSelectionStart();
                if (editable != null) {
                    // Old spans are removed so that each pass colours the whole text from scratch;
                    // for "10+x" the 1, the 0 and the x are coloured.
                    editable.clearSpans();
                    Matcher matcher = digitPattern.matcher(editable);
                    while (matcher.find()) {
                        editable.setSpan(new ForegroundColorSpan(0xFF476D5A), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Turned off around setText because setting the text fires this watcher again.
                    textWatcherEnabled = false;
                    answerText.setText(editable);
                    textWatcherEnabled = true;
                    answerText.setSelection(selectionStart);
                }

                // Only the used flags matter here, because they drive the four colour updates
                // below; the return value is ignored.
                checkSolution();

                if (usedA) {
                    textViewA.setTextColor(Color.BLACK);
                } else {
                    textViewA.setTextColor(Color.parseColor("#EA4851"));
                }
                if (usedB) {
                    textViewB.setTextColor(Color.BLACK);
                } else {
                    textViewB.setTextColor(Color.parseColor("#EA4851"));
                }
                if (usedC) {
                    textViewC.setTextColor(Color.BLACK);
                } else {
                    textViewC.setTextColor(Color.parseColor("#EA4851"));
                }
                if (usedD) {
                    textViewD.setTextColor(Color.BLACK);
                } else {
                    textViewD.setTextColor(Color.parseColor("#EA4851"));
                }
            }
        });
    }

    /**
     * Strips parentheses, cuts the input at each boundary between digits and non-digits, and
     * treats every piece that is not one of the four operators as a number. For "(10-4)*(2+8)" the
     * pieces are 10, -, 4, *, 2, +, 8, so the numbers are 10, 4, 2 and 8. Any other piece, such as
     * "." or "%", is also kept and counts toward the size check.
     */
    public final boolean checkSolution() {
        usedA = false;
        usedB = false;
        usedC = false;
        usedD = false;

        String input = answerText.getText().toString();
        if (!StringUtils.isBlank(input)) {
            // The lookarounds split without removing characters, so "12+3" becomes "12", "+", "3".
            final String[] split = input.replace("(", "").replace(")", "").split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
            List numbers = new ArrayList();
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    if (!(split[i].equals("*")) && !(split[i].equals("+")) && !(split[i].equals("-")) && !(split[i].equals("÷"))) {
                        numbers.add(split[i]);
                    }
                }
            }


            // Matching is on whole tokens, so a 1 inside the token "10" does not mark the number 1
            // as used.
            if (numbers.contains(String.valueOf(number1))) {
                usedA = true;
            }
            if (numbers.contains(String.valueOf(number2))) {
                usedB = true;
            }
            if (numbers.contains(String.valueOf(number3))) {
                usedC = true;
            }
            if (numbers.contains(String.valueOf(number4))) {
                usedD = true;
            }

            // The four flags together with a size of exactly four mean that each puzzle number
            // appears and no extra number or other token does.
            return usedA && usedB && usedC && usedD && numbers.size() == 4;
        }

        return false;
    }

    /**
     * Replaces any running timer and records the start time. The timer thread ticks every 10 ms,
     * formats the elapsed time into timeBuilder and posts it as a what 1 message for the handler
     * to display.
     */
    public final void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        startTime = System.currentTimeMillis();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                formatElapsedTime();
                // obtainMessage(500) sets what to 500, which the next line overwrites with 1.
                Message message = handler.obtainMessage(500);
                message.what = 1;
                message.obj = timeBuilder;
                handler.sendMessage(message);
            }
        }, 0, 10);
    }

    /**
     * Runs on the thread that created the activity. Message 1 copies the formatted time into the
     * view. Message 0 draws four numbers from 1 to 10 until they are pairwise distinct and Solver
     * finds a solution, then shows them.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    timeText.setText(timeBuilder.toString());
                    break;

                case 0:
                    Random random = new Random();
                    // Retries until a draw passes. Because && short-circuits, Solver.hasSolution
                    // runs only for draws whose numbers are distinct.
                    while(true) {
                        number1 = random.nextInt(10) + 1;
                        number2 = random.nextInt(10) + 1;
                        number3 = random.nextInt(10) + 1;
                        number4 = random.nextInt(10) + 1;

                        if (number1 != number2 && number1 != number3 && number1 != number4 &&
                                number2 != number3 && number2 != number4 &&
                                number3 != number4 && isSolvable(number1, number2, number3, number4)) {
                            break;
                        }
                    }
                    textViewA.setText(String.valueOf(number1));
                    textViewB.setText(String.valueOf(number2));
                    textViewC.setText(String.valueOf(number3));
                    textViewD.setText(String.valueOf(number4));
                    break;
            }

        }
    };

    public StringBuilder timeBuilder = new StringBuilder();


    /**
     * Builds mm:ss.hh from the elapsed milliseconds. For example, 75,430 ms is 7543 hundredths,
     * which gives 1 minute and a remainder of 1543, then 15 seconds and a remainder of 43, so the
     * text is "01:15.43".
     */
    public final void formatElapsedTime() {
        // The same builder is cleared and reused on every tick; the handler reads it when a time
        // message arrives.
        timeBuilder = timeBuilder.delete(0, timeBuilder.length());
        elapsedMillis = System.currentTimeMillis() - startTime;

        long hundreds = elapsedMillis / 10;
        // minutes
        long minutes = hundreds / 6000;
        long remainder = hundreds - (minutes * 6000);
        // seconds
        long seconds = remainder / 100;
        remainder = remainder - (seconds * 100);
        // hundredths of a second
        long tenths = remainder;
        if (tenths == 100) {
            seconds = 0;
        }

        // Values below ten get a leading zero, and minutes of 100 or more are printed with all
        // their digits.
        if (minutes <= 0) {
            timeBuilder.append("00");
        } else if (minutes < 10) {
            timeBuilder.append("0").append(minutes);
        } else {
            timeBuilder.append(minutes);
        }
        timeBuilder.append(":");

        if (seconds <= 0) {
            timeBuilder.append("00");
        } else if (seconds < 10) {
            timeBuilder.append("0").append(seconds);
        } else {
            timeBuilder.append(seconds);
        }
        timeBuilder.append(".");

        if (tenths <= 0) {
            timeBuilder.append("00");
        } else if (tenths < 10) {
            timeBuilder.append("0").append(tenths);
        } else {
            timeBuilder.append(tenths);
        }
    }

    /**
     * Evaluates one snapshot of the expression off the UI thread, mapping ÷ to / and ³√ to cbrt
     * before calling ExpressionEvaluator, then applies the first result on the UI thread. Clearing
     * evalThread at the end lets the = key and the text watcher start the next evaluation.
     */
    public class EvaluateThread extends Thread implements Runnable {
        public String arg;

        public EvaluateThread(String arg) {
            this.arg = arg;
        }

        @Override
        public void run() {
            final String[] results = ExpressionEvaluator.evaluate(arg.replace("*", "*").replace("÷", "/").replace("³√", "cbrt"));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameSuccess.setVisibility(View.GONE);
                    // Results longer than 1000 bytes or containing Chinese characters are not
                    // shown, and a blank or "nan" result leaves the previous result text in place.
                    if (results[0].getBytes().length <= 1000 && (StringUtils.isBlank(results[0]) || !AndroidUtils.containsChinese(results[0]))) {
                        String r = results[0];
                        if (StringUtils.isBlank(r) || r.equals("nan")) {
                            evalThread = null;
                            return;
                        }
                        resultText.setText("= " + r);
                        // The result is compared as text, so only a result string of exactly 24
                        // counts, and all four numbers must also be used.
                        if (checkSolution() && r.equals("24")) {
                            nextBt.setText("\u4e0b\u4e00\u9898");
                            // While Solver's answer is shown, only the button label changes and
                            // the round state stays as it is.
                            if (!showingSolution) {
                                giveUpMode = false;
                                if(timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                gameSuccess.setVisibility(View.VISIBLE);
                            }
                        } else {
                            nextBt.setText("\u653e\u5f03");
                            if (!showingSolution) {
                                giveUpMode = true;
                            }
                        }
                    }
                    // Cleared on the UI thread on both exit paths, so that a later = press or text
                    // change can start a new evaluation.
                    evalThread = null;

                }
            });

        }
    }

    /**
     * Inserts at the caret, or replaces the selected range when there is one. Either edit fires
     * the text watcher, which evaluates and recolours the field.
     */
    public final void insertText(String text) {
        int startIndex = answerText.getSelectionStart();
        int endIndex = answerText.getSelectionEnd();
        if (startIndex == endIndex) {
            answerText.getText().insert(startIndex, text);
        } else {
            answerText.getText().replace(startIndex, endIndex, text);
        }
    }

    @SuppressLint("NewApi")
    public final void setupKeypad() {
        theme = new ResourceUtils(this);

        backBt.setBackgroundResource(R.drawable.back_white_bt);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setText("\u8d85\u7ea724\u70b9");

        answerText.setTextColor(ResourceUtils.getTextColor(this));
        resultText.setTextColor(ResourceUtils.getTextColor(this));
        timeText.setTextColor(ResourceUtils.getTextColor(this));
        nextBt.setTextColor(ResourceUtils.getTextColor(this));
        nextBt.setBackground(ResourceUtils.getBackgroundDrawable(this));

        // On API 10 and below the field gets no input type. Newer versions keep it editable and
        // selectable but call setShowSoftInputOnFocus(false) through reflection, printing the
        // stack trace if the call fails.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            answerText.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> editCls = EditText.class;
                Method setShowSoftInputOnFocus = editCls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(answerText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        for (int i = 0; i < keyLabels.length; i++) {
            KeyItem keyItem = new KeyItem();

            keyItem.setSubText("");
            keyItem.setText(keyLabels[i]);
            keyItem.setPosition(i);
            keyItem.setType(0);
            keyItem.setHint("");
            keyItem.setEnabled(true);

            keys.add(keyItem);
        }
        // Each key is 45 dp high, converted to pixels for the adapter.
        int itemHeight = AndroidUtils.dpToPxFloat(this, 45);

        KeyAdapter adapter = new KeyAdapter(this, keys, this, itemHeight, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        adapter.setOnKeyClickListener(new KeyAdapter.KeyClickListener() {
            @Override
            public void onKeyClick(View view, String label, int index) {
                // The label is read from the key list by index, not from the label argument.
                String value = keys.get(index).text;
                if (value.equals("=")) {
                    // A press of = is ignored while an evaluation is still running.
                    if (null != evalThread) {
                        // an evaluation is already running
                        return;
                    }
                    evalThread = new EvaluateThread(answerText.getText().toString());
                    evalThread.start();
                } else if (value.equals("del")) {
                    Editable editable = answerText.getText();
                    int selectionStart = answerText.getSelectionStart();
                    int selectionEnd = answerText.getSelectionEnd();
                    // With no selection, the character before the caret is deleted, and nothing
                    // happens at position 0; a selection is deleted whole.
                    if (selectionStart == selectionEnd) {
                        if (selectionStart == 0) {
                            return;
                        }
                        editable.delete(selectionStart - 1, selectionStart);
                    } else {
                        editable.delete(selectionStart, selectionEnd);
                    }
                } else if (value.equals("menu")) {

                } else if (value.equals("setting")) {

                } else if (value.equals("history")) {

                } else if (value.equals("+/-")) {

                } else {
                    insertText(value);
                }
            }

            @Override
            public boolean onKeyLongClick(int index) {
                return false;
            }

            @Override
            public boolean onEnableChanged(boolean isEnable) {
                return false;
            }
        });
    }

    /**
     * Posts what 0 messages in a loop, adding 5 to progress after each one, until finished is set.
     * Starting from 0 with nothing else changing progress, that is 200 messages, each drawing a
     * new set of numbers, so the shown numbers change quickly before they settle. Exceptions are
     * swallowed and the loop goes on.
     */
    public class NumberGeneratorTask implements Runnable {
        @Override
        public void run() {
            Message message;
            do {
                try {
                    message = new Message();
                    if (finished) {
                        return;
                    }
                    message.what = 0;
                    handler.sendMessage(message);
                    progress += 5;
                    if (progress == 1000) {
                        finished = true;
                    }
                } catch (Exception e) {
                }
            } while (true);
        }
    }

    /**
     * Used by the handler to reject draws for which Solver.hasSolution finds no solution.
     */
    public boolean isSolvable(int number1, int number2, int number3, int number4) {
        return Solver.hasSolution(number1, number2, number3, number4);
    }
}
