// Stand-in for the game SDK's account extension: the account center as an app-scheme page; closing
// the account and the premium-customer contact answered from the local session.
package com.onesdk.android.accountmgr.ext;

import android.net.Uri;

import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.main.shell.StandIn;
import com.onesdk.android.main.shell.model.User;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class OneSDKAccountMrgExt {

    private static final OneSDKAccountMrgExt instance = new OneSDKAccountMrgExt();

    public static OneSDKAccountMrgExt getInstance() {
        return instance;
    }

    public void openAccountCenter(String channel, String channelCustom, String extend) {
        Uri uri = StandIn.page("account_center", "channel", channel, "channelCustom", channelCustom, "extend", extend);
        StandIn.log("openAccountCenter", uri);
        StandIn.view(StandIn.activity, uri);
    }

    /** Signed in: the session ends and the answer carries a new voucher number. */
    public void closeAccount(String extend, OneSDKListener listener) {
        StandIn.log("closeAccount", extend);
        if (StandIn.session(listener) != null) {
            StandIn.user = null;
            Map<String, Object> data = Map.of("enabled", true, "voucher_no", UUID.randomUUID().toString());
            listener.onSuccess(StandIn.bundle("data", new JSONObject(data).toString()));
        }
    }

    /** Nothing is collected here; the contact is the user's own id. */
    public void getPremiumCustomer(OneSDKListener listener) {
        User user = StandIn.session(listener);
        if (user != null) {
            listener.onSuccess(StandIn.bundle("collect_flag", "0", "contact_no", user.uid,
                    "collect_url", StandIn.page("premium_customer", "uid", user.uid).toString()));
        }
    }
}
