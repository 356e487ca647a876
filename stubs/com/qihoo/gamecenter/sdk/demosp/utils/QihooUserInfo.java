// Stand-in for the user's info that the game's app server gives.
package com.qihoo.gamecenter.sdk.demosp.utils;

/**
 * Carries only the id, while the SDK demo's user info also holds a name and an avatar parsed from
 * the server's answer.
 */
public class QihooUserInfo {
    private final String id;

    public QihooUserInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return id != null;
    }
}
