/*
 * Bundles token, rongCloudToken, an Int status and a nested StorePhotoView into one value.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class TenantLogin(
    val rongCloudToken: String,
    val status: Int,
    val storePhotoView: StorePhotoView,
    val token: String
)
