package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the weather service: POST .../weather/getMoJiWeather (a JSON array of city ids, or
 * for the located city JSON text with cityid and location) and GET .../weather/getMoJiCityId
 * (district, city, province). Cities are the rows of src/main/citydb/weather_citys.csv, the source
 * of the app's City.zip. The weather is computed from the city id, today's date and the hour.
 */
public final class WeatherService {

    static final String CITY_SOURCE = "src/main/citydb/weather_citys.csv";

    static final String[] CONDITIONS = {"晴", "多云", "阴", "阵雨", "雷阵雨", "小雨", "中雨", "小雪", "雾", "霾"};
    static final String[] CODES = {"0", "1", "2", "3", "4", "7", "8", "14", "18", "45"};
    static final String[] NIGHT_CODES = {"30", "31", "2", "3", "4", "7", "8", "14", "18", "45"};
    static final String[] WINDS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    static final String[] LIMITS = {"W", "16", "27", "38", "49", "50", "W"};
    /** The unit of the pollutants in current_conditions.air (CO comes in mg/m³). */
    static final String UG = "\u03bcg/m³";

    /** City id to {name, province, weathercnid}, in the order of the source. */
    static Map<String, String[]> cities;

    private WeatherService() {
    }

    public static void register(Map<String, StubServer.Route> routes) {
        routes.put("/maya_https/weather/getMoJiWeather", (path, params, body) -> weather(body));
        routes.put("/maya_https/weather/getMoJiCityId", (path, params, body) -> cityId(params));
    }

    static synchronized Map<String, String[]> cities() throws Exception {
        if (cities == null) {
            Map<String, String[]> rows = new LinkedHashMap<>();
            List<String> lines = Files.readAllLines(new File(CITY_SOURCE).toPath(), StandardCharsets.UTF_8);
            for (String line : lines.subList(1, lines.size())) {
                String[] cells = line.split(",");
                rows.put(cells[0], new String[]{cells[1], cells[3], cells[2]});
            }
            cities = rows;
        }
        return cities;
    }

    static String cityId(Map<String, String> params) throws Exception {
        // A province may come with its suffix: 山东省, 内蒙古自治区.
        String province = strip(params.get("province"));
        JSONObject answer = new JSONObject();
        JSONObject data = new JSONObject();
        for (String name : new String[]{strip(params.get("district")), strip(params.get("city"))}) {
            for (Map.Entry<String, String[]> city : cities().entrySet()) {
                if (!name.isEmpty() && city.getValue()[0].equals(name)
                        && (province.isEmpty() || province.startsWith(city.getValue()[1]))) {
                    data.put("cityId", city.getKey());
                    data.put("name", city.getValue()[0]);
                    return answer.put("msg", "OK").put("data", data).toString();
                }
            }
        }
        return answer.put("msg", "no city for " + params).put("data", data).toString();
    }

    /** Drops an administrative suffix: 即墨市 is 即墨, 朝阳区 is 朝阳. */
    static String strip(String name) {
        if (name == null) {
            return "";
        }
        name = name.trim();
        return name.length() > 2 && name.matches(".*[省市区县]$") ? name.substring(0, name.length() - 1) : name;
    }

    static String weather(String body) throws Exception {
        JSONObject answer = new JSONObject();
        JSONArray request = new JSONArray(body);
        for (int i = 0; i < request.length(); i++) {
            String entry = request.optString(i, "");
            String id = entry.startsWith("{") ? new JSONObject(entry).optString("cityid") : entry;
            String[] city = cities().get(id);
            if (city != null) {
                answer.put(id, city(id, city[0], city[1]));
            }
        }
        // Unknown ids are left out; a request with no known id gets no data at all.
        return answer.put("msg", answer.length() > 0 ? "OK" : "no weather for " + body).toString();
    }

    static JSONObject city(String id, String name, String province) throws Exception {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String today = day.format(now.getTime());
        // The city and the date fix every value of the day; the hour moves the current ones.
        Random random = new Random(id.hashCode() * 31L + today.hashCode());
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int season = (int) Math.round(-14 * Math.cos(2 * Math.PI * (now.get(Calendar.DAY_OF_YEAR) - 15) / 365.0));
        int base = 12 + season + random.nextInt(7) - 3;

        JSONArray forecast = new JSONArray();
        Calendar date = (Calendar) now.clone();
        for (int d = 0; d < 15; d++) {
            int kind = random.nextInt(CONDITIONS.length);
            int night = random.nextInt(CONDITIONS.length);
            int high = base + 4 + random.nextInt(5) - d % 3;
            String text = day.format(date.getTime());
            JSONObject item = new JSONObject();
            item.put("date", text).put("updatetime", minute.format(now.getTime()))
                    .put("sunrise", text + " 06:" + (10 + random.nextInt(40)) + ":00")
                    .put("sunset", text + " 18:" + (10 + random.nextInt(40)) + ":00")
                    .put("conditionDay", CONDITIONS[kind]).put("imgDay", CODES[kind]).put("tempDay", "" + high)
                    .put("winddirectDay", WINDS[random.nextInt(WINDS.length)]).put("windpowerDay", (1 + random.nextInt(5)) + "级")
                    .put("windspeedDay", "" + (2 + random.nextInt(20)))
                    .put("conditionNight", CONDITIONS[night]).put("imgNight", NIGHT_CODES[night])
                    .put("tempNight", "" + (high - 6 - random.nextInt(4)))
                    .put("winddirectNight", WINDS[random.nextInt(WINDS.length)]).put("windpowerNight", (1 + random.nextInt(4)) + "级")
                    .put("windspeedNight", "" + (2 + random.nextInt(15)))
                    .put("moonphase", "" + (date.get(Calendar.DAY_OF_YEAR) % 30))
                    .put("moonrise", text + " 19:30:00").put("moonset", text + " 07:20:00")
                    .put("pm25", "" + (10 + random.nextInt(90))).put("visibility", "" + (5 + random.nextInt(25)))
                    .put("precipitation", kind >= 3 && kind <= 7 ? "" + (1 + random.nextInt(20)) : "0")
                    .put("dswrf", "" + (100 + random.nextInt(500))).put("cloudrate", "" + (kind * 10))
                    .put("aqiForecast", new JSONObject().put("value", "" + (20 + random.nextInt(160))))
                    .put("cycomfort", index("舒适度", random)).put("cycarWashing", index("洗车", random))
                    .put("cyuvi", index("紫外线", random)).put("cycoldRisk", index("感冒", random));
            forecast.put(item);
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
        JSONObject first = forecast.getJSONObject(0);
        int kind = indexOf(CODES, first.getString("imgDay"));
        int temp = Integer.parseInt(first.getString("tempNight"))
                + (int) Math.round((high(first) - Integer.parseInt(first.getString("tempNight"))) * Math.sin(Math.PI * Math.max(0, hour - 5) / 19.0));
        int aqi = Integer.parseInt(first.getJSONObject("aqiForecast").getString("value"));
        boolean rain = kind >= 3 && kind <= 6;

        JSONArray hourly = new JSONArray();
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.MINUTE, 0);
        for (int h = 0; h < 24; h++) {
            int k = (kind + (h / 8)) % CONDITIONS.length;
            JSONObject item = new JSONObject();
            item.put("condition", CONDITIONS[k]).put("hour", "" + at.get(Calendar.HOUR_OF_DAY))
                    .put("humidity", "" + (40 + random.nextInt(50))).put("iconDay", CODES[k]).put("iconNight", NIGHT_CODES[k])
                    .put("pressure", "" + (1000 + random.nextInt(25))).put("realFeel", "" + (temp + 1))
                    .put("temp", "" + (temp + random.nextInt(3) - 1)).put("uvi", "" + random.nextInt(8))
                    .put("windDir", WINDS[random.nextInt(WINDS.length)]).put("windSpeed", "" + (2 + random.nextInt(20)))
                    .put("description", name + "未来24小时" + CONDITIONS[kind])
                    .put("aqi", "" + (aqi + random.nextInt(20))).put("pm25", "" + (aqi / 2))
                    .put("visibility", "" + (5 + random.nextInt(25))).put("fullTime", minute.format(at.getTime()))
                    .put("precipitation", rain ? "0.5" : "0").put("dswrf", "" + random.nextInt(600)).put("cloudrate", "" + (k * 10));
            hourly.put(item);
            at.add(Calendar.HOUR_OF_DAY, 1);
        }

        JSONArray indexes = new JSONArray();
        for (String label : new String[]{"穿衣", "运动", "钓鱼"}) {
            indexes.put(new JSONObject().put("day", today).put("name", label)
                    .put("status", random.nextBoolean() ? "适宜" : "较适宜").put("desc", label + "指数"));
        }
        JSONArray minutely = new JSONArray();
        JSONArray twoHours = new JSONArray();
        for (int m = 0; m < 120; m++) {
            double value = rain ? Math.round(random.nextDouble() * 100) / 100.0 : 0;
            if (m < 60) {
                minutely.put(value);
            }
            twoHours.put(value);
        }
        JSONObject current = new JSONObject();
        current.put("weather", CONDITIONS[kind]).put("temp", "" + temp).put("icon", hour >= 6 && hour < 18 ? CODES[kind] : NIGHT_CODES[kind])
                .put("humidity", "" + (40 + random.nextInt(50))).put("pressure", "" + (1000 + random.nextInt(25)))
                .put("windspeed", first.getString("windspeedDay")).put("winddirect", first.getString("winddirectDay"))
                .put("windpower", first.getString("windpowerDay").replace("级", "")).put("conditionId", "" + (kind + 1))
                .put("realFeel", "" + (temp + 1)).put("tips", rain ? "出门记得带伞" : "今天" + CONDITIONS[kind])
                .put("uvi", "" + random.nextInt(8)).put("update_time", minute.format(now.getTime()))
                .put("visibility", "" + (5 + random.nextInt(25)))
                .put("air", new JSONObject().put("cityName", name).put("pubtime", "" + now.getTimeInMillis())
                        .put("pm10", aqi + UG).put("pm25", (aqi / 2) + UG).put("so2", random.nextInt(20) + UG)
                        .put("no2", random.nextInt(60) + UG).put("co", (5 + random.nextInt(15)) / 10.0 + "mg/m³")
                        .put("o3", random.nextInt(120) + UG).put("value", "" + aqi).put("rank", "" + (1 + cities().size() * aqi / 200)))
                .put("indexs", indexes.toString())
                .put("cycomfort", new JSONObject().put("index", "" + random.nextInt(5)).put("desc", "体感" + (temp > 28 ? "炎热" : temp < 5 ? "寒冷" : "舒适")))
                .put("minutely", new JSONObject().put("datasource", "stand-in").put("description", rain ? "未来两小时有雨" : "未来两小时无雨")
                        .put("precipitation", minutely).put("precipitation_2h", twoHours));

        JSONArray limits = new JSONArray();
        if (province.equals("北京") || province.equals("天津")) {
            Calendar limitDay = (Calendar) now.clone();
            for (int d = 0; d < 6; d++) {
                limits.put(new JSONObject().put("date", day.format(limitDay.getTime()))
                        .put("prompt", LIMITS[limitDay.get(Calendar.DAY_OF_WEEK) - 1]));
                limitDay.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        JSONArray alerts = new JSONArray();
        if (CONDITIONS[kind].equals("雷阵雨")) {
            alerts.put(new JSONObject().put("content", name + "气象台发布雷电黄色预警").put("infoid", id + today)
                    .put("title", name + "雷电黄色预警").put("pub_time", minute.format(now.getTime()))
                    .put("level", "黄色").put("name", "雷电").put("type", "雷电"));
        }
        return new JSONObject().put("current_conditions", current)
                .put("forecast_information", new JSONObject().put("cityId", id).put("city_name", name))
                .put("datasource", "stand-in").put("forecast_conditions", forecast)
                .put("hourly", hourly).put("limit", limits).put("alert", alerts);
    }

    static JSONObject index(String name, Random random) throws Exception {
        int level = 1 + random.nextInt(4);
        return new JSONObject().put("index", "" + level).put("des", name + "指数" + level + "级");
    }

    static int high(JSONObject day) throws Exception {
        return Integer.parseInt(day.getString("tempDay"));
    }

    static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }
}
