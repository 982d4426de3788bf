package app.weather.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.citydb.CityDbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CityDbLoaderTest {

    @Test
    public void cityDatabaseIsUnzippedWhereTheHelperOpensIt() {
        Context context = RuntimeEnvironment.getApplication();
        CityDbLoader.ensureCityDatabase(context);
        assertTrue(context.getDatabasePath("city").exists());
        CityDbHelper helper = new CityDbHelper(context);
        SQLiteDatabase db = helper.openCityDatabase();
        Cursor cursor = db.query("weather_citys", new String[]{"name", "province"}, "id = ?", new String[]{"1603"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("即墨", cursor.getString(0));
        assertEquals("山东", cursor.getString(1));
        cursor.close();
        helper.close();
    }
}
