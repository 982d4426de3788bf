/*
 * Plain holder for one day's almanac text fields. Each field is a public String with a matching
 * getter and setter, and there is no validation, default or derived state. Every field stays null
 * until it is set, so reading an unset entry gives null rather than an empty string. Nothing links
 * the fields to one another or to the database; AlmanacDao returns its lookups as pipe-joined
 * strings rather than filling this object.
 */
package app.almanac;

public class AlmanacInfo {

    public String yi;
    public String ji;
    public String taishen;
    public String wuxing;
    public String chong;
    public String sha;
    public String pengzu;
    public String xishen;
    public String fushen;
    public String caishen;
    public String jishen;
    public String xiongshen;


    public String getWuxing() {
        return wuxing;
    }

    public String getYi() {
        return yi;
    }

    public String getXiongshen() {
        return xiongshen;
    }

    public String getFushen() {
        return fushen;
    }

    public String getChong() {
        return chong;
    }

    public String getJi() {
        return ji;
    }

    public String getPengzu() {
        return pengzu;
    }

    public String getJishen() {
        return jishen;
    }

    public String getSha() {
        return sha;
    }

    public String getCaishen() {
        return caishen;
    }

    public String getXishen() {
        return xishen;
    }

    public String getTaishen() {
        return taishen;
    }

    public void setWuxing(String wuxing) {
        this.wuxing = wuxing;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public void setXiongshen(String xiongshen) {
        this.xiongshen = xiongshen;
    }

    public void setFushen(String fushen) {
        this.fushen = fushen;
    }

    public void setChong(String chong) {
        this.chong = chong;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public void setPengzu(String pengzu) {
        this.pengzu = pengzu;
    }

    public void setJishen(String jishen) {
        this.jishen = jishen;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public void setCaishen(String caishen) {
        this.caishen = caishen;
    }

    public void setXishen(String xishen) {
        this.xishen = xishen;
    }

    public void setTaishen(String taishen) {
        this.taishen = taishen;
    }

}
