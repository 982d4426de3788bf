package com.u.weather.lifeServices;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 邮编查询: the router opens it, and the code gives it no behaviour beyond its title.
 */
public class QueryPostCodeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("邮编查询");
        setContentView(title);
    }
}
