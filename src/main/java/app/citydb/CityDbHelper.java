/*
 * Finds the SQLite file named "city" in the app's database folder and opens it, yielding null when
 * the file is absent or opening throws; the handle stays in a field so close() can release it.
 */
package app.citydb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class CityDbHelper {
    /**
     * Static, so each constructor call rewrites the folder for every instance; openCityDatabase
     * appends "city" to it, so the value must end with a slash.
     */
    public static String databaseDir = "/data/data/com.u.weather/databases/";
    public static String defaultDatabaseDir = "/data/data/com.u.weather/databases/";
    public SQLiteDatabase database;

    public CityDbHelper(Context context) {
        // The city file lies where CityDbLoader unzips it: the context's database folder.
        databaseDir = context.getDatabasePath("city").getParent() + "/";
    }

    public void close() {
        if (null != this.database) {
            this.database.close();
        }
    }

    public SQLiteDatabase openCityDatabase() {
        String dbFilePath = databaseDir + "city";
        File f = new File(dbFilePath);
        boolean exist = f.exists();
        if (!exist) {
            database = null;
        } else {
            try {
                database = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
                database = null;
            }
        }
        return database;
    }
}
