/*
 * Pairs presenter and view for the paged ticket flow: the view asks with a page number and size,
 * and the presenter hands back the response through the view's method of the same name.
 */
package com.welrovel.vote_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.vote_bean.TicketDetailItemBean

interface TicketDetailContract {

    interface Presenter : IBasePresenter<View> {
        //我的投票券流水
        fun ticketFlowing(pageNum: Int, pageSize: Int)

    }

    interface View : IBaseView {
        //我的投票券流水
        fun ticketFlowing(mResponseBean: BaseResponseBean<MutableList<TicketDetailItemBean>>)

    }


}
