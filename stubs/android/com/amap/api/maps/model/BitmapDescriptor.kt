// Stand-in for the AMap 3D map SDK: a marker image, a drawable resource or a bitmap (kept; not drawn).
package com.amap.api.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(private val resourceId: Int, private val bitmap: Bitmap?)
