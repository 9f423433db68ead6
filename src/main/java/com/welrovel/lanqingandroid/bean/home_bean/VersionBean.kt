/*
 * Holds version data: version text, integer versionNum, description and download URL.
 */
package com.welrovel.lanqingandroid.bean.home_bean

data class VersionBean(
    val description: String,
    val downloadUrl: String,
    val version: String,
    val versionNum: Int
)
