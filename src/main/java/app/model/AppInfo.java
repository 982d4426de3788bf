/*
 * A Serializable record of an id, name, type and icon number, mapped to JSON keys for Gson through
 * SerializedName. setIconResId writes icon and setType writes appType, though their names differ
 * from the fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppInfo implements Serializable {

    /**
     * Java serialization compares this value when reading stored instances, so changing it makes
     * objects written earlier unreadable; Gson skips static fields by default.
     */
    public static final long serialVersionUID = 1129840984894048L;

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("appType")
    public String appType;
    /**
     * A primitive, so it reads 0 rather than null until set.
     */
    @SerializedName("icon")
    public int icon;

    public void setIconResId(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppType() {
        return appType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String appType) {
        this.appType = appType;
    }

}
