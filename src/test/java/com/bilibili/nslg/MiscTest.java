package com.bilibili.nslg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.onesdk.android.main.shell.OneSDK;
import com.onesdk.android.main.shell.callback.XSignalCallback;
import com.onesdk.android.misc.ext.OneSDKMiscExt;

import java.lang.reflect.Field;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Live window, TaT, location, landing page, third-party app, calendar, events. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    private MainActivity a;

    @Before
    public void start() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Bundle bundle(String... keysAndValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            b.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return b;
    }

    private static int code(String method) throws Exception {
        return Unity.json(method).getInt("code");
    }

    @Test
    public void liveVideoWindow() {
        a.OneSDK_RegisterLiveVideoActionCallback();
        assertTrue(a.OneSDK_OpenLiveVideo(10, 20, "PORTRAIT", "app://live"));
        assertEquals("0", Unity.last("OneSDK_LiveVideoActionListener"));
        a.OneSDK_RefreshLiveVideoState("room", "x", "", "");
        assertEquals("1", Unity.last("OneSDK_LiveVideoRedPointShowListener"));
        a.OneSDK_SetLivePanelOrigin(3, 4, "LANDSCAPE");
        assertEquals("setLivePanelOrigin Point(3, 4) LANDSCAPE", Unity.sdk("setLivePanelOrigin"));
        a.OneSDK_CloseLiveVideo();
        assertEquals("1", Unity.last("OneSDK_LiveVideoActionListener"));
        assertFalse(a.OneSDK_OpenLiveVideo(10, 20, "PORTRAIT", ""));
    }

    @Test
    public void liveShareList() throws Exception {
        a.OneSDK_SetLiveShareActionCallback("[{\"shareId\":\"1\"}]");
        assertEquals("setLiveShareActionCallback [{shareId=1}]", Unity.sdk("setLiveShareActionCallback"));
        a.oneSDK_setLiveShareActionListener.onShareActionReceived(bundle("shareId", "1", "shareName", "n"));
        assertEquals("n", Unity.json("OneSDK_SetLiveShareActionListener").getString("shareName"));
    }

    @Test
    public void tatChannelUpdateAndReview() throws Exception {
        a.OneSDK_DoTaTUpdateGame();
        assertEquals("-1", Unity.json("OneSDK_DoTaTUpdateGameListener").getString("code"));
        OneSDKMiscExt.getInstance().setTaTAdChannelForTest(true);
        try {
            assertTrue(a.OneSDK_IsTaTAdChannel());
            a.OneSDK_DoTaTUpdateGame();
        } finally {
            OneSDKMiscExt.getInstance().setTaTAdChannelForTest(false);
        }
        assertEquals(0, code("OneSDK_DoTaTUpdateGameListener"));
        a.OneSDK_TaTOpenReview();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void locationInfo() throws Exception {
        a.oneSDK_getLocationInfoListener.onSuccess(bundle("code", "abc"));
        assertNull(Unity.last("OneSDK_GetLocationInfoListener"));
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        a.OneSDK_GetLocationInfo();
        JSONObject r = Unity.json("OneSDK_GetLocationInfoListener");
        assertEquals(Locale.getDefault().getCountry(), r.getString("country"));
        assertEquals("true", r.getString("permission_granted"));
    }

    @Test
    public void landingPage() throws Exception {
        a.OneSDK_Login();
        a.OneSDK_RequestLandingPageAssets("e1", "e2");
        String assets = Unity.json("OneSDK_RequestLandingPageAssetsListener").getString("assets");
        assertEquals("e2", new JSONObject(assets).getString("ext2"));
        a.OneSDK_LandingPageDidShow("p", "ns", "c");
        assertEquals("landingPageDidShow p ns c", Unity.sdk("landingPageDidShow"));
        a.OneSDK_LandingPageBtnClicked("p", "ns", "el", "c");
        assertEquals("landingPageBtnClicked p ns el c", Unity.sdk("landingPageBtnClicked"));
    }

    @Test
    public void thirdPartyApp() {
        a.OneSDK_OpenThirdApp(Intent.ACTION_VIEW, Intent.CATEGORY_BROWSABLE, "app://x");
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("app://x", intent.getDataString());
    }

    @Test
    public void calendar() throws Exception {
        a.OneSDK_RequestCalendarPermission("remind");
        assertEquals(-1, code("OneSDK_RequestCalendarPermissionListener"));
        a.OneSDK_CheckCalendarPermission("remind");
        assertEquals(-1, Unity.json("OneSDK_CheckCalendarPermissionListener").getInt("grantCode"));
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        a.OneSDK_RequestCalendarPermission("remind");
        assertEquals("0", Unity.json("OneSDK_RequestCalendarPermissionListener").getString("code"));
        a.OneSDK_AddCalendarReminder("t", "d", 1000, 500, 1);
        assertEquals("0", Unity.json("OneSDK_AddCalendarReminderListener").getString("code"));
        Intent event = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals(1500, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        a.OneSDK_AddCalendarReminder("", "d", 1000, 500, 1);
        assertEquals(-1, code("OneSDK_AddCalendarReminderListener"));
    }

    @Test
    public void addictionSignalAndPush() throws Exception {
        a.OneSDK_OnGameAddiction("v", "{\"a\":1}", true);
        assertEquals("onGameAddiction v {a=1} true", Unity.sdk("onGameAddiction"));
        a.OneSDK_SetXSignalCallback();
        // The stand-in keeps the callback: a signal has no source here.
        Field kept = OneSDK.class.getDeclaredField("xSignalCallback");
        kept.setAccessible(true);
        ((XSignalCallback) kept.get(OneSDK.getInstance())).onSignal(bundle("signal", "s1"));
        assertEquals("s1", Unity.json("OneSDK_SetXSignalCallbackListener").getString("signal"));
        a.oneSDK_startPushListener.onSuccess(bundle("task_id", "t", "scheme", "app://p"));
        assertEquals("t", Unity.json("OneSDK_StartPushListener").getString("task_id"));
    }
}
