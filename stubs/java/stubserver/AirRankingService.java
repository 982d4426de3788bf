package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the national air-quality ranking (GET .../airranking): every city of the weather
 * stand-in's source (src/main/citydb/weather_citys.csv) with the AQI that the weather stand-in
 * gives it today, best first; a city's code is its weathercnid.
 */
public final class AirRankingService {

    private AirRankingService() {
    }

    public static void register(Map<String, StubServer.Route> routes) {
        routes.put("/airranking", (path, params, body) -> ranking());
    }

    static String ranking() throws Exception {
        List<JSONObject> rankings = new ArrayList<>();
        for (Map.Entry<String, String[]> city : WeatherService.cities().entrySet()) {
            String[] cells = city.getValue();
            JSONObject weather = WeatherService.city(city.getKey(), cells[0], cells[1]);
            int aqi = Integer.parseInt(weather.getJSONArray("forecast_conditions").getJSONObject(0)
                    .getJSONObject("aqiForecast").getString("value"));
            rankings.add(new JSONObject().put("prov", cells[1]).put("name", cells[0]).put("aqi", aqi).put("code", cells[2]));
        }
        // Sorted by AQI, lowest (cleanest) first.
        rankings.sort(Comparator.comparingInt(ranking -> ranking.optInt("aqi")));
        return new JSONObject().put("rankings", new JSONArray(rankings)).toString();
    }
}
