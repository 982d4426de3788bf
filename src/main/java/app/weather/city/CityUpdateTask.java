/*
 * Fetches weather for one city in the background after a 500 ms pause and hands the result to an
 * UpdateCallback on the UI thread. A boolean argument chooses between the location-weather and the
 * local-weather update on CityWeatherManager. The result is kept in a field, and the returned
 * boolean only says whether it is non-null.
 */
package app.weather.city;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.util3.StringUtils;

public class CityUpdateTask extends AsyncTask<Object, Void, Boolean> {

  public Context context;
  public UpdateCallback callback;
  public CityWeather result;


  public CityUpdateTask(Context context, UpdateCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public final void onPostExecute(Boolean success) {
    // The background method never returns null, so onFailure is not reached from here; a false
    // success arrives in onSuccess together with a null weather.
    if (success != null) {
      if(callback != null){
        callback.onSuccess(success, result);
      }
    } else {
      if(callback != null){
        callback.onFailure();
      }
    }
    super.onPostExecute(success);
  }

  @Override
  public final Boolean doInBackground(Object... p) {
    // 休息一下
    try {
      // The pause comes before the context check, so even a task without a context takes at least
      // half a second.
      Thread.sleep(500);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    if (context == null) {
      return false;
    }

    try {
      // Arguments are positional: p[0] must be a String, p[2] is the city to update and p[3] a
      // Boolean location flag; a wrong type or a short array throws and is caught below as false.
      String cityId = (String) p[0];
      String city = (String) p[2];
      boolean isLocation = (boolean)  p[3];
      List<String> cities = new ArrayList<>();
      // A blank city skips the update, which leaves result null and returns false.
      if (!StringUtils.isBlank(city)) {
        cities.add(city);
        try {
          if (isLocation) {
            result = CityWeatherManager.updateLocationWeather(context, cities, System.currentTimeMillis());
          }else {
            result = CityWeatherManager.updateLocalWeather(context, cities, System.currentTimeMillis());
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      return result != null;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }


  public interface UpdateCallback {
    /**
     * 获取天气成功
     */
    void onSuccess(Boolean checkResult, CityWeather gson);

    /**
     * 获取天气失败
     */
    void onFailure();
  }

}
