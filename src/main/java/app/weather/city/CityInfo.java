/*
 * Serializable record of one city: numeric id, name, parent region name, pinyin and a level.
 */
package app.weather.city;

import java.io.Serializable;

public class CityInfo implements Serializable {

  public static final long serialVersionUID = -2806664543770219559L;

  public int id;

  public String name;

  public String parentName;

  // 城市拼音
  public String pinyin;

  public int level;
}
