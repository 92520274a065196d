// Stand-in for the game SDK's share listener.
package com.onesdk.android.misc.ext.callback;

import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.misc.ext.model.SharePlatform;

public interface ShareResultListener {
    void onShareSuccess(SharePlatform platform, String message);

    void onShareFailure(SharePlatform platform, OneSDKError error);
}
