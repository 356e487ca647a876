/*
 * Main activity that stores itself in a static field as the app-wide context and starts the 360
 * login as soon as it is created.
 */
package paoku.play.ltgame.nearme.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tellabex.aiwan.sdk.SdkQihoo;

// The game's main activity; the engine that would draw in it is not part of this project.
public class AppActivity extends Activity {
    public static Activity activity;

    public static Context getContext() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the login starts, so anything the login triggers finds this activity through
        // getContext.
        activity = this;
        SdkQihoo.doSdkLogin(SdkQihoo.getLandscape(this));
    }
}
