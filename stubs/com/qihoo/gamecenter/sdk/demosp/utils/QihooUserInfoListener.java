// Stand-in for the listener of the game's app server's user info.
package com.qihoo.gamecenter.sdk.demosp.utils;

public interface QihooUserInfoListener {
    void onGotUserInfo(QihooUserInfo userInfo);
}
