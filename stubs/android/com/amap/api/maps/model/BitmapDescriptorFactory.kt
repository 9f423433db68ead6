// Stand-in for the AMap 3D map SDK: makes marker images.
package com.amap.api.maps.model

import android.graphics.Bitmap

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId, null)

    @JvmStatic
    fun fromBitmap(bitmap: Bitmap?) = BitmapDescriptor(0, bitmap)
}
