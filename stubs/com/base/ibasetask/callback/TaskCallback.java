// Stand-in for the ad-task SDK's TaskCallback: the outcome of a tracked task event.
package com.base.ibasetask.callback;

import org.json.JSONObject;

public interface TaskCallback {

    void onTaskSuccess(String taskId, JSONObject msg);

    void onTaskFailed(String taskId, JSONObject msg, Throwable throwable);
}
