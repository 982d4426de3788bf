/*
 * Simple holder for three almanac strings: caishen, chongsha and fushen. The fields are also
 * public, and neither the getters nor the setters validate anything.
 */
package app.lookup;

public class HuangliInfo {

    public String caishen;
    public String chongsha;
    public String fushen;

    public String getCaishen() {
        return caishen;
    }

    public String getChongsha() {
        return chongsha;
    }

    public String getFushen() {
        return fushen;
    }

    public void setCaishen(String caishen) {
        this.caishen = caishen;
    }

    public void setChongsha(String chongsha) {
        this.chongsha = chongsha;
    }

    public void setFushen(String fushen) {
        this.fushen = fushen;
    }
}
