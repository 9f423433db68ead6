/*
 * Pairs a picture URL with a video URL, both non-null strings.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

data class Pic(
    val picUrl: String,
    val videoUrl: String
)
