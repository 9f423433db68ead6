/*
 * Fills a picture-selector style object with a light theme. It sets white status, title, bottom,
 * preview-bottom and navigation bars, and black title, cancel and original-image text. Preview and
 * complete text use the theme color, and numbered check markers use this module's drawables and
 * mipmaps. Color resources are resolved through the given activity's context.
 */
package com.welrovel.lanqingandroid.picturehelp

import android.app.Activity
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.luck.picture.lib.style.PictureParameterStyle
import com.welrovel.lanqingandroid.R

/**
 * Holds no state of its own, so each call works only on the style object it receives.
 */
object PictureSelectTheme {
    /**
     * Every assignment overwrites a field on the caller's object, so earlier values for these
     * fields are replaced, while fields not touched here keep whatever the caller set before.
     */
    fun getThemeStyle(
        mActivity: Activity,
        mPictureParameterStyle: PictureParameterStyle
    ): PictureParameterStyle {

        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = true
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = true
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true
        //状态栏背景
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#FFFFFF")
        //标题栏背景
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF")
        //标题栏右箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down
        //标题栏返回按钮
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.mipmap.photoselect_select
        mPictureParameterStyle.pictureLeftBackIcon = R.mipmap.photoselect_close
        //标题文字颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(mActivity, R.color.black)
        //标题取消按钮颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(mActivity, R.color.black)
        //已选择图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_selector_point
        // The list bottom bar and the preview bottom bar further down are both white, so the two
        // screens match.
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(mActivity, R.color.white)
        //开启数字编号选择样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.mipmap.photoselect_select
        // Preview and unpreview text share one color, as do complete and uncomplete text, so the
        // enabled and disabled states differ only in the library's other cues, not in text color.
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(mActivity, R.color.theme)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(mActivity, R.color.theme)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(mActivity, R.color.theme)
        mPictureParameterStyle.pictureUnCompleteTextColor =
            ContextCompat.getColor(mActivity, R.color.theme)
        mPictureParameterStyle.picturePreviewBottomBgColor =
            ContextCompat.getColor(mActivity, R.color.white)
        //外部预览删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete
        // 原图控制按钮样式
        mPictureParameterStyle.pictureOriginalControlStyle =
                R.drawable.picture_original_wechat_checkbox
        // 原图按钮勾选字体颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(mActivity, R.color.black)
        // 外部预览是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true
        //设置导航条颜色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#FFFFFF")

        // Returns the same instance that was passed in, after mutating it, so callers may use
        // either reference.
        return mPictureParameterStyle
    }
}
