// Stand-in helper shared by the game SDK stand-ins: the local session, the activity kept from
// init/onCreate, the device id, pages as ACTION_VIEW, and one log line under "OneSDK" per call.
package com.onesdk.android.main.shell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.model.User;

import java.util.UUID;

public final class StandIn {

    public static Activity activity;
    public static User user;
    private static String fallbackId;

    public static void log(String call, Object... values) {
        StringBuilder line = new StringBuilder(call);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        Log.i("OneSDK", line.toString());
    }

    /** ANDROID_ID, or a UUID kept for this process on a device that has none. */
    public static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) {
            return id;
        }
        if (fallbackId == null) {
            fallbackId = UUID.randomUUID().toString();
        }
        return fallbackId;
    }

    /** The signed-in user; with none, the listener hears onFailed and null is returned. */
    public static User session(OneSDKListener listener) {
        if (user == null) {
            listener.onFailed(new OneSDKError(-1, "not signed in"));
        }
        return user;
    }

    public static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /** An app-scheme URI for a page the SDK would show: <package>://<page>?<key>=<value>&... */
    public static Uri page(String page, String... query) {
        Uri.Builder builder = new Uri.Builder().scheme(activity.getPackageName()).authority(page);
        for (int i = 0; i < query.length; i += 2) {
            builder.appendQueryParameter(query[i], query[i + 1]);
        }
        return builder.build();
    }

    public static void view(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
