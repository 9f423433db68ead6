/*
 * Shows a paged, searchable list of stores for one city, and opens SelectTeacherActivity with the
 * store the user taps. initData takes the city from the "address" preferences, or keeps the
 * built-in defaults, then sets up an empty adapter and requests page 1. The search action and
 * load-more both call the presenter's getSelectStore with the shared pageNum, search and cityCode.
 * The presenter answers in the callback of the same name, which replaces or appends rows and ends
 * paging on a short page. While the activity is registered on EventBus, any posted OtBean closes
 * it.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_talentshow.talentshow_upload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SPUtils
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.SelectOrganizationAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.OtBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.StoreSimpleView
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.SelectOrganizationContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.SelectOrganizationPresenter
import com.welrovel.lanqingandroid.util.ViewUtil

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_select_organization.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectOrganizationActivity : BaseMvpActivity<SelectOrganizationContract.View, SelectOrganizationPresenter>(), SelectOrganizationContract.View, View.OnClickListener{
    private lateinit var adapter: SelectOrganizationAdapter

    /**
     * The page index starts at 1. The initial load, search, load-more and the response handler all
     * share it, and the handler reads it to tell a fresh first page from an appended one.
     */
    private var pageNum = 1

    /**
     * The query sent with every page request. It stays empty until a search is submitted and is
     * kept when later pages load.
     */
    private var search = ""

    /**
     * A response with fewer items than this is taken as the last page.
     */
    private val pageSize = 20

    private var cityCode = "330200"

    private var cityName = "宁波市"

    /**
     * On each touch-down, ViewUtil decides from the focused view and the event whether to hide the
     * keyboard. The event is passed on to normal dispatch in every case.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (ViewUtil.isShouldHideKeyboard(v, ev)) {
                ViewUtil.hideKeyboard(v?.windowToken, mActivity as Activity)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistration in onDestroy, so getOt only receives
        // events while this activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any OtBean posted to the default bus closes this screen on the main thread; the bean's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getOt(bean : OtBean){
        finish()
    }

    override fun createPresenter(): SelectOrganizationPresenter {
        return SelectOrganizationPresenter()
    }

    override fun initData() {
        // The stored city code and name replace the defaults only when the stored code is
        // non-empty.
        if (SPUtils.getInstance("address").getString("citycode") != ""){
            cityCode = SPUtils.getInstance("address").getString("citycode")
            cityName = SPUtils.getInstance("address").getString("cityname")
        }
        tv_cityname.text = cityName
        // The adapter starts empty; the first response fills it.
        val list = mutableListOf<StoreSimpleView>()
        adapter = SelectOrganizationAdapter(list)
        Rv.layoutManager = LinearLayoutManager(mActivity)
        Rv.adapter = adapter
        mPresenter?.getSelectStore(cityCode, pageNum, pageSize, search)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener(this)
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search IME action is consumed by returning true; other actions fall
                // through to default handling. A non-empty query resets pageNum to 1 so that the
                // response replaces the list instead of appending to it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et_search.text.toString() == ""){
                        ToastyUtil.showToast("请输入机构")
                    }else{
                        search = et_search.text.toString()
                        pageNum = 1
                        mPresenter?.getSelectStore(cityCode, pageNum, pageSize, search)
                    }
                    return true
                }
                return false
            }
        })

        smartrefresh.setOnLoadMoreListener {
            // The page number is advanced before the request. If that request fails,
            // getSelectStore steps it back down so the next load-more retries the same page.
            pageNum++
            mPresenter?.getSelectStore(cityCode, pageNum, pageSize, search)
        }

        adapter.setOnItemClickListener { _, _, position ->
            val  intent = Intent(mActivity, SelectTeacherActivity::class.java)
            // The tapped StoreSimpleView is passed on as the Serializable extra "ORGANIZATION".
            intent.putExtra("ORGANIZATION", adapter.data[position] as Serializable)
            startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
        }
    }

    override fun getSelectStore(responseBean: BaseResponseBean<MutableList<StoreSimpleView>>) {
        if (responseBean.code == 0){
            // A first page, from the initial load or a new search, clears the old rows and the
            // no-more footer and re-enables load-more.
            if (pageNum == 1){
                adapter.data.clear()
                adapter.removeAllFooterView()
                smartrefresh.setEnableLoadMore(true)
                adapter.notifyDataSetChanged()
            }
            // An empty first page shows the empty-organization view instead of rows.
            if (pageNum ==1 && responseBean.data.isEmpty()) {
                adapter.setEmptyView(EmptyHelpView.getEmptyOrganization(mActivity as Activity))
            } else {
                adapter.addData(responseBean.data)
                // finishLoadMore is called only for later pages, because page 1 is not triggered
                // by the load-more gesture.
                if (pageNum != 1) smartrefresh.finishLoadMore()
                // A short page marks the end. With pageSize 20, returning 12 items on page 3 adds
                // the footer and disables load-more, while exactly 20 items leaves load-more
                // enabled.
                if (responseBean.data.isEmpty() || responseBean.data.size != pageSize) {
                    val footView = LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore, null, false)
                    adapter.addFooterView(footView)
                    smartrefresh.setEnableLoadMore(false)
                }

            }

        } else if (pageNum != 1) {
            // A failed later page restores pageNum and stops the loading indicator. A failed first
            // page leaves the list and pageNum unchanged.
            pageNum--
            smartrefresh.finishLoadMore()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_organization
    }
}
