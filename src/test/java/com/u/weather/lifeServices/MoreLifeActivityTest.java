package com.u.weather.lifeServices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.u.weather.CompassActivity;
import com.u.weather.game.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MoreLifeActivityTest {

    @Test
    public void eachServiceOfTheListOpensItsScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        MoreLifeActivity more = new MoreLifeActivity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        more.mRecyclerView.measure(0, 0);
        more.mRecyclerView.layout(0, 0, 720, 1280);
        Class<?>[] screens = {HoroscopeFortuneActivity.class, OilPriceActivity.class, TodayHistoryActivity.class,
                TaxExchangeActivity.class, CompassActivity.class, GameMainActivity.class};
        assertEquals(screens.length, more.adapter.getItemCount());
        for (int i = 0; i < screens.length; i++) {
            more.mRecyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
