package com.u.weather;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import settings.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void agreementIsAskedOnceThenTheSplashGoesOnWithTheWidgetExtras() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the life services' own http:// calls are let through
        assertTrue((first.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.qb.ad.sdk.R.id.dialog_ok).performClick();
        assertFalse(new AppSettings(first).shouldShowAgreement());
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        Intent fromWidget = new Intent().putExtra("from_widget_in", true).putExtra("cityid", "1602");
        StartActivity next = Robolectric.buildActivity(StartActivity.class, fromWidget).setup().get();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent main = shadowOf(next).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("from_widget_in", false));
        assertEquals("1602", main.getStringExtra("cityid"));
        assertTrue(next.isFinishing());
    }

    @Test
    public void cancelClosesTheAppAndAsksAgainNextTime() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(com.qb.ad.sdk.R.id.dialog_cancel).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertTrue(new AppSettings(first).shouldShowAgreement());
    }

    @Test
    public void agreementLinksShowTheirAssetPages() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(com.qb.ad.sdk.R.id.content);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {"隐私政策", "用户协议"};
        assertEquals(titles.length, links.length);
        for (int i = 0; i < links.length; i++) {
            assertEquals("《" + titles[i] + "》", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(message);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(com.qb.ad.sdk.R.id.web_title)).getText().toString());
            String url = shadowOf((WebView) page.findViewById(com.qb.ad.sdk.R.id.web_view)).getLastLoadedUrl();
            assertTrue(url.startsWith("file:///android_asset/"));
            page.getAssets().open(url.substring("file:///android_asset/".length())).close();
        }
    }
}
