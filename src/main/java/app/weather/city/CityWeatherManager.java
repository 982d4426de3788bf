/*
 * Keeps three JSON-serialised maps from city id to CityWeather: the located city, the manually
 * added cities and a separate cached (collected) set. It refreshes them from a remote weather
 * service. The update and refresh methods call fetchWeather, which posts the requested ids and
 * parses each city's current, daily, hourly, limit and alert data. The results are merged into a
 * map read with getLocalWeatherMap, getLocationWeatherMap or getCachedWeatherMap and written back
 * whole with the matching save method. For the located and manual maps, each newly added city also
 * gets an order index in CityOrderStore and its id appended to the comma-terminated id string in
 * AppSettings; removeCity undoes both. getAllWeather joins the located and manual lists, and
 * switchToNextCity and getCurrentWeather choose from that list using the current city id kept in
 * AppSettings.
 */
package app.weather.city;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.prefs.PrefsStore;
import settings.AppSettings;
import app.prefs.LocationPrefs;
import app.util3.AndroidUtils;
import app.util3.DateUtil;
import app.util3.HttpUtil;
import app.util3.NetworkUtils;
import app.util3.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qb.ad.sdk.R;
import com.u.weather.CollectDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no in-memory copy of the maps, so every call re-reads
 * the stored JSON through PrefsStore or AppSettings and writes the whole map back; two calls that
 * each load, change and save a map can overwrite each other's change.
 */
public class CityWeatherManager {

    /**
     * Shared formatter for the collected-weather update time. refreshCollectedWeather parses the
     * stored value with it, and its success callback writes the new value with it, so the stored
     * time and this pattern must stay in step.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
    public static SimpleDateFormat getDateFormat(){
        return dateFormat;
    }

    /**
     * Set by every fetchWeather call just before posting; being static, a later call replaces the
     * value left by an earlier one.
     */
    public static String requestUrl = null;
    /**
     * Request body built by fetchWeather; each call assigns a new array, so it only ever holds the
     * most recent request.
     */
    public static JSONArray requestArray = null;

    /**
     * 定位天气加载
     * @param context
     * @param cityList
     * @param timeStamp
     * @return
     */
    public static CityWeather updateLocationWeather(Context context,List<String> cityList,Long timeStamp){
        // With no network the method returns null before any store is touched, so an offline call
        // leaves all saved data unchanged.
        if(!NetworkUtils.isNetworkAvailable(context)) {
            return null;
        }
        // A null or empty list wipes the whole localWeatherSetting preference file before
        // returning null; refreshCachedWeather, by contrast, only returns null in this case.
        if(cityList==null||cityList.size()<=0){
            SharedPreferences sharedPreferences= context.getSharedPreferences("localWeatherSetting",Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().apply();
            return null;
        }
        // Only the first entry is tested here; blank entries further down are skipped later by
        // fetchWeather.
        if(cityList.get(0)==null || cityList.get(0).equals("")){
            return null;
        }
        // Passing true makes fetchWeather send the stored coordinates with each id and mark every
        // result as flagged. Null means the request or parse failed. An empty list, which happens
        // when a proxy is in use or the response is blank, runs no loop iterations: the stored map
        // is written back unchanged and null is returned.
        List<CityWeather> addList = fetchWeather(context,cityList,true);
        if(addList == null){
            return null;
        }
        //初始化更新时间
        if(WeatherAlarmScheduler.isNeverUpdated(context)) {
            // The first successful update records the current time and starts the periodic alarm;
            // once isNeverUpdated reports false this block is skipped.
            WeatherAlarmScheduler.saveLastUpdateTime(context, System.currentTimeMillis());
            WeatherAlarmScheduler.scheduleUpdateAlarm(context);
        }
        try {
            CityWeather cityWeather = null;
            // Loaded once before the loop and saved once after it, so every result in addList is
            // applied to the same in-memory map before anything is written.
            Map<String,CityWeather> cityMap = getLocationWeatherMap(context);
            for(int i=0; i<addList.size(); i++){
                // cityWeather is assigned before the skip test, so the value returned after the
                // loop is the last entry of addList whichever branch it took.
                cityWeather = addList.get(i);
                if(cityWeather==null || StringUtils.isBlank(cityWeather.getCityId())) {
                    continue;
                }
                // fetchWeather sets flagged from its isLocation argument, so results fetched by
                // this method take this branch.
                if(cityWeather.getFlagged()){
                    //定位城市切换
                    if(cityMap == null){
                        cityMap = new HashMap<String,CityWeather>();
                    }
                    // An id already stored keeps its original timestamp, so re-fetching a city
                    // does not reset when it was first added. A new id takes the caller's
                    // timeStamp (or keeps the fetched object's own when timeStamp is null) and the
                    // next order index.
                    if(cityMap.containsKey(cityWeather.getCityId())){
                        CityWeather oCityWeather = cityMap.get(cityWeather.getCityId());
                        cityWeather.setCityId(oCityWeather.getCityId());
                        cityWeather.setTimestamp(oCityWeather.getTimestamp());
                    }else{
                        if(timeStamp != null){
                            cityWeather.setTimestamp(timeStamp);
                        }
                        //添加顺序
                        long order = CityOrderStore.nextOrderIndex(context);
                        CityOrderStore.setOrder(context, cityWeather.getCityId(), order);
                    }
                    //切换定位城市，设置为唯一
                    LocationPrefs prefs = new LocationPrefs(context);
                    cityWeather.setCityName(prefs.getLocationName());
                    cityMap.clear();
                    cityMap.put(cityWeather.getCityId(), cityWeather);
                }
                //记录需要更新的城市ID
                AppSettings mSettings = new AppSettings(context);
                // City ids are kept as one comma-terminated string. Adding "310" to "101,205,"
                // gives "101,205,310,". The check for ",310," in ",101,205," stops the same id
                // from being appended twice.
                String cityIds = mSettings.getCityIds();
                if(StringUtils.isBlank(cityIds) || !("," + cityIds).contains("," + cityWeather.getCityId() + ",")){
                    cityIds += cityWeather.getCityId() + ",";
                    mSettings.setCityIds(cityIds);
                }
            }
            //添加到保存文件中
            saveLocationWeatherMap(context, cityMap);
            return cityWeather;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 手动加载
     * @param context
     * @param cityList
     * @param timeStamp
     * @return
     */
    public static CityWeather updateLocalWeather(Context context,List<String> cityList,Long timeStamp){
        if(!NetworkUtils.isNetworkAvailable(context)) {
            return null;
        }
        if(cityList==null||cityList.size()<=0){
            SharedPreferences sharedPreferences= context.getSharedPreferences("localWeatherSetting",Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().apply();
            return null;
        }
        if(cityList.get(0)==null || cityList.get(0).equals("")){
            return null;
        }
        // false sends the bare ids without coordinates and marks every result as not flagged.
        List<CityWeather> addList = fetchWeather(context,cityList,false);
        if(addList == null){
            return null;
        }
        //初始化更新时间
        if(WeatherAlarmScheduler.isNeverUpdated(context)) {
            WeatherAlarmScheduler.saveLastUpdateTime(context, System.currentTimeMillis());
            WeatherAlarmScheduler.scheduleUpdateAlarm(context);
        }

        try {
            CityWeather cityWeather = null;
            // Manual cities accumulate: unlike the location path, existing entries stay and each
            // fetched city is added or replaced by its id.
            Map<String,CityWeather> cityMap = getLocalWeatherMap(context);
            for(int i=0; i<addList.size(); i++){
                cityWeather = addList.get(i);
                if(cityWeather==null || StringUtils.isBlank(cityWeather.getCityId())) {
                    continue;
                }
                if(cityMap == null){
                    cityMap = new HashMap<String,CityWeather>();
                }

                // Example: with 101 stored at timestamp T, a re-fetch of 101 keeps T, while a
                // first fetch of 205 takes the caller's timeStamp and the next order index from
                // CityOrderStore.
                if(cityMap.containsKey(cityWeather.getCityId())){
                    CityWeather oCityWeather = cityMap.get(cityWeather.getCityId());
                    cityWeather.setCityId(oCityWeather.getCityId());
                    cityWeather.setTimestamp(oCityWeather.getTimestamp());
                }else{
                    if(timeStamp != null){
                        cityWeather.setTimestamp(timeStamp);
                    }

                    //添加顺序
                    if (!cityMap.containsKey(cityWeather.getCityId())) {
                        long order = CityOrderStore.nextOrderIndex(context);
                        CityOrderStore.setOrder(context, cityWeather.getCityId(), order);
                    }
                }
                // put replaces the stored object for that id entirely; only the id and timestamp
                // copied above carry over from the old entry.
                cityMap.put(cityWeather.getCityId(), cityWeather);

                //记录需要更新的城市ID
                AppSettings mSettings = new AppSettings(context);
                String cityIds = mSettings.getCityIds();
                if(StringUtils.isBlank(cityIds) || !("," + cityIds).contains("," + cityWeather.getCityId() + ",")){
                    cityIds += cityWeather.getCityId() + ",";
                    mSettings.setCityIds(cityIds);
                }
            }
            //添加到保存文件中
            saveLocalWeatherMap(context, cityMap);
            return cityWeather;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 只获取定位天气的数据
     * @param context
     * @param cityId
     * @return
     */
    public static CityWeather selectLocationWeather(Context context,String cityId){
        CityWeather cityWeather = null;
        try {
            // An id not in the store leaves everything unchanged and returns null; a match
            // rewrites the store so it holds only that entry, renamed from LocationPrefs.
            Map<String,CityWeather> cityMap = getLocationWeatherMap(context);
            if(cityMap.containsKey(cityId)){
                cityWeather = cityMap.get(cityId);
                if(cityWeather != null){
                    //定位城市切换
                    LocationPrefs prefs = new LocationPrefs(context);
                    cityWeather.setCityName(prefs.getLocationName());
                    cityMap.clear();
                    cityMap.put(cityWeather.getCityId(), cityWeather);
                    saveLocationWeatherMap(context, cityMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityWeather;
    }

    /**
     * 是否已达城市上线
     * @param context
     * @return
     */
    public static boolean isCityLimitReached(Context context){
        int cityCount = 0;
        Map<String, CityWeather> localMap = getLocalWeatherMap(context);
        Map<String, CityWeather> locationMap = getLocationWeatherMap(context);
        if(locationMap != null){
            cityCount += locationMap.size();
        }
        if(localMap != null){
            cityCount += localMap.size();
        }
        // Located and manual cities count together against a limit of 9: one located city plus
        // eight manual ones gives 9 and returns true. The cached set is not counted.
        if(cityCount >= 9){
            return true;
        }
        return false;
    }



    /**
     * 获取本地城市天气数据
     * @param context
     * @return
     */
    public static Map<String, CityWeather> getLocalWeatherMap(Context context){
        // PrefsStore is initialised with the application context before reading, and its
        // local_weather_data value is checked first.
        PrefsStore.init(context.getApplicationContext());
        String cityJson = PrefsStore.getString("local_weather_data", "");

        // Only when that value is blank is the copy held by AppSettings used; saveLocalWeatherMap
        // writes through AppSettings.
        if(StringUtils.isBlank(cityJson)){
            AppSettings mSettings = new AppSettings(context);
            cityJson = mSettings.getLocalWeatherData();
        }

        Map<String,CityWeather> cityMap = null;
        if (!StringUtils.isBlank(cityJson)) {
            GsonBuilder gsonb = new GsonBuilder();
            // Uses the same Gson options as every save method in this class so written and read
            // JSON match; a stored string Gson cannot turn into this map type throws here
            // uncaught.
            Gson gson = gsonb.enableComplexMapKeySerialization().disableHtmlEscaping().create();
            cityMap =  gson.fromJson(cityJson,new TypeToken<Map<String,CityWeather>>() {}.getType());
        }
        // Callers can rely on a non-null map: blank storage or a null parse result both give an
        // empty HashMap.
        if(cityMap==null){
            cityMap = new HashMap<String, CityWeather>();
        }
        return cityMap;
    }


    /**
     * 获取 定位城市天气数据
     * @param context
     * @return
     */
    public static Map<String,CityWeather> getLocationWeatherMap(Context context){
        PrefsStore.init(context.getApplicationContext());
        // Same two-step lookup as getLocalWeatherMap, using the location_weather_data key and the
        // location copy kept in AppSettings.
        String cityJson = PrefsStore.getString("location_weather_data", "");

        if(StringUtils.isBlank(cityJson)){
            AppSettings mSettings = new AppSettings(context);
            cityJson = mSettings.getLocationWeatherData();
        }

        Map<String,CityWeather> cityMap = null;
        if (!StringUtils.isBlank(cityJson)) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.enableComplexMapKeySerialization().disableHtmlEscaping().create();
            cityMap =  gson.fromJson(cityJson,new TypeToken<Map<String,CityWeather>>() {}.getType());
        }
        if(cityMap==null){
            cityMap = new HashMap<String, CityWeather>();
        }
        return cityMap;
    }

    /**
     * 切换城市
     * @param context
     * @return
     */
    public static CityWeather switchToNextCity(Context context) {
        // The list holds located cities first and then manual ones in their stored order, so
        // switching steps through that sequence and wraps around.
        List<CityWeather> weatherList = getAllWeather(context);
        AppSettings settings = new AppSettings(context);
        String cityId = settings.getCurrentCityId();
        CityWeather nextCityWeather = null;
        // With no cities, or only one, there is nothing to switch to: a toast is shown and null
        // returned, and the current city id is left as it was.
        if (weatherList == null || weatherList.size() == 0) {
            Toast.makeText(context, "请先添加城市", Toast.LENGTH_LONG).show();
            return nextCityWeather;
        }

        if (weatherList.size() == 1) {
            Toast.makeText(context, "无更多城市可切换，请添加", Toast.LENGTH_LONG).show();
            return nextCityWeather;
        }

        // 下一个城市，当前城市不在列表中时取第二个
        if(!StringUtils.isBlank(cityId)) {
            // Index 1 is the default when the current id is not in the list. With [A, B, C]:
            // current B at i=1 gives 2, so C; current C at i=2 gives 3, not below size 3, so it
            // wraps to 0, which is A; an unknown id gives B.
            int index = 1;
            for(int i = 0; i < weatherList.size(); i++) {
                CityWeather cityWeather = weatherList.get(i);
                if(cityWeather != null
                        && cityWeather.getCityId().equals(cityId)) {
                    index = i + 1 >= weatherList.size() ? 0 : i + 1;
                    break;
                }
            }
            nextCityWeather = weatherList.get(index);
        }else{
            // With no current id saved, the first entry is treated as current, so the second one
            // is picked.
            nextCityWeather = weatherList.get(1);
        }

        if(nextCityWeather!=null){
            // Saves the new id and whether it is the located city so getCurrentWeather and other
            // readers of these settings pick it up; the broadcast names the widget receiver
            // component explicitly so the widget redraws.
            settings.setCurrentCityId(nextCityWeather.getCityId()+"");
            settings.setCurrentCityLocated(nextCityWeather.getFlagged().booleanValue());
            Toast.makeText(context,  context.getResources().getString(R.string.changing_city, nextCityWeather.getCityName()), Toast.LENGTH_LONG).show();
            Intent intent = new Intent("com.u.weather.action.delete.sequence");
            intent.setComponent(new ComponentName(context, "com.u.weather.receiver.WidgetReceiver"));
            context.sendBroadcast(intent);
        }
        return nextCityWeather;
    }

    /**
     * 数据获取
     * @param context
     * @param options
     * @return
     */
    public static List<CityWeather> fetchWeather(Context context, List<String> options, boolean isLocation) {

        // Returns null for a null or empty id list, for any exception while building the request
        // or parsing, and when msg is not OK; returns an empty list when a proxy is in use or the
        // response is blank.
        if(options == null || options.size()<=0) {
            return null;
        }
        int orgSize = options.size();
        LocationPrefs prefs = new LocationPrefs(context);
        // Read once per call, so in a located request every id carries the same latitude,longitude
        // pair.
        String mLocation = prefs.getLatitude() + "," + prefs.getLongitude();
        try {
            // put(i, ...) keeps each entry at its option's index; a skipped blank option leaves a
            // gap that JSONArray pads with null, so options [101, "", 205] in a manual request
            // give [101, null, 205].
            requestArray = new JSONArray();
            for(int i=0; i<orgSize; i++) {
                if(StringUtils.isBlank(options.get(i))) {
                    continue;
                }
                if(isLocation) {
                    // Each located entry is itself a JSON object turned into a string, holding
                    // cityid and the shared coordinates, so the request body is an array of
                    // strings.
                    JSONObject mJson = new JSONObject();
                    mJson.put("cityid", options.get(i));
                    mJson.put("location", mLocation);
                    requestArray.put(i, mJson.toString());
                }else{
                    requestArray.put(i, options.get(i));
                }
            }
            requestUrl = "https://api.weather.example/maya_https/weather/getMoJiWeather";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            List<CityWeather> cityWeatherList = new ArrayList<CityWeather>();
            // When a proxy is detected no request is made and the still-empty list is returned;
            // the update methods then merge nothing.
            if(!AndroidUtils.isUsingProxy(context)){
                String result = HttpUtil.postJson(requestUrl, requestArray.toString());
                CityWeather cityWeatherNext = null;
                if (!StringUtils.isBlank(result)) {
                    JSONObject postJson = new JSONObject(result);
                    String msg = postJson.getString("msg");
                    // Anything other than exactly OK in msg aborts the whole batch with null, even
                    // if some cities have data.
                    if(StringUtils.isBlank(msg) || !msg.equals("OK")) {
                        return null;
                    }
                    String cityId = null;
                    // Iterates the requested ids, not the response keys, so the response needs an
                    // object for every non-blank id: getJSONObject throws for a missing one and
                    // the catch turns the whole call into null.
                    for (int i = 0; i < orgSize; i++) {
                        cityWeatherNext = new CityWeather();
                        cityId = options.get(i);
                        if(StringUtils.isBlank(cityId)) {
                            continue;
                        }
                        JSONObject weatherJson  = postJson.getJSONObject(cityId);
                        //当天天气数据
                        JSONObject currentJson = weatherJson.getJSONObject("current_conditions");
                        CurrentWeather currentWeather = new CurrentWeather();
                        if(currentJson != null){
                            currentWeather.setWeather(currentJson.getString("weather"));
                            currentWeather.setTemperature(currentJson.getString("temp"));
                            currentWeather.setIcon(currentJson.getString("icon"));
                            currentWeather.setHumidity(currentJson.getString("humidity"));
                            currentWeather.setPressure(currentJson.getString("pressure"));
                            currentWeather.setWindSpeed(currentJson.getString("windspeed"));
                            currentWeather.setWindDirection(currentJson.getString("winddirect"));
                            currentWeather.setWindPower(currentJson.getString("windpower"));
                            currentWeather.setConditionId(currentJson.getString("conditionId"));
                            currentWeather.setRealFeel(currentJson.getString("realFeel"));
                            currentWeather.setTips(currentJson.getString("tips"));
                            currentWeather.setUvi(currentJson.getString("uvi"));
                            currentWeather.setUpdateTime(currentJson.getString("update_time"));
                            currentWeather.setVisibility(currentJson.getString("visibility"));

                            //空气质量
                            if(currentJson.has("air")){
                                currentWeather.setAirAvailable(true);
                                JSONObject airJson = currentJson.getJSONObject("air");
                                currentWeather.setAirCityName(airJson.getString("cityName"));
                                currentWeather.setPubTime(airJson.getString("pubtime"));
                                if(airJson.has("pm10")) {
                                    currentWeather.setPm10(airJson.getString("pm10"));
                                }
                                if(airJson.has("pm25")) {
                                    currentWeather.setPm25(airJson.getString("pm25"));
                                }
                                if(airJson.has("so2")) {
                                    currentWeather.setSo2(airJson.getString("so2"));
                                }
                                if(airJson.has("no2")) {
                                    currentWeather.setNo2(airJson.getString("no2"));
                                }
                                if(airJson.has("co")) {
                                    currentWeather.setCo(airJson.getString("co"));
                                }
                                if(airJson.has("o3")) {
                                    currentWeather.setO3(airJson.getString("o3"));
                                }
                                if(airJson.has("value")) {
                                    currentWeather.setValue(airJson.getString("value"));
                                }
                                if(airJson.has("rank")) {
                                    currentWeather.setRank(airJson.getString("rank"));
                                }
                            }else{
                                currentWeather.setAirAvailable(false);
                            }
                            //生活指数json
                            if(currentJson.has("indexs")){
                                // indexs is read as a string and parsed again as an array; each
                                // entry needs day, name, status and desc, and the built objects
                                // are added to the list returned by getIndexes.
                                String weatherIndexData = currentJson.getString("indexs");
                                if (!StringUtils.isBlank(weatherIndexData)) {

                                    JSONArray jsonarrayIndex = new JSONArray(weatherIndexData);
                                    CurrentWeather.AirIndex[] indexes = new CurrentWeather.AirIndex[jsonarrayIndex.length()];
                                    for (int j = 0, o = jsonarrayIndex.length(); j < o; j++) {
                                        JSONObject jsonobject = jsonarrayIndex.getJSONObject(j);
                                        indexes[j] = new CurrentWeather.AirIndex();
                                        indexes[j].discardNameText(jsonobject.getString("day"));
                                        indexes[j].setName(jsonobject.getString("name"));
                                        indexes[j].setStatus(jsonobject.getString("status"));
                                        indexes[j].discardStatusText(jsonobject.getString("desc"));
                                        currentWeather.getIndexes().add(indexes[j]);
                                    }
                                }
                            }
                            //舒适度数据
                            if(currentJson.has("cycomfort")){
                                JSONObject comfortJson = currentJson.getJSONObject("cycomfort");
                                CurrentWeather.ComfortIndex comfortIndex = new CurrentWeather.ComfortIndex();
                                comfortIndex.setIndex(comfortJson.getString("index"));
                                comfortIndex.setDescription(comfortJson.getString("desc"));
                                currentWeather.setComfort(comfortIndex);
                            }
                            //分钟级 降雨数据
                            if(currentJson.has("minutely")){
                                JSONObject minutelyJson =currentJson.getJSONObject("minutely");
                                CurrentWeather.MinutelyForecast minutelyForecast = new CurrentWeather.MinutelyForecast();
                                minutelyForecast.setDataSource(minutelyJson.getString("datasource"));
                                minutelyForecast.setDescription(minutelyJson.getString("description"));
                                //降水数据
                                JSONArray precipitationJson =new JSONArray(minutelyJson.getString("precipitation"));
                                int length=precipitationJson.length();
                                for(int j=0;j<length;j++){
                                    CurrentWeather.MinutelyPoint currentWeatherPrecipitation = new CurrentWeather.MinutelyPoint();
                                    double precipitation =precipitationJson.getDouble(j);
                                    currentWeatherPrecipitation.value=precipitation;
                                    minutelyForecast.getPrecipitation().add(currentWeatherPrecipitation);
                                }
                                //降水数据（2h）
                                JSONArray precipitation2hJson =new JSONArray(minutelyJson.getString("precipitation_2h"));
                                int length2h=precipitation2hJson.length();
                                for(int j=0;j<length2h;j++){
                                    CurrentWeather.MinutelyPoint currentWeatherPrecipitation2h = new CurrentWeather.MinutelyPoint();
                                    double precipitation2h =precipitation2hJson.getDouble(j);
                                    currentWeatherPrecipitation2h.value=precipitation2h;
                                    minutelyForecast.getPrecipitation2h().add(currentWeatherPrecipitation2h);
                                }
                                currentWeather.setMinutely(minutelyForecast);
                            }
                            cityWeatherNext.setCurrent(currentWeather);
                        }else{
                            cityWeatherNext.setCurrent((CurrentWeather)null);
                        }
                        //城市数据
                        if(weatherJson != null && weatherJson.has("forecast_information")){
                            JSONObject info = weatherJson.getJSONObject("forecast_information") ;
                            cityWeatherNext.setCityId(info.getString("cityId"));
                            cityWeatherNext.setCityName(info.getString("city_name"));
                        }

                        if(weatherJson != null  && weatherJson.has("datasource") ){
                            cityWeatherNext.setDataSource(weatherJson.getString("datasource"));
                        }

                        // 预测（逐小时、limit、预警只在有预测数据时解析）
                        if (weatherJson != null  &&weatherJson.has("forecast_conditions")) {
                            String weatherRecentDay = weatherJson.getString("forecast_conditions");
                            JSONArray jsonarrayRecent = new JSONArray(weatherRecentDay);
                            int p = jsonarrayRecent.length();
                            // At most 15 days are kept: a 20-day array yields days 0 to 14 in
                            // server order and the rest is ignored.
                            if (p > 15) {
                                p = 15;
                            }
                            ForecastDay[] forecastdaies = new ForecastDay[p];
                            for (int j = 0; j < p; j++) {
                                JSONObject day = jsonarrayRecent.getJSONObject(j);
                                forecastdaies[j] = new ForecastDay();
                                forecastdaies[j].setDate(day.getString("date"));
                                forecastdaies[j].setUpdateTime(day.getString("updatetime"));
                                forecastdaies[j].setSunrise(day.getString("sunrise"));
                                forecastdaies[j].setSunset(day.getString("sunset"));
                                forecastdaies[j].setConditionDay(day.getString("conditionDay"));
                                forecastdaies[j].setImgDay(day.getString("imgDay"));
                                forecastdaies[j].setTempDay(day.getString("tempDay"));
                                forecastdaies[j].setWindDirectionDay(day.getString("winddirectDay"));
                                forecastdaies[j].setWindPowerDay(day.getString("windpowerDay"));
                                forecastdaies[j].setWindSpeedDay(day.getString("windspeedDay"));
                                forecastdaies[j].setConditionNight(day.getString("conditionNight"));
                                forecastdaies[j].setImgNight(day.getString("imgNight"));
                                forecastdaies[j].setMoonPhase(day.getString("moonphase"));
                                forecastdaies[j].setMoonrise(day.getString("moonrise"));
                                forecastdaies[j].setMoonset(day.getString("moonset"));
                                forecastdaies[j].setTempNight(day.getString("tempNight"));
                                forecastdaies[j].setWindDirectionNight(day.getString("winddirectNight"));
                                forecastdaies[j].setWindPowerNight(day.getString("windpowerNight"));
                                forecastdaies[j].setWindSpeedNight(day.getString("windspeedNight"));
                                // Each of pm25, visibility, precipitation, dswrf and cloudrate is
                                // set only when present; the nineteen fields read above are
                                // required and throw if missing.
                                if(day.has("pm25")) {
                                    forecastdaies[j].setPm25(day.getString("pm25"));
                                }
                                if(day.has("visibility")) {
                                    forecastdaies[j].setVisibility(day.getString("visibility"));
                                }
                                if(day.has("precipitation")) {
                                    forecastdaies[j].setPrecipitation(day.getString("precipitation"));
                                }
                                if(day.has("dswrf")) {
                                    forecastdaies[j].setDswrf(day.getString("dswrf"));
                                }
                                if(day.has("cloudrate")) {
                                    forecastdaies[j].setCloudRate(day.getString("cloudrate"));
                                }
                                //aqi
                                if (day.has("aqiForecast")) {
                                    JSONObject aqiForecast = day.getJSONObject("aqiForecast");
                                    if(aqiForecast.has("value") && !StringUtils.isBlank(aqiForecast.getString("value"))){
                                        forecastdaies[j].setValue(aqiForecast.getString("value"));
                                    }else{
                                        forecastdaies[j].setValue("");
                                    }
                                }else{
                                    forecastdaies[j].setValue("");
                                }
                                //舒适度数据
                                if (day.has("cycomfort")) {
                                    JSONObject cycomfortJson = day.getJSONObject("cycomfort");
                                    // Each per-day index block (comfort, car washing, UV, cold
                                    // risk) is attached only when currentJson is non-null; des and
                                    // index are each optional within the block.
                                    if(currentJson != null){
                                        ForecastDay.ComfortInfo cycomfort = new ForecastDay.ComfortInfo();
                                        if(cycomfortJson.has("des")) {
                                            cycomfort.setDescription(cycomfortJson.getString("des"));
                                        }
                                        if(cycomfortJson.has("index")) {
                                            cycomfort.setIndex(cycomfortJson.getString("index"));
                                        }
                                        forecastdaies[j].setComfort(cycomfort);
                                    }
                                }
                                //洗车指数
                                if (day.has("cycarWashing")) {
                                    JSONObject cycarWashingJson = day.getJSONObject("cycarWashing");
                                    if(currentJson != null){
                                        ForecastDay.CarWashingInfo cycarWashing = new ForecastDay.CarWashingInfo();
                                        if(cycarWashingJson.has("des")) {
                                            cycarWashing.setDescription(cycarWashingJson.getString("des"));
                                        }
                                        if(cycarWashingJson.has("index")) {
                                            cycarWashing.setIndex(cycarWashingJson.getString("index"));
                                        }
                                        forecastdaies[j].setCarWashing(cycarWashing);
                                    }
                                }
                                //紫外线指数
                                if (day.has("cyuvi")) {
                                    JSONObject cyuviJson = day.getJSONObject("cyuvi");
                                    if(currentJson != null){
                                        ForecastDay.UviInfo cyuvi = new ForecastDay.UviInfo();
                                        if(cyuviJson.has("des")) {
                                            cyuvi.setDescription(cyuviJson.getString("des"));
                                        }
                                        if(cyuviJson.has("index")) {
                                            cyuvi.setIndex(cyuviJson.getString("index"));
                                        }
                                        forecastdaies[j].setUvi(cyuvi);
                                    }
                                }
                                //感冒指数
                                if (day.has("cycoldRisk")) {
                                    JSONObject cycoldRiskJson = day.getJSONObject("cycoldRisk");
                                    if(currentJson != null){
                                        ForecastDay.ColdRiskInfo cycoldRisk = new ForecastDay.ColdRiskInfo();
                                        if(cycoldRiskJson.has("des")) {
                                            cycoldRisk.setDescription(cycoldRiskJson.getString("des"));
                                        }
                                        if(cycoldRiskJson.has("index")) {
                                            cycoldRisk.setIndex(cycoldRiskJson.getString("index"));
                                        }
                                        forecastdaies[j].setColdRisk(cycoldRisk);
                                    }
                                }

                            }

                            // Days are added to the list from getForecasts only after all of them
                            // parsed, in array order.
                            for (int j = 0; j < p; j++) {
                                cityWeatherNext.getForecasts().add(forecastdaies[j]);
                            }

                            // 逐小时预报
                            if (weatherJson != null  && weatherJson.has("hourly")) {
                                String weatherToday = weatherJson
                                        .getString("hourly");

                                // Every hour needs the twelve keys read with getString; aqi, pm25,
                                // visibility, fullTime, precipitation, dswrf and cloudrate are
                                // optional.
                                JSONArray jsonarrayHourly = new JSONArray(weatherToday);
                                CityWeather.HourlyForecast[] hour = new CityWeather.HourlyForecast[jsonarrayHourly.length()];
                                for (int j = 0, w = jsonarrayHourly.length(); j < w; j++) {
                                    JSONObject day = jsonarrayHourly.getJSONObject(j);
                                    hour[j] = new CityWeather.HourlyForecast();
                                    hour[j].setCondition(day.getString("condition"));
                                    hour[j].setHour(day.getString("hour"));
                                    hour[j].setHumidity(day.getString("humidity"));
                                    hour[j].setIconDay(day.getString("iconDay"));
                                    hour[j].setIconNight(day.getString("iconNight"));
                                    hour[j].setPressure(day.getString("pressure"));
                                    hour[j].setRealFeel(day.getString("realFeel"));
                                    hour[j].setTemp(day.getString("temp"));
                                    hour[j].setUvi(day.getString("uvi"));
                                    hour[j].setWindDir(day.getString("windDir"));
                                    hour[j].setWindSpeed(day.getString("windSpeed"));
                                    hour[j].setDescription(day.getString("description"));
                                    if(day.has("aqi")){
                                        hour[j].setAqi(day.getString("aqi"));
                                    }
                                    if(day.has("pm25")) {
                                        hour[j].setPm25(day.getString("pm25"));
                                    }
                                    if(day.has("visibility")){
                                        hour[j].setVisibility(day.getString("visibility"));
                                    }
                                    if(day.has("fullTime")) {
                                        hour[j].setFullTime(day.getString("fullTime"));
                                    }
                                    if(day.has("precipitation")) {
                                        hour[j].setPrecipitation(day.getString("precipitation"));
                                    }
                                    if(day.has("dswrf")) {
                                        hour[j].setDswrf(day.getString("dswrf"));
                                    }
                                    if(day.has("cloudrate")) {
                                        hour[j].setCloudrate(day.getString("cloudrate"));
                                    }
                                }

                                for (int j = 0, x = hour.length; j < x; j++) {
                                    cityWeatherNext.getHourly().add(hour[j]);
                                }


                            }

                            //limit 数据
                            if (weatherJson != null  && weatherJson.has("limit")) {
                                // A blank limit string is ignored; otherwise every entry needs
                                // both date and prompt.
                                String weatherLimit = weatherJson.getString("limit");
                                if (!StringUtils.isBlank(weatherLimit)) {
                                    JSONArray jsonarrayLimit = new JSONArray(weatherLimit);
                                    CityWeather.LimitInfo[] limit = new CityWeather.LimitInfo[jsonarrayLimit.length()];
                                    for (int k = 0, o = jsonarrayLimit.length(); k < o; k++) {
                                        JSONObject limitJson = jsonarrayLimit
                                                .getJSONObject(k);
                                        limit[k] = new CityWeather.LimitInfo();
                                        limit[k].setDate(limitJson.getString("date"));
                                        limit[k].setPrompt(limitJson.getString("prompt"));
                                    }
                                    for (int k = 0, u = limit.length; k < u; k++) {
                                        cityWeatherNext.getLimits().add(limit[k]);
                                    }
                                }
                            }

                            // 灾害预警
                            if (weatherJson != null  && weatherJson.has("alert")) {
                                // Every alert needs all seven keys; one missing key throws and the
                                // whole fetch returns null.
                                String weatherAlert = weatherJson.getString("alert");
                                if (!StringUtils.isBlank(weatherAlert)) {
                                    JSONArray jsonarrayAlert = new JSONArray(weatherAlert);
                                    CityWeather.AlertItem[] alert = new CityWeather.AlertItem[jsonarrayAlert
                                            .length()];
                                    for (int k = 0, l = jsonarrayAlert.length(); k < l; k++) {
                                        JSONObject alertJson = jsonarrayAlert.getJSONObject(k);
                                        alert[k] = new CityWeather.AlertItem();
                                        alert[k].setContent(alertJson.getString("content"));
                                        alert[k].setInfoId(alertJson.getString("infoid"));
                                        alert[k].setTitle(alertJson.getString("title"));
                                        alert[k].setPubTime(alertJson.getString("pub_time"));
                                        alert[k].setLevel(alertJson.getString("level"));
                                        alert[k].setName(alertJson.getString("name"));
                                        alert[k].setType(alertJson.getString("type"));
                                    }
                                    for (int k = 0, u = alert.length; k < u; k++) {
                                        cityWeatherNext.getAlerts().add(alert[k]);
                                    }
                                }
                            }
                        }
                        // Stamped with the fetch time and the located flag; setCityId restores the
                        // requested id, which the merge code in the update and refresh methods
                        // uses as the map key.
                        cityWeatherNext.setCurrentDateTime(System.currentTimeMillis());
                        cityWeatherNext.setFlagged(isLocation);
                        cityWeatherNext.setCityId(cityId);
                        cityWeatherList.add(cityWeatherNext);
                    }
                }
            }
            return cityWeatherList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前城市天气数据
     * @param context
     * @return
     */
    public static CityWeather getCurrentWeather(Context context){
        CityWeather cityWeather = null;
        List<CityWeather> weatherList = getAllWeather(context);
        if (weatherList == null || weatherList.size() == 0) {
            return cityWeather;
        }
        AppSettings settings = new AppSettings(context);
        String cityId = settings.getCurrentCityId();
        LocationPrefs locationPrefs = new LocationPrefs(context);
        String lCityId = locationPrefs.getCityId();

        // Lookup order: a saved current id is searched in the manual store only; with no current
        // id, the LocationPrefs city id (ignored when blank or "0") is searched in both stores; if
        // neither finds a city, the first entry of getAllWeather is used, which is the located
        // city whenever one is stored.
        if(StringUtils.isBlank(cityId)) {
            if(StringUtils.isBlank(lCityId) || lCityId.equals("0")) {
                cityWeather =  null;
            }else{
                cityWeather =  getWeatherById(context, lCityId);
            }
        }else{
            cityWeather =  getLocalWeatherById(context,cityId);
        }
        if(null == cityWeather){
            cityWeather = weatherList.get(0);
        }
        return cityWeather;
    }

    /**
     * Adds or replaces one manual city without fetching. An existing id keeps its stored
     * timestamp; a new id is stamped now and given the next order index. The id is appended to the
     * tracked id string once. Returns false only for a null argument.
     */
    public static boolean saveLocalWeather(Context context,CityWeather cityWeather){
        if(cityWeather!=null){
            AppSettings mSettings = new AppSettings(context);
            Map<String,CityWeather> cityMap = getLocalWeatherMap(context);
            if(cityMap == null){
                cityMap = new HashMap<String,CityWeather>();
            }
            if(cityMap.containsKey(cityWeather.getCityId())){
                CityWeather oCityWeather = cityMap.get(cityWeather.getCityId());
                cityWeather.setCityId(oCityWeather.getCityId());
                cityWeather.setTimestamp(oCityWeather.getTimestamp());
            }else{
                cityWeather.setTimestamp(System.currentTimeMillis());
                //添加顺序
                long order = CityOrderStore.nextOrderIndex(context);
                CityOrderStore.setOrder(context, cityWeather.getCityId(), order);
            }
            cityMap.put(cityWeather.getCityId(), cityWeather);
            //记录需要更新的城市ID
            String cityIds = mSettings.getCityIds();
            if(StringUtils.isBlank(cityIds) || !("," + cityIds).contains("," + cityWeather.getCityId() + ",")){
                cityIds += cityWeather.getCityId() + ",";
                mSettings.setCityIds(cityIds);
            }
            saveLocalWeatherMap(context,cityMap);
            return true;
        }
        return false;
    }

    /**
     * Replaces the whole located store with this one city, because the map written is built fresh
     * here. The stored timestamp is kept when the same id was already there; otherwise it is
     * stamped now and given an order index.
     */
    public static boolean saveLocationWeather(Context context,CityWeather cityWeather){
        if(cityWeather!=null){
            Map<String,CityWeather> cityMap = new HashMap<String,CityWeather>();
            Map<String,CityWeather> currentMap = getLocationWeatherMap(context);
            if(currentMap != null && currentMap.containsKey(cityWeather.getCityId())){
                CityWeather oCityWeather = currentMap.get(cityWeather.getCityId());
                cityWeather.setCityId(oCityWeather.getCityId());
                cityWeather.setTimestamp(oCityWeather.getTimestamp());
            }else{
                cityWeather.setTimestamp(System.currentTimeMillis());
                //添加顺序
                long order = CityOrderStore.nextOrderIndex(context);
                CityOrderStore.setOrder(context, cityWeather.getCityId(), order);
            }
            cityMap.put(cityWeather.getCityId(), cityWeather);

            //记录需要更新的城市ID
            AppSettings mSettings = new AppSettings(context);
            String cityIds = mSettings.getCityIds();
            if(StringUtils.isBlank(cityIds) || !("," + cityIds).contains("," + cityWeather.getCityId() + ",")){
                cityIds += cityWeather.getCityId() + ",";
                mSettings.setCityIds(cityIds);
            }
            saveLocationWeatherMap(context,cityMap);
            return true;
        }
        return false;
    }


    /**
     * Serialises with the same Gson options the readers use and hands the JSON to AppSettings; the
     * map is written whole, so callers must pass the full map, not only changed entries.
     */
    public static void saveLocalWeatherMap(Context context,Map<String,CityWeather> cityMap){
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.enableComplexMapKeySerialization().disableHtmlEscaping().create();
        String cityJson = gson.toJson(cityMap);
        AppSettings mSettings = new AppSettings(context);
        mSettings.setLocalWeatherData(cityJson);
        PrefsStore.init(context.getApplicationContext());
    }

    /**
     * Location counterpart of saveLocalWeatherMap, writing the located map through AppSettings in
     * the same JSON form.
     */
    public static void saveLocationWeatherMap(Context context,Map<String,CityWeather> cityMap){
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.enableComplexMapKeySerialization().disableHtmlEscaping().create();
        String cityJson = gson.toJson(cityMap);
        AppSettings mSettings = new AppSettings(context);
        mSettings.setLocationWeatherData(cityJson);
        PrefsStore.init(context.getApplicationContext());
    }

    /**
     * 获取定位所在城市
     * @param context
     * @return
     */
    public static CityWeather getFirstLocationWeather(Context context){
        // HashMap values have no defined order, so with several entries the one returned is
        // unspecified; updateLocationWeather, selectLocationWeather and saveLocationWeather each
        // leave a single entry behind.
        Map<String,CityWeather> currentMap = getLocationWeatherMap(context);
        if(currentMap != null){
            List<CityWeather> cityList = new ArrayList<CityWeather>(currentMap.values());
            if(cityList != null && cityList.size() > 0){
                return cityList.get(0);
            }
        }
        return null;
    }

    /**
     * 根据ID获取城市
     * @param context
     * @param cityId
     * @return
     */
    public static CityWeather getLocalWeatherById(Context context,String cityId){
        // Looks only in the manual store, so a located city's id returns null here; getWeatherById
        // checks both stores.
        Map<String,CityWeather> cityMap = getLocalWeatherMap(context);
        if(cityMap != null && cityMap.containsKey(cityId)){
            return cityMap.get(cityId);
        }
        return null;
    }

    /**
     * 根据ID获取城市
     * @param context
     * @param cityId
     * @return
     */
    public static CityWeather getWeatherById(Context context,String cityId){
        CityWeather lcityWeather = null;
        // Both stores are read; when an id is present in both, the located entry is returned.
        Map<String,CityWeather> cityMap = getLocationWeatherMap(context);
        if(cityMap != null && cityMap.containsKey(cityId)){
            lcityWeather = cityMap.get(cityId);
        }

        CityWeather mcityWeather = null;
        cityMap = getLocalWeatherMap(context);
        if(cityMap != null && cityMap.containsKey(cityId)){
            mcityWeather = cityMap.get(cityId);
        }
        if(lcityWeather != null){
            return lcityWeather;
        }
        if(mcityWeather != null){
            return mcityWeather;
        }
        return null;
    }


    // ---------------------- 天气存储相关方法 -------------------- //

    /**
     * 获取缓存天气数据
     * @param context
     * @return
     */
    public static Map<String, CityWeather> getCachedWeatherMap(Context context){
        // The cached set lives in its own AppSettings value, apart from the located and manual
        // stores, and is neither counted by isCityLimitReached nor listed by getAllWeather.
        AppSettings settings = new AppSettings(context);
        String cityJson = settings.getCollectWeatherData();
        Map<String,CityWeather> cityMap = null;
        if (!StringUtils.isBlank(cityJson)) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.enableComplexMapKeySerialization().disableHtmlEscaping().create();
            cityMap =  gson.fromJson(cityJson,new TypeToken<Map<String,CityWeather>>() {}.getType());
        }
        if(cityMap==null){
            cityMap = new HashMap<String, CityWeather>();
        }
        return cityMap;
    }

    /**
     * Removes one city from the located or manual store, together with its order index and, when
     * present, its id in the tracked id string. Returns false, changing nothing, when the id is
     * not in the chosen store.
     */
    public static boolean removeCity(Context context, String cityId, boolean isLocation) {
        String cityIds;
        if(isLocation) {
            Map<String,CityWeather> cityMap = getLocationWeatherMap(context);
            if(cityMap!=null && cityMap.containsKey(cityId)){
                AppSettings mSettings = new AppSettings(context);
                cityIds = mSettings.getCityIds();
                CityWeather cityWeather = cityMap.get(cityId);
                if(cityWeather != null && !StringUtils.isBlank(cityIds) && ("," + cityIds).contains("," + cityId + ",")) {
                    // Example: cityIds "101,205,310," and id 205. A leading comma gives
                    // ",101,205,310,"; replacing ",205," with "," gives ",101,310,"; substring(1)
                    // drops the added comma, leaving "101,310,". The surrounding commas stop id 20
                    // from matching inside 205.
                    cityIds = ("," + cityIds).replace("," + cityId + ",", ",").substring(1);
                    mSettings.setCityIds(cityIds);
                }else{
                    //定位数据删除
                    LocationPrefs locationPrefs = new LocationPrefs(context);
                    locationPrefs.clear();
                }
                CityOrderStore.removeOrder(context, cityId);
                cityMap.remove(cityId);
                saveLocationWeatherMap(context, cityMap);
                return true;
            }
        }else{
            Map<String,CityWeather> cityMap = getLocalWeatherMap(context);
            if(cityMap!=null && cityMap.containsKey(cityId)){
                AppSettings mSettings = new AppSettings(context);
                cityIds = mSettings.getCityIds();
                CityWeather cityWeather  = cityMap.get(cityId);
                // Unlike the location branch there is no contains test here: an absent id makes
                // the replace change nothing. LocationPrefs is cleared only when the tracked
                // string is blank or the stored entry is null.
                if(cityWeather != null && !StringUtils.isBlank(cityIds)) {
                    cityIds = ("," + cityIds).replace("," + cityId + ",", ",").substring(1);
                    mSettings.setCityIds(cityIds);
                }else{
                    //定位数据删除
                    LocationPrefs locationPrefs = new LocationPrefs(context);
                    locationPrefs.clear();
                }
                // In both branches the order entry and the map entry are removed, and the
                // remaining map is saved whole.
                CityOrderStore.removeOrder(context, cityId);
                cityMap.remove(cityId);
                saveLocalWeatherMap(context, cityMap);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list: located cities first with flagged set true, then manual cities with
     * flagged false, sorted by their CityOrderStore index. The flags are set on freshly read
     * objects and are not saved back.
     */
    public static List<CityWeather> getAllWeather(Context context) {
        Map<String,CityWeather> currentMap = getLocalWeatherMap(context);
        Map<String,CityWeather> currentlocationMap = getLocationWeatherMap(context);
        List<CityWeather> cityList = new ArrayList<CityWeather>();
        if(currentlocationMap != null && currentlocationMap.size() > 0){
            List<CityWeather> locationList = new ArrayList<CityWeather>(currentlocationMap.values());
            //设置为定位
            for (CityWeather cityWeather : locationList) {
                cityWeather.setFlagged(true);
            }
            cityList.addAll(locationList);
        }
        if(currentMap != null && currentMap.size() > 0){
            List<CityWeather> localList = new ArrayList<CityWeather>(currentMap.values());
            //设置为非定位
            for (CityWeather cityWeather : localList) {
                cityWeather.setFlagged(false);
            }
            //排序
            CityOrderStore.sortByOrder(context, localList);
            cityList.addAll(localList);
        }
        return cityList;
    }


    /**
     * 保存天气数据
     * @param context
     * @param cityWeather
     * @return
     */
    public static boolean saveCachedWeather(Context context, CityWeather cityWeather){
        if(cityWeather!=null){
            // Merges one city into the cached set with the same timestamp rule as the other save
            // methods, but assigns no order index and leaves the tracked id string alone.
            Map<String,CityWeather> cityMap = getCachedWeatherMap(context);
            if(cityMap == null){
                cityWeather.setTimestamp(System.currentTimeMillis());
            }else{
                if(cityMap.containsKey(cityWeather.getCityId())){
                    CityWeather oCityWeather = cityMap.get(cityWeather.getCityId());
                    cityWeather.setCityId(oCityWeather.getCityId());
                    cityWeather.setTimestamp(oCityWeather.getTimestamp());
                }else{
                    cityWeather.setTimestamp(System.currentTimeMillis());
                }
            }
            cityMap.put(cityWeather.getCityId(), cityWeather);
            saveCachedWeatherMap(context,cityMap);
            return true;
        }
        return false;
    }

    /**
     * Fetches the ids as non-located and merges them into the cached set. Unlike
     * updateLocalWeather it does not clear preferences on an empty list, start the update alarm,
     * assign order indexes or touch the tracked id string. Returns the last entry of the fetched
     * list, or null when offline, on bad input or on failure.
     */
    public static CityWeather refreshCachedWeather(Context context,List<String> cityList,Long timeStamp){
        if(!NetworkUtils.isNetworkAvailable(context)) {
            return null;
        }
        if(cityList==null||cityList.size()<=0){
            return null;
        }
        if(cityList.get(0)==null || cityList.get(0).equals("")){
            return null;
        }
        List<CityWeather> addList = fetchWeather(context,cityList,false);
        if(addList == null){
            return null;
        }
        try {
            CityWeather cityWeather = null;
            Map<String,CityWeather> cityMap = getCachedWeatherMap(context);
            for(int i=0; i<addList.size(); i++){
                cityWeather = addList.get(i);
                if(cityWeather==null || StringUtils.isBlank(cityWeather.getCityId())) {
                    continue;
                }
                if(cityMap == null){
                    cityMap = new HashMap<String,CityWeather>();
                }
                if(cityMap.containsKey(cityWeather.getCityId())){
                    CityWeather oCityWeather = cityMap.get(cityWeather.getCityId());
                    cityWeather.setCityId(oCityWeather.getCityId());
                    cityWeather.setTimestamp(oCityWeather.getTimestamp());
                }else{
                    // A new id with a null timeStamp is stored with whatever timestamp the fetched
                    // object already carries.
                    if(timeStamp != null){
                        cityWeather.setTimestamp(timeStamp);
                    }
                }
                cityMap.put(cityWeather.getCityId(), cityWeather);
            }
            //添加到保存文件中
            saveCachedWeatherMap(context, cityMap);
            return cityWeather;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Writes the full cached map through AppSettings, where getCachedWeatherMap reads it back.
     */
    public static void saveCachedWeatherMap(Context context,Map<String,CityWeather> cityMap){
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.enableComplexMapKeySerialization().disableHtmlEscaping().create();
        String cityJson = gson.toJson(cityMap);
        AppSettings mSettings = new AppSettings(context);
        mSettings.setCollectWeatherData(cityJson);
    }

    /**
     * 移除缓存天气数据
     * @param context
     * @param cityId
     */
    public static void removeCachedWeather(Context context, String cityId) {
        // The map is written back even when the id was absent, so every call re-serialises the
        // cached set.
        Map<String,CityWeather> cityMap = getCachedWeatherMap(context);
        if(cityMap!=null && cityMap.containsKey(cityId)){
            cityMap.remove(cityId);
        }
        saveCachedWeatherMap(context,cityMap);
    }

    /**
     * 定时更新天气
     * @param context
     * @param isCollected
     * @param callback
     */
    public static void refreshCollectedWeather(final Context context, boolean isCollected, final CollectDetailActivity.UpdateCallback callback) {
        final AppSettings settings = new AppSettings(context);
        settings.canRefreshWeather();
        boolean isExceed = true;
        //数据获取
        Map<String,CityWeather> sCityMap = getCachedWeatherMap(context);
        // An empty cached set reports failure to the callback, when one is given, and starts no
        // task.
        if(sCityMap == null || sCityMap.size() == 0){
            if (callback != null) callback.onUpdateFailed();
            return;
        }
        final List<CityWeather> items = new ArrayList<CityWeather>();
        items.addAll(new ArrayList<CityWeather>(sCityMap.values()));

        // A refresh is due when the stored time is blank, cannot be parsed with dateFormat, or
        // DateUtil.daysBetween from it to now is above 0; otherwise a refresh on the same day is
        // skipped.
        final String lastUpdateTime = settings.getCollectUpdateTime();
        if (!StringUtils.isBlank(lastUpdateTime)) {
            try {
                Calendar lastUpdateCal = Calendar.getInstance();
                lastUpdateCal.setTime(dateFormat.parse(lastUpdateTime));
                Calendar todayCal = Calendar.getInstance();
                if (DateUtil.daysBetween(lastUpdateCal, todayCal) > 0) {
                    isExceed = true;
                } else {
                    isExceed = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                isExceed = true;
            }
        } else {
            isExceed = true;
        }
        // isCollected forces a refresh even when the stored time says one already ran today.
        if (isExceed == false && isCollected) {
            isExceed = true;
        }
        if (isExceed) {
            // All cached city ids go to one task; these are the map keys fetchWeather set from the
            // requested ids.
            List<String> cityIds = new ArrayList<String>();
            for (int i = 0; i < items.size(); i++) {
                cityIds.add(items.get(i).getCityId());
            }
            // The stored time and the broadcast follow only a true success, so a failed run leaves
            // the old time and the next call tries again.
            CityListSaveTask task = new CityListSaveTask(context, new CityListSaveTask.SaveCallback() {

                @Override
                public void onSuccess(Boolean success, CityWeather cityWeather) {
                    if (callback != null) {
                        if (success) callback.onUpdateSucceeded(); else callback.onUpdateFailed();
                    }
                    if (success) {
                        Calendar cal = Calendar.getInstance();
                        // Stored in dateFormat's pattern because the due check above parses it
                        // with the same formatter.
                        settings.setCollectUpdateTime(getDateFormat().format(cal.getTime()));
                        //更新完成，发送广播
                        Intent syncIntent = new Intent("com.u.weather.action.collect.weather.update");
                        context.sendBroadcast(syncIntent);
                        return;
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onUpdateFailed();
                        return;
                    }
                }
            });

            // Starts the task with the cached ids; results come back through the SaveCallback
            // above.
            task.execute(cityIds);
        } else {
            // A refresh that was not due also reports onUpdateFailed, so the callback alone cannot
            // tell a skipped refresh from a failed one.
            if (callback != null) {
                callback.onUpdateFailed();
            }
        }
    }
}
