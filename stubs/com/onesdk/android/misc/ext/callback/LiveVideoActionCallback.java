// Stand-in for the game SDK's live-window state callback.
package com.onesdk.android.misc.ext.callback;

import com.onesdk.android.misc.ext.model.LiveAction;

public interface LiveVideoActionCallback {
    void onLiveVideoStateCallback(LiveAction action);

    void onLiveVideoRedPointShowCallback(boolean isShow);
}
