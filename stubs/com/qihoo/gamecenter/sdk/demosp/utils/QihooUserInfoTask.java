// Stand-in for the game's app server, which turns an access token into the user's info:
// the account that Matrix issued the token to, answered on the main thread after the request returns.
package com.qihoo.gamecenter.sdk.demosp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class QihooUserInfoTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable answer;

    public static QihooUserInfoTask newInstance() {
        return new QihooUserInfoTask();
    }

    /**
     * Makes no network request, unlike the SDK demo's task, which asks the app server. It looks
     * the token up in Matrix.tokens, so an unknown token gives a user whose id is null and who is
     * not valid. The context and appKey arguments are ignored.
     */
    public void doRequest(Context context, String accessToken, String appKey, final QihooUserInfoListener listener) {
        final QihooUserInfo userInfo = new QihooUserInfo(Matrix.tokens.get(accessToken));
        answer = new Runnable() {
            public void run() {
                listener.onGotUserInfo(userInfo);
            }
        };
        handler.post(answer);
    }

    /**
     * Removes only the answer posted last, because each doRequest overwrites that field.
     */
    public void doCancel() {
        handler.removeCallbacks(answer);
    }
}
