package app.weather.city;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.u.weather.TestLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.prefs.LocationPrefs;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.u.weather.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @After
    public void tearDown() {
        StubServer.stop();
        TestLocation.clear();
    }

    @Test
    public void startUpLocationStoresAndReportsTheLocatedCity() throws Exception {
        StubServer.start();
        TestLocation.set("36.3", "120.4", "山东省", "青岛市", "即墨区");
        Context context = RuntimeEnvironment.getApplication();
        final List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        LocationHelper helper = new LocationHelper(context, handler);
        helper.start(context);
        waitFor(() -> !messages.isEmpty());
        helper.stop();
        assertEquals(1, messages.get(0).what);
        assertEquals("1603", messages.get(0).getData().getString("cityid"));
        assertEquals("即墨区", messages.get(0).getData().getString("city"));
        assertFalse(messages.get(0).getData().getBoolean("hasLocation"));
        LocationPrefs prefs = new LocationPrefs(context);
        assertEquals("1603", prefs.getCityId());
        assertEquals("即墨区", prefs.getCityName());
        assertEquals(36.3f, prefs.getLatitude(), 0.001f);
    }
}
