package com.u.weather.lifeServices;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.qb.ad.sdk.R;
import com.u.weather.lifeServices.fragment.LotteryCalculatorFragment;

/**
 * 彩票计算器: hosts the calculator for the draw lottery_id / lottery_no (extras).
 */
public class LotteryCalculatorActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_lottery_calculator_layout);
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.calculator_container,
                    LotteryCalculatorFragment.newInstance(getIntent().getStringExtra("lottery_id"),
                            getIntent().getStringExtra("lottery_no"))).commit();
        }
    }
}
