/*
 * Wraps Glide loads into image views. It offers a cached round-corner load, uncached round-corner,
 * cropped and fitted loads for images whose path stays the same while their content changes, and a
 * direct resource setter. Round corners come from RoundTransform, which runs after CenterCrop so
 * the rounded rectangle covers the cropped bitmap.
 */
package com.elsanex.judge.elvfu.utils.glideimgload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide 图片加载
 */
public class GlideImgManager {

    /** 圆角图片 */
    public static void loadRoundCornerImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle. The 8 is in dp and is
        // turned into pixels by display density.
        Glide.with(context).load(url).transform(new CenterCrop(context), new RoundTransform(context, 8))
                .into(imageView);
    }

    /** 圆角图片，不缓存（本地刚裁剪的头像路径不变，内容会变） */
    public static void loadRoundCornerImage2(Context context, String url, ImageView imageView) {
        // Skipping both the disk cache and the memory cache forces a fresh decode each time.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .transform(new CenterCrop(context), new RoundTransform(context, 8)).into(imageView);
    }

    /** 证件照片，不缓存 */
    public static void loadImage2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .centerCrop().into(imageView);
    }

    /** 年检照片，不缓存 */
    public static void loadImage3(Context context, String url, ImageView imageView) {
        // fitCenter shows the whole image inside the view, whereas the other loaders crop it.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .fitCenter().into(imageView);
    }

    /** 本地图片：直接按资源 id 设置（Glide 的资源地址用代码包名，与安装的应用 id 不同时找不到） */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    private static class RoundTransform extends BitmapTransformation {
        private final float radius;

        RoundTransform(Context context, int dp) {
            super(context);
            // For example, 8 dp on a screen with density 3 gives a 24 px radius.
            radius = context.getResources().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The output is a new ARGB_8888 bitmap of the source's size. outWidth and outHeight
            // are not used, because CenterCrop has already sized the source.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            // The clamped shader paints source pixels inside the rounded rectangle, and the
            // corners outside it stay transparent.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                    radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id includes the radius, so results made at different densities get different
            // cache keys.
            return "RoundTransform" + radius;
        }
    }
}
