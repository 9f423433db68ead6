/*
 * Shows one tab of the user's course orders in a RecyclerView, fetched through the presenter ten
 * items per page, with pull-to-refresh and load-more. The type passed to newInstance picks which
 * list the presenter asks for and which OrderState events posted on EventBus reload this tab from
 * page 1. Each page arrives in getStudentCourseListFromMy, which clears the list on page 1, then
 * shows an empty view or appends rows, and adds a no-more footer when a page is short. Row buttons
 * open order screens or call waitPaymentFromMyCourseList, whose reply updates or removes the row
 * saved in position and posts "add_plan" for other tabs.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.course_adapter.MyCourseAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.course_bean.CourseListBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.OrderState
import com.welrovel.lanqingandroid.mvp.contract.course_contract.GetCourseListByMeContract
import com.welrovel.lanqingandroid.mvp.presenter.course_presenter.GetCourseListByMePresenter
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseEvaluateActivity
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseOrderDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseOrderPaymentActivity
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupCommonDialog

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_me_mycourse.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *me 我的课程
 */
class MeMyCourseFragment : BaseMvpFragment<GetCourseListByMeContract.View,GetCourseListByMePresenter>(),GetCourseListByMeContract.View, XpopupCommonDialog.SelectSubmitListner {
    companion object {
        /**
         * Puts type into the arguments Bundle under "type", the key onCreate reads back; arguments
         * are restored by Android when the fragment is recreated.
         */
        fun newInstance(type: Int): MeMyCourseFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = MeMyCourseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * List selector sent to the presenter; also decides which events reload this tab and which
     * empty title is shown.
     */
    private var type=0
    /**
     * Current page, starting at 1; page 1 means the list is replaced rather than appended to.
     */
    private var pageNum=1
    /**
     * Index of the row last used for add-plan or cancel-plan, read later by
     * waitPaymentFromMyCourseList.
     */
    private var position=0
    private lateinit var adapter:MyCourseAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, so newInstance is the expected way
        // to build it.
        type=arguments!!.getInt("type")
        // Registered here and unregistered in onDestroy, so chageState receives events for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chageState(orderState: OrderState){
        when(orderState.state){
            "cancel_plan"->{
                if(type==0||type==2){
                    pageNum=1
                    mPresenter?.getStudentCourseListFromMy(type,pageNum,10)
                }
            }
            "add_plan"->{
                if(type==0||type==1||type==2){
                    pageNum=1
                    mPresenter?.getStudentCourseListFromMy(type,pageNum,10)
                }
            }
            "buy"->{
                if(type==0||type==2||type==3){
                    pageNum=1
                    mPresenter?.getStudentCourseListFromMy(type,pageNum,10)
                }
            }
            "comment"->{
                if(type==0||type==4){
                    pageNum=1
                    mPresenter?.getStudentCourseListFromMy(type,pageNum,10)
                }
            }
        }
    }
    override fun createPresenter(): GetCourseListByMePresenter {
        return GetCourseListByMePresenter()
    }

    /**
     * Creates the adapter that initListener and the response handlers use; since adapter is
     * lateinit, those fail if this has not run first.
     */
    override fun lazyLoad() {
        val list= ArrayList<CourseListBean>()
        adapter= MyCourseAdapter(list)
        Rv.layoutManager= LinearLayoutManager(mActivity)
        Rv.adapter=adapter
        mPresenter?.getStudentCourseListFromMy(type,pageNum,10)
    }
    override fun initListener() {
        super.initListener()
        smartrefresh.setOnRefreshListener {
            // Resetting to page 1 makes the response clear old rows; finishRefresh(800) closes the
            // indicator after a delay whatever the response.
            pageNum=1
            mPresenter?.getStudentCourseListFromMy(type,pageNum,10)
            it.finishRefresh(800)
        }
        smartrefresh.setOnLoadMoreListener {
            // Page is advanced before the request; a non-zero response code rolls it back so the
            // next load-more asks for the same page.
            pageNum++
            mPresenter?.getStudentCourseListFromMy(type,pageNum,10)
            it.finishLoadMore(800)
        }
        // The lambda's adapter parameter shadows the field, so this.adapter is used for the row
        // data.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tv_evaluate->{
                    // Opens the evaluation screen only for rows with isComment equal to 0.
                    if(this.adapter.data[position].isComment==0){
                        val intent= Intent(mActivity,CourseEvaluateActivity::class.java)
                        intent.putExtra("ORDER",this.adapter.data[position].id)
                        startActivity(intent)
                    }

                }
                R.id.tv_to_pay->{
                    val intent= Intent(mActivity,CourseOrderPaymentActivity::class.java)
                    intent.putExtra("ORDER",this.adapter.data[position].id)
                    startActivity(intent)
                }
                R.id.tv_add_plan->{
                    // Saved so the add-plan response knows which row to update or remove.
                    this.position=position
                    mPresenter?.waitPaymentFromMyCourseList(this.adapter.data[position].id)
                }
                R.id.tv_cancel_plan->{
                    // Asks for confirmation in a dialog whose submit callback is this fragment's
                    // selectSubmit.
                    this.position=position
                    val dialog=XPopup.Builder(mActivity)
                    val xpopup_dialog=XpopupCommonDialog("是否取消该意向课程","取消","再想想",mActivity)
                    xpopup_dialog.setSlectSubmit(this)
                    dialog.asCustom(xpopup_dialog).show()
                }
                R.id.rl_course->{
                    // Only orders with status 3 or 4 open the detail screen; taps on other rows do
                    // nothing.
                    if(this.adapter.data[position].status==3||this.adapter.data[position].status==4){
                        val intent= Intent(mActivity,CourseOrderDetailActivity::class.java)
                        intent.putExtra("ORDER",this.adapter.data[position].id)
                        startActivity(intent)
                    }
                }
                R.id.ll_organization->{
                    OrganizationDetailActivty.startActivity(this.adapter.data[position].storeId,mActivity!!)
                }
            }
        }
    }

    override fun selectSubmit() {

    }

    /**
     * Merges one page of results into the adapter; the response is dropped if the adapter has not
     * been created yet.
     */
    override fun getStudentCourseListFromMy(responseBean: BaseResponseBean<List<CourseListBean>>) {
        if(responseBean.code==0){
            if(this::adapter.isInitialized){
                // Page 1 clears rows and any footer and turns load-more back on, undoing a
                // previous end-of-list state.
                if(pageNum==1){
                    adapter.data.clear()
                    adapter.removeAllFooterView()
                    smartrefresh.setEnableLoadMore(true)
                    adapter.notifyDataSetChanged()

                }
                // An empty first page shows an empty view whose title depends on type; type 4 and
                // other values keep the default title.
                if(pageNum==1&&responseBean.data.isEmpty()){
                    val view= EmptyHelpView.getEmptyOfficialCourse(mActivity as Activity)
                    var title="暂无课程"
                    when(type){
                        0 ->title="暂无课程"
                        1 ->title="暂无意向课程"
                        2 ->title="暂无课程"
                        3 ->title="暂无正式课程"
                    }
                    view.findViewById<TextView>(R.id.tv_content).text=title
                    adapter.setEmptyView(view)
                }else{
                    adapter.addData(responseBean.data)
                    if(pageNum!=1) {
                        smartrefresh.finishLoadMore()
                    }
                    // A page with fewer than ten items, e.g. seven, marks the end: no more data, a
                    // footer, and load-more disabled until the next page-1 load.
                    if(responseBean.data.isEmpty()||responseBean.data.size!=10){
                        smartrefresh.finishLoadMoreWithNoMoreData()
                        smartrefresh.setNoMoreData(true)
                        val view= LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore,null,false)
                        view.findViewById<TextView>(R.id.tv_content).text="没有更多订单啦"
                        adapter.addFooterView(view)
                        smartrefresh.setEnableLoadMore(false)
                    }
                }

            }

        }else if(pageNum!=1){
            // Failed load-more pages are undone; a failed page 1 leaves pageNum at 1.
            pageNum--
        }
    }

    override fun waitPaymentFromMyCourseList(responseBean: BaseResponseBean<String>) {
        // Code 0 updates the saved row, code 1 shows the server message, other codes do nothing.
        when(responseBean.code){
            0 ->{
                when(type){
                    0->{
                        // In the all-courses tab the row stays and its status is set to 2 in
                        // place.
                        adapter.data[position].status=2
                        adapter.notifyItemChanged(position)
                        if(adapter.data.isEmpty()){
                            adapter.setEmptyView(EmptyHelpView.getEmptyOfficialCourse((mActivity as Activity)))
                        }
                        EventBus.getDefault().post(OrderState("add_plan"))
                    }
                    1->{
                        // In the intent tab the row leaves the list, showing the empty view if it
                        // was the last one.
                        adapter.remove(position)
                        if(adapter.data.isEmpty()){
                            adapter.setEmptyView(EmptyHelpView.getEmptyOfficialCourse(mActivity as Activity))
                        }
                        EventBus.getDefault().post(OrderState("add_plan"))
                    }
                }
            }
            1 ->{
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Also hides this layout's spinner whenever the base class ends loading.
        spin_kit.visibility=View.INVISIBLE
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_me_mycourse
    }
}
