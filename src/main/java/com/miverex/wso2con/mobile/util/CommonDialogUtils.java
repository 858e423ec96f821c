/*
 * Small helpers that build, show and close the app's dialogs: a one-button alert builder, a
 * network-unavailable alert built from it, and a progress dialog that can't be cancelled, with a
 * null-safe closer.
 */
package com.miverex.wso2con.mobile.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialogs shared by the screens.
 */
public class CommonDialogUtils {

    public static void stopProgressDialog(ProgressDialog progressDialog) {
        // Does nothing on null or on a dialog already closed, so it can be called from any result
        // path.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showNetworkUnavailableMessage(Context context) {
        // A null listener still closes the alert when OK is pressed.
        getAlertDialogWithOneButtonAndTitle(context, "Network unavailable",
                "Please check your network connection and try again", "OK", null).show();
    }

    public static AlertDialog.Builder getAlertDialogWithOneButtonAndTitle(Context context,
            String title, String message, String buttonText,
            DialogInterface.OnClickListener buttonClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(buttonText, buttonClickListener);
        return builder;
    }

    public static ProgressDialog showPrgressDialogWithoutCancel(Context context, String title,
            String message) {
        // true makes the spinner indeterminate; with cancel off, Back can't close it, so the
        // caller must close it, for example with stopProgressDialog.
        ProgressDialog progressDialog = ProgressDialog.show(context, title, message, true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
