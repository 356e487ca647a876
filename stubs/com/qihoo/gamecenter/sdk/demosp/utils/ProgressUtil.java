// Stand-in for the 360 game-center SDK's progress dialog helper.
package com.qihoo.gamecenter.sdk.demosp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {
    public static ProgressDialog show(Context context, int titleRes, int messageRes,
                                      DialogInterface.OnCancelListener listener) {
        return ProgressDialog.show(context, context.getString(titleRes), context.getString(messageRes), true, true,
                listener);
    }
}
