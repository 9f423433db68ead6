/*
 * Declares two requests that both answer with a list of Strings: GetHotSearch, which takes no
 * input, and searchAssociation, which takes text plus an Int type. Each is answered by the view
 * callback of the same name.
 */
package com.welrovel.lanqingandroid.mvp.contract.search_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface SearchPreContract {
    interface View : IBaseView {
        fun GetHotSearch(responseBean: BaseResponseBean<List<String>>)
        fun searchAssociation(responseBean: BaseResponseBean<List<String>>)
    }

    interface Presenter : IBasePresenter<View> {
        fun GetHotSearch()
        fun searchAssociation(text:String,type:Int)
    }
}
