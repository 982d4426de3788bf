package app.weather.city;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qb.ad.sdk.R;

import org.json.JSONObject;

import app.prefs.LocationPrefs;
import app.util3.HttpUtil;
import app.util3.NetworkUtils;
import app.util3.StringUtils;

/**
 * One-shot variant with a cancelable progress dialog. The handler gets what 1 for a new city id, 3
 * for the same id, and 2 for failure or a 10 s timeout.
 */
public class DialogLocator {

  // 定位相关
  public AMapLocationClient locationClient = null;
  public AMapLocationClientOption locationOption = null;
  public AMapLocationListener locationListener;
  public Handler handler;

  public String district, province, city, street, aoiName;
  public boolean done = false;
  public int resultCode;

  public DialogLocator(
      final Context context,
      final Handler handler) {
    this.handler = handler;
  }

  /**
   * Shows a ProgressDialog, so call it from the UI thread.
   */
  public void start(Context context) {

    // 通知定位
    final ProgressDialog progressDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.now_get_location), true, true);

    // Reset so the 10 s watchdog started below can tell whether this attempt got a callback.
    done = false;

    // 初始化定位
    locationListener = new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation) {
        // Destroyed on the first callback whatever its result, so no further fix arrives.
        locationClient.onDestroy();
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
          // Set before the HTTP lookup, so the watchdog stands down once a fix arrives even if the
          // request is still running.
          done = true;
          district = aMapLocation.getDistrict();
          city = aMapLocation.getCity();
          province = aMapLocation.getProvince();
          street = aMapLocation.getStreet();
          aoiName = aMapLocation.getAoiName();
          longitude = (float) aMapLocation.getLongitude();
          latitude = (float) aMapLocation.getLatitude();
          // A fix without city or province counts as failure 2.
          if (StringUtils.isBlank(city) || StringUtils.isBlank(province)) {
            if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
            return;
          }
          // The district goes to the lookup in its 市 form and is turned back into 区 after it.
          if (!StringUtils.isBlank(district) && district.equals("即墨区")) {
            district = "即墨市";
          }
          Thread t0 = new Thread(new Runnable() {
            @Override
            public void run() {
              try {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                  return;
                }
                //获取城市id
                if (province.contains("省")) {
                  province = province.replace("省", "");
                }
                if (province.contains("市")) {
                  province = province.replace("市", "");
                }
                if (city.contains("市")) {
                  city = city.replace("市", "");
                }
                String cityURL = "https://www.weather-service.example/maya_https/weather/getMoJiCityId?district=" + district + "&city=" + city + "&province=" + province;
                String cityJson = HttpUtil.get(cityURL);

                if (StringUtils.isBlank(cityJson)) {
                  if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                  }
                  Message msg = new Message();
                  msg.what = 2;
                  handler.sendMessage(msg);
                  return;
                }
                JSONObject cityDate = new JSONObject(cityJson);

                if (!"OK".equals(cityDate.optString("msg"))) {
                  return;
                }
                JSONObject data = cityDate.getJSONObject("data");
                // Defaults to "0" when the reply has no cityId.
                String cityId = data.optString("cityId", "0");
                data.optString("name", "");
                // The stored id is compared before setCityId overwrites it: 1 means it changed, 3
                // means it stayed the same.
                LocationPrefs prefs = new LocationPrefs(context);

                //  设置好城市ID相关信息
                if (!prefs.getCityId().equals(cityId)) {
                  // 城市id改变时才更新
                  resultCode = 1;
                } else {
                  // 城市id相同时仅更新定位信息
                  resultCode = 3;
                }
                if (!StringUtils.isBlank(district) && district.equals("即墨市")) {
                  district = "即墨区";
                }

                String cityName;
                // Display name preference: aoiName, then street, then district, then city.
                if (!StringUtils.isBlank(district)) {
                  cityName = district;
                } else {
                  cityName = city;
                }

                if (!StringUtils.isBlank(aoiName)) {
                  cityName = aoiName;
                } else if (!StringUtils.isBlank(street)) {
                  cityName = street;
                }
                prefs.setCityId(cityId);
                prefs.setCityName(cityName);
                prefs.setLatitude(latitude);
                prefs.setLongitude(longitude);
                if (progressDialog != null && progressDialog.isShowing()) {
                  progressDialog.dismiss();
                }

                Message msg = new Message();
                msg.what = resultCode;
                handler.sendMessage(msg);

              } catch (Exception ex) {
                // Any exception, including JSON parsing, closes the dialog and reports failure 2.
                if (progressDialog != null && progressDialog.isShowing()) {
                  progressDialog.dismiss();
                }
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);

              }

            }
          });
          t0.start();

        } else {
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          Message msg = new Message();
          msg.what = 2;
          handler.sendMessage(msg);
          done = true;
        }
      }
    };

    locationClient = new AMapLocationClient(context);
    //设置定位侦听
    locationClient.setLocationListener(locationListener);

    // 设置定位参数
    locationOption = new AMapLocationClientOption();

    // 高精度定位
    locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    locationOption.setInterval(2000);
    // 单次定位
    locationOption.setOnceLocation(true);

    // 设置定位参数
    locationClient.setLocationOption(locationOption);
    locationClient.startLocation();
    // Watchdog. After 10 s with no callback it stops the client. It sends 2 only if the dialog is
    // still showing, so a user-cancelled dialog produces no failure message.
    Thread t1 = new Thread(new Runnable() {
      public void run() {
        try {
          Thread.sleep(10000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        if(!done ){
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
          }
          if (locationClient != null) {
            locationClient.stopLocation();
          }
        }
      }
    });
    t1.start();

  }

  public float latitude;

  public float longitude;

}
