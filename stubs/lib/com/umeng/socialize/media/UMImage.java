/* Stand-in for Umeng share (see ShareAction): a picture from the app's resources. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    /**
     * The context is ignored here; the library uses it to load the picture.
     */
    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
