// Stand-in for the game SDK's misc extension: share, pages, review, third-party apps and calendar
// events as Android Intents; location and permissions from the device; the rest from the session and
// the inputs. Calls log one line under "OneSDK" (see StandIn).
package com.onesdk.android.misc.ext;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.StandIn;
import com.onesdk.android.main.shell.model.User;
import com.onesdk.android.misc.ext.callback.LiveShareActionCallback;
import com.onesdk.android.misc.ext.callback.LiveVideoActionCallback;
import com.onesdk.android.misc.ext.callback.ShareResultListener;
import com.onesdk.android.misc.ext.model.LiveAction;
import com.onesdk.android.misc.ext.model.SceneOrientation;
import com.onesdk.android.misc.ext.model.ShareFileImage;
import com.onesdk.android.misc.ext.model.ShareParam;
import com.onesdk.android.misc.ext.model.SharePlatform;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class OneSDKMiscExt {

    private static final OneSDKMiscExt instance = new OneSDKMiscExt();

    private boolean taTAdChannelForTest;
    private LiveVideoActionCallback liveVideoCallback;
    // Kept only: pushes and taps in the live share list have no source here.
    private OneSDKListener pushListener;
    private LiveShareActionCallback liveShareCallback;

    public static OneSDKMiscExt getInstance() {
        return instance;
    }

    /** For tests only: isTaTAdChannel answers this. */
    public void setTaTAdChannelForTest(boolean taTAdChannel) {
        taTAdChannelForTest = taTAdChannel;
    }

    public void startPush(OneSDKListener listener) {
        pushListener = listener;
    }

    /** ACTION_SEND of the text; fails when a named image or thumbnail file does not exist. */
    public void share(Activity activity, SharePlatform platform, ShareParam param, ShareResultListener listener) {
        String text = param.content + (param.targetUri == null ? "" : " " + param.targetUri);
        StandIn.log("share", platform, param.title, text, param.shareBizId, param.shareBizType, param.image,
                param.thumbnail, param.from);
        for (ShareFileImage image : new ShareFileImage[] {param.image, param.thumbnail}) {
            if (image != null && !image.file.exists()) {
                listener.onShareFailure(platform, new OneSDKError(-1, "no such file: " + image));
                return;
            }
        }
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, param.title).putExtra(Intent.EXTRA_TEXT, text));
        listener.onShareSuccess(platform, text);
    }

    public void openMiniProgram(String userName, String path) {
        StandIn.log("openMiniProgram", userName, path);
    }

    public void loginByQRCode(Activity activity) {
        StandIn.log("loginByQRCode");
    }

    public void scanLoginQRCode(OneSDKListener listener) {
        User user = StandIn.session(listener);
        if (user != null) {
            listener.onSuccess(StandIn.bundle("uid", user.uid));
        }
    }

    public void trackBIEvent(boolean realtime, String namespace, String eventName, Map<String, String> values) {
        StandIn.log("trackBIEvent", realtime, namespace, eventName, values);
    }

    /** The red point shows when paraExt is non-empty. */
    public void refreshLiveVideoState(String roomId, String paraExt, String paraExt1, String paraExt2) {
        StandIn.log("refreshLiveVideoState", roomId, paraExt, paraExt1, paraExt2);
        if (liveVideoCallback != null) {
            liveVideoCallback.onLiveVideoRedPointShowCallback(!TextUtils.isEmpty(paraExt));
        }
    }

    /** Opens the url as a page; false for an empty url. */
    public boolean openLiveVideo(Activity activity, Point origin, SceneOrientation orientation, String url) {
        StandIn.log("openLiveVideo", origin, orientation, url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        StandIn.view(activity, Uri.parse(url));
        liveVideoState(LiveAction.OPEN);
        return true;
    }

    private void liveVideoState(LiveAction action) {
        if (liveVideoCallback != null) {
            liveVideoCallback.onLiveVideoStateCallback(action);
        }
    }

    public void registerLiveVideoActionCallback(LiveVideoActionCallback callback) {
        liveVideoCallback = callback;
    }

    public void setLiveShareActionCallback(ArrayList<Map<String, String>> shareList, LiveShareActionCallback callback) {
        StandIn.log("setLiveShareActionCallback", shareList);
        liveShareCallback = callback;
    }

    public void closeLiveVideo() {
        StandIn.log("closeLiveVideo");
        liveVideoState(LiveAction.CLOSE);
    }

    public void setLivePanelOrigin(Point origin, SceneOrientation orientation) {
        StandIn.log("setLivePanelOrigin", origin, orientation);
    }

    public void getOaid(OneSDKListener listener) {
        long start = System.nanoTime();
        Bundle data = StandIn.bundle("oaid", StandIn.deviceId(StandIn.activity));
        data.putLong("costTime", (System.nanoTime() - start) / 1_000_000);
        listener.onSuccess(data);
    }

    public boolean isTaTAdChannel(Activity activity) {
        return taTAdChannelForTest;
    }

    public void doTaTUpdateGame(Activity activity, OneSDKListener listener) {
        StandIn.log("doTaTUpdateGame");
        listener.onSuccess(new Bundle());
    }

    public void openReview() {
        Uri uri = Uri.parse("market://details?id=" + StandIn.activity.getPackageName());
        StandIn.log("openReview", uri);
        StandIn.view(StandIn.activity, uri);
    }

    public void getLocationInfo(Activity activity, OneSDKListener listener) {
        listener.onSuccess(StandIn.bundle("code", "0", "country", Locale.getDefault().getCountry(), "province", "",
                "city", "", "city_geocode", "",
                "permission_granted", String.valueOf(granted(activity, Manifest.permission.ACCESS_COARSE_LOCATION))));
    }

    private static boolean granted(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestLandingPageAssets(String ext1, String ext2, OneSDKListener listener) {
        StandIn.log("requestLandingPageAssets", ext1, ext2);
        User user = StandIn.session(listener);
        if (user != null) {
            listener.onSuccess(StandIn.bundle("assets", new JSONObject(Map.of("uid", user.uid, "ext1", ext1, "ext2", ext2)).toString()));
        }
    }

    public void landingPageDidShow(String page, String bizNamespace, String config) {
        StandIn.log("landingPageDidShow", page, bizNamespace, config);
    }

    public void landingPageBtnClicked(String page, String bizNamespace, String elementId, String config) {
        StandIn.log("landingPageBtnClicked", page, bizNamespace, elementId, config);
    }

    public void openThirdApp(Activity activity, String action, String category, String data) {
        StandIn.log("openThirdApp", action, category, data);
        activity.startActivity(new Intent(action).addCategory(category).setData(Uri.parse(data)));
    }

    public void requestCalendarPermission(Activity activity, String reason, OneSDKListener listener) {
        StandIn.log("requestCalendarPermission", reason);
        if (granted(activity, Manifest.permission.WRITE_CALENDAR)) {
            listener.onSuccess(new Bundle());
        } else {
            listener.onFailed(new OneSDKError(-1, "calendar permission not granted"));
        }
    }

    /** ACTION_INSERT of the event from startTime to startTime + duration. */
    public void addCalendarReminder(Activity activity, String title, String desc, long startTime, long duration,
                                    int priority, OneSDKListener listener) {
        StandIn.log("addCalendarReminder", title, desc, startTime, duration, priority);
        if (TextUtils.isEmpty(title)) {
            listener.onFailed(new OneSDKError(-1, "empty title"));
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title).putExtra(CalendarContract.Events.DESCRIPTION, desc)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, startTime + duration));
        listener.onSuccess(new Bundle());
    }

    public void checkCalendarPermission(Activity activity, String reason, OneSDKListener listener) {
        StandIn.log("checkCalendarPermission", reason);
        Bundle data = new Bundle();
        data.putInt("grantCode", activity.checkSelfPermission(Manifest.permission.WRITE_CALENDAR));
        listener.onSuccess(data);
    }

    public void onGameAddiction(String verifyId, Map<String, String> payload, boolean needVerify) {
        StandIn.log("onGameAddiction", verifyId, payload, needVerify);
    }

    public void openSMSVerification(Activity activity, String phone, String areaCode, String ext1, String ext2,
                                    OneSDKListener listener) {
        StandIn.log("openSMSVerification", phone, areaCode, ext1, ext2);
        User user = StandIn.session(listener);
        if (user != null) {
            listener.onSuccess(StandIn.bundle("uid", user.uid, "phone", areaCode + phone));
        }
    }

    public void getUserVerificationInfo(Activity activity, OneSDKListener listener) {
        User user = StandIn.session(listener);
        if (user != null) {
            listener.onSuccess(StandIn.bundle("verificationInfo",
                    new JSONObject(Map.of("uid", user.uid, "authState", user.authState)).toString()));
        }
    }
}
