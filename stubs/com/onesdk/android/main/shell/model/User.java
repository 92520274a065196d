// Stand-in for the game SDK's signed-in user.
package com.onesdk.android.main.shell.model;

public class User {
    public String uid, channelId, userName, channelUid, accessToken, channelToken, avatar;
    public int authState, annualRing, channelLoginType;
    public String loginQRCodePlatform, idToken;
}
