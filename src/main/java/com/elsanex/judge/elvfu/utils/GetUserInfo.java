/*
 * Reads and writes the logged-in user's values in one private SharedPreferences file named by
 * Constants.USER_INFO. getData and putData choose the typed accessor from the runtime type of the
 * default or of the value: Integer and Boolean are stored natively, and anything else is stored as
 * a string. The fixed-key getters read strings with an empty default, and reset wipes the whole
 * file.
 */
package com.elsanex.judge.elvfu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户的资料，存在 SharedPreferences 里；值按默认值的类型读出
 */
public class GetUserInfo {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Constants.USER_INFO, Context.MODE_PRIVATE);
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        // Other default types are read as strings; a Long 5, for example, becomes the default "5".
        // If the key holds an int, getString throws ClassCastException.
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    public static void putData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // null is stored as an empty string, so a later getData returns "" rather than the
            // default.
            editor.putString(key, value == null ? "" : String.valueOf(value));
        }
        // apply writes to disk asynchronously, but the new values are visible in memory at once.
        editor.apply();
    }

    public static String getPhoneNum(Context context) {
        return (String) getData(context, "mobile", "");
    }

    public static String getUserName(Context context) {
        return (String) getData(context, "realName", "");
    }

    public static String getHeaderUrl(Context context) {
        return (String) getData(context, "headUrl", "");
    }

    public static String getLawyerId(Context context) {
        return (String) getData(context, "lawyerId", "");
    }

    /** 退出登录：清空全部资料 */
    public static void reset(Context context) {
        sp(context).edit().clear().apply();
    }
}
