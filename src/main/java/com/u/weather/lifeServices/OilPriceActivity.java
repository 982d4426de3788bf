/*
 * Fetches a price table over the network and lists it in a RecyclerView, one row per city.
 * onCreate binds the views, then initRecyclerView creates oilItems and an adapter over it, then
 * loadOilPrice checks connectivity, shows a progress dialog and starts an HttpPostTask. The task's
 * callback parses the reply into BriefInfo rows, refreshes the adapter and switches between the
 * table and noDataLayout through showNoData. The list and adapter must exist before the callback
 * runs, because it fills and notifies them.
 */
package com.u.weather.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;

import app.weather.city.HttpPostTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import adapters.OilPriceAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.BriefInfo;

import app.util2.ProgressDialogs;

import app.util3.AndroidUtils;
import app.util3.NetworkUtils;
import app.util3.StringUtils;

public class OilPriceActivity extends Activity {

	/**
	 * Formats the device's current time, not a time taken from the reply, for the caption above
	 * the table; month and day are not zero-padded.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
	public OilPriceAdapter adapter;
	public List<BriefInfo> oilItems;
	public Dialog loadingDialog;


	@BindView(R.id.recycler_view)
	public RecyclerView mRecyclerView;
	@BindView(R.id.oil_price_date)
	public TextView oilPriceDate;
	@BindView(R.id.oil_price_title)
	public LinearLayout oilPriceTitle;
	@BindView(R.id.line)
	public FrameLayout line;
	@BindView(R.id.no_data_layout)
	public RelativeLayout noDataLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidUtils.setStatusBarColor(this, 0);
		setContentView(R.layout.life_oil_price_layout);
		ButterKnife.bind(this);
		// initRecyclerView must run before loadOilPrice, since the success callback writes into
		// oilItems and notifies adapter.
		initRecyclerView();
		loadOilPrice();
	}

	public final void initRecyclerView(){
		oilItems = new ArrayList<>();
		// oilItems is handed to the adapter here, and it is the same list the callback later
		// clears and refills before calling notifyDataSetChanged.
		adapter = new OilPriceAdapter(this, oilItems);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// Tells the RecyclerView that its own size does not depend on the adapter's contents, so
		// item changes need not relayout the list itself.
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(adapter);
	}

	@OnClick({R.id.back_bt})
	public void onClick(View v){
		// Only back_bt is routed to this handler, and it closes the activity.
		switch (v.getId()) {
			case R.id.back_bt:
				finish();
				break;
		}
	}

	public final void loadOilPrice() {
		// With no network, the no-data view is shown at once and neither a dialog nor a request is
		// created.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showNoData(true);
			Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
			return;
		}

		// The dialog is created lazily once and reused. The isShowing check avoids a second show
		// if a new load starts while it is still up.
		if (null == loadingDialog) {
			loadingDialog = ProgressDialogs.createProgressDialog(this);
		}

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		//调用接口查询油价
		String httpUrl = "http://apis.juhe.cn/gnyj/query?key=YOUR_API_KEY";
		// The request carries an empty parameter string, so the query rests entirely on the URL.
		String params = "";

		new HttpPostTask(this, new HttpPostTask.StringCallback() {
			@Override
			public void onSuccess(String result) {
				// Both the success and failure callbacks dismiss the dialog first, so it does not
				// stay up after a reply arrives.
				loadingDialog.dismiss();
				try {
					if(!StringUtils.isBlank(result)) {
						JSONObject jsonObject = new JSONObject(result);
						// Old rows are kept when result is missing or blank, since clearing
						// happens only inside this branch.
						if (jsonObject.has("result") && !StringUtils.isBlank(jsonObject.getString("result"))) {
							//请求成功后再清空旧数据
							getOilItems(OilPriceActivity.this).clear();
							JSONArray itemsArray = jsonObject.getJSONArray("result");
							for(int i = 0; i < itemsArray.length(); i ++){
								JSONObject objectItem = itemsArray.getJSONObject(i);
								BriefInfo info = new BriefInfo();
								// Each row maps city and the four grade keys to text1 through
								// text5. optString does not throw on a missing key, so an
								// incomplete row is still added.
								info.setText1(objectItem.optString("city"));
								info.setText2(objectItem.optString("92h"));
								info.setText3(objectItem.optString("95h"));
								info.setText4(objectItem.optString("98h"));
								info.setText5(objectItem.optString("0h"));
								getOilItems(OilPriceActivity.this).add(info);
							}
							adapter.notifyDataSetChanged();

							// An empty result array hides the header and the divider and leaves
							// the date caption unchanged. A non-empty array shows them and stamps
							// the caption with the current time.
							if(null != getOilItems(OilPriceActivity.this) && getOilItems(OilPriceActivity.this).size() > 0){
								oilPriceTitle.setVisibility(View.VISIBLE);
								line.setVisibility(View.VISIBLE);
								oilPriceDate.setText("价格表最新数据时间：" + dateFormat.format(new Date()));
							}else{
								oilPriceTitle.setVisibility(View.GONE);
								line.setVisibility(View.GONE);
							}
							setNoDataVisible(OilPriceActivity.this, false);

						} else {
							setNoDataVisible(OilPriceActivity.this, true);
							Toast.makeText(OilPriceActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
						}
					} else {
						setNoDataVisible(OilPriceActivity.this, true);
						Toast.makeText(OilPriceActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					setNoDataVisible(OilPriceActivity.this, true);
					Toast.makeText(OilPriceActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure() {
				loadingDialog.dismiss();
				setNoDataVisible(OilPriceActivity.this, true);
				Toast.makeText(OilPriceActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
			}
		}, false).executeOnExecutor(Executors.newCachedThreadPool(),httpUrl, params);
	}

	/**
	 * These static helpers are used from the anonymous callback and only forward to the given
	 * activity's list and showNoData.
	 */
	public static List getOilItems(OilPriceActivity activity) {
		return activity.oilItems;
	}

	public static void setNoDataVisible(OilPriceActivity activity, boolean noData) {
		activity.showNoData(noData);
	}

	/**
	 * Switches between the no-data layout and the table. The divider line is left alone here and
	 * is changed only in the success branch.
	 */
	public final void showNoData(boolean noData) {
		if (noData) {
			noDataLayout.setVisibility(View.VISIBLE);
			oilPriceTitle.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.GONE);
			oilPriceTitle.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.VISIBLE);
		}
	}

}
