/*
 * Fetches the ad material tag list with a GET request against the shared base URLs and turns the
 * reply envelope into exactly one callback outcome. A reply goes from fetchTagList through
 * dispatchResponse to parseResponse, while transport errors get their text from safeErrorMessage.
 */
package com.calvalio.adtasks;

import com.calvalio.base.ErrorMessage;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.service.ServiceCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdMaterialTagModel extends Base2Model {

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.baseUrls;
    }

    public void fetchTagList(Map<String, Object> params, final ServiceCallback callback) {
        try {
            // executeGet gets fixed extra arguments here; a RuntimeException it throws before any
            // reply arrives is caught below and reported as error -400.
            executeGet(params, "/ad/material/tag_list", 5_000L, 0, null, new StringCallback() {
                @Override
                public void onSuccess(Request request, String s) {
                    dispatchResponse(s, callback);
                }

                @Override
                public void onError(Request request, HttpException e) {
                    callback.onError(e.getErrorCode(), errorMessage(e));
                }
            });
        } catch (RuntimeException e) {
            callback.onError(-400, "设备归因请求配置不可用");
        }
    }

    public static void dispatchResponse(String body, ServiceCallback callback) {
        parseResponse(body, callback);
    }

    /**
     * A non-zero code is a business failure and goes to onFailed with the server message, while a
     * malformed reply goes to onError with -10001 and an empty message. For example,
     * {"code":2,"message":"x"} gives onFailed(2, "x"), {"code":"0"} gives -10001 because the code
     * is a string, and {"code":0,"data":{"a":1}} gives onSuccess("{\"a\":1}").
     */
    public static void parseResponse(String body, ServiceCallback callback) {
        if (body == null || body.isEmpty()) {
            callback.onError(-10001, "");
            return;
        }
        try {
            JSONObject root = new JSONObject(body);
            Object codeObject = root.opt("code");
            if (!(codeObject instanceof Number)) {
                callback.onError(-10001, "");
                return;
            }
            int code = ((Number) codeObject).intValue();
            if (code != 0) {
                String message = root.optString("message");
                callback.onFailed(code, message);
                return;
            }
            Object data = root.opt("data");
            if (!(data instanceof JSONObject)) {
                callback.onError(-10001, "");
                return;
            }
            callback.onSuccess(data.toString());
        } catch (JSONException ignored) {
            callback.onError(-10001, "");
        }
    }

    public static String errorMessage(HttpException e) {
        return safeErrorMessage(e);
    }

    public static String safeErrorMessage(HttpException e) {
        String message = ErrorMessage.of(e);
        // A null result from ErrorMessage.of becomes an empty string, so this method never returns
        // null.
        return message == null || message.isEmpty() ? "" : message;
    }
}
