/*
 * Shows a bottom sheet that collects a contact name, phone, organization name and address, and
 * posts them as JSON to the store-resident endpoint. The submit handler checks the four fields and
 * stops at the first empty one. Only when all four are filled does it wrap them in
 * StoreResidentBean and send the request through RetrofitManager, using RxManage's scheduler
 * transformer. A response code of 0 closes this sheet and opens XpopupEnterSuccess, code 1 shows
 * the server's message, and a failed request shows a network-error toast.
 */
package com.welrovel.xpopupmodule.xpopup

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.xpopupmodule.R
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 入驻申请弹窗
 */
class XpopupEnter(context: Context) : BottomPopupView(context) {

    /**
     * 加载布局
     */
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_enter
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
        }

        // 提交入驻信息
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The checks run in the order name, phone, organization, address, so with name and
            // address both blank only the name prompt appears. A field holding only spaces passes,
            // because isEmpty only tests for zero length.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text.toString())) {
                ToastyUtil.showToast("请输入联系人姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString())) {
                ToastyUtil.showToast("请输入联系人电话")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_organization_name).text.toString())) {
                ToastyUtil.showToast("请输入机构名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_address).text.toString())) {
                ToastyUtil.showToast("请输入机构地址")
                return@setOnClickListener
            }
            // 请求
            val JSON = MediaType.parse("application/json; charset=utf-8");
            // The fields are read again at click time. Arguments are passed in StoreResidentBean's
            // order (address, contact person, phone, store name), and the bean's property names
            // become the JSON keys.
            val body = RequestBody.create(
                JSON,
                GsonUtils.toJson(
                    StoreResidentBean(
                        findViewById<EditText>(R.id.et_address).text.toString(),
                        findViewById<EditText>(R.id.et_name).text.toString(),
                        findViewById<EditText>(R.id.et_phone).text.toString(),
                        findViewById<EditText>(R.id.et_organization_name).text.toString()
                    )
                )
            )
            RetrofitManager.apiService.storeResident(body)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(Consumer {
                    // Any code other than 0 or 1 matches no branch, so nothing is shown and the
                    // sheet stays open.
                    when (it.code) {
                        0 -> {
                            dismiss()
                            // This sheet is dismissed first, then the success popup is built with
                            // the same context.
                            XPopup.Builder(context).asCustom(XpopupEnterSuccess(context)).show()
                        }
                        1 -> {
                            ToastyUtil.showToast(it.message)
                        }
                    }
                }, Consumer {
                    ToastyUtil.showToast("网络异常，请稍后重试")
                })
        }
    }

    // 入驻信息实体类
    data class StoreResidentBean(
        val address: String,
        val contactPerson: String,
        val phone: String,
        val storeName: String
    )
}
