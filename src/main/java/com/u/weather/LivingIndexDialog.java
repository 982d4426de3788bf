/*
 * Shows one life-index entry, passed in as intent extras, in a titleless dialog-style activity.
 * When the name equals the limit_text string, the detail extra is parsed as a JSON list of
 * CityWeather.LimitInfo. Entries for which DateUtil.daysBetween(now, entry date) is positive go
 * into indexList and are shown in a three-column grid through LifeIndexAdapter, and the status
 * becomes a label through getLimitLabel. For any other name the detail is shown as text and the
 * status unchanged. The cancel view and the back key both finish the activity, and
 * onResume/onPause open and close one EventLogger page session.
 */
package com.u.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qb.ad.sdk.R;

import app.weather.LifeIndexAdapter;
import app.weather.city.CityWeather;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util3.DateUtil;
import app.util3.StringUtils;
import elvimex.EventLogger;

public class LivingIndexDialog extends Activity{

    /**
     * Used only to parse each LimitInfo date in onCreate; a date string not in this year-month-day
     * form throws ParseException there.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");// 注意月份是MM

    /**
     * Filled in onCreate with the entries that pass the date filter, then handed to
     * LifeIndexAdapter. It is cleared before refilling, so it never holds entries from an earlier
     * parse.
     */
    public List<CityWeather.LimitInfo>indexList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.living_index_dialog_layout);
        Intent intent = getIntent();
        intent.getIntExtra("pos", 0);
        String detail = intent.getStringExtra("detail");
        String status = intent.getStringExtra("status");
        String name = intent.getStringExtra("name");
        TextView statusTv = findViewById(R.id.status);
        TextView nameTv = findViewById(R.id.name);
        TextView des = findViewById(R.id.des);
        ImageView cancle = findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        nameTv.setText(name);
        RecyclerView recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        // Three columns per row, so for example seven entries take three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        // The branch is chosen by comparing the name with a localized resource string, so the same
        // entry takes the plain-text branch if that string differs in another language.
        if(!StringUtils.isBlank(name) && name.equals(getResources().getString(R.string.limit_text))){
            recyclerview.setVisibility(View.VISIBLE);
            des.setVisibility(View.GONE);
            // Any status other than "W", "DT" and "DTA" with two or more characters is cut to its
            // first two characters, two spaces apart: "46" becomes "4  6". That text matches no
            // case in getLimitLabel and is shown as is.
            if(!StringUtils.isBlank(status) && !status.equals("W") && !status.equals("DT") && !status.equals("DTA") && status.length() > 1){
                status = status.charAt(0)+"  "+status.charAt(1);
            }
            Gson gson = new Gson();
            // Gson returns null for a null detail string; the guard below then skips the list, and
            // the grid keeps no adapter.
            List<CityWeather.LimitInfo> infos = gson.fromJson(detail,new TypeToken<List<CityWeather.LimitInfo>>(){}.getType());
            if(infos != null && infos.size() > 0) {
                indexList.clear();
                for (int i = 0; i < infos.size(); i++) {
                    CityWeather.LimitInfo limitInfo = infos.get(i);
                    Date date1 = null;
                    try {
                        date1 = dateFormat.parse(limitInfo.getDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date1);
                    Calendar c = Calendar.getInstance(); //获得当前日期对象
                    // Only entries whose computed day difference is greater than zero are kept. An
                    // entry giving zero or a negative value is dropped.
                    int diff = DateUtil.daysBetween(c,calendar);
                    if (diff > 0) {
                        indexList.add(limitInfo);
                    }
                }
                // The adapter is set only when at least one entry survived the date filter;
                // otherwise the grid stays empty while the description view stays hidden.
                if(indexList != null && indexList.size() > 0) {
                    LifeIndexAdapter indexAdapter = new LifeIndexAdapter(LivingIndexDialog.this, indexList);
                    recyclerview.setAdapter(indexAdapter);
                }
            }
            // Runs after the status was possibly reshaped above, so a reshaped value such as "4
            // 6" reaches getLimitLabel unchanged and is returned as is.
            statusTv.setText(getLimitLabel(this,status));
        }else{
            recyclerview.setVisibility(View.GONE);
            des.setVisibility(View.VISIBLE);
            des.setText(detail);
            statusTv.setText(status);
        }
        // Concatenating with "" turns a null name into the text "null" in the logged event.
        EventLogger.logEvent(this, "LivingIndexDialog", ""+name ,1);
    }

    /**
     * 转换城市预报的限行信息
     */
    public static String getLimitLabel(Context context,String limitStatus) {
        // Starts from the input so that codes not in the switch, and blank input, come back
        // unchanged. "W", "H", "F" and "U" all map to limit_u, while "S", "D", "DT" and "DTA" each
        // map to their own string; for example "D" returns limit_d.
        String limitLabel = limitStatus;
        if (!StringUtils.isBlank(limitStatus)) {
            // The blank check above keeps a blank status out of the string switch.
            switch (limitStatus) {
                case "W":
                    limitLabel = context.getResources().getString(R.string.limit_u);
                    break;
                case "H":
                    limitLabel = context.getResources().getString(R.string.limit_u);
                    break;
                case "F":
                    limitLabel = context.getResources().getString(R.string.limit_u);
                    break;
                case "S":
                    limitLabel = context.getResources().getString(R.string.limit_s);
                    break;
                case "D":
                    limitLabel = context.getResources().getString(R.string.limit_d);
                    break;
                case "U":
                    limitLabel = context.getResources().getString(R.string.limit_u);
                    break;
                case "DT":
                    limitLabel = context.getResources().getString(R.string.limit_dt);
                    break;
                case "DTA":
                    limitLabel = context.getResources().getString(R.string.limit_dta);
                    break;
            }

        }
        return limitLabel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the dialog and returns false, so the event is not passed on to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onPause() {
        super.onPause();
        // This page name must match the one passed to onPageStart in onResume, so that both calls
        // refer to the same page session.
        EventLogger.onPageEnd(this, "生活指数Dialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.onPageStart(this, "生活指数Dialog");
    }
}
