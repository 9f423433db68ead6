/*
 * Holds one selectable location: name, address, coordinates and a mutable selection flag.
 */
package com.welrovel.lanqingandroid.adapter.map_adapter

class MyPoiItem(val name:String,val address:String,val lat:Double,val lng:Double,var isSelect:Boolean)
