// Stand-in for the ad-task SDK's TrackProvider: how the SDK hands its events to the app's tracking.
package com.base.ibasetask.callback;

import java.util.Map;

import org.json.JSONObject;

public interface TrackProvider {

    void track(String event, JSONObject properties);

    void track(String event, Map<String, String> properties);

    void trackWithCallback(String event, JSONObject properties, TaskCallback callback);
}
