package com.u.weather.lifeServices.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.ad.sdk.R;

/**
 * Binds the views and click handlers of LotteryCalculatorFragment, created by ButterKnife.bind in
 * onCreateView. All six buttons call the same target.onClick.
 */
public class LotteryCalculatorFragment_ViewBinding implements Unbinder {
  public LotteryCalculatorFragment target;
  public View betRedBallNumView;
  public View betBlueBallNumView;
  public View lotteryNoView;
  public View lotteryCalView;
  public View hitRedBallNumView;
  public View hitBlueBallNumView;

  public LotteryCalculatorFragment_ViewBinding(final LotteryCalculatorFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.lotteryNo = Utils.findRequiredViewAsType(source, R.id.lottery_no, "field 'lotteryNo'", TextView.class);
    target.result1 = Utils.findRequiredViewAsType(source, R.id.result_1, "field 'result1'", TextView.class);
    target.result2 = Utils.findRequiredViewAsType(source, R.id.result_2, "field 'result2'", TextView.class);
    target.result3 = Utils.findRequiredViewAsType(source, R.id.result_3, "field 'result3'", TextView.class);
    target.result4 = Utils.findRequiredViewAsType(source, R.id.result_4, "field 'result4'", TextView.class);
    target.result5 = Utils.findRequiredViewAsType(source, R.id.result_5, "field 'result5'", TextView.class);
    target.result6 = Utils.findRequiredViewAsType(source, R.id.result_6, "field 'result6'", TextView.class);
    target.result7 = Utils.findRequiredViewAsType(source, R.id.result_7, "field 'result7'", TextView.class);
    target.betRedBallNum = Utils.findRequiredViewAsType(source, R.id.bet_red_ball_num, "field 'betRedBallNum'", TextView.class);
    target.betBlueBallNum = Utils.findRequiredViewAsType(source, R.id.bet_blue_ball_num, "field 'betBlueBallNum'", TextView.class);
    target.betNumAndMoney = Utils.findRequiredViewAsType(source, R.id.bet_num_and_money, "field 'betNumAndMoney'", TextView.class);
    target.hitRedBallNum = Utils.findRequiredViewAsType(source, R.id.hit_red_ball_num, "field 'hitRedBallNum'", TextView.class);
    target.hitBlueBallNum = Utils.findRequiredViewAsType(source, R.id.hit_blue_ball_num, "field 'hitBlueBallNum'", TextView.class);
    target.prizeLayout = Utils.findRequiredViewAsType(source, R.id.prize_layout, "field 'prizeLayout'", LinearLayout.class);
    target.prizeMoneyText = Utils.findRequiredViewAsType(source, R.id.prize_money_text, "field 'prizeMoneyText'", TextView.class);
    target.prizeMoney = Utils.findRequiredViewAsType(source, R.id.prize_money, "field 'prizeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bet_red_ball_num, "method 'onClick'");
    betRedBallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bet_blue_ball_num, "method 'onClick'");
    betBlueBallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottery_no, "method 'onClick'");
    lotteryNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottery_cal, "method 'onClick'");
    lotteryCalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hit_red_ball_num, "method 'onClick'");
    hitRedBallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hit_blue_ball_num, "method 'onClick'");
    hitBlueBallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LotteryCalculatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.lotteryNo = null;
    target.result1 = null;
    target.result2 = null;
    target.result3 = null;
    target.result4 = null;
    target.result5 = null;
    target.result6 = null;
    target.result7 = null;
    target.betRedBallNum = null;
    target.betBlueBallNum = null;
    target.betNumAndMoney = null;
    target.hitRedBallNum = null;
    target.hitBlueBallNum = null;
    target.prizeLayout = null;
    target.prizeMoneyText = null;
    target.prizeMoney = null;

    betRedBallNumView.setOnClickListener(null);
    betRedBallNumView = null;
    betBlueBallNumView.setOnClickListener(null);
    betBlueBallNumView = null;
    lotteryNoView.setOnClickListener(null);
    lotteryNoView = null;
    lotteryCalView.setOnClickListener(null);
    lotteryCalView = null;
    hitRedBallNumView.setOnClickListener(null);
    hitRedBallNumView = null;
    hitBlueBallNumView.setOnClickListener(null);
    hitBlueBallNumView = null;
  }
}
