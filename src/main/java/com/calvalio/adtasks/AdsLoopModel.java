/*
 * Fetches pending custom callback orders with a GET request and passes the raw JSON text on to the
 * caller. Each reply produces one onSuccess or one onFailure, followed by onComplete.
 */
package com.calvalio.adtasks;

import com.calvalio.base.ErrorMessage;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AdsLoopModel extends Base2Model {


    /**
     * callback is called without a null check, so callers must pass one; the result is the whole
     * body, not an unwrapped data field.
     */
    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {
        executeGet(params, "/callback/custom/get/orders", new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                if (!CommonTools.checkIsJSONObject(s)) {
                    callback.onFailure(ErrorMessage.of("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(s);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Transport errors keep the library's own error code instead of a local one.
                callback.onFailure(ErrorMessage.of(e), e.getErrorCode());
                callback.onComplete();
            }

        });

    }

    public List<String> getUrls() {
        return GSCBaseConfig.baseUrls;
    }
}
