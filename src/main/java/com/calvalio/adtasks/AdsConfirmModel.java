/*
 * Posts order confirmations and retries a failed attempt up to retryCount more times before it
 * reports failure. A wrapper callback sits between each HTTP reply and the caller, so the caller
 * sees one success or one final failure and a single onComplete.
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

public class AdsConfirmModel extends Base2Model {


    /**
     * Each attempt builds its own wrapper, so a retryCount of 2 allows three requests in all;
     * callback may be null.
     */
    public void confirm(Map<String, Object> params, final ModelCallback<String> callback, final int retryCount) {
        final ModelCallback<String> callbackWrapper = new ModelCallback<String>() {
            // Set once this attempt has handed off to a retry, so that this attempt's onComplete
            // stays silent and only the last attempt completes the caller.
            private boolean retried;

            @Override
            public void onFailure(String errorMsg, int code) {
                // Re-send the request while retries remain; the retry answers and completes the caller
                if (retryCount > 0) {
                    retried = true;
                    confirm(params, callback, retryCount - 1);
                } else {
                    if (callback != null) {
                        callback.onFailure(errorMsg, code);
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null && !retried) {
                    callback.onComplete();
                }
            }
        };
        execute(params, "/callback/custom/confirm/orders", new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                // A body that is not a JSON object counts as failure -10001 and can start a retry,
                // just like a network error.
                if (!CommonTools.checkIsJSONObject(s)) {
                    callbackWrapper.onFailure(ErrorMessage.of("", "", String.valueOf(-10001)), -10001);
                } else {
                    callbackWrapper.onSuccess(s);
                }
                callbackWrapper.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callbackWrapper.onFailure(ErrorMessage.of(e), e.getErrorCode());
                callbackWrapper.onComplete();
            }
        });

    }

    public List<String> getUrls() {
        return GSCBaseConfig.baseUrls;
    }
}
