/*
 * Shows short toasts and builds a styled loading dialog whose text view carries the given message.
 */
package com.velnenia.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;

/**
 * Toasts and the loading dialog.
 */
public class UIUtil {

    public static void showShortMessage(String msg) {
        // Uses the application context, so a toast can be shown where no activity is at hand.
        showShortMessage(TazuApplication.getContext(), msg);
    }

    public static void showShortMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showNetErrorMessage() {
        showShortMessage(TazuApplication.getContext().getString(R.string.net_error));
    }

    /** A loading dialog with the message; the caller shows and dismisses it. */
    public static Dialog getLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        // The content view must be set before findViewById, which searches only the dialog's own
        // layout.
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.loading_text)).setText(msg);
        return dialog;
    }
}
