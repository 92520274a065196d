// Stand-in for the game SDK's general result listener.
package com.onesdk.android.baselib.callback;

import android.os.Bundle;

import com.onesdk.android.baselib.model.OneSDKError;

public interface OneSDKListener {
    void onSuccess(Bundle data);

    void onFailed(OneSDKError error);

    void onError(OneSDKError error);
}
