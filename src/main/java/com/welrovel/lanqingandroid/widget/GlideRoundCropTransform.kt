/*
 * A Glide bitmap transformation: the source is center-cropped to the requested output size, then
 * the cropped bitmap's corners are rounded, with both steps drawing into bitmaps from Glide's
 * pool.
 */
package com.welrovel.lanqingandroid.widget

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the image to fill its view, then rounds its corners (4dp).
 */
class GlideRoundCropTransform(context: Context) : BitmapTransformation() {
    /**
     * Radius in whole pixels: 4dp at density 2 gives 8px, and at density 2.625 gives 10.5, which
     * is truncated to 10.
     */
    private val radius = (4 * context.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius)

    /**
     * The cache key, equals and hashCode all depend on radius, so Glide's caches keep results made
     * with different radii apart.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideRoundCropTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundCropTransform && other.radius == radius

    override fun hashCode() = "GlideRoundCropTransform$radius".hashCode()
}
