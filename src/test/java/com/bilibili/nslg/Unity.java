package com.bilibili.nslg;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

/** What the app sent to the engine: the UnitySendMessage stand-in logs "SDKEntry <method> <message>". */
final class Unity {

    /** The last message sent to the given engine method, or null when none was sent. */
    static String last(String method) {
        String prefix = "SDKEntry " + method + " ";
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            if (item.msg.startsWith(prefix)) {
                found = item.msg.substring(prefix.length());
            }
        }
        return found;
    }

    static JSONObject json(String method) throws Exception {
        return new JSONObject(last(method));
    }

    /** The last line the game SDK stand-in logged under "OneSDK" for the given call, or null. */
    static String sdk(String call) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSDK")) {
            if ((item.msg + " ").startsWith(call + " ")) {
                found = item.msg;
            }
        }
        return found;
    }
}
