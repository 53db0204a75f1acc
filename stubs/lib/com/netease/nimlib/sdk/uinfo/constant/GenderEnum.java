/* Stand-in for the NIM SDK (see NIMClient): genders of a profile. */
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN, MALE, FEMALE
}
