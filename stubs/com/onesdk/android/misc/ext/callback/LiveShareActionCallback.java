// Stand-in for the game SDK's live-window share-list callback.
package com.onesdk.android.misc.ext.callback;

import android.os.Bundle;

public interface LiveShareActionCallback {
    void onShareActionReceived(Bundle params);
}
