/*
 * Runs the activity under Robolectric against the SDK stubs to check SdkQihoo's login, account
 * switch and pay flows. User info arrives through a handler on the main looper, so tests idle that
 * looper before checking who is logged in. SdkQihoo and Matrix keep static state across tests, and
 * reset clears it first.
 */
package com.tellabex.aiwan.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.bribenex.GrenZhe.R;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import hfaw.aiwan.allConfig.GameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paoku.play.ltgame.nearme.gamecenter.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkQihooTest {
    @Before
    public void reset() {
        SdkQihoo.islogin = false;
        SdkQihoo.mQihooUserInfo = null;
        Matrix.paid = false;
    }

    /**
     * Building the activity fully starts the login. Idling the looper then delivers the posted
     * user info, so the account is logged in, or refused, by the time this returns.
     */
    private void start(String account) {
        Matrix.account = account;
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLogsInBehindTheProgressDialog() {
        Matrix.account = "alice";
        // Only create runs and the looper is not idled, so the dialog is checked while the login
        // still waits for its user info.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        assertSame(activity, AppActivity.getContext());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(activity.getString(R.string.get_user_title), shadowOf(progress).getTitle());
        assertEquals(activity.getString(R.string.get_user_message), shadowOf(progress).getMessage());
        assertFalse(SdkQihoo.islogin);
        // Delivers the answer that QihooUserInfoTask posted; only after this does the dialog close
        // and alice become logged in.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertTrue(SdkQihoo.islogin);
        assertEquals("alice", SdkQihoo.mQihooUserInfo.getId());
    }

    @Test
    public void closedLoginScreenLogsNobodyIn() {
        start(null);
        // With a null account Matrix answers errno -1, and that raw answer is the text that
        // reaches the toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"errno\":-1"));
        assertFalse(SdkQihoo.islogin);
        assertNull(SdkQihoo.mQihooUserInfo);
    }

    @Test
    public void switchAccountShowsTheAnswerThenKeepsTheNewUser() {
        start("alice");
        Matrix.account = "bob";
        // The answer carrying the new token is toasted at once, but mQihooUserInfo changes only
        // after the looper runs.
        SdkQihoo.doSdkSwitchAccount(false);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("access_token"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bob", SdkQihoo.mQihooUserInfo.getId());
    }

    @Test
    public void payCarriesTheProductAndTellsItsOutcome() {
        start("alice");
        // Index 2 yields the name dxName[2] and the amount "1000", which is the fen price in
        // dxValues[2].
        Intent pay = SdkQihoo.getPayIntent(2, false, SdkQihoo.getQihooPay("100"), 0x401);
        assertEquals(GameConfig.dxName[2], pay.getStringExtra("product_name"));
        assertEquals(String.valueOf(GameConfig.dxValues[2]), pay.getStringExtra("amount"));
        assertEquals("http://mgame.360.cn/gamecp/status", pay.getStringExtra("notify_uri"));
        // While paid is false, Matrix answers error_code 1, so this pay fails and the same pay
        // succeeds once paid is set.
        SdkQihoo.doSdkPay(2, false, 0x401);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Matrix.paid = true;
        SdkQihoo.doSdkPay(2, false, 0x401);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidTokenStopsPaysUntilTheNextLogin() {
        for (int invalid : new int[] {4010201, 4009911}) {
            start("alice");
            // Feeds an invalid-token answer straight to the pay callback. After it, pays fail even
            // though Matrix reports them paid, until doSdkLogin runs and the looper is idled.
            SdkQihoo.mPayCallback.onFinished("{\"error_code\":" + invalid + "}");
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            Matrix.paid = true;
            SdkQihoo.doSdkPay(0, false, 0x401);
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            SdkQihoo.doSdkLogin(false);
            shadowOf(Looper.getMainLooper()).idle();
            SdkQihoo.doSdkPay(0, false, 0x401);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        }
    }
}
