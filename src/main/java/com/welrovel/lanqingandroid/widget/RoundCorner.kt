/*
 * A Glide bitmap transformation that redraws the source image with each corner rounded by its own
 * radius. The radii are given in dp and converted to pixels once, at construction. transform
 * paints the source through a clamped shader into a rounded-rectangle path on a pool bitmap the
 * size of the source, so the area outside the corners stays transparent. equals, hashCode and the
 * disk cache key let Glide tell apart transformations that have different radii.
 */
package com.welrovel.lanqingandroid.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class RoundCorner(
    context: Context,
    leftTop: Float = 0F,
    rightTop: Float = 0F,
    rightBottom: Float = 0F,
    leftBottom: Float = 0F
) : BitmapTransformation() {

    /**
     * Built from the dp arguments, not the converted pixels, in leftTop, rightTop, leftBottom,
     * rightBottom order.
     */
    private val ID = "com.example.kotlindiary.RoundCorner$leftTop$rightTop$leftBottom$rightBottom"

    private val leftTop: Float = dip2px(context, leftTop).toFloat()
    private val rightTop: Float = dip2px(context, rightTop).toFloat()
    private val leftBottom: Float = dip2px(context, leftBottom).toFloat()
    private val rightBottom: Float = dip2px(context, rightBottom).toFloat()

    fun dip2px(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 4 dp at density 2.75 gives 11
        // + 0.5 = 11.5, which becomes 11.
        return (dp * scale + 0.5f).toInt()
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output takes the source's own size; outWidth and outHeight are ignored.
        val bitmap: Bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0F, 0F, width.toFloat(), height.toFloat())
        // addRoundRect takes an x and a y radius for each corner, clockwise from top-left, so each
        // value appears twice.
        val radius = floatArrayOf(
            leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom
        )
        val path = Path()
        path.addRoundRect(rect, radius, Path.Direction.CW)
        canvas.drawPath(path, paint)

        return bitmap
    }



    override fun equals(other: Any?) = other is RoundCorner
            && leftTop == other.leftTop
            && rightTop == other.rightTop
            && leftBottom == other.leftBottom
            && rightBottom == other.rightBottom

    override fun hashCode() = ID.hashCode() + leftTop.hashCode() + rightTop.hashCode() + leftBottom.hashCode() + rightBottom.hashCode()

    /**
     * Properties initialise in declaration order, so this must stay below ID.
     */
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) = messageDigest.update(ID_BYTES)
}
