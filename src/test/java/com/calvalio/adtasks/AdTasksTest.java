package com.calvalio.adtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.ibasetask.callback.TaskCallback;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.service.ServiceCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdTasksTest {
    private static final Map<String, Object> P = Map.of("id", "7");
    private final MockWebServer server = new MockWebServer();
    // Answers arrive on OkHttp's thread: the callbacks queue them, answer() waits.
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final ModelCallback<String> cb = new ModelCallback<String>() {
        public void onFailure(String m, int code) { answers.add("fail " + code); }
        public void onSuccess(String s) { answers.add(s); }
        public void onComplete() {}
    };
    private final ServiceCallback tags = new ServiceCallback() {
        public void onSuccess(String data) { answers.add(data); }
        public void onFailed(int code, String m) { answers.add("failed " + code + " " + m); }
        public void onError(int code, String m) { answers.add("error " + code); }
    };
    private final TaskCallback task = new TaskCallback() {
        public void onTaskSuccess(String s, JSONObject msg) { answers.add(s); }
        public void onTaskFailed(String id, JSONObject msg, Throwable t) { answers.add("failed " + t.getMessage()); }
    };

    @Before
    public void start() throws Exception {
        server.start();
        GSCBaseConfig.baseUrls.add("http://" + server.getHostName() + ":" + server.getPort());
    }

    @After
    public void stop() throws Exception {
        GSCBaseConfig.baseUrls.clear();
        server.shutdown();
    }

    private void reply(int status, String body) {
        server.enqueue(new MockResponse().setResponseCode(status).setBody(body));
    }

    private String answer() throws InterruptedException {
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private String lastTrack() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Track");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void strategy() throws Exception {
        reply(200, "{\"code\":0,\"data\":{\"mode\":1}}");
        new AdsStrategyModel().execute(P, cb);
        assertEquals("{\"mode\":1}", answer());
        assertEquals("/cb/sdk_api/callback_strategy?id=7", server.takeRequest().getPath());
    }

    @Test
    public void strategyBadAnswers() throws Exception {
        reply(200, "oops");
        new AdsStrategyModel().execute(P, cb);
        assertEquals("fail -10001", answer());
        reply(200, "{\"data\":[1]}");
        new AdsStrategyModel().execute(P, cb);
        assertEquals("fail -10002", answer());
    }

    @Test
    public void ordersPoll() throws Exception {
        reply(200, "{\"code\":0}");
        new AdsLoopModel().execute(P, cb);
        assertEquals("{\"code\":0}", answer());
        assertEquals("/callback/custom/get/orders?id=7", server.takeRequest().getPath());
    }

    @Test
    public void ordersConfirm() throws Exception {
        reply(200, "{\"code\":0}");
        new AdsConfirmModel().confirm(P, cb, 0);
        assertEquals("{\"code\":0}", answer());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /callback/custom/confirm/orders id=7", request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
    }

    @Test
    public void ordersConfirmRetries() throws Exception {
        reply(500, "");
        reply(503, "");
        reply(200, "{}");
        new AdsConfirmModel().confirm(P, new ModelCallback<String>() {
            public void onFailure(String m, int code) { answers.add("fail " + code); }
            public void onSuccess(String s) { answers.add(s); }
            public void onComplete() { answers.add("complete"); }
        }, 2);
        assertEquals("{}", answer());
        assertEquals("complete", answer());
        assertEquals(null, answers.poll(500, TimeUnit.MILLISECONDS));
        assertEquals(3, server.getRequestCount());
        reply(500, "");
        reply(503, "");
        new AdsConfirmModel().confirm(P, cb, 1);
        assertEquals("fail 503", answer());
        assertEquals(5, server.getRequestCount());
    }

    @Test
    public void tagList() throws Exception {
        reply(200, "{\"code\":0,\"data\":{\"tags\":[\"x\"]}}");
        new AdMaterialTagModel().fetchTagList(P, tags);
        assertEquals("{\"tags\":[\"x\"]}", answer());
        assertEquals("/ad/material/tag_list?id=7", server.takeRequest().getPath());
    }

    @Test
    public void tagListFailures() throws Exception {
        for (String body : new String[] {"", "{\"code\":\"0\"}", "{\"code\":0,\"data\":1}", "x"}) {
            AdMaterialTagModel.parseResponse(body, tags);
            assertEquals(body, "error -10001", answer());
        }
        AdMaterialTagModel.parseResponse("{\"code\":5,\"message\":\"off\"}", tags);
        assertEquals("failed 5 off", answer());
        reply(404, "");
        new AdMaterialTagModel().fetchTagList(P, tags);
        assertEquals("error 404", answer());
        GSCBaseConfig.baseUrls.clear();
        new AdMaterialTagModel().fetchTagList(P, tags);
        assertEquals("error -400", answer());
    }

    @Test
    public void tasksProviderTracks() throws Exception {
        TasksProvider provider = new TasksProvider();
        provider.track("ad_show", new JSONObject().put("k", "v"));
        assertTrue(lastTrack().contains("\"event\":\"ad_show\",\"properties\":{\"ad_info\":\"\",\"k\":\"v\"}"));
        provider.trackWithCallback("ad_done", new JSONObject(), task);
        assertEquals(lastTrack(), answer());
        assertTrue(lastTrack().contains("\"event\":\"ad_done\""));
    }

    @Test
    public void trackWithCallbackError() throws Exception {
        new TasksProvider().trackWithCallback("", new JSONObject().put("k", "v"), task);
        assertEquals("failed empty event name", answer());
        String track = lastTrack();
        assertTrue(track, track.contains("\"event\":\"ad_upload_track\"") && track.contains("\"event\":\"pay_error\"") && track.contains("\"error\":\"empty event name\""));
    }
}
