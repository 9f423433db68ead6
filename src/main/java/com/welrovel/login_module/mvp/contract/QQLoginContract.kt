/*
 * Pairs a view and a presenter for QQ login: the presenter sends a request body, and the view
 * receives the wrapped user result through loginForQQ.
 */
package com.welrovel.login_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.network_module.bean.BaseResponseBean
import okhttp3.RequestBody

interface QQLoginContract {
    interface View : IBaseView {
        fun loginForQQ(responseBean: BaseResponseBean<UserBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun loginForQQ(requestBody: RequestBody)
    }
}
