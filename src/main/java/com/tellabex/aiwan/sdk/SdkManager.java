/*
 * Tells the player whether a payment went through, with a long toast shown on the activity that
 * AppActivity stored.
 */
package com.tellabex.aiwan.sdk;

import android.widget.Toast;

import paoku.play.ltgame.nearme.gamecenter.AppActivity;

public class SdkManager {
    public static void onSuccess() {
        Toast.makeText(AppActivity.getContext(), "支付成功", Toast.LENGTH_LONG).show();
    }

    public static void onFailure() {
        Toast.makeText(AppActivity.getContext(), "支付失败", Toast.LENGTH_LONG).show();
    }
}
