/*
 * Static helpers that show and dismiss a progress dialog through DialogMaker, with "加载中..." as the
 * default message.
 */
package com.elsanex.judge.elvfu.view;

import android.content.Context;

import com.elsanex.elvfu.uikit.common.ui.dialog.DialogMaker;

/**
 * 加载中对话框
 */
public class LoadDialog {

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        DialogMaker.showProgressDialog(context, message, false);
    }

    public static void dismiss(Context context) {
        DialogMaker.dismissProgressDialog();
    }
}
