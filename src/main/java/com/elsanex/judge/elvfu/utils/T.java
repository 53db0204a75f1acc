/*
 * Static helpers show Android toasts, and every method first checks the public isShowToast flag,
 * so setting it false silences them all. The three-argument showMyToast builds a toast from the
 * toast_view layout, keeping the toast, inflated view and text view in static fields that each
 * call replaces. The other methods use Toast.makeText with a short, long or caller-given duration.
 */
package com.elsanex.judge.elvfu.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanex.judge.elvfu.R;

public class T {

    private static Toast toast;

    //吐司文本
    private static TextView toast_tv;

    //吐司布局
    private static View toast_view;
    /**
     * 是否显示吐司，如果在调试的时候不想吐司显示的话，直接将 isShowToast 定义为 false 即可，
     * 整个项目中的吐司都不会显示，方便调试
     */
    public static boolean isShowToast = true;

    private static final int SHORT = Toast.LENGTH_SHORT;
    private static final int LONG = Toast.LENGTH_LONG;

    /**
     * Throwing here also stops creation through reflection, so the class is used only through its
     * static methods.
     */
    private T() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 自定义Toast显示
     */
    public static void showMyToast(Context ctx, String message,int showTime) {

        if ( isShowToast ) {
            //创建吐司实例
            toast = new Toast(ctx);
            //加载布局
            toast_view = View.inflate(ctx, R.layout.toast_view,null);
            //获得子控件
            toast_tv = toast_view.findViewById(R.id.toast_tv);
            //设置信息
            toast_tv.setText(message);
            //设置布局
            toast.setView(toast_view);
            //显示时间
            if(showTime==SHORT){
                // A showTime matching neither constant, for example 5, skips both branches and
                // keeps whatever duration the new Toast starts with.
                toast.setDuration(Toast.LENGTH_SHORT);
            }else if(showTime==LONG){
                toast.setDuration(Toast.LENGTH_LONG);
            }

            toast.show();

        }

    }

    public static void showMyToast(Context data, CharSequence text) {
        if ( isShowToast ) {
            Toast.makeText(data, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(Context data, CharSequence text) {
        if ( isShowToast ) {
            Toast.makeText(data, text, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The duration goes straight to makeText without being checked.
     */
    public static void show(Context data, CharSequence text, int duration) {
        if ( isShowToast ) {
            Toast.makeText(data, text, duration).show();
        }
    }




}
