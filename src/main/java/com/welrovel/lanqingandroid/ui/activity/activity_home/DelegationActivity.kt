/*
 * Shows a form for requesting delegated training, in which the user picks a course tag, a city and
 * a fee range from bottom popups, types a remark and submits. initData asks the presenter for
 * course categories and cities, and the callbacks keep each list only when the response code is 0.
 * The city and course popups will not open until their list is set. Each picker callback fills one
 * of tagId, cityCode or priceType and turns its label green. Submit checks login, then each field
 * in turn, then posts the values as JSON, and a success response closes the screen.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_home

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.GsonUtils
import com.lxj.xpopup.XPopup
import com.sxu.shadowdrawable.ShadowDrawable
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.animator.RotateAnimator
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.OnlineEntrustView
import com.welrovel.lanqingandroid.bean.amap_bean.ChinaCityBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.home_contract.DelegationContract
import com.welrovel.lanqingandroid.mvp.presenter.home_presenter.DelegationPresenter
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSingleWheel
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpoupDelegationSelectCity
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpoupDelegationSelectCourse
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupDelegationRule
import com.welrovel.login_module.util.LoginHelpUtil

import kotlinx.android.synthetic.main.activity_delegation.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 功能描述：委托培训
 **/
class DelegationActivity : BaseMvpActivity<DelegationContract.View, DelegationPresenter>(), DelegationContract.View, View.OnClickListener, XpopupSingleWheel.SelectItemListner, XpoupDelegationSelectCourse.SelectItemListner, XpoupDelegationSelectCity.SelectCityItemListner {


    /**
     * tagId, cityCode and priceType are set only by the picker callbacks, so isInitialized on them
     * tells onClick whether the user has chosen yet.
     */
    private lateinit var tagId: String//标签id
    /**
     * courseList and chinaCityList stay uninitialized if their request fails or returns a non-zero
     * code, so the popups keep showing the wait toast.
     */
    private lateinit var courseList: List<CourseClassify>
    private lateinit var cityCode: String
    private lateinit var chinaCityList: List<ChinaCityBean>
    private lateinit var priceType: String//费用类型
    /**
     * Filled from et_remrk only on a submit that passes every check.
     */
    private var remark: String = ""

    /**
     * On ACTION_DOWN, hides the soft keyboard when ViewUtil decides the touch landed outside the
     * focused view. The event is still passed to super either way, so normal touch handling
     * continues.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //点击空白处软键盘消失
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (ViewUtil.isShouldHideKeyboard(v, ev)) {
                ViewUtil.hideKeyboard(v?.windowToken, (getMActivity() as Activity))
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun createPresenter(): DelegationPresenter {
        return DelegationPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Gives ll_bg a white background with a light shadow and zero x/y offset.
        ShadowDrawable.setShadowDrawable(findViewById(R.id.ll_bg), Color.parseColor("#FFFFFFFF"), ViewUtil.dp2px(4f), Color.parseColor("#12000000"), ViewUtil.dp2px(5f), 0, 0)
    }

    override fun initData() {
        // Both requests start together with no ordering, so either list may arrive first or not at
        // all.
        mPresenter?.getCourseCategory()
        mPresenter?.getChinaCity()
    }


    /**
     * Submit goes through singleClick, while the other views use plain listeners.
     */
    override fun initListener() {
        super.initListener()
        //返回
        img_back.setOnClickListener(this)
        //规则
        tv_rule.setOnClickListener(this)
        //选择城市
        ll_city.setOnClickListener(this)
        //选择课程
        ll_select_course.setOnClickListener(this)
        //选择费用
        ll_fee.setOnClickListener(this)
        //提交
        btn_submit.singleClick(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.tv_rule -> {
                XPopup.Builder(getMActivity())
                    .customAnimator(RotateAnimator())
                    .asCustom(XpopupDelegationRule(getMActivity())).show()
            }

            R.id.ll_city -> {
                // Guards against opening the picker before getChinaCity has stored a list.
                if (this::chinaCityList.isInitialized) {
                    XPopup.Builder(getMActivity()).asCustom(XpoupDelegationSelectCity(chinaCityList, getMActivity()).apply { setSlectCityItem(this@DelegationActivity) }).show()
                } else {
                    ToastyUtil.showToast("请等待城市数据加载完成")
                }
            }

            R.id.ll_select_course -> {
                if (this::courseList.isInitialized) {
                    XPopup.Builder(getMActivity()).asCustom(XpoupDelegationSelectCourse(courseList, getMActivity()).apply { setSlectItem(this@DelegationActivity) }).show()
                } else {
                    ToastyUtil.showToast("请等待课程数据加载完成")
                }
            }
            R.id.ll_fee -> {
                // The fee wheel needs no loaded data, so it always opens.
                XPopup.Builder(getMActivity())
                    .asCustom(XpopupSingleWheel(getMActivity())
                        .apply { setSlectItem(this@DelegationActivity) }
                    )
                    .show()

            }
            R.id.btn_submit -> {
                // Checks run in this order: login, course, city, fee, remark. The first one that
                // fails shows its toast or opens login and stops the submit. Login is started from
                // ActivityManager's first activity, not from this screen.
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(ActivityManager.getInstance().FirstActivity())
                    return
                }
                if (!this::tagId.isInitialized) {
                    ToastyUtil.showToast("请选择培训课程")
                    return
                }
                if (!this::cityCode.isInitialized) {
                    ToastyUtil.showToast("请选择城市")
                    return
                }
                if (!this::priceType.isInitialized) {
                    ToastyUtil.showToast("请选择课程费用")
                    return
                }
                // Only an exactly empty remark is rejected; text made only of spaces passes,
                // because it is not trimmed.
                if (et_remrk.text.toString() == "") {
                    ToastyUtil.showToast("请输入备注")
                    return
                }
                remark = et_remrk.text.toString()


                // The four chosen values go into OnlineEntrustView, which Gson turns into a JSON
                // string and okhttp sends as a utf-8 JSON request body.
                var mediaType = MediaType.parse("application/json; charset=utf-8")
                var body = OnlineEntrustView(cityCode, priceType, remark, tagId)
                var gson = GsonUtils.toJson(body)
                var requestBody = RequestBody.create(mediaType, gson)
                mPresenter?.onlineEntrust(requestBody)
            }
        }

    }

    override fun getCourseCategory(responseBean: BaseResponseBean<List<CourseClassify>>) {
        // A non-zero code is ignored without any message, and the list stays unset.
        if (responseBean.code == 0) {
            courseList = responseBean.data
        }
    }

    /**
     * Part of the contract, but this screen takes no action on the result.
     */
    override fun preferredSelection(responseBean: BaseResponseBean<String>) {

    }

    override fun getChinaCity(responseBean: BaseResponseBean<List<ChinaCityBean>>) {
        if (responseBean.code == 0) {
            chinaCityList = responseBean.data
        }
    }

    override fun onlineEntrust(responseBean: BaseResponseBean<String>) {
        // Only codes 0 and 1 show their message. Any other code gives no feedback and leaves the
        // screen open.
        when (responseBean.code) {
            0 -> {
                //提交成功
                ToastyUtil.showToast(responseBean.message)
                finish()
            }
            //提交失败
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }


    /**************************************费用类型选择******************************************/
    override fun selectItem(position: Int) {
        // priceType is the wheel position as text, so position 2 gives "2" with the label
        // "1000-3000元". A position outside 0..5 still sets priceType and turns the label green,
        // but leaves its text unchanged.
        this.priceType = position.toString()
        var title = findViewById<AppCompatTextView>(R.id.tv_fee)
        when (position) {
            //不限
            0 -> {
                title.text = "全部"
            }
            //1000以下
            1 -> {
                title.text = "1000元以下"
            }
            //1000-3000元
            2 -> {
                title.text = "1000-3000元"
            }
            //3000-5000元
            3 -> {
                title.text = "3000-5000元"
            }
            //5000-7000元
            4 -> {
                title.text = "5000-7000元"
            }
            //7000-10000元
            5 -> {
                title.text = "7000-10000元"
            }
        }
        title.setTextColor(Color.parseColor("#00D2A5"))
    }

    /**************************************专业选择**********************************/
    override fun selectItem(tagID: String, tagName: String) {
        // The label is looked up twice, once for the text and once for the color.
        findViewById<AppCompatTextView>(R.id.tv_course).text = tagName
        findViewById<AppCompatTextView>(R.id.tv_course).setTextColor(Color.parseColor("#00D2A5"))
        // Picking again replaces the earlier tag, so only the last choice is submitted.
        tagId = tagID
    }

    /**************************************城市选择**********************************/
    override fun selectCityItem(adcode: String, cityName: String) {
        findViewById<AppCompatTextView>(R.id.tv_city).setTextColor(Color.parseColor("#00D2A5"))
        findViewById<AppCompatTextView>(R.id.tv_city).text = cityName
        // The adcode from the popup is what the request sends as the city, while cityName is only
        // shown.
        cityCode = adcode
    }

    /**
     * Supplies the layout whose view ids the synthetic imports and findViewById calls rely on.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_delegation
    }
}
