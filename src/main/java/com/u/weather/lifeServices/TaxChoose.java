package com.u.weather.lifeServices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The currency chooser of the converter: a list of the currencies it converts. A tap returns
 * result code 65 with the currency's "code" and "name"; back returns nothing.
 */
public class TaxChoose extends Activity {

    public static final String[] CODES = {"CNY", "USD", "EUR", "JPY", "GBP", "HKD", "KRW", "AUD", "CAD", "SGD"};
    public static final String[] NAMES = {"人民币", "美元", "欧元", "日元", "英镑", "港币", "韩元", "澳元", "加元", "新加坡元"};

    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] labels = new String[CODES.length];
        for (int i = 0; i < CODES.length; i++) {
            labels[i] = NAMES[i] + " " + CODES[i];
        }
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("code", CODES[position]);
                data.putExtra("name", NAMES[position]);
                setResult(65, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
