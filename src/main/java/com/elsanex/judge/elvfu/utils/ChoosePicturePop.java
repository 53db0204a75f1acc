/*
 * Shows a bottom popup with camera, album and cancel buttons over the given activity. Choosing
 * camera or album first dismisses the popup. It then calls a listener set beforehand or, if there
 * is none, launches the system camera or picker itself through startActivityForResult. The
 * listener is cleared before it runs, so it must be set again before each use. After a camera
 * launch, the activity finds the captured file by joining saveImagePath and getPicName.
 */
package com.elsanex.judge.elvfu.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elsanex.judge.elvfu.R;

import java.io.File;

/**
 * 选择图片：拍照或相册。设置了监听时这一次的选择交给监听（用后即清除），
 * 否则拍照结果以请求码 33 存到 saveImagePath/getPicName()，相册结果以请求码 32 返回
 */
public class ChoosePicturePop {
    private final Activity activity;
    private OnPopClickListener listener;
    private PopupWindow popupWindow;
    private String picName;
    public String saveImagePath;

    public interface OnPopClickListener {
        void onPhotograph();

        void onAlbums();
    }

    public ChoosePicturePop(Activity activity) {
        this.activity = activity;
        // PictureUtils.dir creates the directory when needed, so the camera has a place to write.
        saveImagePath = PictureUtils.dir(activity).getAbsolutePath();
    }

    public void setOnPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public String getPicName() {
        return picName;
    }

    public void showPopupWindow(View anchor) {
        View view = View.inflate(activity, R.layout.pop_choose_picture, null);
        // Each call builds a new PopupWindow and replaces the stored one, so dismiss reaches only
        // the most recent popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.photograph).setOnClickListener(v -> choose(true));
        view.findViewById(R.id.albums).setOnClickListener(v -> choose(false));
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void choose(boolean camera) {
        dismiss();
        // The listener is copied and cleared before it runs, so it handles only this one choice. A
        // listener set inside the callback stays for the next choice.
        OnPopClickListener l = listener;
        listener = null;
        if (l != null) {
            if (camera) {
                l.onPhotograph();
            } else {
                l.onAlbums();
            }
        } else if (camera) {
            // picName is set only on the camera path without a listener; until then getPicName
            // returns null. The time stamp keeps each capture from overwriting an earlier one.
            picName = "photo_" + System.currentTimeMillis() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Uri.fromFile gives a file URI. With EXTRA_OUTPUT the camera writes the full image
            // there instead of returning it in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(saveImagePath, picName)));
            activity.startActivityForResult(intent, 33);
        } else {
            // The album result returns the chosen image URI as the data of the result intent.
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 32);
        }
    }

    private void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
