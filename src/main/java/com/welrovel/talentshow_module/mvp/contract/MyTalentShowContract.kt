/*
 * Pairs a request for the user's own compositions, filtered by an integer type and paged by number
 * and size, with the view callback that receives the resulting item list.
 */
package com.welrovel.talentshow_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowItemBean

interface MyTalentShowContract {
    interface Presenter : IBasePresenter<View> {
       fun myComposition(type: Int,pageNum: Int, pageSize: Int)
    }

    interface View : IBaseView {
        fun myComposition(responseBean: BaseResponseBean<List<TalentShowItemBean>>)
    }
}
