package com.welrovel.network_module.api

import com.welrovel.lanqingandroid.bean.ali_bean.AliTokenBean
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.amap_bean.ChinaCityBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * @ClassName: ShareService
 * @Description: 分享服务
 */
interface ShareService {

    //热门搜索
    @GET("share/hotSearch")
    fun HotSearch(): Observable<BaseResponseBean<List<String>>>

    //区县列表（城市编码）
    @GET("share/area/{code}")
    fun getArea(@Path("code") code: String): Observable<BaseResponseBean<List<AreaBean>>>

    //全国省市
    @GET("share/chinaCity")
    fun getChinaCity(): Observable<BaseResponseBean<List<ChinaCityBean>>>

    //阿里云点播上传凭证
    @GET("share/vodSts/{uuid}")
    fun VodStsForApp(@Path("uuid") uuid: String): Observable<AliTokenBean>
}
