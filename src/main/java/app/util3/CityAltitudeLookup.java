package app.util3;

/**
 * Altitude in metres of a city's centre, looked up by province and city (names with or without
 * their 省/市/自治区 suffix); blank for a city that is not listed.
 */
public class CityAltitudeLookup {

    /** Province, city, altitude in metres: the provincial capitals and the largest cities. */
    public static final String[][] ALTITUDES = {
            {"北京", "北京", "44"}, {"上海", "上海", "4"}, {"天津", "天津", "3"}, {"重庆", "重庆", "259"},
            {"河北", "石家庄", "81"}, {"山西", "太原", "778"}, {"内蒙古", "呼和浩特", "1063"},
            {"辽宁", "沈阳", "45"}, {"辽宁", "大连", "29"}, {"吉林", "长春", "237"}, {"黑龙江", "哈尔滨", "142"},
            {"江苏", "南京", "9"}, {"江苏", "苏州", "5"}, {"浙江", "杭州", "42"}, {"浙江", "宁波", "4"},
            {"安徽", "合肥", "27"}, {"福建", "福州", "84"}, {"福建", "厦门", "139"}, {"江西", "南昌", "47"},
            {"山东", "济南", "51"}, {"山东", "青岛", "76"}, {"河南", "郑州", "110"}, {"湖北", "武汉", "23"},
            {"湖南", "长沙", "44"}, {"广东", "广州", "21"}, {"广东", "深圳", "4"}, {"广西", "南宁", "73"},
            {"海南", "海口", "14"}, {"四川", "成都", "506"}, {"贵州", "贵阳", "1074"}, {"云南", "昆明", "1891"},
            {"西藏", "拉萨", "3650"}, {"陕西", "西安", "397"}, {"甘肃", "兰州", "1517"}, {"青海", "西宁", "2261"},
            {"宁夏", "银川", "1111"}, {"新疆", "乌鲁木齐", "917"}, {"香港", "香港", "32"}, {"澳门", "澳门", "5"},
            {"台湾", "台北", "9"}};

    public static String getAltitude(String province, String city) {
        if (StringUtils.isBlank(province) || StringUtils.isBlank(city)) {
            return "";
        }
        for (String[] row : ALTITUDES) {
            if (province.startsWith(row[0]) && city.startsWith(row[1])) {
                return row[2];
            }
        }
        return "";
    }
}
