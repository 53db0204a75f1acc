/*
 * Image carousel pager: setData stores matching arrays of image URLs and picture ids, and the
 * adapter installed by setAdapter() reads those fields each time it builds a page. Each page is a
 * center-cropped ImageView loaded through the image helper, and tapping it starts the banner
 * detail screen with that page's picture id. The two calls work in either order, since the adapter
 * always reads the current arrays.
 */
package com.elsanex.judge.elvfu.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsanex.judge.elvfu.useractivity.HomeBannerDetailActivity;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

/**
 * 轮播图：每页一张图片，点击打开该图的详情
 */
public class BannerView extends ViewPager {
    /**
     * Empty until setData, so the adapter reports zero pages rather than reading a null array.
     */
    private String[] urls = new String[0];
    private String[] picIds = new String[0];

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // picIds is read when the tap happens, so the id comes from the arrays set
                        // by the latest setData.
                        container.getContext().startActivity(new Intent(container.getContext(), HomeBannerDetailActivity.class)
                                .putExtra("picId", picIds[position]));
                    }
                });
                GlideImgManager.loadImage2(container.getContext(), urls[position], image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged; without it, pages already built would keep their old
                // images after setData.
                return POSITION_NONE;
            }
        });
    }

    public void setData(String[] urls, String[] picIds) {
        this.urls = urls;
        this.picIds = picIds;
        // Before setAdapter() there is nothing to notify; the new arrays are picked up once the
        // adapter is installed.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
