/*
 * Fetches the callback strategy with a GET request, unwraps the data field of the response
 * envelope with Gson and hands its JSON text to the caller, then calls onComplete on every path.
 */
package com.calvalio.adtasks;

import com.calvalio.base.ErrorMessage;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AdsStrategyModel extends Base2Model {


    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {
        executeGet(params, "/cb/sdk_api/callback_strategy", new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                if (!CommonTools.checkIsJSONObject(s)) {
                    callback.onFailure(ErrorMessage.of("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel baseRespModel = new Gson().fromJson(s, BaseRespModel.class);
                    // The codes tell the cases apart: a body that is not a JSON object gives
                    // -10001, while a valid object whose data is missing or not an object, such as
                    // {"data":[1]}, gives -10002.
                    if (baseRespModel == null || baseRespModel.data == null || !baseRespModel.data.isJsonObject()) {
                        callback.onFailure(ErrorMessage.of("", "", String.valueOf(-10002)), -10002);
                    } else {
                        // The try also wraps the caller's onSuccess, so an exception thrown there
                        // is reported as failure -10001 after onSuccess has already run, and
                        // onComplete still follows.
                        try {
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessage.of("", "", String.valueOf(-10001)), -10001);
                        }
                    }
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessage.of(e), e.getErrorCode());
                callback.onComplete();
            }

        });

    }

    public List<String> getUrls() {
        return GSCBaseConfig.baseUrls;
    }
}
