package com.u.weather.lifeServices;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * QQ号码测吉凶: the router opens it, and the code gives it no behaviour beyond its title.
 */
public class QueryQQActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("QQ号码测吉凶");
        setContentView(title);
    }
}
