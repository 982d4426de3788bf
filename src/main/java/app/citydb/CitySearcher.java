/*
 * Searches the weather_citys table of the city database and turns matching rows into CityListItem
 * objects. Each public search opens the database through CityDbHelper, runs one query, copies each
 * row's six columns into an item, then closes the cursor and database, so nothing stays open
 * between calls. searchCity picks a pinyin/English or a province/name search from the query's
 * characters and shows a reused toast when nothing is found; listAllCities also sorts its result
 * with CityComparator. The database and cursor fields hold the handles of the call in progress.
 */
package app.citydb;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.qb.ad.sdk.R;

import app.weather.city.CityListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util3.StringUtils;

public class CitySearcher {
    public SQLiteDatabase database;
    public Cursor cursor;
    /**
     * Created on the first empty result, then reused with its text and duration reset, so repeated
     * failed searches go through one Toast object.
     */
    public Toast toast;
    /**
     * Columns read for every row; the search loops look these names up with getColumnIndex, so a
     * name dropped here gives -1 and makes that row's getString call fail.
     */
    public String[] columns = new String[]{"id", "name", "weathercnid", "province", "name_en", "name_py"};

    /**
     * Substring match on pinyin or English name: "bei" becomes "%bei%" for both placeholders,
     * which SQLite's LIKE matches case-insensitively for ASCII letters; the text is bound as an
     * argument rather than spliced into the SQL.
     */
    public final Cursor queryByPinyin(String pinyin, SQLiteDatabase db) throws SQLException {
        String whereClause = "name_py like ? or name_en like ?";
        String[] whereArgs = new String[]{"%" + pinyin + "%", "%" + pinyin + "%"};
        return db.query("weather_citys", this.columns, whereClause, whereArgs, null, null, null, null);
    }

    /**
     * Same substring pattern over province and city name, so a province query returns all its
     * cities plus any city whose own name contains the text.
     */
    public final Cursor queryByProvince(String province, SQLiteDatabase db) throws SQLException {
        String whereClause = "province like ? or name like ?";
        String[] whereArgs = new String[]{"%" + province + "%", "%" + province + "%"};
        return db.query("weather_citys", this.columns, whereClause, whereArgs, null, null, null, null);
    }

    public final Cursor queryById(String id, SQLiteDatabase db) throws SQLException {
        String whereClause = "id = ?";
        String[] whereArgs = new String[]{id};
        return db.query("weather_citys", this.columns, whereClause, whereArgs, null, null, null, null);
    }

    /**
     * Returns null when the database cannot be opened and an empty list when no row matches. A
     * query exception is only printed; on a fresh instance the cursor then stays null and the list
     * comes back empty.
     */
    public List<CityListItem> searchById(Context context, String id) {
        List<CityListItem> lists = new ArrayList<>();
        CityDbHelper cityDbHelper = new CityDbHelper(context);
        this.database = cityDbHelper.openCityDatabase();
        if (null == this.database) {
            return null;
        }

        try {
            this.cursor = this.queryById(id, this.database);
        } catch (SQLException se) {
            se.printStackTrace();
        }

        if (null != this.cursor) {
            lists.clear();
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                CityListItem cityListItem = new CityListItem();
                int columnName = this.cursor.getColumnIndex("name");
                String name = this.cursor.getString(columnName);
                cityListItem.setName(name);
                columnName = this.cursor.getColumnIndex("id");
                String id_tmp = this.cursor.getString(columnName);
                cityListItem.setId(id_tmp);
                columnName = this.cursor.getColumnIndex("province");
                String province = this.cursor.getString(columnName);
                cityListItem.setProvince(province);
                columnName = this.cursor.getColumnIndex("name_en");
                String name_en = this.cursor.getString(columnName);
                cityListItem.setNameEn(name_en);
                columnName = this.cursor.getColumnIndex("weathercnid");
                String weathercnid = this.cursor.getString(columnName);
                cityListItem.setWeatherCnId(weathercnid);
                cityListItem.setPinyin(this.cursor.getString(this.cursor.getColumnIndex("name_py")));
                lists.add(cityListItem);
                this.cursor.moveToNext();
            }

            this.cursor.close();
        }

        this.database.close();
        cityDbHelper.close();
        return lists;
    }

    /**
     * Routes by the query's characters: "beijing" is all ASCII letters, so the flag stays false
     * and searchByPinyin runs; "北京" has characters outside both ranges, so the flag turns true and
     * searchProvinceOrWarn runs. An empty query skips the loop and reaches the pinyin search with
     * pattern "%%", which matches every row whose name_py or name_en is not null.
     */
    public List<CityListItem> searchCity(Context context, String query) {
        boolean searchByPinyin = false;
        char[] chars = query.toCharArray();
        int length = chars.length;

        // any character outside a-z / A-Z switches to the province/name search
        for (int i = 0; i < length; ++i) {
            char c = chars[i];
            // A digit or space also sets the flag, so "beijing 2" goes to the province/name
            // search.
            if ((c > 'z' || c < 'a') && (c > 'Z' || c < 'A')) {
                searchByPinyin = true;
                break;
            }
        }

        List<CityListItem> lists = null;
        if (searchByPinyin) {
            lists = this.searchProvinceOrWarn(context, query);
        } else {
            // A fresh CitySearcher does the lookup, leaving this instance's database and cursor
            // fields untouched; a null result (database missing) and an empty one both trigger the
            // toast.
            lists = (new CitySearcher()).searchByPinyin(context, query);
            if (null == lists || lists.size() == 0) {
                if (null == this.toast) {
                    this.toast = Toast.makeText(context, R.string.weather_no_city, Toast.LENGTH_SHORT);
                } else {
                    this.toast.setText(R.string.weather_no_city);
                    this.toast.setDuration(Toast.LENGTH_SHORT);
                }

                this.toast.show();
            }
        }

        return lists;
    }

    /**
     * Unlike the other searches, returns an empty list rather than null when the database cannot
     * be opened, and sorts the rows only after the database is closed.
     */
    public List<CityListItem> listAllCities(Context context) {
        List<CityListItem> lists = new ArrayList<>();
        CityDbHelper cityDbHelper = new CityDbHelper(context);
        this.database = cityDbHelper.openCityDatabase();
        if (null == this.database) {
            return lists;
        }

        try {
            this.cursor = this.database.query("weather_citys", this.columns, null, null, null, null, null, null);
        } catch (SQLException se) {
            se.printStackTrace();
        }

        if (null != this.cursor) {
            lists.clear();
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                CityListItem cityListItem = new CityListItem();
                int columnName = this.cursor.getColumnIndex("name");
                String name = this.cursor.getString(columnName);
                cityListItem.setName(name);
                columnName = this.cursor.getColumnIndex("id");
                String id = this.cursor.getString(columnName);
                cityListItem.setId(id);
                columnName = this.cursor.getColumnIndex("province");
                String province = this.cursor.getString(columnName);
                cityListItem.setProvince(province);
                columnName = this.cursor.getColumnIndex("name_en");
                String name_en = this.cursor.getString(columnName);
                cityListItem.setNameEn(name_en);
                columnName = this.cursor.getColumnIndex("weathercnid");
                String weathercnid = this.cursor.getString(columnName);
                cityListItem.setWeatherCnId(weathercnid);
                cityListItem.setPinyin(this.cursor.getString(this.cursor.getColumnIndex("name_py")));
                lists.add(cityListItem);
                this.cursor.moveToNext();
            }

            this.cursor.close();
        }

        this.database.close();
        cityDbHelper.close();
        // Collections.sort is stable, so items that compare equal, such as two with the same first
        // pinyin letter, keep the order the query returned them in.
        Collections.sort(lists, new CitySearcher.CityComparator());
        return lists;
    }

    /**
     * Returns null when the database cannot be opened; otherwise every row whose province or name
     * contains the text, in query order.
     */
    public List<CityListItem> searchByProvince(Context context, String province) {
        List<CityListItem> listItems = new ArrayList<>();
        CityDbHelper cityDbHelper = new CityDbHelper(context);
        this.database = cityDbHelper.openCityDatabase();
        if (null == this.database) {
            return null;
        }

        try {
            this.cursor = this.queryByProvince(province, this.database);
        } catch (SQLException se) {
            se.printStackTrace();
        }

        if (null != this.cursor) {
            listItems.clear();
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                CityListItem cityListItem = new CityListItem();
                int columnName = this.cursor.getColumnIndex("name");
                String name = this.cursor.getString(columnName);
                cityListItem.setName(name);
                columnName = this.cursor.getColumnIndex("id");
                String id = this.cursor.getString(columnName);
                cityListItem.setId(id);
                columnName = this.cursor.getColumnIndex("province");
                String province_tmp = this.cursor.getString(columnName);
                cityListItem.setProvince(province_tmp);
                columnName = this.cursor.getColumnIndex("name_en");
                String name_en = this.cursor.getString(columnName);
                cityListItem.setNameEn(name_en);
                columnName = this.cursor.getColumnIndex("weathercnid");
                String weathercnid = this.cursor.getString(columnName);
                cityListItem.setWeatherCnId(weathercnid);
                cityListItem.setPinyin(this.cursor.getString(this.cursor.getColumnIndex("name_py")));
                listItems.add(cityListItem);
                this.cursor.moveToNext();
            }

            this.cursor.close();
        }

        this.database.close();
        cityDbHelper.close();
        return listItems;
    }

    /**
     * Returns null when the database cannot be opened; pinyin is read first here, but each item
     * gets the same six fields as in the other loops.
     */
    public List<CityListItem> searchByPinyin(Context context, String queryStr) {
        List<CityListItem> listItems = new ArrayList<>();
        CityDbHelper cityDbHelper = new CityDbHelper(context);
        this.database = cityDbHelper.openCityDatabase();
        if (null == this.database) {
            return null;
        }

        try {
            this.cursor = this.queryByPinyin(queryStr, this.database);
        } catch (SQLException se) {
            se.printStackTrace();
        }

        if (null != this.cursor) {
            listItems.clear();
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                CityListItem cityListItem = new CityListItem();
                cityListItem.setPinyin(this.cursor.getString(this.cursor.getColumnIndex("name_py")));
                int columnName = this.cursor.getColumnIndex("name");
                String name = this.cursor.getString(columnName);
                cityListItem.setName(name);
                columnName = this.cursor.getColumnIndex("id");
                String id = this.cursor.getString(columnName);
                cityListItem.setId(id);
                columnName = this.cursor.getColumnIndex("province");
                String province = this.cursor.getString(columnName);
                cityListItem.setProvince(province);
                columnName = this.cursor.getColumnIndex("name_en");
                String name_en = this.cursor.getString(columnName);
                cityListItem.setNameEn(name_en);
                columnName = this.cursor.getColumnIndex("weathercnid");
                String weathercnid = this.cursor.getString(columnName);
                cityListItem.setWeatherCnId(weathercnid);
                listItems.add(cityListItem);
                this.cursor.moveToNext();
            }

            this.cursor.close();
        }

        this.database.close();
        cityDbHelper.close();
        return listItems;
    }

    /**
     * Shows the shared no-city toast when the result is null or empty, yet returns the result
     * unchanged either way, so callers must still handle null.
     */
    public List<CityListItem> searchProvinceOrWarn(Context context, String queryStr) {
        List<CityListItem> listCity = (new CitySearcher()).searchByProvince(context, queryStr);
        if (null == listCity || listCity.size() == 0) {
            if (null == this.toast) {
                this.toast = Toast.makeText(context, R.string.weather_no_city, Toast.LENGTH_SHORT);
            } else {
                this.toast.setText(R.string.weather_no_city);
                this.toast.setDuration(Toast.LENGTH_SHORT);
            }
            this.toast.show();
        }
        return listCity;
    }

    /**
     * Orders items by the first letter of their pinyin only, putting null items and blank pinyin
     * last. Example: "beijing" vs "anshan" compares "b" with "a" and returns 1, so anshan comes
     * first; a one-letter pinyin such as "b" compares as equal to anything non-blank.
     */
    public class CityComparator implements Comparator<CityListItem> {
        public CityComparator() {
        }

        @Override
        public int compare(CityListItem lhs, CityListItem rhs) {
            boolean lhsPyEmpty = null == lhs || StringUtils.isBlank(lhs.getPinyin());
            boolean rhsEmpty = null == rhs || StringUtils.isBlank(rhs.getPinyin());
            if (lhsPyEmpty && rhsEmpty) {
                return 0;
            } else if (lhsPyEmpty) {
                return 1;
            } else if (rhsEmpty) {
                return -1;
            } else {
                boolean lhsValid = lhs.getPinyin().length() > 1;
                boolean rhsValid = rhs.getPinyin().length() > 1;
                if (lhsValid && rhsValid) {
                    String left = lhs.getPinyin().substring(0, 1);
                    String right = rhs.getPinyin().substring(0, 1);
                    return left.compareTo(right);
                } else {
                    return 0;
                }
            }
        }
    }
}
