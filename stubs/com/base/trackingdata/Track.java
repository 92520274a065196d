// Stand-in for the tracking SDK's Track: no tracking service here, so an event is logged under the tag "Track"
// as the JSON it would send, and the callback (if any) gets that JSON, or an error for an empty event name.
package com.base.trackingdata;

import android.text.TextUtils;
import android.util.Log;

import com.base.trackingdata.http.StringCallback;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class Track {
    private static final Track INSTANCE = new Track();

    public static Track getInstance() {
        return INSTANCE;
    }

    public void reportCustomEvent(String appId, String userId, String event, Map<String, String> properties, int priority, StringCallback callback) {
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("app_id", appId);
        sent.put("user_id", userId);
        sent.put("event", event);
        sent.put("properties", properties);
        sent.put("priority", priority);
        String json = new Gson().toJson(sent);
        Log.i("Track", json);
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(event)) {
            callback.onError(new IllegalArgumentException("empty event name"));
        } else {
            callback.onSuccess(json);
        }
    }
}
