package com.welrovel.lanqingandroid.bean

/**
 * Groups an age with two code strings; every field is a var and can be reassigned.
 */
data class LqOptimizationBean(
    var age: Int,
    var areaCode: String,
    var categoryId: String,
)
