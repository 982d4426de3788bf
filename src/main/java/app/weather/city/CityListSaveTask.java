/*
 * Runs a cached-weather refresh for a list of city ids on a background thread and reports the
 * outcome to a SaveCallback on the UI thread.
 */
package app.weather.city;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * Refreshes cached weather for the List<String> of city ids in p[0] off the UI thread. The result is true
 * only when a CityWeather came back.
 */
public class CityListSaveTask extends AsyncTask<Object, Void, Boolean> {

  public SaveCallback callback;
  /**
   * Written by doInBackground and read in onPostExecute; it stays null when the list is empty or
   * the refresh throws.
   */
  public CityWeather result;
  public Context context;


  public CityListSaveTask(Context context, SaveCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public final void onPostExecute(Boolean success) {
    // doInBackground returns only true or false, so every completed run goes to onSuccess; callers
    // detect failure by success being false, which comes with a null weather.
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
    try {
      // Unchecked cast; a non-list argument throws ClassCastException, which is caught below, and
      // the task reports false.
      List<String> cityWeathers = (List<String>) p[0];
      if (cityWeathers != null && cityWeathers.size() > 0) {
        // 更新天气数据
        try {
          result = CityWeatherManager.refreshCachedWeather(context, cityWeathers, System.currentTimeMillis());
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


  public interface SaveCallback {
    void onSuccess(Boolean success, CityWeather cityWeather);
    void onFailure();
  }

}
