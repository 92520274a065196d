/*
 * Supplies a task and tracking library with configuration and with a way to report events. Each
 * config method reads a feature flag by key and falls back to a fixed default when the flag is
 * unset. The track methods forward events to EventTracker or to the Track reporter, turning JSON
 * properties into a string map and adding the current ad_info. A failed upload through
 * trackWithCallback is reported again as a further tracking event.
 */
package com.calvalio.adtasks;

import com.base.ibasetask.ConfigProvider;
import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;
import com.base.trackingdata.Track;
import com.base.trackingdata.http.StringCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.utils.FeatureFlagWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TasksProvider implements ConfigProvider, TrackProvider, TaskCallback {
    @Override
    public int delayToUploadSeconds() {
        return FeatureFlagWrapper.getInt("rangerTask_delayToUploadSeconds", 15);
    }

    @Override
    public boolean enableAndroidId() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableAndroidId", true);
    }

    @Override
    public boolean enableAutoTrack() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableAutoTrack", false);
    }

    @Override
    public boolean enableEncryptAndCompress() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableEncryptAndCompress", false);
    }

    @Override
    public boolean enableGaId() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableGaId", false);
    }

    @Override
    public boolean enableIccId() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableIccId", false);
    }

    @Override
    public boolean enableImei() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableImei", false);
    }

    @Override
    public boolean enableLog() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableLog", true);
    }

    @Override
    public boolean enableMac() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableMac", false);
    }

    @Override
    public boolean enableOperatorInfo() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableOperatorInfo", true);
    }

    @Override
    public boolean enableSerialNumber() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableSerialNumber", true);
    }

    @Override
    public boolean enableV2Task() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableV2Task", true);
    }

    @Override
    public boolean isValidAdPackage() {
        return FeatureFlagWrapper.getBoolean("rangerTask_isValidAdPackage", true);
    }

    @Override
    public int maxSaveDays() {
        return FeatureFlagWrapper.getInt("rangerTask_maxSaveDays", 30);
    }

    @Override
    public int queryIntervalInSeconds() {
        return FeatureFlagWrapper.getInt("rangerTask_queryIntervalInSeconds", 300);
    }

    /**
     * JSON values are flattened with optString, so nested objects and numbers turn into their
     * string form. ad_info is put last and replaces any ad_info already in properties. Null
     * properties still produce an event that carries only ad_info.
     */
    @Override
    public void track(String event, JSONObject properties) {
        Map<String, String> propertiesMap = new HashMap<>();
        if (properties != null) {
            Iterator<String> iterator = properties.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                propertiesMap.put(key, properties.optString(key));
            }
        }
        propertiesMap.put("ad_info", UpDataModel.getAd_info());
        EventTracker.track("", event, propertiesMap);
    }

    @Override
    public void track(String event, Map<String, String> properties) {
        // This overload passes the map through as it is and adds no ad_info.
        EventTracker.track("", event, properties);
    }

    /**
     * Builds the same string map as track(String, JSONObject) and sends it through
     * Track.reportCustomEvent. The callback is optional and gets the original properties object on
     * both success and failure.
     */
    @Override
    public void trackWithCallback(final String event, final JSONObject properties, final TaskCallback callback) {
        Map<String, String> stringMap = new HashMap<>();
        if (properties != null) {
            Iterator<String> iterator = properties.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                stringMap.put(key, properties.optString(key));
            }
        }
        stringMap.put("ad_info", UpDataModel.getAd_info());
        Track.getInstance().reportCustomEvent("", "", event, stringMap, 3, new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onTaskSuccess(s, properties);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // On failure the event name goes in the place where the callback expects a
                    // task id.
                    callback.onTaskFailed(event, properties, e);
                }
                if (properties != null) {
                    // With null properties, or when building or updating the copy fails, no
                    // fallback event is sent and the failure is dropped silently.
                    try {
                        // Properties are copied before editing, so the object handed to the
                        // callback stays unchanged. The copy gets event set to pay_error, which
                        // overwrites any event key, and gets the exception message, which org.json
                        // drops when it is null. The copy then goes out as ad_upload_track through
                        // track, which adds ad_info again.
                        JSONObject jsonObject = new JSONObject(properties.toString());
                        jsonObject.put("event", "pay_error");
                        jsonObject.put("error", e.getMessage());
                        track("ad_upload_track", jsonObject);
                    } catch (JSONException e1) {
                    }
                }
            }
        });
    }

    @Override
    public void onTaskSuccess(String taskId, JSONObject msg) {
    }

    @Override
    public void onTaskFailed(String taskId, JSONObject msg, Throwable throwable) {
    }
}
