/*
 * Requests one page of teachers for a store id and passes the result to the attached view, then
 * hides loading.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.SelectTeacherContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

/*****************************
 * 说明：选择教师界面控制器
 ****************************/
class SelectTeacherPresenter : BaseRxPresenter<SelectTeacherContract.View>(),
    SelectTeacherContract.Presenter {
    override fun getSelectTeachers(storeId: String, pageNum: Int, pageSize: Int) {
        val disposable = RetrofitManager.apiService
            .selectTeachers(storeId, pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getSelectTeachers(it)
                // dismissLoading is called only on success; on failure the view is passed to
                // ExceptionHandle and this class does not hide loading itself.
                mView?.dismissLoading()
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        // Registered with the base presenter through addSubScription.
        addSubScription(disposable)
    }
}
