/*
 * Launches camera and gallery requests for a head image, builds a crop output URI, and reads and
 * applies EXIF rotation. The camera target is kept in the static photoCamare so the calling
 * activity can find the file when request 10 returns. cutPhoto is a static slot for the crop
 * result that only callers fill. Every file goes under PictureUtils.dir with a time-stamped name.
 */
package com.elsanex.judge.elvfu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * 头像：拍照（请求码 10）、相册（11）、裁剪输出（12）
 */
public class HeadImageUtils {
    /** 拍照保存的图片 */
    public static Uri photoCamare;
    /** 裁剪后的图片 */
    public static Uri cutPhoto;

    public static void getFromCamara(Activity activity) {
        // Each call overwrites photoCamare, so only the most recent capture is tracked.
        photoCamare = Uri.fromFile(new File(PictureUtils.dir(activity), "camera_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoCamare);
        activity.startActivityForResult(intent, 10);
    }

    public static void getFromLocation(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 11);
    }

    public static Uri setCutUriImage(Context context) {
        // Returns a new file URI on each call without creating the file, so the caller has to keep
        // it to find the crop output.
        return Uri.fromFile(new File(PictureUtils.dir(context), "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    /** 照片的旋转角度 */
    public static int readPictureDegree(String path) {
        try {
            // A missing orientation tag reads as normal and gives 0. Flipped orientations also
            // fall to the default and give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also gives 0, so the image is left unrotated.
            return 0;
        }
    }

    /** 按角度旋转图片 */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // An angle of 0 or a null bitmap returns the argument unchanged.
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering gives a new rotated bitmap; at 90 or 270 degrees width and height swap, so
        // 800x600 becomes 600x800. The caller still owns the source bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
