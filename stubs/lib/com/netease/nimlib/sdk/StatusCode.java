/* Stand-in for the NIM SDK (see NIMClient): the online status of the signed-in account. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    /** The account signed in on another device, which put this one offline. */
    KICKOUT
}
