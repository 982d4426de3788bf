package stubserver;

import android.app.ActivityThread;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Map;

import app.almanac.AlmanacDao;
import app.almanac.AlmanacInfo;
import app.lookup.LookupTable;
import app.weather.city.LunarCalendar;

/**
 * Stand-in for the web almanac service (laohuangli/d: a day's 宜, 忌, 吉神, 凶神, 五行, 冲煞, 彭祖百忌;
 * laohuangli/h: its twelve two-hour periods). Each answer is worked out from the asked date: the
 * day's stem and branch, and the day's rows of the app's almanac database.
 */
public final class AlmanacService {

    private AlmanacService() {
    }

    public static void register(Map<String, StubServer.Route> routes) {
        routes.put("/laohuangli/d", (path, params, body) -> answer(params.get("date"), false));
        routes.put("/laohuangli/h", (path, params, body) -> answer(params.get("date"), true));
    }

    static String answer(String date, boolean hours) throws Exception {
        JSONObject reply = new JSONObject();
        if (date == null || !date.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return reply.put("error_code", 206101).put("reason", "日期格式错误").toString();
        }
        String[] ymd = date.split("-");
        int y = Integer.parseInt(ymd[0]);
        int m = Integer.parseInt(ymd[1]);
        int d = Integer.parseInt(ymd[2]);
        Context context = ActivityThread.currentApplication();
        String ganzhi = new LunarCalendar(y, m, d).getDayGanzhi();
        int stem = LookupTable.STEMS.indexOf(ganzhi.charAt(0));
        int branch = LookupTable.BRANCHES.indexOf(ganzhi.charAt(1));
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(y, m - 1, d);
        AlmanacInfo info = LookupTable.buildFortune(day, ganzhi.substring(0, 1), ganzhi.substring(1, 2));
        AlmanacDao dao = new AlmanacDao();
        String[] yiji = (dao.queryDayYiJi(date, context) + "|").split("\\|", -1);
        reply.put("error_code", 0).put("reason", "successed");
        if (!hours) {
            String[] jixiong = (dao.queryDayJiXiong(date, context) + "|").split("\\|", -1);
            JSONObject result = new JSONObject();
            result.put("yangli", date).put("yi", yiji[0]).put("ji", yiji.length > 2 ? yiji[1] : "");
            result.put("jishen", jixiong[0]).put("xiongshen", jixiong.length > 2 ? jixiong[1] : "");
            result.put("wuxing", info.getPengzu()).put("chongsha", info.getYi()).put("baiji", info.getChong());
            return reply.put("result", result).toString();
        }
        // The 青龙 ... 勾陈 round of the hours starts from the day's branch; 子 hour's stem from the day's stem.
        JSONArray list = new JSONArray();
        for (int h = 0; h < 12; h++) {
            int god = (h - LookupTable.firstGodBranch(branch) + 12) % 12;
            boolean lucky = LookupTable.LUCKY_GOD[god];
            int opposite = (h + 6) % 12;
            JSONObject hour = new JSONObject();
            hour.put("hours", String.format("%02d:00-%02d:59", (2 * h + 23) % 24, 2 * h));
            hour.put("des", "" + LookupTable.STEMS.charAt((2 * stem + h) % 10) + LookupTable.BRANCHES.charAt(h) + "时 "
                    + LookupTable.GODS[god] + (lucky ? " 吉" : " 凶") + " 冲" + LookupTable.ZODIACS.charAt(opposite)
                    + " 煞" + LookupTable.SHA[h % 4]);
            hour.put("yi", lucky ? yiji[0] : "");
            hour.put("ji", lucky ? "" : (yiji.length > 2 ? yiji[1] : ""));
            list.put(hour);
        }
        return reply.put("result", list).toString();
    }
}
