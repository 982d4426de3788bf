package com.u.weather;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void generatedResourcesResolveThroughRobolectric() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("天气", context.getString(com.qb.ad.sdk.R.string.app_name));
        assertEquals(0x7f070000, R.drawable.abc_ab_share_pack_mtrl_alpha);
        assertNotNull(context.getResources().getDrawable(R.drawable.abc_ab_share_pack_mtrl_alpha, null));
        // the life services' own http:// calls are allowed
        assertTrue((context.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
    }
}
