/*
 * Image view that shows an account's avatar, loaded with Glide from the URL in the SDK's locally
 * cached user info.
 */
package com.elsanex.elvfu.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsanex.elvfu.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 云信头像
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(String account) {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        // Only the local copy is read, so if that account's info has not been fetched yet nothing
        // loads and the current image stays.
        if (info != null && info.getAvatar() != null) {
            Glide.with(getContext()).load(info.getAvatar()).into(this);
        }
    }
}
