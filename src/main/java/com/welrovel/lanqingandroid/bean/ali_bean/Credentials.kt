/*
 * Immutable holder of four non-null strings; expiration is kept as text, not parsed.
 */
package com.welrovel.lanqingandroid.bean.ali_bean

data class Credentials(
    val accessKeyId: String,
    val accessKeySecret: String,
    val expiration: String,
    val securityToken: String
)
