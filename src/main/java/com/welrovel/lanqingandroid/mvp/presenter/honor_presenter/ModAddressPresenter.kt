/*
 * Sends a reward claim with address, id and phone, then rebuilds the reply for the view. The code
 * and message are copied into a new BaseResponseBean whose data is a RewardInfo built from the
 * reply's data. Errors go to ExceptionHandle, and the Disposable goes to addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.honor_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.honor_bean.RewardInfo
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.honor_contract.ModAddressContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

/**
 * desc   : 领取奖励
 */
class ModAddressPresenter : BaseRxPresenter<ModAddressContract.View>(), ModAddressContract.Presenter {

    override fun receiveRewardInfo(address: String, id: String, phone: String) {
        val disposable = RetrofitManager.apiService
                .receiveRewardInfo(address, id, phone)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    // The server answers a ConsigneeBean; the honor screens carry the same fields as RewardInfo.
                    mView?.receiveRewardInfo(BaseResponseBean(bean.code, bean.message, bean.data.run { RewardInfo(this.address, this.id, name, this.phone) }))
                    mView?.dismissLoading()
                }, { e -> ExceptionHandle.handleException(e, mView) })
        addSubScription(disposable)
    }
}
