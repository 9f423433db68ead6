/*
 * Shows one student's profile together with their ongoing and finished course lists, loaded by the
 * presenter from the student id passed in the "STUDENT" intent extra. initData sets up two grid
 * adapters and sends the first request. studentDetail fills the header and appends both lists when
 * the response code is 0, and dismissLoading then reveals the content. An "UPDATA_COURSE_MANAGER"
 * event from EventBus empties both lists and sends the request again. Tapping a course opens
 * TenantCourseManagerActivity with that course's recordId, and the chat row opens a private
 * conversation once the student has loaded.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.SPUtils
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.tenant_app.bean.DoingOrEnd
import com.welrovel.lanqingandroid.tenant_app.bean.OfficialStudentManager
import com.welrovel.lanqingandroid.tenant_app.bean.StudentSimpleView
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.sm_contract.TenantOfficialStudentManageContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.sm_presenter.TenantOfficialStudentManagePresenter
import com.welrovel.lanqingandroid.tenant_app.tenant_adapter.TenantOfficialStudentManagerAdapter
import com.welrovel.lanqingandroid.util.GlideImageLoader

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_officialstudent.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TenantOfficialStudentActivity : BaseMvpActivity<TenantOfficialStudentManageContract.View, TenantOfficialStudentManagePresenter>() , TenantOfficialStudentManageContract.View {

    override fun createPresenter() = TenantOfficialStudentManagePresenter()
    override fun getLayoutId() = R.layout.activity_officialstudent
    /**
     * Holds the ongoing courses; it is built with 0 as its second argument, while endAdapter gets
     * 1.
     */
    private lateinit var doingAdapter: TenantOfficialStudentManagerAdapter
    private lateinit var endAdapter: TenantOfficialStudentManagerAdapter
    /**
     * Set only by a successful studentDetail response, so code that reads it must check
     * isInitialized first.
     */
    lateinit var studentBean:StudentSimpleView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so the bus never keeps
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Clears both course lists and reloads the student when course management changes
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateStatus(eventState: EventState) {
        // Any other state string is ignored.
        when(eventState.state){
            "UPDATA_COURSE_MANAGER" ->{
                spin_kit.visibility = View.VISIBLE
                content_view.visibility = View.INVISIBLE
                // Clearing is required because studentDetail appends with addData, so a reload
                // without it would show every course twice.
                if (doingAdapter.data.isNotEmpty()) {
                    doingAdapter.data.clear()
                    doingAdapter.notifyDataSetChanged()
                }
                if (endAdapter.data.isNotEmpty()) {
                    endAdapter.data.clear()
                    endAdapter.notifyDataSetChanged()
                }

                mPresenter?.studentDetail(intent.getStringExtra("STUDENT"))
            }
        }
    }
    override fun initData() {
        doingAdapter = TenantOfficialStudentManagerAdapter(ArrayList<DoingOrEnd>(),0)
        endAdapter = TenantOfficialStudentManagerAdapter(ArrayList<DoingOrEnd>(),1)
        // Both lists use a two-column grid.
        Rv_doing.layoutManager = GridLayoutManager(mActivity, 2)
        Rv_ending.layoutManager = GridLayoutManager(mActivity, 2)
        Rv_doing.adapter = doingAdapter
        Rv_ending.adapter = endAdapter
        // The content stays hidden until dismissLoading runs, so a partly filled header is never
        // shown.
        content_view.visibility = View.INVISIBLE
        mPresenter?.studentDetail(intent.getStringExtra("STUDENT"))
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            this@TenantOfficialStudentActivity.finish()
        }

        ll_chat.setOnClickListener {
            // Without this check, tapping chat before the first successful load would throw
            // UninitializedPropertyAccessException on the lateinit field.
            if(::studentBean.isInitialized){
                RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE,studentBean.id ,studentBean.nickName)
            }
        }
        doingAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.ll_courseinfo -> {
                    var intent = Intent(mActivity, TenantCourseManagerActivity::class.java)
                    // position indexes the adapter's current data, so the recordId always matches
                    // the tapped card.
                    intent.putExtra("ORDER",doingAdapter.data[position].recordId)
                    startActivity(intent)
                }
            }
        }
        endAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.ll_courseinfo -> {
                    var intent = Intent(mActivity, TenantCourseManagerActivity::class.java)
                    intent.putExtra("ORDER",endAdapter.data[position].recordId)
                    startActivity(intent)
                }
            }
        }
    }

    override fun studentDetail(responseBean: BaseResponseBean<OfficialStudentManager>) {
        // Any other code leaves the screen as it is and studentBean unset.
        if(responseBean.code == 0){
            studentBean = responseBean.data.studentSimpleView
            GlideImageLoader.displayImage(mContext,responseBean.data.studentSimpleView.icon,img_logo)
            tv_name.text = responseBean.data.studentSimpleView.nickName
            tv_introduce.text = responseBean.data.studentSimpleView.introduce
            tv_doingNum.text = responseBean.data.studentSimpleView.doingNum.toString()
            tv_endNum.text = responseBean.data.studentSimpleView.endNum.toString()
            // Saves the icon and nickname in the "SP" preferences file under StudentPic and
            // StudentName, overwriting the values of any student loaded earlier.
            SPUtils.getInstance("SP").put("StudentPic", responseBean.data.studentSimpleView.icon)
            SPUtils.getInstance("SP").put("StudentName", responseBean.data.studentSimpleView.nickName)
            // An empty list gets an empty view in place of rows. For example, a student with 2
            // ongoing and 0 finished courses gets two ongoing cards and an empty finished section.
            if(responseBean.data.doingList.isEmpty()){
                doingAdapter.setEmptyView(EmptyHelpView.getEmptyRecommendCourse(mActivity))
            }else{
                doingAdapter.addData(responseBean.data.doingList)
            }
            if(responseBean.data.endList.isEmpty()){
                endAdapter.setEmptyView(EmptyHelpView.getEmptyRecommendCourse(mActivity))
            }else{
                endAdapter.addData(responseBean.data.endList)
            }
        }
    }

    /**
     * Undoes the loading state that updateStatus sets, swapping the spinner back for the content
     * view after a request ends.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        content_view.visibility = View.VISIBLE
        spin_kit.visibility = View.INVISIBLE
    }
}
