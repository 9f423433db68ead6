package com.welrovel.network_module.rx

import com.blankj.utilcode.util.SPUtils
import com.welrovel.network_module.api.ApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the services of the app's server. Its address is the setting "baseUrl" (SP "Setting"),
 * read once at the first request; by default the server runs on this machine.
 * Every request carries the stored login token (SP "Config" "Token") in the "token" header.
 */
object RetrofitManager {
    const val DEFAULT_BASE_URL = "http://localhost:8080/"

    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = SPUtils.getInstance("Config").getString("Token")
                chain.proceed(chain.request().newBuilder().header("token", token).build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(SPUtils.getInstance("Setting").getString("baseUrl", DEFAULT_BASE_URL))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    val apiService: ApiService by lazy { create(ApiService::class.java) }
}
