/* Stand-in for the NIM SDK (see NIMClient): a profile, field by field. */
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.EnumMap;
import java.util.Map;

public class NimUserInfo {
    private final String account;
    final Map<UserInfoFieldEnum, Object> fields = new EnumMap<>(UserInfoFieldEnum.class);

    public NimUserInfo(String account) {
        this.account = account;
    }

    public void update(Map<UserInfoFieldEnum, Object> values) {
        fields.putAll(values);
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return (String) fields.get(UserInfoFieldEnum.Name);
    }

    public String getAvatar() {
        return (String) fields.get(UserInfoFieldEnum.AVATAR);
    }

    /** Gender is set as 1 (male) or 2 (female). */
    public GenderEnum getGenderEnum() {
        Object g = fields.get(UserInfoFieldEnum.GENDER);
        return g == null ? null : GenderEnum.values()[Integer.parseInt(String.valueOf(g))];
    }

    public String getBirthday() {
        return (String) fields.get(UserInfoFieldEnum.BIRTHDAY);
    }

    public String getMobile() {
        return (String) fields.get(UserInfoFieldEnum.MOBILE);
    }

    public String getEmail() {
        return (String) fields.get(UserInfoFieldEnum.EMAIL);
    }

    public String getSignature() {
        return (String) fields.get(UserInfoFieldEnum.SIGNATURE);
    }
}
