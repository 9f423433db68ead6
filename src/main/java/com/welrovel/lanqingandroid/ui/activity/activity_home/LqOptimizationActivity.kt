/*
 * Collects an age, a course category and an area through bottom wheel popups, keeps the chosen ids
 * in a LqOptimizationBean and, on submit, posts that bean as a JSON body through the presenter.
 * initData starts three presenter requests: course categories, areas for cityCode, and rotating
 * broadcast lines. Their callbacks store the lists or show the broadcast bar. The course and area
 * pickers refuse to open until their list has arrived. A touch flag and a scroll listener together
 * decide when a floating submit shortcut is shown.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_home

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView

import com.blankj.utilcode.util.GsonUtils
import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.bean.LqOptimizationBean
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.home_contract.LqOptimizationContract
import com.welrovel.lanqingandroid.mvp.presenter.home_presenter.LqOptimizationPresenter
import com.welrovel.lanqingandroid.widget.VerticalScrollTextView
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSelectAgeWheel
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSingleAdcodeWheel
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpoupDelegationSelectCourse
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.xpopupmodule.xpopup.XpopupDelegationSuccess

import kotlinx.android.synthetic.main.activity_lq_optimization.*

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @Description: 推优表单界面
 */
class LqOptimizationActivity : BaseMvpActivity<LqOptimizationContract.View, LqOptimizationPresenter>(),
    LqOptimizationContract.View,
    XpopupSelectAgeWheel.SelectAgeItemListner,
    XpoupDelegationSelectCourse.SelectItemListner,
    XpopupSingleAdcodeWheel.SelectAreaListner {

    /**
     * Created in initData with age 0 and empty ids; each select callback overwrites one field, and
     * the whole object is serialized on submit.
     */
    private lateinit var bean: LqOptimizationBean
    /**
     * Stays uninitialized until getCourseCategory receives code 0; the click handler tests
     * isInitialized, so an early tap shows a toast instead of throwing.
     */
    private lateinit var courseList: List<CourseClassify>
    /**
     * Same rule as courseList, filled only by a GetArea response with code 0.
     */
    private lateinit var areaList: List<AreaBean>
    /**
     * Set true on any touch-down in the scroll view and false when the floating button is tapped,
     * so the button's own smoothScrollTo cannot toggle visibility until the user touches again.
     */
    private var isScorll:Boolean = false;
    //城市编码
    private var cityCode:String = "330200"

    override fun getLayoutId(): Int {
        return R.layout.activity_lq_optimization
    }

    override fun createPresenter(): LqOptimizationPresenter {
        return LqOptimizationPresenter()
    }

    override fun onResume() {
        super.onResume()
        // Looked up each time and guarded against null, so a layout without the scrolling text
        // skips playback.
        if (findViewById<VerticalScrollTextView>(R.id.tv_scroll_view) != null){
            findViewById<VerticalScrollTextView>(R.id.tv_scroll_view).startPlay()
        }
    }

    override fun onPause() {
        super.onPause()
        if (findViewById<VerticalScrollTextView>(R.id.tv_scroll_view) != null){
            findViewById<VerticalScrollTextView>(R.id.tv_scroll_view).stopPlay()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Hidden until topRotation delivers a non-empty list.
        findViewById<LinearLayout>(R.id.ll_broad_cast).visibility = View.GONE
    }

    override fun initData() {
        bean = LqOptimizationBean(0, "", "")
        getMPresenter()?.getCourseCategory()
        // The area list always comes from the cityCode field, not from any user choice.
        getMPresenter()?.GetArea(cityCode)
        getMPresenter()?.topRotation()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_age).setOnClickListener {
            //年龄选择
            val xpopup = XPopup.Builder(getMActivity())
            val view = XpopupSelectAgeWheel(getMActivity())
            view.setSlectItem(this)
            xpopup.asCustom(view).show()
        }
        findViewById<TextView>(R.id.tv_course).setOnClickListener {
            if (::courseList.isInitialized) {
                //课程分类选择
                val xpopup = XPopup.Builder(getMActivity())
                val view = XpoupDelegationSelectCourse(courseList, getMActivity())
                view.setSlectItem(this)
                xpopup.asCustom(view).show()
            } else {
                ToastyUtil.showToast("请等待课程数据加载完成")
            }
        }
        findViewById<TextView>(R.id.tv_area).setOnClickListener {
            if (::areaList.isInitialized) {
                //地方区域选择
                val xpopup = XPopup.Builder(getMActivity())
                val view = XpopupSingleAdcodeWheel(areaList, getMActivity())
                view.setSlectArea(this)
                xpopup.asCustom(view).show()
            } else {
                ToastyUtil.showToast("请等待区域数据加载完成")
            }
        }
      //这里写一个监听nestScrollView滚动的监听使用onScrollChange
        findViewById<NestedScrollView>(R.id.sv_container).setOnTouchListener( object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN){
                    isScorll = true
                }
                return false
            }

        })
        findViewById<NestedScrollView>(R.id.sv_container).setOnScrollChangeListener( object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                if (v != null) {
                  if (isScorll){
                      // Example: with img_top 600 px tall and ll_input 200 px tall the limit is
                      // 400, so scrollY 350 shows the button and scrollY 400 or more hides it.
                      if (scrollY < findViewById<ImageView>(R.id.img_top).height - findViewById<LinearLayout>(R.id.ll_input).height){
                          findViewById<AppCompatTextView>(R.id.atv_bottom_submit).visibility = View.VISIBLE
                      }else {
                          findViewById<AppCompatTextView>(R.id.atv_bottom_submit).visibility = View.GONE
                      }
                  }
                }
            }

        })

        findViewById<AppCompatTextView>(R.id.atv_bottom_submit).setOnClickListener {
            isScorll = false
            // Scrolls to the bottom edge of img_top; clearing isScorll first keeps the scroll
            // listener from changing visibility during this animated scroll.
            findViewById<NestedScrollView>(R.id.sv_container).smoothScrollTo(0,findViewById<ImageView>(R.id.img_top).height)
            findViewById<AppCompatTextView>(R.id.atv_bottom_submit).visibility = View.GONE
        }

        view_submit.singleClick(1000) {
            // Checks run in order and the first failure returns early: login first, then age,
            // course and area.
            if (!LoginHelpUtil.isLogin()) {
                // Opens the auto-login screen from the activity that ActivityManager reports as
                // first, and sends nothing.
                LoginHelpUtil.startAutoLoginActivity(ActivityManager.instance.FirstActivity())
                return@singleClick
            }
            // Validation reads the displayed text, not the bean; the select callbacks set both
            // together.
            if (TextUtils.isEmpty(tv_age.text.toString())) {
                ToastyUtil.showToast("请选择年龄!!")
                return@singleClick
            }
            if (TextUtils.isEmpty(tv_course.text.toString())) {
                ToastyUtil.showToast("请选择课程!!")
                return@singleClick
            }
            if (TextUtils.isEmpty(tv_area.text.toString())) {
                ToastyUtil.showToast("请选择区域!!")
                return@singleClick
            }
            //本项目自定义使用的 MediaType.parse("application/json; charset=utf-8")
            val requestbody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(bean))
            getMPresenter()?.preferredSelection(requestbody)
        }
    }

    override fun getCourseCategory(responseBean: BaseResponseBean<List<CourseClassify>>) {
        // On any other code the list stays uninitialized and the course picker keeps showing its
        // wait toast.
        if (responseBean.code == 0) {
            this.courseList = responseBean.data
        }
    }

    override fun preferredSelection(responseBean: BaseResponseBean<String>) {
        // Code 1 shows the server message, code 0 shows the success popup, and any other code does
        // nothing.
        when (responseBean.code) {
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
            0 -> {
                XPopup.Builder(getMActivity()).asCustom(XpopupDelegationSuccess(getMActivity())).show()
            }
        }
    }

    override fun GetArea(responseBean: BaseResponseBean<List<AreaBean>>) {
        if (responseBean.code == 0) {
            this.areaList = responseBean.data
        }
    }

    override fun topRotation(responseBean: BaseResponseBean<MutableList<String>>) {
        if (responseBean.code == 0) {
            // An empty list leaves the broadcast bar hidden, as initView left it.
            if (responseBean.data.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.ll_broad_cast).visibility = View.VISIBLE
                findViewById<VerticalScrollTextView>(R.id.tv_scroll_view).setDataSource(responseBean.data)
            }
        }
    }

    override fun selectAgeItem(position: Int) {
        // The wheel position is stored as the age itself; position 5 gives age 5 and the label
        // "5岁".
        bean.age = position
        tv_age.text = "${position}岁"
    }

    override fun selectItem(tagID: String, tagName: String) {
        // The id goes to the bean and only the name is shown.
        bean.categoryId = tagID
        tv_course.text = tagName
    }

    override fun selectArea(areaCode: String, areaName: String) {
        // The area code goes to the bean and only the area name is shown.
        bean.areaCode = areaCode
        tv_area.text = areaName
    }
}
