/* Stand-in for Umeng share (com.umeng.socialize), which can't be had here: the platforms and their names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The library lists many more platforms than these six.
     */
    SINA("新浪微博"), QQ("QQ"), QZONE("QQ空间"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), WEIXIN_FAVORITE("微信收藏");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
