// Stand-in for the game SDK's X-signal callback.
package com.onesdk.android.main.shell.callback;

import android.os.Bundle;

public interface XSignalCallback {
    void onSignal(Bundle data);
}
