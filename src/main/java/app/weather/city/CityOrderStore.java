/*
 * Keeps a sort position for each city in the private preferences file "order", keyed by city id
 * with a long value, and uses those positions to reorder lists of CityWeather. New cities can take
 * nextOrderIndex, one past the largest stored value; sortByOrder reads the whole map once and
 * sorts the given list in place. Writes go through apply, so they show in memory at once and reach
 * disk later.
 */
package app.weather.city;

import android.content.Context;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 城市顺序存储
 * 
 */
public class CityOrderStore {

    public static void setOrder(Context context, String cityId, long orderCount) {
        context.getSharedPreferences("order", Context.MODE_PRIVATE).edit().putLong(cityId, orderCount).apply();
    }

    /**
     * Writes exactly as setOrder does, to the same file and key.
     */
    public static void setOrderEntry(Context context, String cityId, long orderCount) {
        context.getSharedPreferences("order", Context.MODE_PRIVATE).edit().putLong(cityId, orderCount).apply();
    }

    /**
     * Scans every stored value for the maximum and adds one: stored 0, 3 and 1 give 4, and an
     * empty file gives 0. Each value is cast to Long, so the file must hold only longs.
     */
    public static long nextOrderIndex(Context context) {
        long max = -1L;
        for (Map.Entry<String, ?> entry : getAllOrders(context).entrySet()) {
            Long value = ((Long)entry.getValue());
            if (value > max) {
                max = value;
            }

        }

        return max + 1L;
    }

    public static void clearOrder(Context context) {
        context.getSharedPreferences("order", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static Map<String, ?> getAllOrders(Context context) {
        return context.getSharedPreferences("order", Context.MODE_PRIVATE).getAll();
    }

    public static void removeOrder(Context context, String cityId) {
        context.getSharedPreferences("order", Context.MODE_PRIVATE).edit().remove(cityId).apply();
    }

    /**
     * Sorts by stored position, smallest first. The comparator answers 0 when either item or its
     * city id is null, or when either id has no stored position, so such items compare equal to
     * any neighbour.
     */
    public static void sortByOrder(Context context, List<CityWeather> items) {
        final Map<String, ?> orders = getAllOrders(context);
        if (orders == null) {
            return;
        }

        Collections.sort(items, new Comparator<CityWeather>() {
            @Override
            public int compare(CityWeather itemX, CityWeather itemY) {
                if (itemX != null && itemY != null && itemX.getCityId() != null && itemY.getCityId() != null) {
                    if (orders.containsKey(itemX.getCityId()) && orders.containsKey(itemY.getCityId())) {
                        long x = ((Long)orders.get(itemX.getCityId()));
                        long y = ((Long)orders.get(itemY.getCityId()));
                        x -= y;
                        if (x < 0L) {
                            return -1;
                        }

                        if (x > 0L) {
                            return 1;
                        }
                    }
                }

                return 0;
            }
        });
    }
}
