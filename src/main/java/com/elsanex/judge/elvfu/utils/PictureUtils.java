/*
 * Decodes images at a reduced power-of-two sample size and supplies the picture directory that the
 * other image helpers share.
 */
package com.elsanex.judge.elvfu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class PictureUtils {

    /** 按 480×800 缩小读取图片 */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // The sample size doubles while the next halving still covers 480 by 800. For a 4000x3000
        // image, size 2 gives 2000x1500 and passes, but size 4 gives 750 in height, below 800, so
        // the result is 2. An unreadable file gives an outWidth of -1, which leaves the size at 1.
        while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** 存放拍照、裁剪和压缩图片的目录 */
    static File dir(Context context) {
        // Falls back to internal storage when external storage is unavailable. mkdirs does no harm
        // when the directory already exists.
        File dir = context.getExternalFilesDir("pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir;
    }
}
