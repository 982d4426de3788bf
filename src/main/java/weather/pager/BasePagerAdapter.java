/*
 * Base ViewPager adapter for calendar pages; subclasses count the pages between two dates and
 * build the page for a position. Each page is tagged with its position, given the weather data,
 * and used as its own key.
 */
package weather.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.time.CalendarDate;

import app.weather.city.CityWeather;

import app.calendar.BaseCalendarView;

import app.calendar.core.CalendarConfig;

public abstract class BasePagerAdapter extends PagerAdapter {

    public CityWeather weatherData = null;
    public Context context;


    public int pageCount;
    public int todayPosition;
    public CalendarDate startDate;
    public CalendarConfig config;

    /**
     * countPages runs from this constructor before subclass fields are set, so implementations
     * must rely only on their arguments.
     */
    public BasePagerAdapter(Context context, CityWeather weatherData, CalendarDate minDate, CalendarDate maxDate, CalendarDate initialDate, CalendarConfig config) {
        this.context = context;
        this.startDate = initialDate;
        // The +1 counts the end page too, so if countPages gives 6, positions 0 to 6 make 7 pages.
        this.pageCount = this.countPages(minDate, maxDate, config.weekStart) + 1;
        // This is the position that shows initialDate; subclasses offset dates from startDate by
        // the position minus this value.
        this.todayPosition = this.countPages(minDate, initialDate, config.weekStart);
        this.config = config;
        this.weatherData = weatherData;
    }

    public int getTodayPosition() {
        return todayPosition;
    }

    public abstract BaseCalendarView createPage(ViewGroup container, int position);

    public abstract int countPages(CalendarDate minDate, CalendarDate maxDate, int weekStart);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseCalendarView page = this.createPage(container, position);
        page.setTag(Integer.valueOf(position));
        page.setWeatherData(weatherData);
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself.
        return view == object;
    }

}
