/*
 * Decodes a source image at reduced size, writes it as a JPEG into the app picture directory and
 * returns the file's absolute path.
 */
package com.elsanex.judge.elvfu.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** 把图片压缩成 JPEG 存为 outFileName，返回新文件的路径 */
    public static String compressImage(Context context, String srcPath, String outFileName, int quality)
            throws FileNotFoundException {
        Bitmap bitmap = PictureUtils.getSmallBitmap(srcPath);
        // getSmallBitmap returns null when the file cannot be decoded, and that case is reported
        // as FileNotFoundException naming the source path.
        if (bitmap == null) {
            throw new FileNotFoundException(srcPath);
        }
        File out = new File(PictureUtils.dir(context), outFileName);
        FileOutputStream stream = new FileOutputStream(out);
        try {
            // quality is the JPEG quality, from 0 to 100, handed straight to Bitmap.compress.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            // The stream is closed even if compress throws. A failure on close is ignored, and the
            // path is still returned.
            try {
                stream.close();
            } catch (IOException ignored) {
                // 已写入
            }
        }
        return out.getAbsolutePath();
    }
}
