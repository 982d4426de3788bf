package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

/**
 * Stand-in for the life-service web APIs the router's screens call (dreams, zodiac and horoscope
 * pairing, gold and futures quotes, phone-number and IP location, lottery draws and prizes). Every
 * answer is worked out from the request: a number's prefix, an address's octets, the pair of
 * signs, the lottery and its draw number; quotes and draws follow today's date. Replies have the
 * services' shape: error_code (0 = found), reason, result.
 */
public final class LifeServicesServer {

    private LifeServicesServer() {
    }

    public static void register(Map<String, StubServer.Route> routes) {
        routes.put("/dream/category", (path, p, body) -> dreamCategories(p));
        routes.put("/dream/query", (path, p, body) -> dreams(p));
        routes.put("/sxpd/query", (path, p, body) -> zodiacPairing(p));
        routes.put("/xzpd/query", (path, p, body) -> horoscopePairing(p));
        routes.put("/finance/gold/", (path, p, body) -> quotes(path.substring(path.lastIndexOf('/') + 1)));
        routes.put("/mobile/get", (path, p, body) -> phone(p.get("phone")));
        routes.put("/ip/ipNew", (path, p, body) -> ip(p.get("ip")));
        routes.put("/lottery/", (path, p, body) -> lottery(path.substring(path.lastIndexOf('/') + 1), p));
    }

    static String ok(Object result) throws Exception {
        return new JSONObject().put("error_code", 0).put("reason", "success").put("result", result).toString();
    }

    static String error(int code, String reason) throws Exception {
        return new JSONObject().put("error_code", code).put("reason", reason).put("result", JSONObject.NULL).toString();
    }

    // ---- dreams ---------------------------------------------------------------------------

    static final String[] CATEGORIES = {"人物类", "其他类", "动物类", "植物类", "物品类", "活动类", "生活类", "自然类",
            "鬼神类", "建筑类", "身体类", "情爱类", "食物类", "运动类", "疾病类", "恐怖类", "宗教类", "山水类", "娱乐类"};

    /** title, category id (1-based index in CATEGORIES), interpretation. */
    static final String[][] DREAMS = {
            {"老师", "1", "梦见老师，表示近来会得到长辈的指点。"},
            {"朋友", "1", "梦见朋友，预示人际关系融洽。"},
            {"狗", "3", "梦见狗，预示会结交忠实的朋友。"},
            {"猫", "3", "梦见猫，提醒要留心身边的小事。"},
            {"蛇", "3", "梦见蛇，预示会有意外之财。"},
            {"花", "4", "梦见花开，表示心情愉快，好事将近。"},
            {"钱", "5", "梦见捡钱，提醒不要贪图小利。"},
            {"考试", "6", "梦见考试，表示近来压力较大。"},
            {"下雨", "8", "梦见下雨，预示烦恼将被冲走。"},
            {"房子", "10", "梦见新房子，预示生活将有改善。"},
            {"掉牙", "11", "梦见掉牙，提醒关心家人的健康。"},
    };

    static String dreamCategories(Map<String, String> p) throws Exception {
        if (!"0".equals(p.get("fid"))) {
            return error(211101, "分类不存在");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < CATEGORIES.length; i++) {
            list.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", CATEGORIES[i]).put("fid", "0"));
        }
        return ok(list);
    }

    static String dreams(Map<String, String> p) throws Exception {
        String q = p.get("q");
        if (q == null || q.trim().isEmpty()) {
            return error(211102, "查询关键词不能为空");
        }
        String cid = p.get("cid");
        JSONArray found = new JSONArray();
        for (String[] d : DREAMS) {
            if ((q.contains(d[0]) || d[0].contains(q)) && (cid == null || cid.equals(d[1]))) {
                found.put(new JSONObject().put("id", d[0].hashCode()).put("title", "梦见" + d[0])
                        .put("des", d[2]).put("list", new JSONArray().put(d[2])));
            }
        }
        return found.length() == 0 ? error(211103, "没有找到相关的解梦") : ok(found);
    }

    // ---- pairing --------------------------------------------------------------------------

    static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    static String zodiacPairing(Map<String, String> p) throws Exception {
        String men = p.get("men"), women = p.get("women");
        int a = men == null || men.length() != 1 ? -1 : ZODIAC.indexOf(men);
        int b = women == null || women.length() != 1 ? -1 : ZODIAC.indexOf(women);
        if (a < 0 || b < 0) {
            return error(216701, "生肖名称有误");
        }
        int diff = (b - a + 12) % 12;
        String data;
        if ((a + b) % 12 == 1) {
            data = "属" + men + "与属" + women + "为六合，情投意合，相处融洽。";
        } else if (diff == 4 || diff == 8) {
            data = "属" + men + "与属" + women + "为三合，志趣相投，能够相互扶持。";
        } else if (diff == 6) {
            data = "属" + men + "与属" + women + "相冲，性格差异较大，需要多些包容。";
        } else if ((a + b) % 12 == 7) {
            data = "属" + men + "与属" + women + "相害，容易产生误会，宜多沟通。";
        } else if (diff == 0) {
            data = "同属" + men + "，彼此了解，但要避免固执己见。";
        } else {
            data = "属" + men + "与属" + women + "关系平和，用心经营便能长久。";
        }
        return ok(new JSONObject().put("men", men).put("women", women).put("data", data));
    }

    static String horoscopePairing(Map<String, String> p) throws Exception {
        String men = p.get("men"), women = p.get("women");
        int a = LifeServer.SIGNS.indexOf(men + "座"), b = LifeServer.SIGNS.indexOf(women + "座");
        if (a < 0 || b < 0) {
            return error(216801, "星座名称有误");
        }
        // Elements repeat every four signs: fire, earth, air, water.
        int ea = a % 4, eb = b % 4;
        boolean same = ea == eb;
        boolean friendly = (ea + eb) % 2 == 0 && !same;
        int love = (same ? 90 : friendly ? 80 : 60) + (a * 7 + b * 3) % 10;
        int forever = (same ? 85 : friendly ? 75 : 55) + (a * 3 + b * 7) % 10;
        String relation = same ? "同属一象，默契十足" : friendly ? "相互吸引，取长补短" : "性格迥异，需要磨合";
        return ok(new JSONObject().put("men", men).put("women", women)
                .put("zhishu", String.valueOf((love + forever) / 2))
                .put("bizhong", (50 + (a - b) * 2) + ":" + (50 - (a - b) * 2))
                .put("xiangyue", String.valueOf(love)).put("tcdj", String.valueOf(forever))
                .put("jieguo", men + "座与" + women + "座" + relation + "。")
                .put("lianai", same ? "多分享彼此的兴趣。" : "多倾听对方的想法。")
                .put("zhuyi", friendly || same ? "避免把感情视为理所当然。" : "遇到分歧时先冷静再沟通。"));
    }

    // ---- gold and futures quotes ------------------------------------------------------------

    static final String[][] SHGOLD = {{"Au100g", "385"}, {"Au(T+N1)", "386"}, {"Au(T+D)", "384"}, {"Au99.99", "384.5"},
            {"Au99.95", "383.8"}, {"Au50g", "385.2"}, {"Ag99.99", "4.8"}, {"Ag(T+D)", "4.81"}, {"Au(T+N2)", "386.5"},
            {"Pt99.95", "210"}};
    static final String[][] SHFUTURE = {{"白银连续", "4810"}, {"白银2101", "4820"}, {"白银2102", "4830"},
            {"黄金连续", "386"}, {"黄金2102", "387"}, {"黄金2104", "388"}};
    static final String[][] BANKGOLD = {{"工行纸黄金(美元)", "1780"}, {"工行纸黄金(人民币)", "385"},
            {"工行纸白银(美元)", "23"}, {"工行纸白银(人民币)", "4.9"}, {"工行纸铂金(人民币)", "210"}};

    static String quotes(String board) throws Exception {
        String[][] table = "shgold".equals(board) ? SHGOLD : "shfuture".equals(board) ? SHFUTURE
                : "bankgold".equals(board) ? BANKGOLD : null;
        if (table == null) {
            return null;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JSONObject quotes = new JSONObject();
        for (String[] row : table) {
            Random random = new Random((day + row[0]).hashCode());
            double yesterday = Double.parseDouble(row[1]);
            double open = yesterday * (1 + (random.nextDouble() - 0.5) / 50);
            double latest = yesterday * (1 + (random.nextDouble() - 0.5) / 25);
            double high = Math.max(open, latest) * (1 + random.nextDouble() / 100);
            double low = Math.min(open, latest) * (1 - random.nextDouble() / 100);
            String change = fmt((latest - yesterday) / yesterday * 100) + "%";
            JSONObject q = new JSONObject().put("latestpri", fmt(latest)).put("maxpri", fmt(high))
                    .put("minpri", fmt(low)).put("time", time);
            if ("shgold".equals(board)) {
                q.put("variety", row[0]).put("openpri", fmt(open)).put("limit", change).put("yespri", fmt(yesterday))
                        .put("totalvol", String.valueOf(1000 + random.nextInt(90000)));
            } else if ("shfuture".equals(board)) {
                q.put("name", row[0]).put("change", change).put("buypri", fmt(latest * 0.999))
                        .put("buyvol", String.valueOf(1 + random.nextInt(500))).put("sellpri", fmt(latest * 1.001))
                        .put("sellvol", String.valueOf(1 + random.nextInt(500))).put("tradvol", String.valueOf(random.nextInt(100000)))
                        .put("open", fmt(open)).put("lastclear", fmt(yesterday))
                        .put("position", String.valueOf(10000 + random.nextInt(90000))).put("zengcang", String.valueOf(random.nextInt(2000) - 1000));
            } else {
                q.put("variety", row[0]).put("midpri", fmt(latest)).put("buypri", fmt(latest * 0.998))
                        .put("sellpri", fmt(latest * 1.002)).put("todayopen", fmt(open)).put("closeyes", fmt(yesterday))
                        .put("quantpri", row[0].contains("美元") ? "美元/盎司" : "元/克");
            }
            quotes.put(row[0], q);
        }
        return ok(new JSONArray().put(quotes));
    }

    static String fmt(double value) throws Exception {
        return String.format(Locale.US, "%.2f", value);
    }

    // ---- phone and IP location -----------------------------------------------------------

    static final String[][] PLACES = {{"北京", "北京", "010", "100000"}, {"上海", "上海", "021", "200000"},
            {"广东", "广州", "020", "510000"}, {"广东", "深圳", "0755", "518000"}, {"浙江", "杭州", "0571", "310000"},
            {"江苏", "南京", "025", "210000"}, {"四川", "成都", "028", "610000"}, {"湖北", "武汉", "027", "430000"},
            {"陕西", "西安", "029", "710000"}, {"山东", "济南", "0531", "250000"}};

    static String phone(String phone) throws Exception {
        if (phone == null || !phone.matches("1[3-9]\\d{5}(\\d{4})?")) {
            return error(201102, "错误的手机号码");
        }
        int prefix = Integer.parseInt(phone.substring(0, 3));
        String company = "130 131 132 145 155 156 166 175 176 185 186".contains(String.valueOf(prefix)) ? "联通"
                : "133 149 153 173 177 180 181 189 191 199".contains(String.valueOf(prefix)) ? "电信" : "移动";
        String[] place = PLACES[Integer.parseInt(phone.substring(3, 7)) % PLACES.length];
        return ok(new JSONObject().put("province", place[0]).put("city", place[1]).put("areacode", place[2])
                .put("zip", place[3]).put("company", company).put("card", ""));
    }

    static String ip(String ip) throws Exception {
        String[] parts = ip == null ? new String[0] : ip.split("\\.", -1);
        int[] octets = new int[4];
        boolean valid = parts.length == 4;
        for (int i = 0; valid && i < 4; i++) {
            valid = parts[i].matches("\\d{1,3}") && (octets[i] = Integer.parseInt(parts[i])) <= 255;
        }
        if (!valid) {
            return error(200102, "错误的IP地址");
        }
        JSONObject result = new JSONObject();
        if (octets[0] == 127) {
            result.put("Country", "本机地址").put("Province", "").put("City", "").put("Isp", "");
        } else if (octets[0] == 10 || octets[0] == 192 && octets[1] == 168 || octets[0] == 172 && octets[1] >= 16 && octets[1] < 32) {
            result.put("Country", "局域网").put("Province", "").put("City", "").put("Isp", "");
        } else {
            String[] place = PLACES[(octets[0] * 256 + octets[1]) % PLACES.length];
            String[] isps = {"电信", "联通", "移动"};
            result.put("Country", "中国").put("Province", place[0]).put("City", place[1]).put("Isp", isps[octets[1] % 3]);
        }
        return ok(result);
    }

    // ---- lottery -----------------------------------------------------------------------------

    /** Reds and blues of one bet, the ranges they are drawn from and the draw weekdays. */
    static int[] rules(String id) {
        if ("ssq".equals(id)) {
            return new int[]{6, 33, 1, 16, Calendar.TUESDAY, Calendar.THURSDAY, Calendar.SUNDAY};
        } else if ("dlt".equals(id)) {
            return new int[]{5, 35, 2, 12, Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.SATURDAY};
        }
        return null;
    }

    /** The draws of the last 365 days, newest first: issue number (year * 1000 + count) to date. */
    static Map<String, Calendar> draws(int[] rules) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -1);
        day.set(Calendar.DAY_OF_YEAR, 1);
        Calendar today = Calendar.getInstance();
        Calendar from = (Calendar) today.clone();
        from.add(Calendar.DAY_OF_YEAR, -365);
        Map<String, Calendar> draws = new LinkedHashMap<>();
        int count = 0;
        int year = day.get(Calendar.YEAR);
        while (!day.after(today)) {
            if (day.get(Calendar.YEAR) != year) {
                year = day.get(Calendar.YEAR);
                count = 0;
            }
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (weekday == rules[4] || weekday == rules[5] || weekday == rules[6]) {
                count++;
                if (day.after(from)) {
                    draws.put(String.valueOf(year * 1000 + count), (Calendar) day.clone());
                }
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        List<String> keys = new ArrayList<>(draws.keySet());
        Collections.reverse(keys);
        Map<String, Calendar> newest = new LinkedHashMap<>();
        for (String key : keys) {
            newest.put(key, draws.get(key));
        }
        return newest;
    }

    static TreeSet<Integer> pick(Random random, int count, int max) {
        TreeSet<Integer> balls = new TreeSet<>();
        while (balls.size() < count) {
            balls.add(1 + random.nextInt(max));
        }
        return balls;
    }

    static String balls(Iterable<Integer> balls) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int ball : balls) {
            text.append(text.length() == 0 ? "" : ",").append(String.format(Locale.US, "%02d", ball));
        }
        return text.toString();
    }

    static JSONObject draw(String id, String no, Calendar date, boolean withPrizes) throws Exception {
        int[] rules = rules(id);
        Random random = new Random((id + no).hashCode());
        String res = balls(pick(random, rules[0], rules[1])) + "," + balls(pick(random, rules[2], rules[3]));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar exdate = (Calendar) date.clone();
        exdate.add(Calendar.DAY_OF_YEAR, 60);
        long sales = 300000000L + random.nextInt(100000000);
        JSONObject draw = new JSONObject().put("lottery_id", id).put("lottery_name", "ssq".equals(id) ? "双色球" : "大乐透")
                .put("lottery_res", res).put("lottery_no", no).put("lottery_date", format.format(date.getTime()))
                .put("lottery_exdate", format.format(exdate.getTime())).put("lottery_sale_amount", String.valueOf(sales))
                .put("lottery_pool_amount", String.valueOf(sales * 3));
        if (withPrizes) {
            JSONArray prizes = new JSONArray();
            for (String[] prize : prizes(id)) {
                int amount = prize[2].startsWith("~") ? Integer.parseInt(prize[2].substring(1)) * (90 + random.nextInt(20)) / 100
                        : Integer.parseInt(prize[2]);
                prizes.put(new JSONObject().put("prize_name", prize[0]).put("prize_require", prize[1])
                        .put("prize_num", String.valueOf(random.nextInt(amount > 100000 ? 20 : 5000)))
                        .put("prize_amount", String.format(Locale.US, "%,d", amount)));
            }
            draw.put("lottery_prize", prizes);
        }
        return draw;
    }

    /** Name, reds+blues hit, amount ("~" for a pool prize that varies by draw). */
    static String[][] prizes(String id) {
        if ("ssq".equals(id)) {
            return new String[][]{{"一等奖", "6+1", "~5000000"}, {"二等奖", "6+0", "~150000"}, {"三等奖", "5+1", "3000"},
                    {"四等奖", "5+0,4+1", "200"}, {"五等奖", "4+0,3+1", "10"}, {"六等奖", "2+1,1+1,0+1", "5"}};
        }
        return new String[][]{{"一等奖", "5+2", "~10000000"}, {"一等奖(追加)", "5+2", "~8000000"}, {"二等奖", "5+1", "~200000"},
                {"二等奖(追加)", "5+1", "~160000"}, {"三等奖", "5+0", "10000"}, {"四等奖", "4+2", "3000"},
                {"五等奖", "4+1", "300"}, {"六等奖", "3+2", "200"}, {"七等奖", "4+0", "100"}, {"八等奖", "3+1,2+2", "15"},
                {"九等奖", "3+0,2+1,1+2,0+2", "5"}};
    }

    static String lottery(String service, Map<String, String> p) throws Exception {
        String id = p.get("lottery_id");
        int[] rules = rules(id);
        if (rules == null) {
            return error(22301, "彩票ID错误");
        }
        Map<String, Calendar> draws = draws(rules);
        if ("history".equals(service)) {
            int size = Integer.parseInt(p.getOrDefault("page_size", "10"));
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            List<String> numbers = new ArrayList<>(draws.keySet());
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(numbers.size(), page * size); i++) {
                list.put(draw(id, numbers.get(i), draws.get(numbers.get(i)), false));
            }
            return ok(new JSONObject().put("lotteryResList", list).put("page", page).put("pageSize", size)
                    .put("totalPage", (numbers.size() + size - 1) / size));
        }
        String no = p.get("lottery_no");
        if (!draws.containsKey(no)) {
            return error(22302, "开奖期号不存在");
        }
        JSONObject draw = draw(id, no, draws.get(no), true);
        if ("query".equals(service)) {
            return ok(draw);
        }
        if (!"bonus".equals(service)) {
            return null;
        }
        return bonus(id, rules, draw, p.get("lottery_res"));
    }

    /** Counts the winning bets of every single bet that the numbers played (reds@blues) hold. */
    static String bonus(String id, int[] rules, JSONObject draw, String played) throws Exception {
        String[] halves = played == null ? new String[0] : played.split("@", -1);
        List<Integer> reds = halves.length == 2 ? numbers(halves[0], rules[1]) : null;
        List<Integer> blues = halves.length == 2 ? numbers(halves[1], rules[3]) : null;
        if (reds == null || blues == null || reds.size() < rules[0] || blues.size() < rules[2]) {
            return error(22303, "投注号码格式错误");
        }
        String[] drawn = draw.getString("lottery_res").split(",");
        List<Integer> drawnReds = new ArrayList<>(), drawnBlues = new ArrayList<>();
        for (int i = 0; i < drawn.length; i++) {
            (i < rules[0] ? drawnReds : drawnBlues).add(Integer.parseInt(drawn[i]));
        }
        int redHits = 0, blueHits = 0;
        for (int r : reds) {
            redHits += drawnReds.contains(r) ? 1 : 0;
        }
        for (int b : blues) {
            blueHits += drawnBlues.contains(b) ? 1 : 0;
        }
        String[][] prizes = prizes(id);
        long[] wins = new long[prizes.length];
        // Single bets hitting h of the reds: C(redHits, h) * C(reds - redHits, need - h); blues alike.
        for (int h = 0; h <= rules[0]; h++) {
            long redBets = choose(redHits, h) * choose(reds.size() - redHits, rules[0] - h);
            for (int k = 0; k <= rules[2] && redBets > 0; k++) {
                long bets = redBets * choose(blueHits, k) * choose(blues.size() - blueHits, rules[2] - k);
                for (int i = 0; i < prizes.length && bets > 0; i++) {
                    if (!prizes[i][0].contains("追加") && ("," + prizes[i][1] + ",").contains("," + h + "+" + k + ",")) {
                        wins[i] += bets;
                        break;
                    }
                }
            }
        }
        JSONArray won = new JSONArray();
        for (int i = 0; i < prizes.length; i++) {
            if (wins[i] > 0) {
                won.put(new JSONObject().put("prize_name", prizes[i][0]).put("prize_num", String.valueOf(wins[i])));
            }
        }
        return ok(new JSONObject().put("lottery_res", played).put("is_prize", won.length() > 0 ? "1" : "0")
                .put("prize_msg", won.length() > 0 ? "恭喜您，中奖了" : "很遗憾，您没有中奖").put("lottery_prize", won));
    }

    static List<Integer> numbers(String text, int max) {
        List<Integer> numbers = new ArrayList<>();
        for (String part : text.split(",", -1)) {
            if (!part.matches("\\d{1,2}") || Integer.parseInt(part) < 1 || Integer.parseInt(part) > max
                    || numbers.contains(Integer.parseInt(part))) {
                return null;
            }
            numbers.add(Integer.parseInt(part));
        }
        return numbers;
    }

    static long choose(int n, int k) {
        if (k < 0 || k > n) {
            return 0;
        }
        long result = 1;
        for (int i = 1; i <= k; i++) {
            result = result * (n - k + i) / i;
        }
        return result;
    }
}
