/*
 * Each test drives a fresh MainActivity and checks one of three things: the SDK call text recorded
 * under a method name, the Intent the activity started, or the JSON answered to a listener. The
 * pay test turns on a test-only paid flag on the OneSDK singleton and resets it in finally, so
 * other tests see the default. The ad-tags test starts a MockWebServer, points the static base URL
 * list at it, and polls for the answer because it arrives on an OkHttp thread.
 */
package com.bilibili.nslg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvalio.base.GSCBaseConfig;
import com.onesdk.android.main.shell.OneSDK;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Game data, pages, device values, web container, pay, share, tracking, ad tags. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private MainActivity a;

    @Before
    public void start() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the queued Intent it returns, so each call gives the next
     * one, and null when nothing new was started.
     */
    private Intent started() {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gameData() {
        // The JSON extra info reaches the SDK as a map, shown as {a=1}.
        a.OneSDK_SetGameExtraInfo("{\"a\":1}");
        assertEquals("setGameExtraInfo {a=1}", Unity.sdk("setGameExtraInfo"));
        a.OneSDK_CreateRole("r", "n", "3", "1");
        assertEquals("createRole r n 3 1", Unity.sdk("createRole"));
        a.OneSDK_NotifyZone("z", "zn", "r", "n");
        assertEquals("notifyZone z zn r n", Unity.sdk("notifyZone"));
        a.OneSDK_NotifyGameData(1, "r", "n", "3", "1", "t", "o", "{\"k\":\"v\"}", 3);
        // Type 1 becomes CREATE_ROLE and type 2 becomes LEVEL_UP; the last int argument comes
        // before the extra map, and an empty extra gives {}.
        assertEquals("notifyGameData CREATE_ROLE r n 3 1 t o 3 {k=v}", Unity.sdk("notifyGameData"));
        a.OneSDK_NotifyGameData(2, "r", "n", "4", "1", "t", "o", "", 4);
        assertEquals("notifyGameData LEVEL_UP r n 4 1 t o 4 {}", Unity.sdk("notifyGameData"));
    }

    @Test
    public void protocolPages() {
        // The compressType argument goes into the protocol page's query unchanged.
        a.OneSDK_ShowUserProtocol(1);
        assertEquals(a.getPackageName() + "://user_protocol?compressType=1", started().getDataString());
        a.OneSDK_ShowPrivacyProtocol(0);
        assertEquals(a.getPackageName() + "://privacy_protocol?compressType=0", started().getDataString());
    }

    @Test
    public void channelAndDeviceValues() throws Exception {
        // globalGameId is the package name, the ad info's oaid is the device id, and the trace id
        // stays the same between calls.
        assertEquals(a.getPackageName(), new JSONObject(a.OneSDK_GetChannelInfo()).getString("globalGameId"));
        String id = a.OneSDK_GetDeviceId();
        assertEquals(id, new JSONObject(a.OneSDK_GetAdInfo()).getString("oaid"));
        assertEquals(a.OneSDK_GetTraceId(), a.OneSDK_GetTraceId());
        a.OneSDK_GetOAID();
        assertEquals(id, Unity.json("OneSDK_GetOAIDListener").getString("oaid"));
    }

    @Test
    public void webContainerAndMessages() throws Exception {
        // The JSON params {"k":5} become string extras, so "k" reads back as "5".
        a.OneSDK_ShowCustomerService("app://service", "{\"k\":5}", true, true);
        assertEquals(0, Unity.json("OneSDK_ShowCustomerServiceListener").getInt("code"));
        assertEquals("5", started().getStringExtra("k"));
        a.OneSDK_OpenWebContainer("app://page", "", false, true);
        assertEquals(0, Unity.json("OneSDK_OpenWebContainerListener").getInt("code"));
        // With empty params the started Intent carries no extras at all.
        assertNull(started().getExtras());
        a.OneSDK_ListenMessageFromWebContainer();
        // A message sent after the listening call comes back to its listener unchanged.
        a.OneSDK_SendMessageToWebContainer("hi");
        assertEquals("hi", Unity.last("OneSDK_ListenMessageFromWebContainerListener"));
    }

    @Test
    public void payUnpaidAndPaid() throws Exception {
        String order = "{\"uid\":\"u\",\"roleId\":\"r\",\"roleName\":\"n\",\"notifyUrl\":\"app://n\",\"orderSign\":\"s\","
                + "\"amount\":600,\"gameMoney\":60,\"productName\":\"p\",\"productDesc\":\"d\",\"extensionInfo\":\"e\","
                + "\"cpServerId\":\"1\",\"cpServerName\":\"s1\",\"productId\":\"p1\",\"payType\":0";
        a.OneSDK_Pay(order + "}");
        // Without outTradeNo the answer carries the JSONException's text; with it but not yet
        // paid, the code is -1.
        assertEquals("{\"code\":-1,\"message\":\"org.json.JSONException: No value for outTradeNo\"}", Unity.last("OneSDK_PayListener"));
        a.OneSDK_Pay(order + ",\"outTradeNo\":\"o1\"}");
        assertEquals(-1, Unity.json("OneSDK_PayListener").getInt("code"));
        // The flag lives on the OneSDK singleton, shared by every test, so finally resets it even
        // if the pay call throws.
        OneSDK.getInstance().setPaidForTest(true);
        try {
            a.OneSDK_Pay(order + ",\"outTradeNo\":\"o1\"}");
        } finally {
            OneSDK.getInstance().setPaidForTest(false);
        }
        // A paid order echoes outTradeNo and adds a non-empty bsOutTradeNo.
        JSONObject paid = Unity.json("OneSDK_PayListener");
        assertEquals("o1", paid.getString("outTradeNo"));
        assertFalse(paid.getString("bsOutTradeNo").isEmpty());
    }

    @Test
    public void shareAndMiniProgram() throws Exception {
        String param = "{\"title\":\"t\",\"content\":\"c\",\"shareBizId\":\"b\",\"shareBizType\":\"y\",\"url\":\"app://x\"";
        a.OneSDK_Share(1, param + "}");
        JSONObject r = Unity.json("OneSDK_ShareListener");
        assertEquals(0, r.getInt("code"));
        assertEquals(1, r.getInt("platformType"));
        assertEquals("c app://x", started().getStringExtra(Intent.EXTRA_TEXT));
        // Platform 0 with a path to an image that was never written is answered with -1.
        a.OneSDK_Share(0, param + ",\"path\":\"" + new File(a.getFilesDir(), "none.png") + "\"}");
        assertEquals(-1, Unity.json("OneSDK_ShareListener").getInt("code"));
        a.OneSDK_OpenMiniProgram("user", "/p");
        assertEquals("openMiniProgram user /p", Unity.sdk("openMiniProgram"));
    }

    @Test
    public void trackEvents() {
        a.OneSDK_TrackEvent(0, "app", "1.0", "ev", "{\"k\":1}");
        assertEquals("trackEvent EVENT app 1.0 ev {k=1}", Unity.sdk("trackEvent"));
        a.OneSDK_TrackBIEvent(true, "ns", "ev", "{}");
        assertEquals("trackBIEvent true ns ev {}", Unity.sdk("trackBIEvent"));
    }

    @Test
    public void adMaterialTagsOverHttp() throws Exception {
        MockWebServer server = new MockWebServer();
        // The body has the code, message and data shape that BaseRespModel reads.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":{\"tags\":[\"a\"]}}"));
        server.start();
        // baseUrls is static and shared by the whole process, so this entry is cleared in finally;
        // otherwise a leftover URL would become the first entry a later request uses.
        GSCBaseConfig.baseUrls.add("http://" + server.getHostName() + ":" + server.getPort());
        try {
            a.OneSDK_QueryAdMaterialTags();
            // Up to 50 waits of 100 ms; a null means no answer has arrived yet.
            for (int i = 0; i < 50 && Unity.last("OneSDK_QueryAdMaterialTagsListener") == null; i++) {
                Thread.sleep(100);
            }
            JSONObject r = Unity.json("OneSDK_QueryAdMaterialTagsListener");
            assertEquals("success", r.getString("status"));
            // data reaches Unity as the raw JSON text of the answer's data field.
            assertEquals("{\"tags\":[\"a\"]}", r.getString("data"));
            // takeRequest returns the first request the server recorded; its query carries the
            // device id.
            assertEquals("/ad/material/tag_list?device_id=" + a.OneSDK_GetDeviceId(), server.takeRequest().getPath());
        } finally {
            GSCBaseConfig.baseUrls.clear();
            server.shutdown();
        }
    }
}
