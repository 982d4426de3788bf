package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.LifeServicesServer.error;
import static stubserver.LifeServicesServer.ok;

/**
 * Stand-in for the life-service web APIs of the "more" tab: horoscope fortune
 * (/constellation/getAll), oil prices (/gnyj/query), today in history
 * (/todayOnhistory/queryEvent.php, queryDetail.php, pictures under /todayOnhistory/pic/) and
 * currency rates (/onebox/exchange/currency).
 * Every answer is computed from the request (sign and period, date, event id, currency pair) and
 * today's date; unknown input gets a non-zero error_code.
 */
public final class LifeServer {

    static final List<String> SIGNS = Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座");
    static final String[] COLORS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色", "黑色", "金色"};
    static final String[] MOODS = {"平稳", "顺利", "略有波折", "渐入佳境", "需要耐心", "充满机会"};
    static final String[] STONES = {"红玛瑙", "黄水晶", "绿松石", "紫水晶", "月光石", "黑曜石"};

    /** Units of CNY per unit of each currency, with the currency's name. */
    static final String[][] CURRENCIES = {
            {"CNY", "人民币", "1"}, {"USD", "美元", "7.1"}, {"EUR", "欧元", "7.8"}, {"JPY", "日元", "0.048"},
            {"GBP", "英镑", "9.1"}, {"HKD", "港币", "0.91"}, {"KRW", "韩元", "0.0052"}, {"AUD", "澳元", "4.7"},
            {"CAD", "加元", "5.2"}, {"SGD", "新加坡元", "5.3"}};

    static final String[] PROVINCES = {"北京", "上海", "天津", "重庆", "广东", "江苏", "浙江", "山东", "四川", "湖北"};

    private LifeServer() {
    }

    public static void register(Map<String, StubServer.Route> routes) {
        routes.put("/constellation/getAll", (path, params, body) -> horoscope(params));
        routes.put("/gnyj/query", (path, params, body) -> oilPrices());
        routes.put("/todayOnhistory/queryEvent.php", (path, params, body) -> historyEvents(params.get("date")));
        routes.put("/todayOnhistory/queryDetail.php", (path, params, body) -> historyDetail(params.get("e_id")));
        routes.put("/onebox/exchange/currency", (path, params, body) -> exchange(params.get("from"), params.get("to")));
    }


    /** A score 0-100 that depends on every part given. */
    static int score(Object... parts) {
        return Math.floorMod(Arrays.deepHashCode(parts) * 31 + 7, 101);
    }

    static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(calendar.getTime());
    }

    static String horoscope(Map<String, String> params) throws Exception {
        String sign = params.get("consName");
        String type = params.get("type");
        int index = SIGNS.indexOf(sign);
        if (index < 0) {
            return error(205901, "错误的星座名称");
        }
        Calendar calendar = Calendar.getInstance();
        JSONObject json = new JSONObject().put("name", sign).put("error_code", 0).put("resultcode", "200");
        if ("today".equals(type) || "tomorrow".equals(type)) {
            if ("tomorrow".equals(type)) {
                calendar.add(Calendar.DATE, 1);
            }
            String date = day(calendar);
            json.put("datetime", date)
                    .put("date", Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime())));
            for (String key : new String[]{"all", "health", "love", "money", "work"}) {
                json.put(key, String.valueOf(score(sign, date, key)));
            }
            json.put("color", COLORS[score(sign, date, "color") % COLORS.length])
                    .put("number", score(sign, date, "number") % 9 + 1)
                    .put("QFriend", SIGNS.get((index + 4 + score(sign, date) % 5) % 12))
                    .put("summary", sign + date + "整体运势" + MOODS[score(sign, date, "summary") % MOODS.length]
                            + "，综合指数" + score(sign, date, "all") + "。");
        } else if ("week".equals(type) || "month".equals(type)) {
            String period = "week".equals(type)
                    ? "第" + calendar.get(Calendar.WEEK_OF_YEAR) + "周"
                    : (calendar.get(Calendar.MONTH) + 1) + "月";
            json.put("date", calendar.get(Calendar.YEAR) + "年" + period);
            for (String key : new String[]{"love", "money", "work", "health", "all", "job"}) {
                if ("week".equals(type) ? !key.equals("all") : !key.equals("job")) {
                    json.put(key, sign + period + sectionName(key) + MOODS[score(sign, period, key) % MOODS.length]
                            + "（" + score(sign, period, key) + "分）");
                }
            }
        } else if ("year".equals(type)) {
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            json.put("date", year).put("year", Integer.parseInt(year))
                    .put("mima", new JSONObject().put("info", sign + year + "关键词：" + MOODS[score(sign, year) % MOODS.length])
                            .put("text", new JSONArray().put(sign + year + "年度运势指数" + score(sign, year, "all") + "。")))
                    .put("luckeyStone", STONES[score(sign, year, "stone") % STONES.length]);
            for (String key : new String[]{"career", "love", "health", "finance"}) {
                json.put(key, new JSONArray().put(sign + year + sectionName(key) + MOODS[score(sign, year, key) % MOODS.length]
                        + "（" + score(sign, year, key) + "分）"));
            }
        } else {
            return error(205902, "错误的运势类型");
        }
        return json.toString();
    }

    static String sectionName(String key) {
        switch (key) {
            case "love": return "爱情";
            case "money": case "finance": return "财运";
            case "work": case "career": return "事业";
            case "health": return "健康";
            case "job": return "学业";
            default: return "整体";
        }
    }

    static String oilPrices() throws Exception {
        Calendar calendar = Calendar.getInstance();
        String today = day(calendar);
        JSONArray result = new JSONArray();
        String[] grades = {"92h", "95h", "98h", "0h"};
        double[] base = {7.2, 7.7, 8.7, 6.9};
        for (String province : PROVINCES) {
            JSONObject row = new JSONObject().put("city", province);
            for (int i = 0; i < grades.length; i++) {
                double price = base[i] + score(province, today, grades[i]) / 200.0;
                row.put(grades[i], String.format(Locale.US, "%.2f", price));
            }
            result.put(row);
        }
        return ok(result);
    }

    /** Event ids carry their date: month * 100000 + day * 1000 + index. */
    static String historyEvents(String date) throws Exception {
        int[] monthDay = parseMonthDay(date);
        if (monthDay == null) {
            return error(204301, "错误的日期");
        }
        JSONArray result = new JSONArray();
        int count = 3 + score(date) % 4;
        for (int i = 0; i < count; i++) {
            int year = eventYear(monthDay[0], monthDay[1], i);
            result.put(new JSONObject()
                    .put("day", monthDay[0] + "/" + monthDay[1])
                    .put("date", year + "年" + monthDay[0] + "月" + monthDay[1] + "日")
                    .put("title", eventTitle(year, monthDay[0], monthDay[1], i))
                    .put("e_id", String.valueOf(monthDay[0] * 100000 + monthDay[1] * 1000 + i)));
        }
        return ok(result);
    }

    static String historyDetail(String id) throws Exception {
        int eventId;
        try {
            eventId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return error(204302, "错误的事件ID");
        }
        int month = eventId / 100000;
        int day = eventId / 1000 % 100;
        int index = eventId % 1000;
        int[] monthDay = parseMonthDay(month + "/" + day);
        if (monthDay == null || index >= 3 + score(month + "/" + day) % 4) {
            return error(204302, "错误的事件ID");
        }
        int year = eventYear(month, day, index);
        String title = eventTitle(year, month, day, index);
        JSONArray pictures = new JSONArray();
        if (index % 2 == 1) {
            pictures.put(new JSONObject().put("pic_title", title)
                    .put("url", System.getProperty("weather.server") + "/todayOnhistory/pic/" + eventId + ".png"));
        }
        JSONObject event = new JSONObject().put("e_id", String.valueOf(eventId)).put("title", title)
                .put("content", year + "年" + month + "月" + day + "日，" + title + "。这是当天记录的第" + (index + 1) + "件事。")
                .put("picNo", String.valueOf(pictures.length()));
        return new JSONObject().put("error_code", 0).put("reason", "success")
                .put("result", new JSONArray().put(event)).put("picUrl", pictures).toString();
    }

    /** An event's picture: a 4 x 3 PNG of one colour. */
    static void picture(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    static int[] parseMonthDay(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.split("/");
        try {
            int month = Integer.parseInt(parts[0]);
            int day = Integer.parseInt(parts[1]);
            Calendar calendar = Calendar.getInstance();
            calendar.setLenient(false);
            calendar.clear();
            calendar.set(2000, month - 1, day);
            calendar.getTime();
            return parts.length == 2 ? new int[]{month, day} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int eventYear(int month, int day, int index) {
        return 1900 + (index * 27 + score(month, day, index)) % 120;
    }

    static String eventTitle(int year, int month, int day, int index) {
        return year + "年" + month + "月" + day + "日 第" + (index + 1) + "条记事";
    }

    static String exchange(String from, String to) throws Exception {
        String[] a = currency(from);
        String[] b = currency(to);
        if (a == null || b == null) {
            return error(208002, "不支持的货币");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Calendar.getInstance().getTime());
        JSONArray result = new JSONArray().put(pair(a, b, time)).put(pair(b, a, time));
        return new JSONObject().put("error_code", 0).put("reason", "查询成功!").put("result", result).toString();
    }

    static JSONObject pair(String[] from, String[] to, String time) throws Exception {
        String rate = String.format(Locale.US, "%.4f", Double.parseDouble(from[2]) / Double.parseDouble(to[2]));
        return new JSONObject().put("currencyF", from[0]).put("currencyF_Name", from[1])
                .put("currencyT", to[0]).put("currencyT_Name", to[1]).put("currencyFD", "1")
                .put("exchange", rate).put("result", rate).put("updateTime", time);
    }

    static String[] currency(String code) {
        for (String[] currency : CURRENCIES) {
            if (currency[0].equals(code)) {
                return currency;
            }
        }
        return null;
    }
}
