/*
 * Shows and hides a cancelable progress dialog.
 */
package com.dj.tools.utils.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class DJ_ProgressUtil {

    /**
     * Call this on the UI thread with a live activity. Pass the returned dialog to dismiss later;
     * cancelling with the back key goes to the listener.
     */
    public static ProgressDialog showByString(Activity activity, String msg,
                                              DialogInterface.OnCancelListener listener) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(listener);
        dialog.show();
        return dialog;
    }

    public static void dismiss(ProgressDialog dialog) {
        // Accepts null, so callers can dismiss even when show never ran.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
