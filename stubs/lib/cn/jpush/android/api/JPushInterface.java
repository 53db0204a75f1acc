/*
 * Stand-in for JPush for Android (cn.jpush), a push service that can't be had here: the names of
 * its message broadcast and extras. A push is delivered by sending that broadcast.
 */
package cn.jpush.android.api;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "jpush.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MSG_ID = "jpush.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "jpush.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "jpush.ALERT";
    public static final String EXTRA_EXTRA = "jpush.EXTRA";
}
