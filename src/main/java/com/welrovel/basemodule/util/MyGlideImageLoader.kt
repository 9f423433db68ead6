/*
 * Loads images into views with Glide, using a 300 ms cross-fade and caching both the source and
 * the transformed data on disk. displayImage shows a placeholder while loading. displayCircleImage
 * crops the result to a circle and shows a circle-shaped drawable both while loading and on
 * failure. path goes straight to Glide, so any model Glide accepts can be used.
 */
package com.welrovel.basemodule.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.welrovel.basemodule.R

object MyGlideImageLoader {
    //普通图片加载
    fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        // With cross-fade enabled, the placeholder fades out while the image fades in, instead of
        // the image being drawn over it.
        val factory =
            DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.placeholder)
            .placeholder(R.drawable.placeholder)
        // Glide.with(context) ties the request to the lifecycle of that context.
        Glide.with(context)
            .load(path)
            .apply(options)
            .transition(DrawableTransitionOptions.with(factory))
            .into(imageView)
    }

    //圆形图片加载
    fun displayCircleImage(context: Context, path: Any?, imageView: ImageView) {
        val factory =
            DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.circle_shape)
            .transform(CircleCrop())
            .error(R.drawable.circle_shape)
        Glide.with(context)
            .load(path)
            .apply(options)
            .transition(DrawableTransitionOptions.with(factory))
            .into(imageView)
    }
}
