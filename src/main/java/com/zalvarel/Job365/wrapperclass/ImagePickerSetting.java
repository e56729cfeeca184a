/*
 * Configures the shared ImagePicker singleton before a picker screen is opened: image loader,
 * camera tile, selection limit, rectangular crop box and output size. Both overloads write the
 * same set of settings, and the values stay on the singleton until the next call overwrites them.
 */
package com.zalvarel.Job365.wrapperclass;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePickerSetting {

    /**
     * 初始化相册UI与选择图片数量和是否支持剪切
     */
    public static void initTypeHead(int isEtSelectAndCrop, boolean isCrop) {
        //裁剪框的宽度。单位像素（根据屏幕宽度设置）
        double ratio = 1.5;
        // The crop box is a square two thirds of the screen width. On a 1080-pixel-wide screen,
        // 1080 / 1.5 = 720, so focus width and height are both 720. A selection limit above 1
        // turns on multi mode, and a limit of 1 gives single selection.
        int mFocusWidth = (int) (AppUtil.getWidthPixels() / ratio);
        (ImagePicker.getInstance()).setImageLoader(new GlideImageLoader());
        (ImagePicker.getInstance()).setShowCamera(true);
        (ImagePicker.getInstance()).setSaveRectangle(true);
        (ImagePicker.getInstance()).setSelectLimit(isEtSelectAndCrop);
        (ImagePicker.getInstance()).setMultiMode(isEtSelectAndCrop > 1);
        (ImagePicker.getInstance()).setCrop(isCrop);
        (ImagePicker.getInstance()).setStyle(CropImageView.Style.RECTANGLE);
        (ImagePicker.getInstance()).setFocusWidth(mFocusWidth);
        (ImagePicker.getInstance()).setFocusHeight(mFocusWidth);
        //保存文件的宽度。单位像素
        (ImagePicker.getInstance()).setOutPutX(720);
        //保存文件的高度。单位像素
        (ImagePicker.getInstance()).setOutPutY(720);
    }

    /**
     * 初始化相册UI与选择图片数量和是否支持剪切
     */
    public static void initTypeHead(boolean isCamera, int isEtSelectAndCrop, boolean isCrop) {
        //裁剪框的宽度。单位像素（根据屏幕宽度设置）
        double ratio = 1.5;
        // Unlike the two-argument overload, here the camera tile follows isCamera, and the saved
        // image size equals the crop box size (720 on a 1080-pixel screen) instead of a fixed 720.
        int mFocusWidth = (int) (AppUtil.getWidthPixels() / ratio);
        (ImagePicker.getInstance()).setImageLoader(new GlideImageLoader());
        (ImagePicker.getInstance()).setShowCamera(isCamera);
        (ImagePicker.getInstance()).setSaveRectangle(true);
        (ImagePicker.getInstance()).setSelectLimit(isEtSelectAndCrop);
        (ImagePicker.getInstance()).setMultiMode(isEtSelectAndCrop > 1);
        (ImagePicker.getInstance()).setCrop(isCrop);
        (ImagePicker.getInstance()).setStyle(CropImageView.Style.RECTANGLE);
        (ImagePicker.getInstance()).setFocusWidth(mFocusWidth);
        (ImagePicker.getInstance()).setFocusHeight(mFocusWidth);
        //保存文件的宽度。单位像素
        (ImagePicker.getInstance()).setOutPutX(mFocusWidth);
        //保存文件的高度。单位像素
        (ImagePicker.getInstance()).setOutPutY(mFocusWidth);
    }
}
