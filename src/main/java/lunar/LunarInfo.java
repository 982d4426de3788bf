package lunar;

/**
 * The lunar year of a day: its stem-branch name (e.g. 庚子) and its animal (e.g. 鼠).
 */
public class LunarInfo {
    public String ganZhi;
    public String animal;
    public String zodiac;
}
