package com.u.weather.lifeServices;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 字体转换: the router opens it, and the code gives it no behaviour beyond its title.
 */
public class FontSwitchActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("字体转换");
        setContentView(title);
    }
}
