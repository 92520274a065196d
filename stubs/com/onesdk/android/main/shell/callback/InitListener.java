// Stand-in for the game SDK's init listener.
package com.onesdk.android.main.shell.callback;

import com.onesdk.android.baselib.model.OneSDKError;

public interface InitListener {
    void onSuccess();

    void onFailed(OneSDKError error);
}
