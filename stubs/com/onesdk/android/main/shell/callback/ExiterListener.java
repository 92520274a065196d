// Stand-in for the game SDK's exit listener.
package com.onesdk.android.main.shell.callback;

public interface ExiterListener {
    void onExit();

    void onNo3rdExiterProvide();
}
