package com.u.weather.lifeServices;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 成语词典: the router opens it, and the code gives it no behaviour beyond its title.
 */
public class IdiomActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("成语词典");
        setContentView(title);
    }
}
