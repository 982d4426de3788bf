/*
 * Activity shown as a dialog: it displays the update log passed in the launching intent and offers
 * update or cancel. It resizes its window to 85% of the screen width and logs an event when
 * created and on each button. On update it calls AndroidUtils.openMarketByChannel before closing.
 * Both buttons and the Back key finish the activity.
 */
package com.u.weather;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import elvimex.EventLogger;

import app.util3.AndroidUtils;

public class UpdateDialog extends AppCompatActivity implements View.OnClickListener {

    /**
     * The handler is bound to the looper of the thread that constructs the activity. A message
     * whose what is 12 has its obj turned into text by String.valueOf and passed to
     * AndroidUtils.installApk. The callback returns true for every message, so none falls through
     * to default handling.
     */
    public UpdateDialog() {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                case 12:
                    AndroidUtils.installApk(UpdateDialog.this, String.valueOf(msg.obj));
                    break;
                }
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_layout);
         
        Intent intent = getIntent();
        intent.getStringExtra("apkUrl");
        intent.getStringExtra("highVersion");
        String updateLog = intent.getStringExtra("updateLog");

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
            int width = mDisplayMetrics.widthPixels;
            // The width is 85% of the screen width in pixels, truncated: on a 1080-pixel-wide
            // screen p.width becomes 918. The height is left as the layout sets it.
            p.width = (int) ((double)width * 0.85);
            dialogWindow.setAttributes(p);
        }

        findViewById(R.id.update_bt).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        
        TextView msgTxt = (TextView) findViewById(R.id.dialog_msg);
        msgTxt.setText(updateLog);

        EventLogger.onEvent(this, "版本更新确定", "版本更新确定");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false instead of passing the event on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button logs its own event before finishing. Update also opens the market through
        // AndroidUtils.openMarketByChannel first.
        if (id == R.id.update_bt) {
            EventLogger.onEvent(this, "版本更新确定", "版本更新确定");
            AndroidUtils.openMarketByChannel(this);
            finish();

        } else if (id == R.id.cancel) {
            EventLogger.onEvent(this, "版本更新取消", "版本更新取消");
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
