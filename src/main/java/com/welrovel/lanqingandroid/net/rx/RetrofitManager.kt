package com.welrovel.lanqingandroid.net.rx

import com.welrovel.lanqingandroid.net.api.ApiService
import com.welrovel.network_module.api.ShareService

/**
 * The app's services, built by the network module's Retrofit (same server, token and setting).
 */
object RetrofitManager {
    val apiService: ApiService get() = com.welrovel.network_module.rx.RetrofitManager.create(ApiService::class.java)

    val shareService: ShareService get() = com.welrovel.network_module.rx.RetrofitManager.create(ShareService::class.java)
}
