// Stand-in for the game SDK's error: a code and a message.
package com.onesdk.android.baselib.model;

public class OneSDKError {
    private final int code;
    private final String message;

    public OneSDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
