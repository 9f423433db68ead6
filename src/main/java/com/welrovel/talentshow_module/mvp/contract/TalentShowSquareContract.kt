/*
 * Pairs a paged list request, filtered by an integer type, with the view callback that receives
 * the talent show item list; it uses the same item bean as MyTalentShowContract.
 */
package com.welrovel.talentshow_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowItemBean

interface TalentShowSquareContract {
    interface Presenter : IBasePresenter<View> {
        fun showList(type: Int,pageNum: Int, pageSize: Int)
    }

    interface View : IBaseView {
        fun showList(responseBean: BaseResponseBean<List<TalentShowItemBean>>)
    }
}
