/* Stand-in for the NIM SDK (see NIMClient): the fields of a friend. */
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    ALIAS
}
