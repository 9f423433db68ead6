/*
 * Gives AMap a custom marker info window. Each time a window is requested, it records the marker's
 * position and inflates a fresh custominfowindow layout, keeping the latest one in view.
 */
package com.welrovel.lanqingandroid.adapter.base_adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.welrovel.lanqingandroid.R

class InfoWindowAdapter(private val context: Context) : AMap.InfoWindowAdapter {

    private var latLng: LatLng?=null
    private lateinit var view: View

    fun initData(marker: Marker?) {

        // The !! throws a NullPointerException when marker is null.
        this.latLng=marker?.position!!
    }

    fun initView(): View {

        val view = LayoutInflater.from(context).inflate(R.layout.custominfowindow, null)
        this.view=view
        return view

    }

    override fun getInfoWindow(marker: Marker?): View {

        initData(marker)
        return initView()
    }

    /**
     * Null means no separate contents view; the whole window comes from getInfoWindow.
     */
    override fun getInfoContents(marker: Marker?): View? {
        return null

    }
}
