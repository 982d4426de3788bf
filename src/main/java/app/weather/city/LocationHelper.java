/*
 * Runs an AMap location without any dialog and turns the first good fix into a city id through a
 * web lookup on a worker thread. It then stores the id, a display name, a fallback city and the
 * coordinates in LocationPrefs. The listener destroys the client on its first callback, so each
 * start yields at most one lookup, and stop destroys the client early. The Handler gets what 1
 * with the old and new ids when the id changed and what 3 when it stayed the same. No network, a
 * blank city or province, or a failed lookup sends nothing.
 */
package app.weather.city;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.json.JSONObject;

import app.prefs.LocationPrefs;
import app.util3.HttpUtil;
import app.util3.NetworkUtils;
import app.util3.StringUtils;

public class LocationHelper {

  // 定位相关
  public AMapLocationClient locationClient = null;
  public AMapLocationClientOption locationOption = null;
  public AMapLocationListener locationListener;
  public final Handler handler;

  public String district, cityName;
  public String city, province, street, aoiName, cityId;
  /**
   * Set true on an error callback, and on a good fix when a network is available, before the
   * lookup runs; it does not mean a city id was found.
   */
  public boolean located;

  public LocationHelper(
      final Context context,
      final Handler handler) {
    this.handler = handler;
  }

  public void start(Context context) {

    // 初始化定位
    locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
        locationClient.onDestroy();
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
          // Without a network the fix is dropped silently and located is left unchanged.
          if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
          }
          located = true;
          district = aMapLocation.getDistrict();
          city = aMapLocation.getCity();
          // Captured before the suffix stripping below changes city, so the fallback keeps the
          // name exactly as the fix reported it.
          cityFallback = city;
          province = aMapLocation.getProvince();
          street = aMapLocation.getStreet();
          aoiName = aMapLocation.getAoiName();
          longitude = (float) aMapLocation.getLongitude();
          latitude = (float) aMapLocation.getLatitude();
          aMapLocation.getAddress();
          // A blank city or province ends the work here with no message, although located is
          // already true.
          if (StringUtils.isBlank(city) || StringUtils.isBlank(province)) {
            return;
          }
          if (!StringUtils.isBlank(district) && district.equals("即墨区")) {
            district = "即墨市";
          }
          // The lookup runs off the callback thread; any exception inside it, including JSON
          // errors, is swallowed and no message is sent.
          Thread t0 = new Thread(new Runnable() {
            @Override
            public void run() {
              try {
                //获取城市id
                if (province != null && province.contains("省")) {
                  province = province.replace("省", "");
                }
                if (province != null && province.contains("市")) {
                  province = province.replace("市", "");
                }
                if (city != null && city.contains("市")) {
                  city = city.replace("市", "");
                }
                String cityURL = "https://www.weather-service.example/maya_https/weather/getMoJiCityId?district=" + district + "&city=" + city + "&province=" + province;
                String cityJson = HttpUtil.get(cityURL);
                if (StringUtils.isBlank(cityJson)) {
                  return;
                }
                JSONObject cityDate = new JSONObject(cityJson);
                if (!"OK".equals(cityDate.optString("msg"))) {
                  return;
                }
                JSONObject data = cityDate.getJSONObject("data");
                cityId = data.optString("cityId", "0");
                // The server's name is overwritten by the display name chosen below.
                cityName = data.optString("name", "");


                if (!StringUtils.isBlank(district) && district.equals("即墨市")) {
                  district = "即墨区";
                }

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
                LocationPrefs prefs = new LocationPrefs(context);
                // The last-location time is saved as soon as the lookup succeeds, before the ids
                // are compared.
                prefs.setLastTime(System.currentTimeMillis());
                //  设置好城市ID相关信息
                if (!prefs.getCityId().equals(cityId)) {
                  // 城市id改变时才更新
                  Bundle bundle = new Bundle();
                  // The old id is read before setCityId overwrites it; a stored "0" is treated as
                  // no earlier location and gives hasLocation false.
                  String oldCity = prefs.getCityId();
                  if(!prefs.getCityId().equals("0")){
                    bundle.putBoolean("hasLocation", true);
                  }else {
                    bundle.putBoolean("hasLocation", false);
                  }
                  prefs.setCityId(cityId);
                  prefs.setCityName(cityName);
                  prefs.setCityFallback(cityFallback);
                  prefs.setLatitude(latitude);
                  prefs.setLongitude(longitude);
                  // The bundle carries cityid, oldCity, city, hasLocation and isLocation, and
                  // handlers for what 1 read these keys.
                  Message msg = Message.obtain();
                  bundle.putString("cityid", cityId);
                  bundle.putString("oldCity", oldCity);
                  bundle.putString("city", cityName);
                  bundle.putBoolean("isLocation", true);
                  msg.setData(bundle);
                  msg.what = 1;
                  handler.sendMessage(msg);

                } else {
                  // 城市id相同时仅更新定位信息
                  prefs.setCityId(cityId);
                  prefs.setCityName(cityName);
                  prefs.setCityFallback(cityFallback);
                  prefs.setLatitude(latitude);
                  prefs.setLongitude(longitude);

                    // The same-id message carries only cityid and isLocation.
                    Bundle bundle = new Bundle();
                  bundle.putString("cityid", cityId);
                  bundle.putBoolean("isLocation", true);
                  Message msg = new Message();
                  msg.setData(bundle);
                  msg.what = 3;
                  handler.sendMessage(msg);
                   }
              } catch (Exception ignored) {
              }
            }
          });
          t0.start();

        } else {
          located = true;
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
    // Uses a 1000 ms interval without once-location; the repeated updates end when the first
    // callback destroys the client.
    locationOption.setInterval(1000);

    // 设置定位参数
    locationClient.setLocationOption(locationOption);
    locationClient.startLocation();
  }

  /**
   * Destroys the client if start created one; while the client is still null this does nothing.
   */
  public void stop() {
    if (locationClient != null) {
      locationClient.onDestroy();
    }
  }

  public String cityFallback;

  public float latitude;

  public float longitude;

}
