/*
 * Collects shared string constants and an integer page size of 10 as static final fields, which
 * other code reads directly without creating an instance; nothing here computes or changes them.
 */
package com.elsanex.judge.elvfu.utils;

/**
 * 功能介绍：用来定义常量
 */
public class Constants {

    public static final String USER_ACCOUNT = "user_account";
    public static final String USER_PASSWORD = "user_password";
    public static final String IS_SAVE_USER_ACCOUNT = "is_memory";
    public static final String COMMON_FILE = "common";
    public static final String SD_CARD_HEADER_PATH = "file://";
    public static final String SD_PATH = "qysds";
    public static final String DOWNLOAD = "download";

    public static final String USER_INFO = "user_info";

    public static final int PER_PAGE = 10;
}
