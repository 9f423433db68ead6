/*
 * Loads images into ImageViews with Glide, one method per display style. Each method builds a
 * cross-fade factory with its own duration in milliseconds and a RequestOptions that caches with
 * DiskCacheStrategy.ALL and sets placeholder and error drawables. Some methods also add a shape or
 * blur transform. Each then runs the same chain: Glide.with(context), load(path), apply the
 * options, set the fade transition, then into(imageView). path is passed to Glide's load
 * unchanged.
 */
package com.welrovel.lanqingandroid.util

import android.content.Context
import android.widget.ImageView

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.widget.GlideRoundCropTransform

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Glide图片加载类
 */
object GlideImageLoader {

    /**
     * 加载图片
     * @param context
     * @param path   图片路径
     * @param imageView
     */
    fun displayImageWithRandomColor(
        context: Context,
        path: Any?,
        imageView: ImageView
    ) {
        // Picks 0 to 3 inclusive. Index 0 falls into the else branch, so blue, red, yellow and
        // green placeholders are all equally likely.
        val index = (0..3).random()
        val bg: Int = when (index) {
            1 -> {
                R.drawable.loding_bule
            }
            2 -> {
                R.drawable.loding_red
            }
            3 -> {
                R.drawable.loding_yellow
            }
            else -> {
                R.drawable.loding_green
            }
        }
        // The cross-fade lasts 400 ms. With cross-fade enabled, the placeholder fades out while
        // the loaded image fades in.
        val factory = DrawableCrossFadeFactory.Builder(400)
            .setCrossFadeEnabled(true).build()//设置渐变时间
        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
        // GlideRoundCropTransform is built with the application context from Utils.getApp() rather
        // than the caller's context.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(bg)
            .transform(GlideRoundCropTransform(Utils.getApp()))
            .error(R.drawable.error)

        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
            .load(path)
            .apply(options)//设置项
            .transition(DrawableTransitionOptions.with(factory)) //淡入淡出效果
            .into(imageView)
    }

    /**
     * 加载图片
     * @param context
     * @param path   图片路径
     * @param imageView
     */
    fun displayImage(
        context: Context,
        path: Any?,
        imageView: ImageView
    ) {
        // Same chain as displayImageWithRandomColor, but with a 300 ms fade and the error drawable
        // doubling as the placeholder.
        val factory = DrawableCrossFadeFactory.Builder(300)
            .setCrossFadeEnabled(true).build()//设置渐变时间
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.error)
            .transform(GlideRoundCropTransform(Utils.getApp()))
            .error(R.drawable.error)

        Glide.with(context)
            .load(path)
            .apply(options)//设置项
            .transition(DrawableTransitionOptions.with(factory)) //淡入淡出效果
            .into(imageView)
    }

    /**
     * No transform is applied, so the image keeps the shape the ImageView gives it. The home-sort
     * drawable serves as both placeholder and error image.
     */
    fun displayHomeSortImage(
        context: Context,
        path: Any?,
        imageView: ImageView
    ) {
        val factory = DrawableCrossFadeFactory.Builder(300)
            .setCrossFadeEnabled(true).build()//设置渐变时间
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.home_sort_placeholder)
            .error(R.drawable.home_sort_placeholder)
        Glide.with(context)
            .load(path)
            .apply(options)//设置项
            .transition(DrawableTransitionOptions.with(factory)) //淡入淡出效果
            .into(imageView)
    }

    /**
     * 加载没有圆角的图片
     * @param context
     * @param path   图片路径
     * @param imageView
     */
    fun displayImagenoradius(
        context: Context,
        path: Any?,
        imageView: ImageView
    ) {
        // Shortest fade, at 100 ms, and no transform, so corners stay square.
        val factory = DrawableCrossFadeFactory.Builder(100)
            .setCrossFadeEnabled(true).build()//设置渐变时间
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.error)
            .error(R.drawable.error)

        Glide.with(context)
            .load(path)
            .apply(options)//设置项
            .transition(DrawableTransitionOptions.with(factory)) //淡入淡出效果
            .into(imageView)
    }

    /**
     * 加载模糊背景图片
     * @param context
     * @param path   图片路径
     * @param imageView
     */
    fun displayBlurBackgroud(
        context: Context,
        path: Any?,
        imageView: ImageView
    ) {
        // BlurTransformation(20, 4) blurs with radius 20 after downsampling the image by a factor
        // of 4.
        val factory = DrawableCrossFadeFactory.Builder(300)
            .setCrossFadeEnabled(true).build()//设置渐变时间
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.error)
            .transform(BlurTransformation(20, 4))
            .error(R.drawable.error)

        Glide.with(context)
            .load(path)
            .apply(options)//设置项
            .transition(DrawableTransitionOptions.with(factory)) //淡入淡出效果
            .into(imageView)
    }

    /**
     * 加载圆形图片
     * @param context
     * @param path   图片路径
     * @param imageView
     */
    fun displayCircleImage(
        context: Context,
        path: Any?,
        imageView: ImageView
    ) {
        // CircleCrop center-crops the image into a circle. circle_shape shows while loading and on
        // failure.
        val factory = DrawableCrossFadeFactory.Builder(300)
            .setCrossFadeEnabled(true).build()//设置渐变时间
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.circle_shape)
            .transform(CircleCrop())
            .error(R.drawable.circle_shape)
        Glide.with(context)
            .load(path)
            .apply(options)//设置项
            .transition(DrawableTransitionOptions.with(factory)) //淡入淡出效果
            .into(imageView)
    }
}
