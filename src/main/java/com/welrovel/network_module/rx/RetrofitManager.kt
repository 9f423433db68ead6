package com.welrovel.network_module.rx

import com.blankj.utilcode.util.SPUtils
import com.welrovel.network_module.api.ApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the services of the app's server. Its address is the setting "baseUrl" (SP "Setting"); by
 * default the server runs on this machine. Every request carries the stored login token (SP
 * "Config" "Token") in the "token" header.
 */
object RetrofitManager {
    const val DEFAULT_BASE_URL = "http://localhost:8080/"

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = SPUtils.getInstance("Config").getString("Token")
                chain.proceed(chain.request().newBuilder().header("token", token).build())
            }
            .build()
    }

    private var retrofit: Retrofit? = null

    /** Made again when the server setting changes. */
    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = SPUtils.getInstance("Setting").getString("baseUrl", DEFAULT_BASE_URL)
        return retrofit?.takeIf { it.baseUrl().toString() == baseUrl } ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .also { retrofit = it }
    }

    fun <T> create(service: Class<T>): T = retrofit().create(service)

    val apiService: ApiService get() = create(ApiService::class.java)
}
