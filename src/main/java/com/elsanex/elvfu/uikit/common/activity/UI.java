/*
 * Base activity with a typed view lookup and a soft-keyboard toggle that acts on whichever view
 * currently has focus.
 */
package com.elsanex.elvfu.uikit.common.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class UI extends FragmentActivity {

    protected <T extends View> T findView(int resId) {
        return findViewById(resId);
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to target, so the request is silently
        // dropped; call this only after a view has focus.
        if (imm == null || focus == null) {
            return;
        }
        if (isShow) {
            imm.showSoftInput(focus, 0);
        } else {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
