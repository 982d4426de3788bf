package com.u.weather.lifeServices.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qb.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list to pick one value of the calculator from. code tells which: 1 and 6 the draw (the issue
 * the host activity was opened with and the 19 before it), then for 双色球 (2-5) and 大乐透 (7-10)
 * the reds and blues bet and the reds and blues hit.
 */
public class SettingBetPopup extends Dialog {
    public List<String> values = new ArrayList<>();

    public SettingBetPopup(Activity activity, int code) {
        super(activity, R.style.customAlertDialog);
        setContentView(R.layout.life_setting_bet_popup);
        switch (code) {
            case 1:
            case 6:
                String issue = activity.getIntent().getStringExtra("lottery_no");
                long no = issue == null ? 0 : Long.parseLong(issue);
                for (int i = 0; i < 20 && no - i > no / 1000 * 1000; i++) {
                    values.add(String.valueOf(no - i));
                }
                break;
            case 2: addRange(6, 16); break;
            case 3: addRange(1, 16); break;
            case 4: addRange(0, 6); break;
            case 5: addRange(0, 1); break;
            case 7: addRange(5, 18); break;
            case 8: addRange(2, 12); break;
            case 9: addRange(0, 5); break;
            case 10: addRange(0, 2); break;
        }
        ListView list = (ListView) findViewById(R.id.bet_list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, values));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                onSelected(position, values.get(position));
            }
        });
    }

    public final void addRange(int from, int to) {
        for (int i = from; i <= to; i++) {
            values.add(String.valueOf(i));
        }
    }

    public void onSelected(int position, String value) {
    }
}
