// Stand-in for the game SDK's main entry: a local guest session on this device, billing that answers
// unpaid, pages as Android Intents; calls log one line under "OneSDK" (see StandIn).
package com.onesdk.android.main.shell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.calvalio.adtasks.AdMaterialTagModel;
import com.calvalio.base.service.ServiceCallback;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.callback.ExiterListener;
import com.onesdk.android.main.shell.callback.InitListener;
import com.onesdk.android.main.shell.callback.MessageCallback;
import com.onesdk.android.main.shell.callback.PayListener;
import com.onesdk.android.main.shell.callback.UserInfoListener;
import com.onesdk.android.main.shell.callback.UserListener;
import com.onesdk.android.main.shell.callback.XSignalCallback;
import com.onesdk.android.main.shell.model.ChannelInfo;
import com.onesdk.android.main.shell.model.GameData;
import com.onesdk.android.main.shell.model.OrderInfo;
import com.onesdk.android.main.shell.model.PayResult;
import com.onesdk.android.main.shell.model.TrackType;
import com.onesdk.android.main.shell.model.User;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class OneSDK {

    private static final OneSDK instance = new OneSDK();

    private final String traceId = UUID.randomUUID().toString();
    private boolean inited;
    private boolean paidForTest;
    private UserListener userListener;
    private MessageCallback messageCallback;
    // Kept only: the signal has no source here.
    private XSignalCallback xSignalCallback;

    public static OneSDK getInstance() {
        return instance;
    }

    /** For tests only: pay answers paid while this is set. */
    public void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void init(Activity activity, InitListener listener) {
        StandIn.activity = activity;
        inited = true;
        StandIn.log("init");
        listener.onSuccess();
    }

    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public void login(Activity activity) {
        if (!inited) {
            userListener.onLoginFailed(new OneSDKError(-1, "not initialised"));
            return;
        }
        User user = new User();
        user.uid = StandIn.deviceId(activity);
        user.channelId = "0";
        user.userName = "guest-" + user.uid;
        user.channelUid = user.uid;
        user.accessToken = UUID.randomUUID().toString();
        user.channelToken = UUID.randomUUID().toString();
        StandIn.user = user;
        StandIn.log("login", user.uid);
        userListener.onLoginSuccess(user);
    }

    public void logout(Activity activity) {
        endSession("logout");
        userListener.onLogout();
    }

    public void switchUser(Activity activity) {
        endSession("switchUser");
        userListener.onSwitchAccount();
    }

    private void endSession(String call) {
        StandIn.log(call, StandIn.user == null ? null : StandIn.user.uid);
        StandIn.user = null;
    }

    public void getUserInfo(UserInfoListener listener) {
        if (StandIn.user == null) {
            listener.onFailed(new OneSDKError(-1, "not signed in"));
        } else {
            listener.onSuccess(StandIn.user);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        StandIn.activity = activity;
        StandIn.log("onCreate", savedInstanceState);
    }

    public void onStart(Activity activity) {
        StandIn.log("onStart");
    }

    public void onStop(Activity activity) {
        StandIn.log("onStop");
    }

    public void onDestroy(Activity activity) {
        StandIn.log("onDestroy");
    }

    public void onResume(Activity activity) {
        StandIn.log("onResume");
    }

    public void onPause(Activity activity) {
        StandIn.log("onPause");
    }

    public void onRestart(Activity activity) {
        StandIn.log("onRestart");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        StandIn.log("onActivityResult", requestCode, resultCode, data);
    }

    public void setGameExtraInfo(Map<String, String> info) {
        StandIn.log("setGameExtraInfo", info);
    }

    public void createRole(Activity activity, String roleId, String roleName, String roleLevel, String vipLevel) {
        StandIn.log("createRole", roleId, roleName, roleLevel, vipLevel);
    }

    public void notifyZone(Activity activity, String zoneId, String zoneName, String roleId, String roleName) {
        StandIn.log("notifyZone", zoneId, zoneName, roleId, roleName);
    }

    public void notifyGameData(Activity activity, GameData data) {
        GameData.RoleInfo role = data.roleInfo;
        StandIn.log("notifyGameData", data.type, role.id, role.name, role.roleLevel, role.vipLevel, role.createTime,
                data.orientation, role.level, data.ext);
    }

    public void showUserProtocol(Activity activity, int compressType) {
        showPage(activity, "user_protocol", compressType);
    }

    public void showPrivacyProtocol(Activity activity, int compressType) {
        showPage(activity, "privacy_protocol", compressType);
    }

    private void showPage(Activity activity, String page, int compressType) {
        Uri uri = StandIn.page(page, "compressType", String.valueOf(compressType));
        StandIn.log(page, uri);
        StandIn.view(activity, uri);
    }

    public ChannelInfo getChannelInfo() {
        return new ChannelInfo(StandIn.activity.getPackageName(), "0", "local", Build.BRAND,
                Locale.getDefault().getCountry(), "stand-in");
    }

    public String getDeviceId(Activity activity) {
        return StandIn.deviceId(activity);
    }

    public String getTraceId(Activity activity) {
        return traceId;
    }

    public String getAdInfo(Activity activity) {
        return "{\"oaid\":\"" + StandIn.deviceId(activity) + "\"}";
    }

    /** The channel string is the page; the extras go with it. */
    public void openWebContainer(Activity activity, String channel, boolean isHorizontal, Map<String, String> extras,
                                 boolean isOpen, OneSDKListener listener) {
        StandIn.log("openWebContainer", channel, isHorizontal, extras, isOpen);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(channel));
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        activity.startActivity(intent);
        listener.onSuccess(new Bundle());
    }

    public void sendMessageToWebContainer(String message) {
        StandIn.log("sendMessageToWebContainer", message);
        if (messageCallback != null) {
            messageCallback.onEvent(message);
        }
    }

    public void listenMessageFromWebContainer(MessageCallback callback) {
        messageCallback = callback;
    }

    public void pay(Activity activity, OrderInfo order, PayListener listener) {
        StandIn.log("pay", order.values);
        if (paidForTest) {
            listener.onSuccess(new PayResult((String) order.values.get("outTradeNo"), UUID.randomUUID().toString()));
        } else {
            listener.onFailed(new OneSDKError(-1, "unpaid"));
        }
    }

    public void trackEvent(Activity activity, TrackType type, String appId, String appVersion, String eventId,
                           Map<String, Object> values) {
        StandIn.log("trackEvent", type, appId, appVersion, eventId, values);
    }

    /** Hands on to the ad module's HTTP model, which answers on its own thread. */
    public void queryAdMaterialTags(final OneSDKListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", StandIn.deviceId(StandIn.activity));
        StandIn.log("queryAdMaterialTags", params);
        new AdMaterialTagModel().fetchTagList(params, new ServiceCallback() {
            @Override
            public void onSuccess(String data) {
                listener.onSuccess(StandIn.bundle("data", data));
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onFailed(new OneSDKError(code, message));
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(new OneSDKError(code, message));
            }
        });
    }

    public void exit(Activity activity, ExiterListener listener) {
        listener.onNo3rdExiterProvide();
    }

    public void setXSignalCallback(XSignalCallback callback) {
        xSignalCallback = callback;
    }
}
