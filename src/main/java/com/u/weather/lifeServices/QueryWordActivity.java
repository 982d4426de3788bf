package com.u.weather.lifeServices;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 汉字查询: the router opens it, and the code gives it no behaviour beyond its title.
 */
public class QueryWordActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("汉字查询");
        setContentView(title);
    }
}
