package com.mf.yunniu.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.mf.yunniu.common.CommonConstant;

/**
 * Every builder launches the selector immediately and delivers its result to the activity's
 * onActivityResult. All of them use request code 188 except initSingleConfig2, which uses 189, so
 * only that one can be told apart by code. Callers of the others must track which one they opened.
 */
public class PictureSelectorConfig {
    /**
     * maxSelect caps how many images can be picked. This is multi-selection with Glide loading the
     * thumbnails, no crop and compression on.
     */
    public static void initMultiConfig(Activity mContext, int maxSelect) {
        //maxSelect-用户选择的最大照片数
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())//全部PictureMimeType.ofAll()、图片PictureMimeType.ofImage() 、视频PictureMimeType.ofVideo()、音频PictureMimeType.ofAudio()
                .maxSelectNum(maxSelect)//最大图片选择数量
                .imageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(0)//最小选择数量
                .imageSpanCount(3)//每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)//是否可预览图片 true or false
                .isPreviewVideo(false)//是否可预览视频 true or false
                .isEnablePreviewAudio(false) //是否可播放音频 true or false
                .isCamera(true)//是否显示拍照按钮 true or false
                .isEnableCrop(false)
                .isCompress(true)//是否压缩 true or false
                .isGif(false)//是否显示gif图片 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    public static void initSingleConfig(Activity mContext) {
        initSingleConfig(mContext, false, false);
    }

    /**
     * With openCrop true, the crop is fixed at 1:1 because the aspect ratio is set and the frame
     * cannot be dragged. isCircle switches the dimmed overlay to a circle.
     */
    public static void initSingleConfig(Activity mContext, boolean openCrop, boolean isCircle) {
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())//全部PictureMimeType.ofAll()、图片PictureMimeType.ofImage() 、视频PictureMimeType.ofVideo()、音频PictureMimeType.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(openCrop)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(isCircle)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    /**
     * select is a PictureMimeType value chosen by the caller, for example
     * PictureMimeType.ofVideo() for videos. Apart from that the setup matches initMultiConfig.
     */
    public static void initMultiConfigAll(Activity mContext, int select, int maxSelect, int compress) {
        //maxSelect-用户选择的最大照片数
        PictureSelector.create(mContext)
                .openGallery(select)//全部PictureMimeType.ofAll()、图片PictureMimeType.ofImage() 、视频PictureMimeType.ofVideo()、音频PictureMimeType.ofAudio()
                .maxSelectNum(maxSelect)//最大图片选择数量
                .imageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(0)//最小选择数量
                .imageSpanCount(3)//每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)//是否可预览图片 true or false
                .isPreviewVideo(false)//是否可预览视频 true or false
                .isEnablePreviewAudio(false) //是否可播放音频 true or false
                .isCamera(true)//是否显示拍照按钮 true or false
                .isEnableCrop(false)
                .isCompress(true)//是否压缩 true or false
                .isGif(false)//是否显示gif图片 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    /**
     * Single image with no aspect ratio set, and result code 189 instead of 188.
     */
    public static void initSingleConfig2(Activity mContext) {
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())//全部PictureMimeType.ofAll()、图片PictureMimeType.ofImage() 、视频PictureMimeType.ofVideo()、音频PictureMimeType.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(CommonConstant.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * The overloads chain down to initMultiCameraConfig(ctx, PictureMimeType.ofImage(), 1, 60,
     * false, false): a one-item image capture with a 60-second recording limit, no crop and no
     * circle.
     */
    public static void initSingleCameraConfig(Activity mContext) {
        initSingleCameraConfig(mContext, false, false);
    }

    public static void initSingleCameraConfig(Activity mContext, boolean openCrop, boolean isCircle) {
        initSingleCameraConfig(mContext, PictureMimeType.ofImage(), openCrop, isCircle);
    }

    public static void initSingleCameraConfig(Activity mContext, int select, boolean openCrop, boolean isCircle) {
        initMultiCameraConfig(mContext, select, 1, 60, openCrop, isCircle);
    }

    /**
     * Opens the camera directly rather than the gallery. maxTime is in seconds and applies to
     * video capture. When openCrop is true, the crop uses the same fixed 1:1 frame as
     * initSingleConfig.
     */
    public static void initMultiCameraConfig(Activity mContext, int select, int maxSelect, int maxTime, boolean openCrop, boolean isCircle) {
        PictureSelector.create(mContext)
                .openCamera(select)//PictureMimeType.ofAll()、PictureMimeType.ofImage()、PictureMimeType.ofVideo()、PictureMimeType.ofAudio()
                .maxSelectNum(maxSelect)//最大选择图片数
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(openCrop)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(isCircle)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .recordVideoSecond(maxTime)//录制视频秒数
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
