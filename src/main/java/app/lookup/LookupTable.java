package app.lookup;

import java.util.Calendar;

import app.almanac.AlmanacInfo;
import app.weather.city.LunarCalendar;

/**
 * Works out one day's almanac fields from the day's stem and branch, its solar-term month (from
 * LunarCalendar) and its place in the 28-mansion cycle. HuangliFragment shows each getter in another view than its
 * name says, so each field holds what its view shows: jishen 喜神, xiongshen 福神, wuxing 财神,
 * caishen 阳贵神, xishen 阴贵神, sha 星宿 (in brackets), chong 彭祖百忌, yi 冲煞, pengzu 五行 (纳音),
 * ji 十二建星, taishen 值神, fushen the 吉/凶 of the twelve periods as a JSON array from 子 on.
 */
public class LookupTable {

    public static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    public static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    public static final String ZODIACS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    /** The direction of each branch, from 子 on. */
    public static final String[] BRANCH_DIRECTIONS = {"正北", "东北", "东北", "正东", "东南", "东南", "正南", "西南", "西南", "正西", "西北", "西北"};
    public static final String[] XI_SHEN = {"东北", "西北", "西南", "正南", "东南", "东北", "西北", "西南", "正南", "东南"};
    public static final String[] FU_SHEN = {"东南", "东南", "正东", "正东", "正北", "正南", "西南", "西南", "西北", "西北"};
    public static final String[] CAI_SHEN = {"东北", "东北", "西南", "西南", "正北", "正北", "正东", "正东", "正南", "正南"};
    /** The branch of the day's and of the night's noble (贵人) for each day stem. */
    public static final int[] YANG_GUI = {7, 8, 9, 11, 1, 0, 1, 2, 3, 5};
    public static final int[] YIN_GUI = {1, 0, 11, 9, 7, 8, 7, 6, 5, 3};
    public static final String[] PENGZU_STEM = {"甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮", "戊不受田田主不祥",
                                                "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强"};
    public static final String[] PENGZU_BRANCH = {"子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香", "辰不哭泣必主重丧",
                                                  "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房", "酉不会客醉坐颠狂",
                                                  "戌不吃犬作怪上床", "亥不嫁娶不利新郎"};
    /** 煞 direction by the day branch's group: 申子辰 南, 巳酉丑 东, 寅午戌 北, 亥卯未 西. */
    public static final String[] SHA = {"南", "东", "北", "西"};
    public static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木",
                                          "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土", "金箔金",
                                          "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    public static final String JIANCHU = "建除满平定执破危成收开闭";
    /** The twelve day and hour gods; 青龙, 明堂, 金匮, 天德, 玉堂 and 司命 are the lucky ones. */
    public static final String[] GODS = {"青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"};
    public static final boolean[] LUCKY_GOD = {true, true, false, false, true, true, false, true, false, false, true, false};
    public static final String[] MANSIONS = {"角木蛟", "亢金龙", "氐土貉", "房日兔", "心月狐", "尾火虎", "箕水豹", "斗木獬", "牛金牛", "女土蝠",
                                             "虚日鼠", "危月燕", "室火猪", "壁水貐", "奎木狼", "娄金狗", "胃土雉", "昴日鸡", "毕月乌", "觜火猴",
                                             "参水猿", "井木犴", "鬼金羊", "柳土獐", "星日马", "张月鹿", "翼火蛇", "轸水蚓"};

    public static AlmanacInfo buildFortune(Calendar day, String dayStem, String dayBranch) {
        int s = STEMS.indexOf(dayStem);
        int b = BRANCHES.indexOf(dayBranch);
        AlmanacInfo info = new AlmanacInfo();
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH) + 1;
        int date = day.get(Calendar.DAY_OF_MONTH);
        int monthBranch = new LunarCalendar(year, month, date).monthCycle % 12;

        info.setJishen(XI_SHEN[s]);
        info.setXiongshen(FU_SHEN[s]);
        info.setWuxing(CAI_SHEN[s]);
        info.setCaishen(BRANCH_DIRECTIONS[YANG_GUI[s]]);
        info.setXishen(BRANCH_DIRECTIONS[YIN_GUI[s]]);
        // 1900-01-01 (Julian day 2415021, a Monday) was a 心 day; each mansion keeps its weekday.
        String mansion = MANSIONS[Math.floorMod(LunarCalendar.julianDay(year, month, date) - 2415021 + 4, 28)];
        info.setSha(mansion.charAt(0) + "宿[" + mansion + "]");
        info.setChong(PENGZU_STEM[s] + PENGZU_BRANCH[b]);
        int opposite = (b + 6) % 12;
        info.setYi("冲" + ZODIACS.charAt(opposite) + "(" + STEMS.charAt((s + 6) % 10) + BRANCHES.charAt(opposite) + ")煞" + SHA[b % 4]);
        info.setPengzu(NAYIN[ganzhiIndex(s, b) / 2]);
        info.setJi(JIANCHU.charAt((b - monthBranch + 12) % 12) + "日");
        info.setTaishen(GODS[(b - firstGodBranch(monthBranch) + 12) % 12]);
        StringBuilder hours = new StringBuilder("[");
        for (int h = 0; h < 12; h++) {
            hours.append(h == 0 ? "\"" : ",\"").append(LUCKY_GOD[(h - firstGodBranch(b) + 12) % 12] ? "吉" : "凶").append("\"");
        }
        info.setFushen(hours.append("]").toString());
        return info;
    }

    /** 0 for 甲子 ... 59 for 癸亥. */
    public static int ganzhiIndex(int stem, int branch) {
        return ((6 * stem - 5 * branch) % 60 + 60) % 60;
    }

    /** The branch on which 青龙 stands, for a month (by its branch) or for the hours of a day. */
    public static int firstGodBranch(int branch) {
        return (8 + 2 * (branch % 6)) % 12;
    }
}
