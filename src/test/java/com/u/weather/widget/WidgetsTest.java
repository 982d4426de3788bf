package com.u.weather.widget;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.u.weather.receiver.WidgetReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;
import settings.AppSettings;
import settings.WidgetSettings;
import stubserver.StubServer;

import static com.u.weather.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;

    @Before
    public void storeTwoCities() throws Exception {
        StubServer.start();
        CityWeatherManager.updateLocalWeather(app, Arrays.asList("1602", "2"), 1L);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private void tap(Class<? extends AppWidgetProvider> provider, String action) {
        app.sendBroadcast(new Intent(action).setClass(app, provider));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPlacedWidgetShowsTheStoredCity() {
        int w41 = widgets.createWidget(WeatherWidget4x1.class, R.layout.widget_weather_4x1_layout);
        int w42 = widgets.createWidget(WeatherWidget4x2.class, R.layout.widget_weather_4x2_layout);
        int w43 = widgets.createWidget(WeatherWidget4x3.class, R.layout.widget_weather_4x3_layout);
        int c41 = widgets.createWidget(WeatherClockWidget4x1.class, R.layout.widget_weather_clock_4x1_layout);
        int c42 = widgets.createWidget(WeatherClockWidget4x2.class, R.layout.widget_weather_clock_4x2_layout);
        String temp = CityWeatherManager.getCurrentWeather(app).getCurrent().getTemperature();
        assertEquals("青岛", text(w41, R.id.city));
        assertEquals(temp, text(w41, R.id.curr_temp));
        assertEquals("青岛", text(w42, R.id.city_4x2));
        assertEquals(temp, text(w42, R.id.curr_temp));
        assertEquals("青岛", text(w43, R.id.city_4x2));
        assertEquals("青岛", text(c41, R.id.city));
        assertEquals("青岛", text(c42, R.id.city));
        assertEquals(temp, text(c42, R.id.curr_temp));
    }

    @Test
    public void refreshTapFetchesFromTheServerAndRedraws() throws Exception {
        CityWeather stored = CityWeatherManager.getCurrentWeather(app);
        stored.getCurrent().setTemperature("-99");
        CityWeatherManager.saveLocalWeather(app, stored);
        int id = widgets.createWidget(WeatherWidget4x2.class, R.layout.widget_weather_4x2_layout);
        assertEquals("-99", text(id, R.id.curr_temp));
        tap(WeatherWidget4x2.class, "com.u.weather.widget.WeatherWidget4x2.refresh");
        waitFor(() -> !"-99".equals(text(id, R.id.curr_temp)));
        assertEquals(CityWeatherManager.getCurrentWeather(app).getCurrent().getTemperature(), text(id, R.id.curr_temp));
    }

    @Test
    public void cityTapSwitchesToTheNextCity() {
        int id = widgets.createWidget(WeatherWidget4x3.class, R.layout.widget_weather_4x3_layout);
        tap(WeatherWidget4x3.class, "com.u.weather.WeatherWidget4x3.update.default.city");
        assertEquals("北京", text(id, R.id.city_4x2));
    }

    @Test
    public void widgetPlacedAgainAfterRemovalIsDrawn() {
        int id = widgets.createWidget(WeatherWidget4x2.class, R.layout.widget_weather_4x2_layout);
        new WeatherWidget4x2().onDisabled(app);
        new WeatherWidget4x2().onEnabled(app);
        CityWeatherManager.switchToNextCity(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", text(id, R.id.city_4x2));
    }

    @Test
    public void configureScreenStoresTheStyleAndRedraws() {
        int id = widgets.createWidget(WeatherClockWidget4x2.class, R.layout.widget_weather_clock_4x2_layout);
        Activity picker = Robolectric.buildActivity(WeatherWidgetDate4x2Configure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        picker.findViewById(R.id.third_selected).performClick();
        assertEquals(2, new WidgetSettings(app).getStyleType());
        ImageView background = (ImageView) widgets.getViewFor(id).findViewById(R.id.widget_clock_img);
        assertEquals(R.drawable.widget_bg_4x22, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void receiverRedrawsEveryPlacedWidget() {
        int w41 = widgets.createWidget(WeatherWidget4x1.class, R.layout.widget_weather_4x1_layout);
        int w42 = widgets.createWidget(WeatherWidget4x2.class, R.layout.widget_weather_4x2_layout);
        int w43 = widgets.createWidget(WeatherWidget4x3.class, R.layout.widget_weather_4x3_layout);
        int c41 = widgets.createWidget(WeatherClockWidget4x1.class, R.layout.widget_weather_clock_4x1_layout);
        int c42 = widgets.createWidget(WeatherClockWidget4x2.class, R.layout.widget_weather_clock_4x2_layout);
        new AppSettings(app).setCurrentCityId("2");
        app.sendBroadcast(new Intent("com.u.weather.action.weather.update").setClass(app, WidgetReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", text(w41, R.id.city));
        assertEquals("北京", text(w42, R.id.city_4x2));
        assertEquals("北京", text(w43, R.id.city_4x2));
        assertEquals("北京", text(c41, R.id.city));
        assertEquals("北京", text(c42, R.id.city));
    }

    @Test
    public void weatherStylePickerStoresTheStyleAndDrawsTheWidget() {
        int id = widgets.createWidget(WeatherWidget4x1.class, R.layout.widget_weather_4x1_layout);
        new AppSettings(app).setCurrentCityId("2");
        Activity picker = Robolectric.buildActivity(WeatherWidget4x1Configure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        picker.findViewById(R.id.two_selected).performClick();
        assertEquals(1, new WidgetSettings(app).getWidgetStyle());
        assertEquals("北京", text(id, R.id.city));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void clockStylePickerStoresTheStyleAndDrawsTheWidgetInIt() {
        int id = widgets.createWidget(WeatherClockWidget4x1.class, R.layout.widget_weather_clock_4x1_layout);
        Activity picker = Robolectric.buildActivity(ClockWidget4x1Configure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        picker.findViewById(R.id.four_selected).performClick();
        assertEquals(3, new WidgetSettings(app).getClockStyle());
        ImageView background = (ImageView) widgets.getViewFor(id).findViewById(R.id.widget_clock_img);
        assertEquals(R.drawable.widget_4x1_white_bg, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachWidgetFitsItsProviderSizeWithItsTextsApart() throws Exception {
        List<Class<? extends AppWidgetProvider>> providers = Arrays.asList(WeatherWidget4x1.class,
                WeatherWidget4x2.class, WeatherWidget4x3.class, WeatherClockWidget4x1.class, WeatherClockWidget4x2.class);
        int[] infos = {R.xml.widget_weather_4x1, R.xml.widget_weather_4x2, R.xml.widget_weather_4x3,
                R.xml.widget_clock_4x1, R.xml.widget_clock_4x2};
        float gap = 2 * app.getResources().getDisplayMetrics().density;
        for (int i = 0; i < infos.length; i++) {
            XmlResourceParser parser = app.getResources().getXml(infos[i]);
            while (parser.next() != XmlPullParser.START_TAG) {
            }
            TypedArray info = app.getResources().obtainAttributes(parser,
                    new int[] {android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.initialLayout});
            int width = info.getDimensionPixelSize(0, 0);
            int height = info.getDimensionPixelSize(1, 0);
            View root = widgets.getViewFor(widgets.createWidget(providers.get(i), info.getResourceId(2, 0)));
            root.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            List<TextView> texts = new ArrayList<>();
            List<Rect> boxes = new ArrayList<>();
            visibleTexts(root, 0, 0, texts, boxes);
            for (int a = 0; a < texts.size(); a++) {
                TextView text = texts.get(a);
                Rect box = boxes.get(a);
                String name = app.getResources().getResourceEntryName(text.getId());
                // inside the widget, not squeezed, the temperatures whole
                assertTrue(name, new Rect(0, 0, width, height).contains(box));
                assertTrue(name, text.getLayout().getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
                if (name.contains("temp")) {
                    assertTrue(name, text.getPaint().measureText(text.getText().toString())
                            <= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight() + 1);
                }
                // apart from the texts beside it
                for (int b = 0; b < a; b++) {
                    Rect other = boxes.get(b);
                    if (box.top < other.bottom && other.top < box.bottom) {
                        assertTrue(name, Math.max(box.left - other.right, other.left - box.right) >= gap);
                    }
                }
            }
        }
    }

    /** The shown texts under view, with their boxes in the coordinates of the view at left, top. */
    private static void visibleTexts(View view, int left, int top, List<TextView> texts, List<Rect> boxes) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
            boxes.add(new Rect(left, top, left + view.getWidth(), top + view.getHeight()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                visibleTexts(child, left + child.getLeft(), top + child.getTop(), texts, boxes);
            }
        }
    }
}
