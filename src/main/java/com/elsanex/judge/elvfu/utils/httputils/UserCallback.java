/*
 * Base for string-reply callbacks of the HTTP helper library: a failed request is only logged with
 * its URL and exception, and each subclass must handle the reply body.
 */
package com.elsanex.judge.elvfu.utils.httputils;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 接口回调：返回的字符串交给 onResponse，失败时记日志
 */
public abstract class UserCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("UserCallback", "request failed: " + call.request().url(), e);
    }

    @Override
    public abstract void onResponse(String response, int id);
}
