/*
 * Answers almanac lookups for one day against the Huangli SQLite database. Each query builds a
 * fresh AlmanacDatabaseHelper, which prepares the file, then opens the database, runs its queries,
 * and closes the database and helper once it reaches the end. The two day queries work in two
 * steps: the date's row in IndexTable supplies a jx and gz pair, and that pair is the key into a
 * second table. Every method returns an empty string when the database cannot be opened or nothing
 * matches.
 */
package app.almanac;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util3.StringUtils;

public class AlmanacDao {

    /**
     * Order matters here, because the day queries read jx at position 1 and gz at position 2
     * rather than by name.
     */
    public static final String[] indexColumns = new String[] { "_Date", "jx", "gz"};
    public static final String[] yjColumns = new String[] { "jx", "gz", "ji", "yi"};
    public static final String[] adviceColumns = new String[] { "AutoCode", "Code", "dayGz", "fetus"};
    public static final String[] huangliColumns = new String[] { "id", "jx", "gz", "js", "xs"};
    /**
     * Each call overwrites this with the handle it opens, so it only refers to the most recent
     * call's database.
     */
    public SQLiteDatabase database;

    public String queryDayJiXiong(String date, Context context) {
        AlmanacDatabaseHelper h = new AlmanacDatabaseHelper(context);

        database = h.openDatabase();
        if (database == null) {
            return "";
        }

        // The date must equal the stored _Date text exactly, and only the first matching row is
        // used.
        Cursor cursor = database.query("IndexTable", indexColumns, "_Date = ?", new String[] { date }, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return "";
        }

        String jx = "";
        String gz = "";

        if (cursor.moveToFirst()) {
            jx = cursor.getString(1);
            gz = cursor.getString(2);

        }
        cursor.close();

        String value = "";

        // A blank or null jx or gz skips the second lookup, so the method returns the empty
        // string.
        if (!StringUtils.isBlank(jx) && !StringUtils.isBlank(gz)) {
            cursor = database.query("huanglijixiong", huangliColumns, "jx = ? AND gz = ?", new String[] { jx, gz }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Columns are found by name and joined with a pipe, so js "A" and xs "B" give
                    // "A|B".
                    value = cursor.getString(cursor.getColumnIndex("js")) + "|" + cursor.getString(cursor.getColumnIndex("xs"));
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        database.close();
        h.close();

        return value;
    }

    public String queryDayYiJi(String date, Context context) {
        AlmanacDatabaseHelper h = new AlmanacDatabaseHelper(context);

        database = h.openDatabase();
        if (database == null) {
            return "";
        }

        Cursor cursor = database.query("IndexTable", indexColumns, "_Date = ?", new String[] { date }, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return "";
        }

        String jx = "";
        String gz = "";

        if (cursor.moveToFirst()) {
            jx = cursor.getString(1);
            gz = cursor.getString(2);

        }
        cursor.close();

        String value = "";

        if (!StringUtils.isBlank(jx) && !StringUtils.isBlank(gz)) {
            cursor = database.query("YJData", yjColumns, "jx = ? AND gz = ?", new String[] { jx, gz }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // yi comes first in the result even though yjColumns lists ji first, because
                    // the columns are read by name.
                    value = cursor.getString(cursor.getColumnIndex("yi")) + "|" + cursor.getString(cursor.getColumnIndex("ji"));
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        database.close();
        h.close();

        return value;
    }

    public String queryAdvice(int index, String dayGz, Context context) {

        AlmanacDatabaseHelper h = new AlmanacDatabaseHelper(context);

        database = h.openDatabase();
        if (database == null) {
            return "";
        }

        String value = "";

        if (!StringUtils.isBlank(dayGz)) {

            // index is compared as text against Code, so 3 becomes "3", and only the fetus value
            // of the first match is returned.
            Cursor cursor = database.query("advices", adviceColumns, "Code = ? AND dayGz = ?", new String[] { String.valueOf(index), dayGz }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(cursor.getColumnIndex("fetus"));
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        database.close();
        h.close();

        return value;
    }
}
