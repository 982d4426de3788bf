package com.u.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.u.weather.widget.WeatherClockWidget4x1;
import com.u.weather.widget.WeatherClockWidget4x2;
import com.u.weather.widget.WeatherWidget4x1;
import com.u.weather.widget.WeatherWidget4x2;
import com.u.weather.widget.WeatherWidget4x3;

/**
 * Redraws every placed widget when the weather was updated, the current city was switched,
 * deleted or reordered, or the services' clock ticks ask for it.
 */
public class WidgetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new WeatherWidget4x1().updateAllWidgets(context);
        new WeatherWidget4x2().updateAllWidgets(context);
        new WeatherWidget4x3().updateAllWidgets(context);
        new WeatherClockWidget4x1().updateAllWidgets(context);
        new WeatherClockWidget4x2().updateAllWidgets(context);
    }
}
