/*
 * Connects a Unity game to the OneSDK library from inside the game's main activity. Public
 * OneSDK_* methods take strings, ints and JSON text, turn them into OneSDK calls, and pass either
 * a listener field or an inline listener that answers later. Answers are turned into JSON or plain
 * strings and sent with UnityPlayer.UnitySendMessage to the object named SDKEntry, under a Unity
 * method name fixed per operation. Whether SDK init has finished is shared through
 * MainApplication's init flags: onCreate may start init, and OneSDK_Login either logs in at once
 * or inits first and logs in from oneSDK_loginInitListener. Each activity lifecycle callback is
 * passed on to OneSDK after the superclass call.
 */
package com.bilibili.nslg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.gcloudsdk.apollo.ApolloVoiceDeviceMgr;
import com.huayu.nslg.BaseActivity;
import com.huayu.nslg.CallbackListener;
import com.huayu.nslg.ExiterConform;
import com.huayu.nslg.LogWatcher;
import com.onesdk.android.accountmgr.ext.OneSDKAccountMrgExt;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.baselib.model.PayType;
import com.onesdk.android.main.shell.OneSDK;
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
import com.onesdk.android.misc.ext.OneSDKMiscExt;
import com.onesdk.android.misc.ext.callback.LiveShareActionCallback;
import com.onesdk.android.misc.ext.callback.LiveVideoActionCallback;
import com.onesdk.android.misc.ext.callback.ShareResultListener;
import com.onesdk.android.misc.ext.model.LiveAction;
import com.onesdk.android.misc.ext.model.SceneOrientation;
import com.onesdk.android.misc.ext.model.ShareFileImage;
import com.onesdk.android.misc.ext.model.ShareParam;
import com.onesdk.android.misc.ext.model.SharePlatform;
import com.unity3d.player.UnityPlayer;

import io.sentry.android.core.SentryAndroid;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one listener per OneSDK operation as a field, so repeated calls to the same OneSDK_*
 * method reuse one listener and report to the same Unity method name. Operations whose listener is
 * built inline get a fresh listener object on each call.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set from isFinishing() in onPause before super.onPause runs. In this class it is read only
     * by the log line in onDestroy, where it shows whether the activity was already finishing when
     * it was paused.
     */
    private boolean isFinishingWhenPause;

    /**
     * Request code matched in onActivityResult. A result that carries it is also reported to Unity
     * as OnInstallApkResult; results with any other request code go only to
     * OneSDK.onActivityResult.
     */
    private static final int REQUEST_CODE_INSTALL_APK = 6789;

    /**
     * Listener for the init started from onCreate. Success only sets MainApplication's
     * init-finished flag, which OneSDK_Login reads later to choose between login and init. Failure
     * logs the SDK code and message and asks MainApplication.CloseApp to close the app, so nothing
     * reaches Unity on that path.
     */
    InitListener oneSDK_initListener = new InitListener() {

        @Override
        public void onSuccess() {
            MainApplication application = ((MainApplication)getApplicationContext());
            application.SetInitFinish(true);
        }

        @Override
        public void onFailed(OneSDKError oneSDKError) {
            // Example log text: an error with code 7 and message "net" is written as "one sdk init
            // failed. code: 7, message: net" under the Unity tag.
            Log.e("Unity", "one sdk init failed. code: " + oneSDKError.getErrorCode() + ", message: " + oneSDKError.getErrorMessage());
            ((MainApplication)getApplicationContext()).CloseApp(MainActivity.this);
        }
    };

    /**
     * Init listener that OneSDK_Login uses when the init-finished flag is still false. It sets the
     * same flag as oneSDK_initListener and then calls login itself, so a login asked for before
     * init finished still goes ahead. Its failure branch closes the app the same way
     * oneSDK_initListener does.
     */
    InitListener oneSDK_loginInitListener = new InitListener() {

        @Override
        public void onSuccess() {
            MainApplication application = ((MainApplication)getApplicationContext());
            application.SetInitFinish(true);

            // The flag is set before login starts, so a later OneSDK_Login call skips init and
            // calls login directly. login takes no listener here, and its results arrive through
            // the UserListener installed in onCreate.
            OneSDK.getInstance().login(MainActivity.this);
        }

        @Override
        public void onFailed(OneSDKError oneSDKError) {
            Log.e("Unity", "one sdk init failed. code: " + oneSDKError.getErrorCode() + ", message: " + oneSDKError.getErrorMessage());
            ((MainApplication)getApplicationContext()).CloseApp(MainActivity.this);
        }
    };

    /**
     * Installed once in onCreate with setUserListener, not passed to login, so login, logout,
     * account switch, account invalid and exit events all arrive at this one object. Login success
     * and failure both go to the Unity method OneSDK_LoginListener. Unity tells them apart by
     * code: 0 on success, otherwise the SDK's error code, or -1 for an invalid account.
     */
    UserListener oneSDK_loginListener = new UserListener() {

        @Override public void onLoginSuccess(User data) {
            // Uses oneSDK_getUser so a login answer and a getUserInfo answer carry the same JSON
            // fields. Only the Unity method name passed in differs.
            oneSDK_getUser(data, "OneSDK_LoginListener");
        }

        @Override public void onLoginFailed(OneSDKError error) {
            Log.e("Unity", "login failed. " + error.getErrorMessage());

            // The failure JSON holds only code and message. For example, an error with code 1001
            // and message "cancel" is sent as {"code":1001,"message":"cancel"}. A JSON exception
            // is printed, and then nothing reaches Unity.
            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_LoginListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Closing the user center is not passed on to Unity, whether or not isLogged is true.
        @Override public void onUserCenterClosed(boolean isLogged) { }

        // Logout and account switch each go to their own Unity method and carry no payload: the
        // argument is the empty string.
        @Override public void onLogout() {
            UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_LogoutListener", "");
        }

        @Override public void onSwitchAccount() {
            UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_SwitchListener", "");
        }

        // An upgraded user is only logged. Unity receives none of the new User data from this
        // event.
        @Override public void onUserUpgrade(User data) {
            Log.i("Unity", "onUserUpgrade. ");
        }

        // An invalid account is reported through the login callback with the fixed code -1 and
        // message "account invalid.". On the Unity side it therefore looks like a failed login,
        // not like a separate event.
        @Override public void onAccountInvalid() {
            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", -1);
                responseData.put("message", "account invalid.");
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_LoginListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // finish() only schedules the end of the activity, and System.exit(0) then stops the whole
        // process, so the steps in onDestroy may not get to run.
        @Override
        public void onExit() {
            finish();
            System.exit(0);
        }
    };

    /**
     * Passed to getUserInfo by OneSDK_GetUserInfo. Answers go to OneSDK_GetUserInfoListener, using
     * the login success shape from oneSDK_getUser and the same {code, message} shape on failure.
     */
    UserInfoListener oneSDK_getUserInfoListener = new UserInfoListener() {

        @Override public void onSuccess(User data) {
            oneSDK_getUser(data, "OneSDK_GetUserInfoListener");
        }

        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "get userinfo failed. code: " + error.getErrorCode() + ", message: " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetUserInfoListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passed to OneSDK.exit by OneSDK_Exit. When OneSDK calls onExit, the process ends directly.
     * When it calls onNo3rdExiterProvide instead, the exit goes to ExiterConform, which received
     * this activity in onCreate, and the process ends only if that helper calls onFinish. Neither
     * path sends anything to Unity.
     */
    ExiterListener oneSDK_exiterListener = new ExiterListener() {
        @Override
        public void onExit() {
            finish();
            System.exit(0);
        }

        @Override
        public void onNo3rdExiterProvide() {
            // If ExiterConform never calls onFinish, the app keeps running and no exit happens.
            ExiterConform.getInstance().ShowConform(new CallbackListener() {
                @Override
                public void onFinish() {
                    finish();
                    System.exit(0);
                }
            });
        }
    };

    /**
     * Passed to closeAccount by OneSDK_CloseAccount. All three outcomes report to the Unity method
     * OneSDK_CloseAccountListener.
     */
    OneSDKListener oneSDK_closeAccountListener = new OneSDKListener() {
        @Override public void onSuccess(Bundle data) {
            // A null bundle ends the callback with no message to Unity.
            if (data == null) {
                return;
            }

            // The bundle holds JSON text under the key data. Example:
            // {"enabled":"true","voucher_no":"V1"} sends {"code":0,"voucherNo":"V1"}, and any
            // other enabled value sends code -1 with a fixed message. A missing key or text that
            // cannot be parsed throws inside the try; it is printed and Unity hears nothing.
            String dataString = data.getString("data");
            try {
                JSONObject dataJson = new JSONObject(dataString);
                String enabled = dataJson.getString("enabled");
                JSONObject responseData = new JSONObject();

                // The value from getString must equal the literal "true" exactly to count as
                // enabled. "TRUE" or "1" takes the code -1 branch.
                if ("true".equals(enabled)) {
                    String voucherNo = dataJson.getString("voucher_no");
                    Log.i("Unity", "close account success. " + voucherNo);

                    responseData.put("code", 0);
                    responseData.put("voucherNo", voucherNo);
                    UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_CloseAccountListener", responseData.toString());
                } else {
                    Log.d("Unity", "close account failed, account is not enabled.");
                    responseData.put("code", -1);
                    responseData.put("message", "close account failed, account is not enabled.");
                    UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_CloseAccountListener", responseData.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // onFailed and onError build the same {code, message} JSON for the same Unity method. Only
        // their log text differs, so Unity cannot tell the two apart.
        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "close account failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_CloseAccountListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onError(OneSDKError error) {
            Log.e("Unity", "close account error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_CloseAccountListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Used by OneSDK_ShowCustomerService, which opens a page through openWebContainer just as
     * OneSDK_OpenWebContainer does. Its own Unity method name, OneSDK_ShowCustomerServiceListener,
     * is what separates these answers from those of a plain web container call.
     */
    OneSDKListener oneSDK_showCustomerServiceListener = new OneSDKListener() {
        @Override public void onSuccess(Bundle data) {
            try {
                JSONObject responseData = new JSONObject();
                Log.i("Unity", "show customer service success. ");
                // Success sends only code 0. Nothing from the bundle is passed on, so a null
                // bundle is fine here.
                responseData.put("code", 0);
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_ShowCustomerServiceListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "show customer service failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_ShowCustomerServiceListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onError(OneSDKError error) {
            Log.e("Unity", "show customer service error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_ShowCustomerServiceListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Success sends code 0 together with both outTradeNo and bsOutTradeNo from PayResult. Failure
     * sends the SDK's code and message. OneSDK_Pay also calls onFailed directly when it cannot
     * build an OrderInfo, so every pay answer Unity gets has one of these two shapes.
     */
    PayListener oneSDK_payListener = new PayListener() {
        @Override public void onSuccess(PayResult payResult) {
            try {
                JSONObject responseData = new JSONObject();
                Log.i("Unity", "pay success.");
                responseData.put("code", 0);
                responseData.put("outTradeNo", payResult.getOutTradeNo());
                responseData.put("bsOutTradeNo", payResult.getBsOutTradeNo());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_PayListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The error message is logged before the JSON is built, so the log shows the failure even
        // if building the JSON throws.
        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "pay failed. " + error.getErrorMessage());
            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_PayListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Used by OneSDK_OpenWebContainer. Success sends only code 0; failed and error send the same
     * {code, message} shape to OneSDK_OpenWebContainerListener.
     */
    OneSDKListener oneSDK_openWebContainerListener = new OneSDKListener() {
        @Override public void onSuccess(Bundle data) {
            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", 0);
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_OpenWebContainerListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "open web container failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_OpenWebContainerListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onError(OneSDKError error) {
            Log.e("Unity", "open web container error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_OpenWebContainerListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passes each message text from the web container to Unity unchanged, with no JSON wrapping
     * and no code field.
     */
    MessageCallback oneSDK_listenMessageFromWebContainerListener = new MessageCallback() {
        @Override public void onEvent(String message) {
            UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_ListenMessageFromWebContainerListener", message);
        }
    };

    /**
     * platformType is the SharePlatform ordinal, the same numbering OneSDK_Share uses to pick a
     * platform, so the value matches the shareType Unity sent. When platform is null the key is
     * left out of the JSON.
     */
    ShareResultListener oneSDK_shareResultListener = new ShareResultListener() {
        @Override
        public void onShareSuccess(SharePlatform platform, String msg) {
            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", 0);
                responseData.put("message", msg);
                if (platform != null) {
                    responseData.put("platformType", platform.ordinal());
                }
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_ShareListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onShareFailure(SharePlatform platform, OneSDKError error) {
            Log.e("Unity", "share failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                if (platform != null) {
                    responseData.put("platformType", platform.ordinal());
                }
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_ShareListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Started in onCreate through startPush, so push results can arrive at any time after
     * creation. task_id, scheme and foreground are copied as strings. A key missing from the
     * bundle gives null, and org.json's put removes a key whose value is null, so that field is
     * simply absent from the JSON.
     */
    OneSDKListener oneSDK_startPushListener = new OneSDKListener() {
        @Override public void onSuccess(Bundle data) {
            // A null bundle sends nothing. Failed and error outcomes still report through the
            // methods below.
            if (data == null) {
                return;
            }

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", 0);
                responseData.put("task_id", data.getString("task_id"));
                responseData.put("scheme", data.getString("scheme"));
                responseData.put("foreground", data.getString("foreground"));
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_StartPushListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "start push failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_StartPushListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onError(OneSDKError error) {
            Log.e("Unity", "start push error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_StartPushListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passed to getPremiumCustomer by OneSDK_GetPremiumCustomer. A null bundle sends nothing.
     * collect_flag, contact_no and collect_url are copied as strings, and any missing one is left
     * out of the JSON.
     */
    OneSDKListener oneSDK_getPremiumCustomerListener = new OneSDKListener() {
        @Override public void onSuccess(Bundle data) {
            if (data == null) {
                return;
            }

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", 0);
                responseData.put("collect_flag", data.getString("collect_flag"));
                responseData.put("contact_no", data.getString("contact_no"));
                responseData.put("collect_url", data.getString("collect_url"));
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetPremiumCustomerListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "get premiumCustomer failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetPremiumCustomerListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onError(OneSDKError error) {
            Log.e("Unity", "get premiumCustomer error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetPremiumCustomerListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Unlike the other listeners, code here is a fixed status: 0 for success, -1 for failed, -2
     * for error. The SDK's own code is moved to errorCode. Example: onError with SDK code 5 and
     * message "x" sends {"code":-2,"errorCode":5,"message":"x"}.
     */
    OneSDKListener oneSDK_scanLoginQRCodeListener = new OneSDKListener() {
        @Override public void onSuccess(Bundle data) {
            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", 0);
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_ScanLoginQRCodeListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "scan login QRCode failed. " + error.getErrorMessage() + ". code: " + error.getErrorCode());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", -1);
                responseData.put("errorCode", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_ScanLoginQRCodeListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onError(OneSDKError error) {
            Log.e("Unity", "scan login QRCode error. " + error.getErrorMessage() + ". code: " + error.getErrorCode());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", -2);
                responseData.put("errorCode", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_ScanLoginQRCodeListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receives a share action for an entry of the list that OneSDK_SetLiveShareActionCallback
     * registered, and copies six fixed string keys from the bundle. There is no code field. A null
     * bundle throws NullPointerException inside the try; it is printed and nothing reaches Unity.
     */
    LiveShareActionCallback oneSDK_setLiveShareActionListener = new LiveShareActionCallback() {
        @Override
        public void onShareActionReceived(Bundle params) {
            try {
                JSONObject responseData = new JSONObject();
                responseData.put("gameName", params.getString("gameName"));
                responseData.put("biliName", params.getString("biliName"));
                responseData.put("roomTitle", params.getString("roomTitle"));
                responseData.put("cardId", params.getString("cardId"));
                responseData.put("shareId", params.getString("shareId"));
                responseData.put("shareName", params.getString("shareName"));
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_SetLiveShareActionListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passed to getOaid by OneSDK_GetOAID. A null bundle sends nothing. costTime is read with
     * getLong, which gives 0 when the key is absent, while a missing oaid string leaves the oaid
     * key out of the JSON.
     */
    OneSDKListener oneSDK_getOAIDListener = new OneSDKListener() {
        @Override public void onSuccess(Bundle data) {
            if (data == null) {
                return;
            }

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", 0);
                responseData.put("oaid", data.getString("oaid"));
                responseData.put("costTime", data.getLong("costTime"));
                // The oaid value is also written to the log.
                Log.i("Unity", "get oaid success. " + data.getString("oaid"));
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetOAIDListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "get oaid failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetOAIDListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onError(OneSDKError error) {
            Log.e("Unity", "get oaid error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetOAIDListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reached only when OneSDK_DoTaTUpdateGame has confirmed a TaT ad channel. That method's other
     * branch reports to the same Unity method with code "-1", so Unity hears about both branches
     * on one method.
     */
    OneSDKListener oneSDK_doTaTUpdateGameListener = new OneSDKListener() {
        @Override public void onSuccess(Bundle data) {
            try {
                JSONObject responseData = new JSONObject();
                Log.i("Unity", "do tat update success. ");
                responseData.put("code", 0);
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_DoTaTUpdateGameListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "do tat update failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_DoTaTUpdateGameListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onError(OneSDKError error) {
            Log.e("Unity", "do tat update error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_DoTaTUpdateGameListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passed to getLocationInfo by OneSDK_GetLocationInfo. On success code is not fixed at 0: the
     * SDK's code string is parsed with Integer.parseInt and sent as a number, so "0" becomes 0. A
     * missing or non-numeric code throws NumberFormatException inside the try and nothing is sent.
     */
    OneSDKListener oneSDK_getLocationInfoListener = new OneSDKListener() {
        @Override public void onSuccess(Bundle result) {
            if (result == null) {
                return;
            }

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", Integer.parseInt(result.getString("code")));
                responseData.put("country", result.getString("country"));
                responseData.put("province", result.getString("province"));
                responseData.put("city", result.getString("city"));
                responseData.put("city_geocode", result.getString("city_geocode"));
                // permission_granted is passed on as the bundle's string, not turned into a
                // boolean.
                responseData.put("permission_granted", result.getString("permission_granted"));
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetLocationInfoListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onFailed(OneSDKError error) {
            Log.e("Unity", "get location info failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetLocationInfoListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void onError(OneSDKError error) {
            Log.e("Unity", "get location info error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetLocationInfoListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passed by OneSDK_RequestLandingPageAssets. On success code is the string "0", while the
     * failure paths put the SDK's numeric code. assets is copied as a string, and showRedDot is
     * read with getBoolean, which gives false when the key is absent.
     */
    OneSDKListener oneSDK_requestLandingPageAssetsListener = new OneSDKListener() {
        @Override
        public void onSuccess(Bundle data) {
            if (data == null) {
                return;
            }

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", "0");
                responseData.put("assets", data.getString("assets"));
                responseData.put("showRedDot", data.getBoolean("showRedDot"));
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_RequestLandingPageAssetsListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(OneSDKError error) {
            Log.e("Unity", "request landing page assets failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_RequestLandingPageAssetsListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(OneSDKError error) {
            Log.e("Unity", "request landing page assets error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_RequestLandingPageAssetsListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passed by OneSDK_RequestCalendarPermission. Success sends code as the string "0" and nothing
     * else; failed and error send the numeric SDK code with the message.
     */
    OneSDKListener oneSDK_requestCalendarPermissionListener = new OneSDKListener() {
        @Override
        public void onSuccess(Bundle data) {
            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", "0");
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_RequestCalendarPermissionListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(OneSDKError error) {
            Log.e("Unity", "request calendar permission failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_RequestCalendarPermissionListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(OneSDKError error) {
            Log.e("Unity", "request calendar permission error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_RequestCalendarPermissionListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passed by OneSDK_AddCalendarReminder. It has the same shape as the calendar permission
     * listener: string "0" on success, {code, message} otherwise, sent to
     * OneSDK_AddCalendarReminderListener.
     */
    OneSDKListener oneSDK_addCalendarReminderListener = new OneSDKListener() {
        @Override
        public void onSuccess(Bundle data) {
            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", "0");
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_AddCalendarReminderListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(OneSDKError error) {
            Log.e("Unity", "add calendar reminder failed. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_AddCalendarReminderListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(OneSDKError error) {
            Log.e("Unity", "add calendar reminder error. " + error.getErrorMessage());

            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", error.getErrorCode());
                responseData.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_AddCalendarReminderListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // GetIsFirstInitFinish and GetInitFinish are read once here from the shared
        // MainApplication. GetInitFinish is the flag that both init listeners set on success.
        MainApplication application = ((MainApplication)getApplicationContext());
        boolean bISFirstOneSDKInit = application.GetIsFirstInitFinish();
        boolean bInitFinish        = application.GetInitFinish();

        // Init starts here only when the first flag is true and the second is false. Trace: (true,
        // false) starts init with oneSDK_initListener; (true, true) skips it because init is done;
        // with the first flag false nothing starts here, and OneSDK_Login later inits through
        // oneSDK_loginInitListener.
        if (bISFirstOneSDKInit && !bInitFinish){
            OneSDK.getInstance().init(this, oneSDK_initListener);
        }
        // OneSDK.onCreate runs whether or not init started above, and before the user listener and
        // push are set up below.
        OneSDK.getInstance().onCreate(this, savedInstanceState);

        {
            // ExiterConform receives this activity here. oneSDK_exiterListener passes the exit to
            // it when OneSDK calls onNo3rdExiterProvide.
            ExiterConform.init(this);
        }

        // The user listener is installed before any OneSDK_Login call on this activity can start a
        // login, so login results have a listener to arrive at.
        OneSDK.getInstance().setUserListener(oneSDK_loginListener);
        // Push starts on every activity creation, and its outcomes go to oneSDK_startPushListener.
        OneSDKMiscExt.getInstance().startPush(oneSDK_startPushListener);

        // log
        LogWatcher.getInstance().init(getApplicationContext(), "LogCat").startWatch();

        registerBatteryListener();

        // 音频模块设置
        ApolloVoiceDeviceMgr.SetRequestFocus(false);

        // 分辨率监听
        if(IsFoldableDevice())
            ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).registerDisplayListener(displayListener, new Handler());

        // The view id is looked up at run time by the resource name unitySurfaceView.
        // getIdentifier returns 0 when no such id exists, and then no layout listener is attached.
        // An id whose view is not in the current layout is skipped the same way.
        int m_UnityPlayerID = getResources().getIdentifier("unitySurfaceView", "id", getPackageName());
        if(m_UnityPlayerID != 0x0) {
            View nativeView = findViewById(m_UnityPlayerID);
            if (nativeView != null)
            {
                nativeView.addOnLayoutChangeListener(onLayoutChangeListener);
            }
        }

        // Class.forName checks for the Sentry class before SentryAndroid.init runs. If the class
        // is absent, ClassNotFoundException is caught and printed, and startup continues without
        // Sentry.
        try {
            Class.forName("io.sentry.android.core.SentryAndroid");
            SentryAndroid.init(this);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle hook calls OneSDK after the matching superclass call, in the same
        // callback, so OneSDK sees the same lifecycle steps as the activity.
        OneSDK.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        OneSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Shows the isFinishing value saved in onPause.
        Log.w("Unity", "onDestroy " + isFinishingWhenPause);
        // The log watcher stops before super.onDestroy. Below, the display listener is removed
        // under the same IsFoldableDevice() check that guarded its registration in onCreate, so
        // the two stay paired as long as that check gives the same answer both times.
        LogWatcher.getInstance().stopWatch();
        super.onDestroy();
        OneSDK.getInstance().onDestroy(this);

        unregisterReceiver(batteryReceiver);
        if(IsFoldableDevice())
            ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(displayListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OneSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        // isFinishing() is read before super.onPause, so the saved value is the state at the
        // moment the pause began.
        isFinishingWhenPause = isFinishing();
        Log.w("Unity", "onPause " + isFinishingWhenPause);
        super.onPause();
        OneSDK.getInstance().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        OneSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to OneSDK first, whatever its request code.
        OneSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);

        // Only the install request is then reported to Unity: "0" for RESULT_OK and "-1" for
        // RESULT_CANCELED. Any other result code for that request sends nothing.
        if (requestCode == REQUEST_CODE_INSTALL_APK)
        {
            if (resultCode == RESULT_OK)
            {
                UnityPlayer.UnitySendMessage("SDKEntry", "OnInstallApkResult", "0");
            }
            else if (resultCode == RESULT_CANCELED)
            {
                UnityPlayer.UnitySendMessage("SDKEntry", "OnInstallApkResult", "-1");
            }
        }
    }

    //==================================== OneSDK =================================================

    // 设置游戏拓展信息
    public void OneSDK_SetGameExtraInfo(String sInfo)
    {
        // Flattens a JSON object into a string map. Each top-level value is turned into text with
        // toString, so {"vip":3,"tags":["a"]} gives vip="3" and tags="[\"a\"]". Text that is not a
        // JSON object is caught and printed, and then no extra info is set.
        try {
            Map<String, String> notifyGameDataExt = new HashMap<String, String>();
            JSONObject json = new JSONObject(sInfo);
            Iterator<String> it = json.keys();   //获取 key的  iterator（迭代器对象）
            while (it.hasNext())
            {
                String key = it.next() ;
                notifyGameDataExt.put(key, json.get(key).toString());
            }
            OneSDK.getInstance().setGameExtraInfo(notifyGameDataExt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 登录OneSDK
    public void OneSDK_Login()
    {
        // Reads the same init-finished flag the init listeners set. Trace: if it is true, login
        // starts now; if it is false, init starts and oneSDK_loginInitListener calls login once
        // init succeeds. If init fails, the app is closed instead.
        MainApplication application = ((MainApplication)getApplicationContext());
        boolean onesdkInitFinish = application.GetInitFinish();
        if (onesdkInitFinish){
            OneSDK.getInstance().login(this);
        } else {
            OneSDK.getInstance().init(this, oneSDK_loginInitListener);
        }
    }

    // 登出OneSDK
    public void OneSDK_Logout()
    {
        OneSDK.getInstance().logout(this);
    }

    // 获取用户信息
    public void OneSDK_GetUserInfo()
    {
        // The answer arrives later on oneSDK_getUserInfoListener. No user data is returned here.
        OneSDK.getInstance().getUserInfo(oneSDK_getUserInfoListener);
    }

    // 切换账号
    public void OneSDK_SwitchUser()
    {
        OneSDK.getInstance().switchUser(this);
    }

    // 游戏创建角色，上报SDK
    public void OneSDK_CreateRole(String roleId, String roleName, String roleLevel, String vipLevel)
    {
        // All four values go to OneSDK as strings, unchanged. No answer is sent back to Unity.
        OneSDK.getInstance().createRole(this, roleId, roleName, roleLevel, vipLevel);
    }

    // 游戏进入区服时，上报SDK
    public void OneSDK_NotifyZone(String zoneId, String zoneName, String roleId, String roleName)
    {
        OneSDK.getInstance().notifyZone(this, zoneId, zoneName, roleId, roleName);
    }

    // 通知OneSDK游戏数据
    public void OneSDK_NotifyGameData(int notifyType,
                                      String roleId,
                                      String roleName,
                                      String roleLevel,
                                      String vipLevel,
                                      String createTime,
                                      String orientation,
                                      String remark,
                                      int level)
    {
        // The extras map is built first and stays empty if remark is empty or cannot be parsed.
        Map<String, String> notifyGameDataExt = new HashMap<String, String>();
        // An empty remark means no extras and skips parsing. remark must not be null, because
        // equals is called on it outside any try. Example: remark {"a":1} gives ext a="1". Text
        // that cannot be parsed is printed, and the game data is still sent with whatever was
        // collected before the failure.
        if (!remark.equals("")) {
            try {
                JSONObject json = new JSONObject(remark);
                Iterator<String> it = json.keys();   //获取 key的  iterator（迭代器对象）
                while (it.hasNext())
                {
                    String key = it.next() ;
                    notifyGameDataExt.put(key, json.get(key).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // notifyType is an ordinal of GameData.Type, so 0 picks the first constant. This line sits
        // outside any try, so an index outside the constants throws ArrayIndexOutOfBoundsException
        // to the caller and nothing is sent.
        GameData gameData = new GameData(GameData.Type.values()[notifyType], roleId, roleName, roleLevel, vipLevel, createTime, orientation);
        // The int level is set on roleInfo after construction, separately from the roleLevel
        // string given to the constructor.
        gameData.roleInfo.level = level;
        gameData.ext = notifyGameDataExt;
        OneSDK.getInstance().notifyGameData(this, gameData);
    }

    // 打开用户协议
    public void OneSDK_ShowUserProtocol(int compressType)
    {
        // compressType is passed to OneSDK unchanged. No answer comes back to Unity.
        OneSDK.getInstance().showUserProtocol(this, compressType);
    }

    // 打开隐私协议
    public void OneSDK_ShowPrivacyProtocol(int compressType)
    {
        OneSDK.getInstance().showPrivacyProtocol(this, compressType);
    }

    // 获取当前游戏的channelid信息
    public String OneSDK_GetChannelInfo()
    {
        // Returns the six channel fields as one JSON object string. If building it throws,
        // including when getChannelInfo returns null and the first getter throws
        // NullPointerException, the empty string is returned instead.
        String result = "";
        ChannelInfo channelInfo = OneSDK.getInstance().getChannelInfo();
        try {
            JSONObject json = new JSONObject();
            json.put("globalGameId", channelInfo.getGlobalGameId());
            json.put("globalChannelId", channelInfo.getGlobalChannelId());
            json.put("globalChannelName", channelInfo.getGlobalChannelName());
            json.put("brandId", channelInfo.getBrandId());
            json.put("areaId", channelInfo.getAreaId());
            json.put("sdkVersionName", channelInfo.getSdkVersionName());

            result = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 获取设备唯一ID
    public String OneSDK_GetDeviceId() {
        // Returns the value directly to the caller, unlike most methods here, which answer through
        // UnitySendMessage.
        return OneSDK.getInstance().getDeviceId(this);
    }

    // 获取trace id
    public String OneSDK_GetTraceId() {
        return OneSDK.getInstance().getTraceId(this);
    }

    // 打开账号中心
    public void OneSDK_OpenAccountCenter(String channel, String channelCustom, String extend, String originExtend)
    {
        OneSDKAccountMrgExt.getInstance().openAccountCenter(channel, channelCustom, extend);
    }

    // 显示客服中心
    public void OneSDK_ShowCustomerService(String channel, String channelCustom, boolean isHorizontal, boolean isOpen)
    {
        // channelCustom is an optional JSON object of string pairs; the empty string means an
        // empty map. Unlike most parsers in this class, values are read with getString. Invalid
        // JSON is caught and printed, and then no page opens and nothing is sent to Unity.
        try {
            Map<String, String> result = new HashMap<String, String>();
            if (!channelCustom.equals("")) {
                JSONObject json = new JSONObject(channelCustom);
                Iterator<String> iter = json.keys();
                while(iter.hasNext()) {
                    String key = iter.next();
                    result.put(key, json.getString(key));
                }
            }
            // Opens a web container on the given channel, as OneSDK_OpenWebContainer does, but
            // answers through oneSDK_showCustomerServiceListener.
            OneSDK.getInstance().openWebContainer(this, channel, isHorizontal, result, isOpen, oneSDK_showCustomerServiceListener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // 打开账号注销页面
    public void OneSDK_CloseAccount(String extend)
    {
        // extend is passed on unchanged, and the outcome arrives on oneSDK_closeAccountListener.
        OneSDKAccountMrgExt.getInstance().closeAccount(extend, oneSDK_closeAccountListener);
    }

    // 发起支付
    public void OneSDK_Pay(String orderInfoString)
    {
        try {
            // Every key read below is required. A missing key makes getString or getInt throw
            // JSONException, which is caught and answered to Unity as a failed pay.
            JSONObject json = new JSONObject(orderInfoString);
            String uid = json.getString("uid");
            String roleId = json.getString("roleId");
            String roleName = json.getString("roleName");
            String outTradeNo = json.getString("outTradeNo");
            String notifyUrl = json.getString("notifyUrl");
            String orderSign = json.getString("orderSign");
            int amount = json.getInt("amount");
            int gameMoney = json.getInt("gameMoney");
            String productName = json.getString("productName");
            String productDesc = json.getString("productDesc");
            String extensionInfo = json.getString("extensionInfo");
            String cpServerId = json.getString("cpServerId");
            String cpServerName = json.getString("cpServerName");
            String productId = json.getString("productId");
            int payType = json.getInt("payType");
            // The builder takes the six identifying and signing strings in its constructor;
            // amounts, product data, server data and payType are set through the chained setters.
            OrderInfo.Builder orderInfoBuilder = new OrderInfo.Builder(uid, roleId, roleName, outTradeNo, notifyUrl, orderSign);
            // payType is an ordinal of PayType. An out-of-range index is caught below like any
            // other failure, so pay is never started and Unity gets a failed pay.
            OrderInfo orderInfo = orderInfoBuilder.setAmount(amount).setGameMoney(gameMoney).setProductName(productName).setProductDesc(productDesc).
                    setExtensionInfo(extensionInfo).setCpServerId(cpServerId).setCpServerName(cpServerName).setProductId(productId).setPayType(PayType.values()[payType]).build();

            // Once pay has started, the answer comes later through oneSDK_payListener.
            OneSDK.getInstance().pay(this, orderInfo, oneSDK_payListener);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is wrapped in an OneSDKError with code -1 and the exception text as
            // its message. Unity therefore receives {"code":-1,"message":...} on
            // OneSDK_PayListener, the same shape as an SDK-reported failure.
            oneSDK_payListener.onFailed(new OneSDKError(-1, e.toString()));
        }
    }

    // 打开web容器
    public void OneSDK_OpenWebContainer(String channel, String channelCustom, boolean isHorizontal, boolean isOpen)
    {
        // Parses channelCustom the same way OneSDK_ShowCustomerService does, with "" meaning an
        // empty map. Invalid JSON is caught and printed, and then no container opens and nothing
        // is sent to Unity.
        try {
            Map<String, String> result = new HashMap<String, String>();
            if (!channelCustom.equals("")) {
                JSONObject json = new JSONObject(channelCustom);
                Iterator<String> iter = json.keys();
                while(iter.hasNext()) {
                    String key = iter.next();
                    result.put(key, json.getString(key));
                }
            }
            OneSDK.getInstance().openWebContainer(this, channel, isHorizontal, result, isOpen, oneSDK_openWebContainerListener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // 发送数据至h5容器
    public void OneSDK_SendMessageToWebContainer(String message)
    {
        // The message text goes to the container unchanged. Any reply arrives only if
        // OneSDK_ListenMessageFromWebContainer has been called.
        OneSDK.getInstance().sendMessageToWebContainer(message);
    }

    // 通过js监听h5传递的数据
    public void OneSDK_ListenMessageFromWebContainer()
    {
        // Registers the shared field listener. Calling this again passes the same instance.
        OneSDK.getInstance().listenMessageFromWebContainer(oneSDK_listenMessageFromWebContainerListener);
    }

    // 发起分享
    public void OneSDK_Share(int shareType, String customShareString)
    {
        try {
            // shareType selects a SharePlatform by ordinal inside the try, so an out-of-range
            // value is caught: no share starts and nothing reaches OneSDK_ShareListener. title,
            // content, shareBizId and shareBizType are required keys; a missing one is caught the
            // same way.
            SharePlatform platform = SharePlatform.values()[shareType];
            JSONObject json = new JSONObject(customShareString);
            ShareParam.Builder builder = new ShareParam.Builder();
            builder.setTitle(json.getString("title"))
                .setContent(json.getString("content"))
                .setShareBizId(json.getString("shareBizId"))
                .setShareBizType(json.getString("shareBizType"));

            // url, path, thumbnail and from are optional and are checked with has, so leaving them
            // out does not throw.
            if (json.has("url")) {
                builder.setTargetUri(Uri.parse(json.getString("url")));
            }
            if (json.has("path")) {
                // path and thumbnail are local file paths wrapped in ShareFileImage. This method
                // does not check that the files exist.
                File file = new File(json.getString("path"));
                builder.setImage(new ShareFileImage(file));
            }
            if (json.has("thumbnail")) {
                File file = new File(json.getString("thumbnail"));
                builder.setThumbnail(new ShareFileImage(file));
            }
            if (json.has("from")) {
                builder.setFrom(json.getString("from"));
            }

            ShareParam shareParam = builder.build();
            // The outcome arrives on oneSDK_shareResultListener, with platformType equal to the
            // shareType sent here.
            OneSDKMiscExt.getInstance().share(this, platform, shareParam, oneSDK_shareResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开小程序
    public void OneSDK_OpenMiniProgram(String userName, String path)
    {
        OneSDKMiscExt.getInstance().openMiniProgram(userName, path);
    }

    // 获取广告信息
    public String OneSDK_GetAdInfo()
    {
        // Returns OneSDK's ad info string directly, with no JSON wrapping.
        return OneSDK.getInstance().getAdInfo(this);
    }

    // 获取客服信息
    public void OneSDK_GetPremiumCustomer(){
        // The outcome arrives on oneSDK_getPremiumCustomerListener.
        OneSDKAccountMrgExt.getInstance().getPremiumCustomer(oneSDK_getPremiumCustomerListener);
    }

    // 打开二维码登陆界面
    public void OneSDK_LoginByQRCode(){
        OneSDKMiscExt.getInstance().loginByQRCode(this);
    }

    // 二维码登陆授权接口
    public void OneSDK_ScanLoginQRCode(){
        // The outcome arrives on oneSDK_scanLoginQRCodeListener with its fixed status codes 0, -1
        // and -2.
        OneSDKMiscExt.getInstance().scanLoginQRCode(oneSDK_scanLoginQRCodeListener);
    }

    // 行为事件埋点
    public void OneSDK_TrackEvent(int type,
                                  String appId,
                                  String appVersion,
                                  String eventId,
                                  String channelCustom)
    {
        try {
            Map<String, Object> result = new HashMap<String, Object>();

            // channelCustom must be a JSON object. Unlike OneSDK_NotifyGameData, the empty string
            // is not handled separately, so "" throws JSONException, which is printed, and the
            // event is not tracked. The values stored are strings, even though the map type allows
            // any Object.
            JSONObject json = new JSONObject(channelCustom);
            Iterator<String> it = json.keys();   //获取 key的  iterator（迭代器对象）
            while (it.hasNext())
            {
                String key = it.next() ;
                result.put(key, json.get(key).toString());
            }

            // type is a TrackType ordinal. An index outside the constants is caught by the same
            // catch, and the event is dropped.
            OneSDK.getInstance().trackEvent(this, TrackType.values()[type], appId, appVersion, eventId, result);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // 查询创作中心素材标签
    public void OneSDK_QueryAdMaterialTags()
    {
        // Creates a fresh listener on each call. Its three outcomes share sendResult, so every
        // message carries the same four keys: status ("success", "failed" or "error"), code,
        // message and data.
        OneSDK.getInstance().queryAdMaterialTags(new OneSDKListener() {
            @Override
            public void onSuccess(Bundle data) {
                // On success code is 0 and message is empty. data is the bundle's data string, or
                // "" when the bundle is null or has no such key.
                sendResult("success", 0, "", data == null ? "" : data.getString("data", ""));
            }

            @Override
            public void onFailed(OneSDKError error) {
                sendResult("failed", error.getErrorCode(), error.getErrorMessage(), "");
            }

            @Override
            public void onError(OneSDKError error) {
                sendResult("error", error.getErrorCode(), error.getErrorMessage(), "");
            }

            // If building the payload throws, the error is logged under the Unity tag and nothing
            // is sent.
            private void sendResult(String status, int code, String message, String data) {
                try {
                    JSONObject payload = new JSONObject();
                    payload.put("status", status);
                    payload.put("code", code);
                    payload.put("message", message);
                    payload.put("data", data);
                    UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_QueryAdMaterialTagsListener", payload.toString());
                } catch (Exception e) {
                    Log.e("Unity", "query ad material tags callback error", e);
                }
            }
        });
    }

    // 客户端打点
    public void OneSDK_TrackBIEvent(boolean realtime,
                                    String namespace,
                                    String eventName,
                                    String extJson)
    {
        try {
            Map<String, String> result = new HashMap<String, String>();

            // extJson must be non-empty JSON object text. Its values become strings, so {"lv":10}
            // gives lv="10". realtime, namespace and eventName are passed on unchanged, and
            // invalid JSON drops the event after printing the error.
            JSONObject json = new JSONObject(extJson);
            Iterator<String> it = json.keys();   //获取 key 的 iterator（迭代器对象）
            while (it.hasNext())
            {
                String key = it.next() ;
                result.put(key, json.get(key).toString());
            }

            OneSDKMiscExt.getInstance().trackBIEvent(realtime, namespace, eventName, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 刷新直播视频浮窗
    public void OneSDK_RefreshLiveVideoState(String roomId,
                                             String paraExt,
                                             String paraExt1,
                                             String paraExt2)
    {
        // All four strings are passed on unchanged. No answer is sent to Unity.
        OneSDKMiscExt.getInstance().refreshLiveVideoState(roomId, paraExt, paraExt1, paraExt2);
    }

    // 打开直播视频浮窗
    public boolean OneSDK_OpenLiveVideo(int width,
                                     int height,
                                     String mark,
                                     String url)
    {
        // mark must match a SceneOrientation constant name exactly, including case. Otherwise
        // valueOf throws IllegalArgumentException, and with no catch in this method it reaches the
        // caller. The boolean from openLiveVideo is returned unchanged.
        return OneSDKMiscExt.getInstance().openLiveVideo(this, new Point(width, height), SceneOrientation.valueOf(mark), url);
    }

    // 接收浮窗状态回调 & 接收红点回调
    public void OneSDK_RegisterLiveVideoActionCallback()
    {
        // Each call registers a new callback object. A state change sends the LiveAction ordinal
        // as a decimal string, such as "2" for the third constant. The red point callback sends
        // "1" when shown and "0" when hidden.
        OneSDKMiscExt.getInstance().registerLiveVideoActionCallback(new LiveVideoActionCallback() {
            @Override
            public void onLiveVideoStateCallback(LiveAction action) {
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_LiveVideoActionListener", "" + action.ordinal());
            }

            @Override
            public void onLiveVideoRedPointShowCallback(boolean isShow) {
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_LiveVideoRedPointShowListener", isShow ? "1" : "0");
            }
        });
    }

    // 注册分享列表，监听分享回调
    public void OneSDK_SetLiveShareActionCallback(String informationString)
    {
        try {
            // informationString must be a JSON array of objects, and each object becomes one
            // string map in array order. Example: [{"a":"x"},{"b":"y"}] gives two maps. An element
            // that is not an object throws, which stops the whole registration.
            ArrayList<Map<String, String>> shareList = new ArrayList<>();
            JSONArray list = new JSONArray(informationString);
            for (int i = 0; i < list.length(); ++i) {
                JSONObject info = list.getJSONObject(i);
                Map<String, String> item = new HashMap<>();
                Iterator<String> it = info.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    item.put(key, info.getString(key));
                }

                shareList.add(item);
            }

            // Share actions picked from this list later arrive on
            // oneSDK_setLiveShareActionListener.
            OneSDKMiscExt.getInstance().setLiveShareActionCallback(shareList, oneSDK_setLiveShareActionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关闭直播视频浮窗
    public void OneSDK_CloseLiveVideo()
    {
        OneSDKMiscExt.getInstance().closeLiveVideo();
    }

    // 设置浮窗位置
    public void OneSDK_SetLivePanelOrigin(int width,
                                          int height,
                                          String mark)
    {
        // Uses the same exact-name valueOf rule for mark as OneSDK_OpenLiveVideo, also with no
        // catch. Here the Point built from width and height is given to setLivePanelOrigin.
        OneSDKMiscExt.getInstance().setLivePanelOrigin(new Point(width, height), SceneOrientation.valueOf(mark));
    }

    // 获取OAID
    public void OneSDK_GetOAID()
    {
        // The outcome arrives on oneSDK_getOAIDListener.
        OneSDKMiscExt.getInstance().getOaid(oneSDK_getOAIDListener);
    }

    // 是否为TaT广告渠道
    public boolean OneSDK_IsTaTAdChannel()
    {
        // Returns OneSDK's answer directly. OneSDK_DoTaTUpdateGame also uses it as its guard.
        return OneSDKMiscExt.getInstance().isTaTAdChannel(this);
    }

    // TaT更新接口
    public void OneSDK_DoTaTUpdateGame()
    {
        // Checks the channel first. Off a TaT ad channel the update is never requested, but Unity
        // is still told on OneSDK_DoTaTUpdateGameListener, with the string code "-1" and message
        // "is not tat".
        boolean isTATAD = OneSDK_IsTaTAdChannel();
        if(isTATAD) {
            OneSDKMiscExt.getInstance().doTaTUpdateGame(this, oneSDK_doTaTUpdateGameListener);
        } else {
            Log.e("Unity", "do tat update failed. is not tat");
            try {
                JSONObject responseData = new JSONObject();
                responseData.put("code", "-1");
                responseData.put("message", "is not tat");
                UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_DoTaTUpdateGameListener", responseData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 打开评分界面
    public void OneSDK_TaTOpenReview()
    {
        OneSDKMiscExt.getInstance().openReview();
    }

    // 获取地理位置信息
    public void OneSDK_GetLocationInfo()
    {
        // The outcome arrives on oneSDK_getLocationInfoListener, where the SDK's code string is
        // parsed into a number.
        OneSDKMiscExt.getInstance().getLocationInfo(this, oneSDK_getLocationInfoListener);
    }

    // 查询游戏主页物料
    public void OneSDK_RequestLandingPageAssets(String ext1,
                                                  String ext2)
    {
        // ext1 and ext2 are passed on unchanged, and the answer arrives on
        // oneSDK_requestLandingPageAssetsListener.
        OneSDKMiscExt.getInstance().requestLandingPageAssets(ext1, ext2, oneSDK_requestLandingPageAssetsListener);
    }

    // 上报弹窗展示行为
    public void OneSDK_LandingPageDidShow(String page,
                                          String bizNamespace,
                                          String config)
    {
        // A reporting call with no listener: nothing is sent back to Unity. The same holds for the
        // button-click report below.
        OneSDKMiscExt.getInstance().landingPageDidShow(page, bizNamespace, config);
    }

    // 弹窗里各btn点击上报
    public void OneSDK_LandingPageBtnClicked(String page,
                                             String bizNamespace,
                                             String elementId,
                                             String config)
    {
        OneSDKMiscExt.getInstance().landingPageBtnClicked(page, bizNamespace, elementId, config);
    }

    // 打开三方应用
    public void OneSDK_OpenThirdApp(String action,
                                        String category,
                                        String data)
    {
        OneSDKMiscExt.getInstance().openThirdApp(this, action, category, data);
    }

    // 系统日历事件访问授权
    public void OneSDK_RequestCalendarPermission(String reason)
    {
        // reason is passed on unchanged, and the outcome arrives on
        // oneSDK_requestCalendarPermissionListener.
        OneSDKMiscExt.getInstance().requestCalendarPermission(this, reason, oneSDK_requestCalendarPermissionListener);
    }

    // 系统日历添加事件
    public void OneSDK_AddCalendarReminder(String title,
                                          String desc,
                                          long startTime,
                                          long duration,
                                          int priority)
    {
        // title, desc, startTime, duration and priority are passed on unchanged. The outcome
        // arrives on oneSDK_addCalendarReminderListener.
        OneSDKMiscExt.getInstance().addCalendarReminder(this, title, desc, startTime, duration, priority, oneSDK_addCalendarReminderListener);
    }

    // 系统日历事件访问授权检查
    public void OneSDK_CheckCalendarPermission(String reason)
    {
        // Creates a fresh listener on each call. Success adds grantCode, read with getInt, which
        // gives 0 when the key is absent. A null bundle throws inside the try, and then nothing is
        // sent.
        OneSDKMiscExt.getInstance().checkCalendarPermission(this, reason,
        new OneSDKListener() {
            @Override public void onSuccess(Bundle data) {
                try {
                    JSONObject responseData = new JSONObject();
                    Log.i("Unity", "check calendar permission success. ");
                    responseData.put("code", 0);
                    responseData.put("grantCode", data.getInt("grantCode"));
                    UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_CheckCalendarPermissionListener", responseData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onFailed(OneSDKError error) {
                Log.e("Unity", "check calendar permission failed " + error.getErrorMessage());

                try {
                    JSONObject responseData = new JSONObject();
                    responseData.put("code", error.getErrorCode());
                    responseData.put("message", error.getErrorMessage());
                    UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_CheckCalendarPermissionListener", responseData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onError(OneSDKError error) {
                Log.e("Unity", "check calendar permission error " + error.getErrorMessage());

                try {
                    JSONObject responseData = new JSONObject();
                    responseData.put("code", error.getErrorCode());
                    responseData.put("message", error.getErrorMessage());
                    UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_CheckCalendarPermissionListener", responseData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void OneSDK_Exit()
    {
        // Exit goes through oneSDK_exiterListener, which either ends the process or passes the
        // exit to ExiterConform.
        OneSDK.getInstance().exit(this, oneSDK_exiterListener);
    }

    public void OneSDK_OnGameAddiction(String verifyId,
                                       String payloadJson,
                                       boolean needVerify)
    {
        // payloadJson is flattened to string values like the other parsers here. Invalid JSON,
        // including the empty string, stops the call after printing the error, and nothing is
        // reported. verifyId and needVerify are passed on unchanged.
        try {
            Map<String, String> payload = new HashMap<>();
            JSONObject json = new JSONObject(payloadJson);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                payload.put(key, json.get(key).toString());
            }

            OneSDKMiscExt.getInstance().onGameAddiction(verifyId, payload, needVerify);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void OneSDK_SetXSignalCallback()
    {
        // Each call registers a new callback. Every signal is sent with code 0 and the bundle's
        // signal string, which is left out of the JSON when absent. A null bundle throws inside
        // the try, and nothing is sent.
        OneSDK.getInstance().setXSignalCallback(new XSignalCallback() {
            @Override
            public void onSignal(Bundle data) {
                try {
                    JSONObject responseData = new JSONObject();
                    responseData.put("code", 0);
                    responseData.put("signal", data.getString("signal"));
                    UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_SetXSignalCallbackListener", responseData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void OneSDK_OpenSMSVerification(String phone,
                                           String areaCode,
                                           String ext1,
                                           String ext2)
    {
        // phone, areaCode, ext1 and ext2 are passed on unchanged. The fresh listener sends only
        // code 0 on success, and {code, message} on failed or error.
        OneSDKMiscExt.getInstance().openSMSVerification(this, phone, areaCode, ext1, ext2,
                new OneSDKListener() {
                    @Override public void onSuccess(Bundle data) {
                        try {
                            JSONObject responseData = new JSONObject();
                            responseData.put("code", 0);
                            UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_OpenSMSVerificationListener", responseData.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void onFailed(OneSDKError error) {
                        Log.e("Unity", "open sms verification failed " + error.getErrorMessage());

                        try {
                            JSONObject responseData = new JSONObject();
                            responseData.put("code", error.getErrorCode());
                            responseData.put("message", error.getErrorMessage());
                            UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_OpenSMSVerificationListener", responseData.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void onError(OneSDKError error) {
                        Log.e("Unity", "open sms verification error " + error.getErrorMessage());

                        try {
                            JSONObject responseData = new JSONObject();
                            responseData.put("code", error.getErrorCode());
                            responseData.put("message", error.getErrorMessage());
                            UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_OpenSMSVerificationListener", responseData.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void OneSDK_GetUserVerificationInfo()
    {
        // Creates a fresh listener on each call. On success verificationInfo is copied as the
        // bundle's string; a null bundle throws inside the try, and nothing is sent.
        OneSDKMiscExt.getInstance().getUserVerificationInfo(this,
                new OneSDKListener() {
                    @Override public void onSuccess(Bundle data) {
                        try {
                            JSONObject responseData = new JSONObject();
                            responseData.put("code", 0);
                            responseData.put("verificationInfo", data.getString("verificationInfo"));
                            UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetUserVerificationInfoListener", responseData.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void onFailed(OneSDKError error) {
                        Log.e("Unity", "get user verification info failed " + error.getErrorMessage());

                        try {
                            JSONObject responseData = new JSONObject();
                            responseData.put("code", error.getErrorCode());
                            responseData.put("message", error.getErrorMessage());
                            UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetUserVerificationInfoListener", responseData.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void onError(OneSDKError error) {
                        Log.e("Unity", "get user verification info error " + error.getErrorMessage());

                        try {
                            JSONObject responseData = new JSONObject();
                            responseData.put("code", error.getErrorCode());
                            responseData.put("message", error.getErrorMessage());
                            UnityPlayer.UnitySendMessage("SDKEntry", "OneSDK_GetUserVerificationInfoListener", responseData.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the success JSON shared by login and getUserInfo: code 0 plus the fields read
     * directly from User. callbackName picks the Unity method, OneSDK_LoginListener or
     * OneSDK_GetUserInfoListener for the callers here. A null User throws NullPointerException
     * inside the try, which is printed, and then nothing is sent.
     */
    private void oneSDK_getUser(User data, String callbackName) {
        try {
            JSONObject responseData = new JSONObject();
            responseData.put("code", 0);
            responseData.put("uid", data.uid);
            responseData.put("channelId", data.channelId);
            responseData.put("userName", data.userName);
            responseData.put("channelUid", data.channelUid);
            responseData.put("accessToken", data.accessToken);
            responseData.put("channelToken", data.channelToken);
            responseData.put("avatar", data.avatar);
            responseData.put("authState", data.authState);
            responseData.put("annualRing", data.annualRing);
            responseData.put("channelLoginType", data.channelLoginType);
            // loginQRCodePlatform and idToken are added only when they are non-null, so Unity must
            // treat both keys as optional.
            if (data.loginQRCodePlatform != null) {
                responseData.put("loginQRCodePlatform", data.loginQRCodePlatform);
            }
            if (data.idToken != null) {
                responseData.put("idToken", data.idToken);
            }
            UnityPlayer.UnitySendMessage("SDKEntry", callbackName, responseData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
