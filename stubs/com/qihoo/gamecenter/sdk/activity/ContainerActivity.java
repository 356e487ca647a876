// Stand-in for the 360 game-center SDK's screen; only named in intents here.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Has no body here, unlike the SDK's activity, which shows its login and pay screens.
 */
public class ContainerActivity extends Activity {
}
