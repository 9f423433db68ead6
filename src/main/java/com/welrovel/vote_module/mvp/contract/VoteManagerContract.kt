/*
 * Pairs presenter and view for ticket management: the view asks with voteManager(), and the
 * presenter hands back the response through the view's method of the same name.
 */
package com.welrovel.vote_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.vote_bean.VoteManagerBean

interface VoteManagerContract {

    interface Presenter : IBasePresenter<View> {
        //投票券管理
        fun voteManager()

    }

    interface View : IBaseView {
        //投票券管理
        fun voteManager(mResponseBean: BaseResponseBean<VoteManagerBean>)

    }


}
