package com.welrovel.lanqingandroid.net.rx

import com.welrovel.lanqingandroid.net.api.ApiService
import com.welrovel.network_module.api.ShareService

/**
 * The app's services, built by the network module's Retrofit (same server, token and setting).
 */
object RetrofitManager {
    val apiService: ApiService by lazy { com.welrovel.network_module.rx.RetrofitManager.create(ApiService::class.java) }

    val shareService: ShareService by lazy { com.welrovel.network_module.rx.RetrofitManager.create(ShareService::class.java) }
}
