// Stand-in for the AMap 3D map SDK: a camera move (the position it moves to), made by CameraUpdateFactory.
package com.amap.api.maps

import com.amap.api.maps.model.CameraPosition

class CameraUpdate internal constructor(val position: CameraPosition)
