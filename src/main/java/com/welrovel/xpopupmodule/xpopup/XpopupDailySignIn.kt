/*
 * Centered popup for daily sign-in. On create it fetches the sign-in info, fills the counters,
 * marks the signed days and today in the day list, and hands that list to DailySignInAdapter. The
 * sign button then sends currentDay to the sign API, and a code 0 answer posts EventSignIn(200) on
 * the default EventBus and closes the popup. Both requests are held in mCompositeDisposable, which
 * onDismiss clears so that late answers no longer reach the views.
 */
package com.welrovel.xpopupmodule.xpopup

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.basemodule.event.EventSignIn
import com.welrovel.network_module.bean.signin_bean.SignViews
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.xpopupmodule.R
import com.welrovel.xpopupmodule.adapter.DailySignInAdapter

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.xpopup_daily_signin.view.*

import org.greenrobot.eventbus.EventBus

class XpopupDailySignIn(context: Context) : CenterPopupView(context) {


    private lateinit var adapter: DailySignInAdapter              // 项目适配器
    /**
     * Day number sent by the sign request. It is set to alreadySignNum + 1 once the info arrives,
     * for example 4 after three signed days.
     */
    internal var currentDay = 0
    internal val mCompositeDisposable = CompositeDisposable()

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_daily_signin
    }

    override fun onCreate() {
        super.onCreate()
        mCompositeDisposable.add(RetrofitManager.apiService.signInfo()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                if (it.code == 0) {
                    tv_has_signin_day.text = "${it.data.alreadySignNum}"
                    currentDay = it.data.alreadySignNum + 1
                    tv_ticket.text = "${it.data.todayTicketNum}"

                    if (it.data.alreadySignNum != 0) {

                        // i rises only when a day is marked, so exactly the first alreadySignNum
                        // entries get isSingIn. With alreadySignNum 2, entries 0 and 1 are marked
                        // and the rest stay as received.
                        var i = 1

                        for (views in it.data.signListViews) {
                            if (i <= it.data.alreadySignNum) {
                                views.isSingIn = true
                                i++
                            }
                        }
                    }

                    when(it.data.isSign){
                        0 ->{
                            // Indexes start at 0, so index alreadySignNum is the first day not yet
                            // signed, for example index 3 after three signed days.
                            it.data.signListViews[it.data.alreadySignNum].isToday = true
                            atv_sign_in.text = "立即签到"
                            atv_sign_in.setBackgroundResource(R.drawable.tv_sign_in_bg)
                        }
                        1 ->{
                            // Already signed today, so the button is made unclickable and no
                            // second sign request can start.
                            atv_sign_in.isClickable = false
                            atv_sign_in.text = "今日已签到"
                            atv_sign_in.setBackgroundResource(R.drawable.tv_has_sign_in_bg)
                        }
                    }

                    Log.d("======>", "${it.data.signListViews}")
                    /*初始化签到适配器 */
                    adapter = DailySignInAdapter(it.data.signListViews as MutableList<SignViews>)
                    Rv_sign_in.adapter = adapter
                    // The button is made visible here, after a code 0 answer has filled the list.
                    atv_sign_in.visibility = View.VISIBLE


                }
            }, {
                Toast.makeText(context, "${it.message}", Toast.LENGTH_SHORT).show()
            })
        )

        atv_sign_in.setOnClickListener {
            // Clicks are blocked while the request runs, and the error callback turns them back
            // on.
            atv_sign_in.isClickable = false
            mCompositeDisposable.add(RetrofitManager.apiService.sign(currentDay)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({
                    when (it.code) {
                        0 -> {
                            atv_sign_in.text = "今日已签到"
                            atv_sign_in.setBackgroundResource(R.drawable.tv_has_sign_in_bg)
                            EventBus.getDefault().post(EventSignIn(200))
                            dismiss()
                        }
                        1 -> {
                            Toast.makeText(context, "${it.message}", Toast.LENGTH_SHORT).show()
                        }
                    }

                }, {
                    atv_sign_in.isClickable = true
                    Toast.makeText(context, "${it.message}", Toast.LENGTH_SHORT).show()
                })
            )

        }


    }



    override fun onDismiss() {
        super.onDismiss()
        // clear() disposes the held requests but leaves the container usable for later adds,
        // unlike dispose().
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.clear()
        }
    }



}
