/*
 * Wraps the IM SDK's UserService behind one shared instance. getUserInfo reads the SDK's local
 * copy synchronously. getUserInfoFromRemote asks the server for a single account and turns the
 * SDK's list-based callback into a single-item RequestCallback.
 */
package com.elsanex.elvfu.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;

/**
 * 云信用户资料缓存
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    /** 已缓存的资料，没有时为 null */
    public NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * Sends a one-element account list. The callback runs later and asynchronously, so callers
     * must not expect the result when this method returns.
     */
    public void getUserInfoFromRemote(String account, final RequestCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        // An exception takes priority over any result. A null or empty list is
                        // reported as a failure with the SDK code; otherwise only the first entry
                        // is passed on.
                        if (exception != null) {
                            callback.onException(exception);
                        } else if (result == null || result.isEmpty()) {
                            callback.onFailed(code);
                        } else {
                            callback.onSuccess(result.get(0));
                        }
                    }
                });
    }
}
