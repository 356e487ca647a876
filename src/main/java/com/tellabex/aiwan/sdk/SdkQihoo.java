/*
 * Wraps the Qihoo game-center SDK's login, account switch and payment flows, keeping all session
 * state in static fields. Login and switch both launch ContainerActivity through Matrix, and their
 * callbacks parse an access token from the JSON result; when a token is found, getUserInfo fetches
 * the user record, stores it and sets islogin. Payment builds a QihooPayInfo and an intent from
 * GameConfig's price tables. mPayCallback then reports the outcome to SdkManager and updates the
 * token-validity flags that doSdkPay checks before the next online payment.
 */
package com.tellabex.aiwan.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.demosp.payment.QihooPayInfo;
import com.qihoo.gamecenter.sdk.demosp.utils.ProgressUtil;
import com.qihoo.gamecenter.sdk.demosp.utils.QihooUserInfo;
import com.qihoo.gamecenter.sdk.demosp.utils.QihooUserInfoListener;
import com.qihoo.gamecenter.sdk.demosp.utils.QihooUserInfoTask;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.bribenex.GrenZhe.R;

import hfaw.aiwan.allConfig.GameConfig;

import org.json.JSONException;
import org.json.JSONObject;

import paoku.play.ltgame.nearme.gamecenter.AppActivity;

public class SdkQihoo {
    /**
     * Becomes true only after getUserInfo receives a valid user record, not when the login screen
     * returns.
     */
    public static boolean islogin = false;
    public static QihooUserInfo mQihooUserInfo;
    public static String mAccessToken = null;
    public static boolean mIsInOffline = false;
    public Intent mIntent;
    public boolean mIsLandscape;
    /**
     * Together with isQTValid, this gates online payments in doSdkPay; mPayCallback clears one or
     * the other on specific error codes, and getUserInfo resets both.
     */
    public static boolean isAccessTokenValid = true;
    public static boolean isQTValid = true;
    public static boolean mIsRightToLogin = false;

    /**
     * Each fresh login drops the previous user record before parsing, so mQihooUserInfo stays null
     * until the new user info arrives.
     */
    private static IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
        public void onFinished(String data) {
            if (!isCancelLogin(data)) {
                mIsInOffline = false;
                mQihooUserInfo = null;
                mAccessToken = parseAccessTokenFromLoginResult(data);
                if (!TextUtils.isEmpty(mAccessToken)) {
                    getUserInfo();
                }
            }
        }
    };

    /**
     * Unlike the login callback, this keeps the old mQihooUserInfo until getUserInfo replaces it,
     * and an empty token leaves mAccessToken null.
     */
    private static IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
        public void onFinished(String data) {
            if (!isCancelLogin(data)) {
                if (data != null) {
                    Toast.makeText(AppActivity.getContext(), data, Toast.LENGTH_LONG).show();
                }
                mAccessToken = parseAccessTokenFromLoginResult(data);
                if (!TextUtils.isEmpty(mAccessToken)) {
                    getUserInfo();
                } else {
                    Toast.makeText(AppActivity.getContext(),"get access_token failed!" , Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Expects mAccessToken to be set already, since it is sent together with the app key from
     * Matrix; both validity flags are reset first, so a new login lifts any payment block.
     */
    public static void getUserInfo() {
        isAccessTokenValid = true;
        isQTValid = true;
        final QihooUserInfoTask userInfoTask = QihooUserInfoTask.newInstance();
        // Cancelling the progress dialog also cancels the pending request, so no result is
        // delivered after the user backs out.
        final ProgressDialog progress = ProgressUtil.show(AppActivity.getContext(), R.string.get_user_title,
                R.string.get_user_message, new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (userInfoTask != null) {
                            userInfoTask.doCancel();
                        }
                    }
                });
        userInfoTask.doRequest(AppActivity.getContext(), mAccessToken, Matrix.getAppKey(AppActivity.getContext()),
                new QihooUserInfoListener() {
                    public void onGotUserInfo(final QihooUserInfo userInfo) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        // A null or invalid record only shows a toast, which leaves islogin
                        // unchanged and mQihooUserInfo as it was.
                        if (userInfo != null && userInfo.isValid()) {
                             SdkQihoo.onGotUserInfo(userInfo);
                             islogin = true;
                        } else {
                            Toast.makeText(AppActivity.getContext(),"从应用服务器获取用户信息失败", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
    }

    public static void onGotUserInfo(QihooUserInfo userInfo) {
        mQihooUserInfo = userInfo;
    }

    public static boolean getLandscape(Context context) {
        return context != null && AppActivity.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Uses the activity itself rather than the context to run the login screen; the result goes to
     * mLoginCallback.
     */
    public static void doSdkLogin(final boolean landscape) {
        mIsInOffline = false;
        final Intent loginIntent = getLoginIntent(landscape);
        Matrix.execute(AppActivity.activity, loginIntent, mLoginCallback);
    }

    /**
     * The login and switch intents differ only in their function_code extra, 0x101 here and 0x102
     * for the switch.
     */
    private static Intent getLoginIntent(final boolean landscape) {
        Intent intent = new Intent(AppActivity.getContext(), ContainerActivity.class);
        intent.putExtra("screen_orientation", landscape);
        intent.putExtra("function_code", 0x101);
        return intent;
    }

    protected static void doSdkSwitchAccount(final boolean landscape) {
        Intent switchIntent = getSwitchAccountIntent(landscape);
        Matrix.invokeActivity(AppActivity.getContext(), switchIntent, mAccountSwitchCallback);
    }

    private static Intent getSwitchAccountIntent(final boolean landscape) {
        Intent intent = new Intent(AppActivity.getContext(), ContainerActivity.class);
        intent.putExtra("screen_orientation", landscape);
        intent.putExtra("function_code", 0x102);
        return intent;
    }

    // An "errno" of -1 (or missing) is treated as a cancelled login.
    private static boolean isCancelLogin(String data) {
        try {
            // Data that is not JSON throws and falls through to false, so the caller goes on to
            // token parsing, which then yields null.
            int errno = new JSONObject(data).optInt("errno", -1);
            if (-1 == errno) {
                Toast.makeText(AppActivity.getContext(), data, Toast.LENGTH_LONG).show();
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Reads data.access_token from the JSON result; any missing key or malformed text is caught,
     * so the method returns null instead of throwing.
     */
    private static String parseAccessTokenFromLoginResult(String loginRes) {
        String res = null;
        try {
            res = new JSONObject(loginRes).getJSONObject("data").getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Empty data triggers neither SdkManager callback, and a JSON parse error is only printed.
     * Codes -2, 1 and -1 break out of the switch, restore both flags and report failure. 4009911
     * and 4010201 each clear one flag, so the next online doSdkPay fails at once.
     */
    public static IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        public void onFinished(String data) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonRes = new JSONObject(data);
                    switch (jsonRes.optInt("error_code")) {
                        case -2:
                            break;
                        case 0:
                            SdkManager.onSuccess();
                            isAccessTokenValid = true;
                            isQTValid = true;
                            return;
                        case 1:
                        case -1:
                            break;
                        case 4009911:
                            isQTValid = false;
                            SdkManager.onFailure();
                            return;
                        case 4010201:
                            isAccessTokenValid = false;
                            SdkManager.onFailure();
                            return;
                        default:
                            SdkManager.onFailure();
                            return;
                    }
                    isAccessTokenValid = true;
                    isQTValid = true;
                    SdkManager.onFailure();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * When Matrix reports online and either validity flag is false, the payment is refused without
     * opening the SDK; offline, the flags are ignored.
     */
    public static void doSdkPay(final int index,boolean isLandscape,final int functionCode) {
        if (Matrix.isOnline()) {
            if (!isAccessTokenValid || !isQTValid) {
                SdkManager.onFailure();
                return;
            }
        }
        QihooPayInfo payInfo = getQihooPayInfo(true, functionCode);
        Intent payIntent = getPayIntent(index,isLandscape, payInfo, functionCode);
        payIntent.putExtra("function_code", functionCode);
        Matrix.invokeActivity(AppActivity.getContext(), payIntent, mPayCallback);
    }

    /**
     * Codes 0x401, 1036 and 1035 select an amount of "100", "0" and "0"; any other code returns
     * null.
     */
    protected static QihooPayInfo getQihooPayInfo(boolean isFixed, int functionCode) {
        QihooPayInfo payInfo = null;
        if (functionCode == 0x401) {
            payInfo = getQihooPay("100");
        }
        if (functionCode == 1036) { // 0x40c
            payInfo = getQihooPay("0");
        }
        if (functionCode == 1035) { // 0x40b
            payInfo = getQihooPay("0");
        }
        return payInfo;
    }

    /**
     * The user id stays null when no user info has been fetched yet; exchange rate, product id and
     * app user id are fixed values.
     */
    public static QihooPayInfo getQihooPay(String moneyAmount) {
        String qihooUserId = null;
        if (mQihooUserInfo != null) {
            qihooUserId = mQihooUserInfo.getId();
        }
        QihooPayInfo qihooPay = new QihooPayInfo();
        qihooPay.setQihooUserId(qihooUserId);
        qihooPay.setMoneyAmount(moneyAmount);
        qihooPay.setExchangeRate("1");
        qihooPay.setProductId("100");
        qihooPay.setNotifyUri("http://mgame.360.cn/gamecp/status");
        qihooPay.setAppUserId("1888");
        return qihooPay;
    }

    /**
     * index must be valid in both GameConfig.dxValues and GameConfig.dxName; for index 2 the
     * amount is dxValues[2] as text and product_id is "2". From pay, only the notify URI is used;
     * every other field in the bundle is a constant.
     */
    public static Intent getPayIntent(int index,boolean isLandscape,
                                      QihooPayInfo pay,
                                      int functionCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandscape);
        bundle.putString("amount", String.valueOf(GameConfig.dxValues[index]));
        bundle.putString("product_name", GameConfig.dxName[index]);
        bundle.putString("product_id", String.valueOf(index));
        bundle.putString("notify_uri",pay.getNotifyUri());
        bundle.putString("app_name", "水果武士跑酷");
        bundle.putString("app_user_name", "孙悟空");
        bundle.putString("app_user_id", "孙悟空");
        bundle.putInt("function_code", functionCode);
        bundle.putInt("PRODUCT_COUNT", 100);
        bundle.putString("SERVER_ID", "1025");
        bundle.putString("SERVER_NAME", "西游大圣再临");
        bundle.putInt("EXCHANGE_RATE", 10);
        bundle.putString("GAMEMONEY_NAME", "元宝");
        bundle.putString("ROLE_ID", "888888");
        bundle.putString("ROLE_NAME", "孙悟空");
        bundle.putInt("ROLE_GRADE", 100);
        bundle.putInt("ROLE_BALANCE", 10000);
        bundle.putString("ROLE_VIP", "10");
        bundle.putString("ROLE_USERPARTY", "西游记");
        Intent intent = new Intent(AppActivity.getContext(), ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

}
