// Stand-in for the game SDK's listener of messages from its web container.
package com.onesdk.android.main.shell.callback;

public interface MessageCallback {
    void onEvent(String message);
}
