/*
 * Stand-in for the NIM SDK's audio/video call manager (see NIMClient): a device-and-server
 * service that is not rebuilt here; it only keeps the call in progress, so the call screen runs.
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private String account;

    public static AVChatManager getInstance() {
        return instance;
    }

    public synchronized void call(String account, AVChatType type) {
        this.account = account;
    }

    public synchronized void hangUp() {
        account = null;
    }

    /** The account being called, or null when there is no call. */
    public synchronized String getCallingAccount() {
        return account;
    }
}
