/*
 * Every test starts from a fresh MainActivity that has already called OneSDK_Login in @Before. It
 * then drives account methods and reads back the answers sent under listener names through the
 * Unity helper. Listener fields on the activity are called directly to feed in failures and
 * unusual data, and code -1 is checked as the failure answer.
 */
package com.bilibili.nslg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.onesdk.android.baselib.model.OneSDKError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in, the session and what is answered from it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private MainActivity a;

    @Before
    public void signIn() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.OneSDK_Login();
    }

    /**
     * Gives the code field of the JSON that Unity.json returns for that listener name.
     */
    private static int code(String method) throws Exception {
        return Unity.json(method).getInt("code");
    }

    @Test
    public void loginInitsFirstAndFailuresReachUnity() throws Exception {
        // The login answer carries the device id as uid, and the application's init flag is
        // already set, which shows that init ran during login.
        JSONObject user = Unity.json("OneSDK_LoginListener");
        assertEquals(0, user.getInt("code"));
        assertEquals(a.OneSDK_GetDeviceId(), user.getString("uid"));
        assertTrue(((MainApplication) a.getApplication()).GetInitFinish());
        // Calling the listener directly with error code 7 checks that the SDK's code reaches Unity
        // unchanged.
        a.oneSDK_loginListener.onLoginFailed(new OneSDKError(7, "denied"));
        assertEquals(7, code("OneSDK_LoginListener"));
        // An invalidated account is answered with code -1.
        a.oneSDK_loginListener.onAccountInvalid();
        assertEquals(-1, code("OneSDK_LoginListener"));
    }

    @Test
    public void userInfoLogoutAndSwitch() throws Exception {
        a.OneSDK_GetUserInfo();
        assertEquals(a.OneSDK_GetDeviceId(), Unity.json("OneSDK_GetUserInfoListener").getString("uid"));
        // Logout answers an empty string, and GetUserInfo then gives -1, so the session is gone.
        a.OneSDK_Logout();
        assertEquals("", Unity.last("OneSDK_LogoutListener"));
        a.OneSDK_GetUserInfo();
        assertEquals(-1, code("OneSDK_GetUserInfoListener"));
        a.OneSDK_SwitchUser();
        assertEquals("", Unity.last("OneSDK_SwitchListener"));
    }

    @Test
    public void accountCenterAndCloseAccount() throws Exception {
        // channelCustom "{}" is percent-encoded as %7B%7D, and the fourth argument "o" does not
        // appear in the URI.
        a.OneSDK_OpenAccountCenter("c", "{}", "e", "o");
        assertEquals(a.getPackageName() + "://account_center?channel=c&channelCustom=%7B%7D&extend=e",
                shadowOf(a).getNextStartedActivity().getDataString());
        a.OneSDK_CloseAccount("x");
        assertFalse(Unity.json("OneSDK_CloseAccountListener").getString("voucherNo").isEmpty());
        // A second close for the same argument is answered with -1.
        a.OneSDK_CloseAccount("x");
        assertEquals(-1, code("OneSDK_CloseAccountListener"));
        Bundle data = new Bundle();
        data.putString("data", "{\"enabled\":false}");
        // Data with enabled false yields a message that contains "not enabled".
        a.oneSDK_closeAccountListener.onSuccess(data);
        assertTrue(Unity.json("OneSDK_CloseAccountListener").getString("message").contains("not enabled"));
    }

    @Test
    public void premiumCustomer() throws Exception {
        a.OneSDK_GetPremiumCustomer();
        // The premium customer's contact_no is the device id.
        assertEquals(a.OneSDK_GetDeviceId(), Unity.json("OneSDK_GetPremiumCustomerListener").getString("contact_no"));
    }

    @Test
    public void qrCodeLoginAndScan() throws Exception {
        // Unity.sdk gives non-null once the loginByQRCode call has been recorded.
        a.OneSDK_LoginByQRCode();
        assertNotNull(Unity.sdk("loginByQRCode"));
        a.OneSDK_ScanLoginQRCode();
        assertEquals(0, code("OneSDK_ScanLoginQRCodeListener"));
        // On failure the answer's code is -1, and the SDK's own code 5 goes into errorCode.
        a.oneSDK_scanLoginQRCodeListener.onFailed(new OneSDKError(5, "expired"));
        JSONObject r = Unity.json("OneSDK_ScanLoginQRCodeListener");
        assertEquals(-1, r.getInt("code"));
        assertEquals(5, r.getInt("errorCode"));
    }

    @Test
    public void smsAndUserVerification() throws Exception {
        // The four arguments reach the SDK call in their given order.
        a.OneSDK_OpenSMSVerification("5550100", "+1", "a", "b");
        assertEquals("openSMSVerification 5550100 +1 a b", Unity.sdk("openSMSVerification"));
        assertEquals(0, code("OneSDK_OpenSMSVerificationListener"));
        a.OneSDK_GetUserVerificationInfo();
        // verificationInfo is a JSON string nested inside the answer, so it is parsed a second
        // time.
        String info = Unity.json("OneSDK_GetUserVerificationInfoListener").getString("verificationInfo");
        assertEquals(a.OneSDK_GetDeviceId(), new JSONObject(info).getString("uid"));
    }
}
