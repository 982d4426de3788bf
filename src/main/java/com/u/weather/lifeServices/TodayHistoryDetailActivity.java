/*
 * Shows one historical event's date, title, description and optional picture. onCreate binds the
 * views and reads the "e_id" and "date" extras sent by the list screen. populateViews then shows
 * the date and starts loadDetail. loadDetail posts the id and fills the text views from the first
 * entry of the response's result array. When there is a picture, it passes the picture's address
 * to loadPicture, which downloads off the UI thread and sets the image back on it.
 * setNoDataVisible switches between the content scroll view and the no-data layout.
 */
package com.u.weather.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.ad.sdk.R;

import app.weather.city.HttpPostTask;
import app.util2.ProgressDialogs;
import app.util3.AndroidUtils;
import app.util3.NetworkUtils;
import app.util3.StringUtils;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayHistoryDetailActivity extends Activity {

    @BindView(R.id.date_text)
    public TextView dateText;
    @BindView(R.id.lunar_date_text)
    public TextView lunarDateText;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.title_text)
    public TextView titleText;
    @BindView(R.id.des_text)
    public TextView desText;
    @BindView(R.id.scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.no_data_layout)
    public RelativeLayout noDataLayout;

    /**
     * Set to -1 when the "e_id" extra is missing, and that value is still sent in the detail
     * request.
     */
    public int eventId;
    public String date;
    public Dialog loadingDialog;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtils.setStatusBarColor(this, 0);
        setContentView(R.layout.life_today_history_detail_layout);
        ButterKnife.bind(this);
        eventId = getIntent().getIntExtra("e_id",-1);
        date = getIntent().getStringExtra("date");
        populateViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so that a dialog still on screen does not outlive the activity's window.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.back_bt})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_bt:
                finish();
                break;
        }
    }

    public final void populateViews() {
       // The date is shown as the list screen passed it, before the request finishes.
       dateText.setText(date);
       loadDetail(eventId);
    }


    public final void loadDetail(int eId) {
        // With no network, only the date stays visible, behind the no-data layout, and no request
        // is sent.
        if(!NetworkUtils.isNetworkAvailable(TodayHistoryDetailActivity.this)){
            setNoDataVisible(true);
            Toast.makeText(TodayHistoryDetailActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        if(loadingDialog == null){
            loadingDialog = ProgressDialogs.createProgressDialog(TodayHistoryDetailActivity.this);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        String url = "http://v.juhe.cn/todayOnhistory/queryDetail.php?key=YOUR_TODAY_HISTORY_API_KEY&";
        // The event id goes in the request body, while the key is part of the URL.
        String parmers = "e_id="+eId;
        new HttpPostTask(this, new HttpPostTask.StringCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                try {
                    if(!StringUtils.isBlank(data)){
                        JSONObject object = new JSONObject(data);
                        if(object.has("result") && !StringUtils.isBlank(object.getString("result"))){
                            JSONArray resultArray = object.getJSONArray("result");
                            // An empty result array skips filling the views but still reaches
                            // setNoDataVisible(false), so the content area shows whatever the
                            // layout already holds.
                            if(resultArray.length() > 0){
                                JSONObject jsonObject = resultArray.getJSONObject(0);
                                // getString throws when content, title or picNo is missing. The
                                // catch below then shows no-data, while any text set before the
                                // throw stays in its view.
                                desText.setText(jsonObject.getString("content"));
                                titleText.setText(jsonObject.getString("title"));
                                String picNo = jsonObject.getString("picNo");
                                // The first picture is shown only when picNo is not "0" and the
                                // top-level "picUrl" array has at least one entry. A blank or "0"
                                // picNo hides it. Without entries, visibility is left unchanged.
                                if(!StringUtils.isBlank(picNo) && !picNo.equals("0")){
                                    if(object.has("picUrl")){
                                        JSONArray pictureArray = object.getJSONArray("picUrl");
                                        if(pictureArray.length() > 0){
                                            // The picture address comes from the top-level picUrl
                                            // array, not from the result entry, and only its first
                                            // element is used.
                                            loadPicture(pictureArray.getJSONObject(0).getString("url"));
                                            // The image view is made visible right away, before
                                            // the background download has produced a bitmap.
                                            img.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }else {
                                    img.setVisibility(View.GONE);
                                }
                            }
                            setNoDataVisible(false);
                            return;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Reached when data is blank, when result is missing or blank, or when parsing
                // threw.
                setNoDataVisible(true);
                Toast.makeText(TodayHistoryDetailActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure() {

                // A request failure ends like a failed parse: no dialog, the no-data layout and a
                // long toast.
                loadingDialog.dismiss();
                setNoDataVisible(true);
                Toast.makeText(TodayHistoryDetailActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }
        },false).executeOnExecutor(Executors.newCachedThreadPool(),
                url,parmers);

    }

    /** Downloads the picture off the UI thread and shows it in img; a failed download leaves img empty. */
    public final void loadPicture(final String url) {
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null for bytes it cannot decode, and that null is then
                    // set on img, which clears it.
                    final Bitmap picture = BitmapFactory.decodeStream(in);
                    // View changes must run on the UI thread, so the bitmap is posted back to it
                    // from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            img.setImageBitmap(picture);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Exactly one of the scroll view and the no-data layout is visible after each call.
     */
    public final void setNoDataVisible(boolean visible) {
        if(visible){
            noDataLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }else {
            noDataLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

}
