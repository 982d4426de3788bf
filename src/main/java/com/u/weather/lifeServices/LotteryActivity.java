package com.u.weather.lifeServices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qb.ad.sdk.R;

/**
 * 彩票: the lotteries the screens handle, 双色球 (ssq) and 大乐透 (dlt); each opens its draw history.
 */
public class LotteryActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_lottery_layout);
        findViewById(R.id.back_bt).setOnClickListener(this);
        findViewById(R.id.lottery_ssq).setOnClickListener(this);
        findViewById(R.id.lottery_dlt).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.lottery_ssq:
                startActivity(new Intent(this, LotteryHistoryActivity.class)
                        .putExtra("lottery_id", "ssq").putExtra("lottery_name", "双色球"));
                break;
            case R.id.lottery_dlt:
                startActivity(new Intent(this, LotteryHistoryActivity.class)
                        .putExtra("lottery_id", "dlt").putExtra("lottery_name", "大乐透"));
                break;
        }
    }
}
