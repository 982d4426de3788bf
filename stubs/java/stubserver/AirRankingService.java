package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
        List<String> lines = Files.readAllLines(new File(WeatherService.CITY_SOURCE).toPath(), StandardCharsets.UTF_8);
        JSONArray rankings = new JSONArray();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(",");
            JSONObject weather = WeatherService.city(cells[0], cells[1], cells[3]);
            int aqi = Integer.parseInt(weather.getJSONArray("forecast_conditions").getJSONObject(0)
                    .getJSONObject("aqiForecast").getString("value"));
            rankings.put(new JSONObject().put("prov", cells[3]).put("name", cells[1]).put("aqi", aqi).put("code", cells[2]));
        }
        // Sorted by AQI, lowest (cleanest) first.
        JSONArray sorted = new JSONArray();
        while (rankings.length() > 0) {
            int best = 0;
            for (int i = 1; i < rankings.length(); i++) {
                if (rankings.getJSONObject(i).getInt("aqi") < rankings.getJSONObject(best).getInt("aqi")) {
                    best = i;
                }
            }
            sorted.put(rankings.remove(best));
        }
        return new JSONObject().put("rankings", sorted).toString();
    }
}
