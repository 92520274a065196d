// Stand-in for the game SDK's account-event listener.
package com.onesdk.android.main.shell.callback;

import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.model.User;

public interface UserListener {
    void onLoginSuccess(User user);

    void onLoginFailed(OneSDKError error);

    void onUserCenterClosed(boolean isLogged);

    void onLogout();

    void onSwitchAccount();

    void onUserUpgrade(User user);

    void onAccountInvalid();

    void onExit();
}
