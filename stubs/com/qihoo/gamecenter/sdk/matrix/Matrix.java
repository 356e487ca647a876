// Stand-in for the 360 game-center SDK's entry point, a sign-in and billing service that is not rebuilt.
// It signs in the account that the player gives at the 360 screen and answers every pay unpaid.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Matrix {
    // The account the player signs in at the 360 screen; null: the player closes the screen.
    public static String account;
    // Whether the player pays; only tests set it.
    public static boolean paid = false;
    // The access tokens issued, each to its account.
    public static final Map<String, String> tokens = new HashMap<String, String>();

    /**
     * Answers through the callback before returning and opens no screen, unlike the SDK, which
     * replies only after the player acts on its screen.
     */
    public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
        invokeActivity(activity, intent, callback);
    }

    /**
     * Codes 0x101 and 0x102 sign in the account with a fresh UUID token, and that token stays in
     * tokens for the user-info task. Codes 0x401, 1035 and 1036 answer as pays, according to the
     * paid flag. Any other code never calls the callback.
     */
    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        switch (intent.getIntExtra("function_code", 0)) {
            case 0x101:
            case 0x102:
                if (account == null) {
                    callback.onFinished("{\"errno\":-1,\"errmsg\":\"用户关闭了登录界面\"}");
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, account);
                callback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}");
                return;
            case 0x401:
            case 1035:
            case 1036:
                callback.onFinished(paid ? "{\"error_code\":0,\"error_msg\":\"支付成功\"}"
                        : "{\"error_code\":1,\"error_msg\":\"支付失败\"}");
        }
    }

    /**
     * Gives the package name here, while the SDK reads the app key from the app's manifest
     * meta-data.
     */
    public static String getAppKey(Context context) {
        return context.getPackageName();
    }

    public static boolean isOnline() {
        return true;
    }
}
