/*
 * Keeps at most one progress dialog for the whole app in a static field. Every show first
 * dismisses the previous dialog, and dismiss clears the reference so isShowing then reports false.
 */
package com.elsanex.elvfu.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 全局唯一的加载对话框
 */
public class DialogMaker {
    private static ProgressDialog progressDialog;

    /**
     * The shorter overloads pass no title and no cancel listener; this one makes the dialog
     * cancelable.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, null, message, true, null);
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        return showProgressDialog(context, null, message, cancelable, null);
    }

    public static ProgressDialog showProgressDialog(Context context, String title, String message,
                                                    boolean canCancelable, DialogInterface.OnCancelListener listener) {
        // The old dialog is replaced, not stacked, so an earlier one cannot be left on screen with
        // nothing referring to it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(canCancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 窗口已随页面关闭
                }
            }
            // Cleared even when dismiss threw, so the static field stops referring to the old
            // dialog and its context.
            progressDialog = null;
        }
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
