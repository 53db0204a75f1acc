/*
 * Holds the backend base URL; the meeting reply requests append their endpoint paths to it.
 */
package com.elsanex.judge.elvfu.manager;

public class Constants {
    //基本路径
    public static final String baseUrl = "https://www.app-backend.example/";        //这是正式网址
    private static final String baseUrlOfDebug  = "http://203.0.113.10:89/";	//测试服务器
    private static final String baseUrlOfOnline = "https://www.app-backend.example/";
}
