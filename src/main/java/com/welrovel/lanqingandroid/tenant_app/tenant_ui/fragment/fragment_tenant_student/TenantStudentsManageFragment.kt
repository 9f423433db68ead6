/*
 * Shows one category of a tenant's students in a paged list, with the category chosen by the
 * "type" argument set through newInstance. lazyLoad attaches the adapter for that category and
 * asks the presenter for the first page. The presenter answers through studentManagePage, which
 * either appends rows or shows an empty view. Load-more advances pageNum and requests the next
 * page of 15, and pageNum is rolled back on failure. An EventBus event reloads the official list
 * from page 1, and row buttons open a student detail screen or a RongIM private chat.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_student

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.tenant_app.bean.SMItemStudent
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.sm_contract.TenantStudentManageItemContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.sm_presenter.TenantStudentManageItemPresenter
import com.welrovel.lanqingandroid.tenant_app.tenant_adapter.TenantSmIntentionAdapter
import com.welrovel.lanqingandroid.tenant_app.tenant_adapter.TenantSmOfficialAdapter
import com.welrovel.lanqingandroid.tenant_app.tenant_adapter.TenantSmPotentialAdapter
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantOfficialStudentActivity

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TenantStudentsManageFragment: BaseMvpFragment<TenantStudentManageItemContract.View, TenantStudentManageItemPresenter>(),
    TenantStudentManageItemContract.View {

    /**
     * 0 正式学员 1意向 2 潜在
     */
    private var type  = 0
    //------------------------- Adapter --------------------------------
    private lateinit var adapterOfficialAdapter: TenantSmOfficialAdapter

    /**
     * Only the adapter that matches type is ever created, in lazyLoad, and the other two stay
     * uninitialized. Every access to an adapter in this class is therefore guarded by a check on
     * type.
     */
    private lateinit var adapterIntentionAdapter: TenantSmIntentionAdapter

    private lateinit var adapterPotentialAdapter: TenantSmPotentialAdapter
    //-------------------------------------------------------------------

    companion object{
        /**
         * Stores the category under "type" so onCreate can read it back. onCreate dereferences
         * arguments with !!, so the fragment expects to be built through this factory.
         */
        fun newInstance(type: Int): TenantStudentsManageFragment{
            val args = Bundle()
            args.putInt("type", type)
            val fragment = TenantStudentsManageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments!!.getInt("type")
        // Registration is paired with the unregister in onDestroy, so events arrive for the whole
        // fragment lifetime, not only while the tab is visible.
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches the adapter and the RecyclerView. Only the
     * official-student tab (type 0) reacts to "UPDATA_COURSE_MANAGER", and all other states are
     * ignored. The rows must be cleared first because studentManagePage appends, and fresh rows
     * would otherwise follow the old ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateStatus(event : EventState) {
        when(event.state){
            "UPDATA_COURSE_MANAGER" ->{
                if (type == 0){
                    // Resetting to 1 lets studentManagePage treat an empty reply as an empty list
                    // and show the empty view, instead of appending nothing.
                    pageNum = 1
                    adapterOfficialAdapter.data.clear()
                    adapterOfficialAdapter.notifyDataSetChanged()
                    getMPresenter()?.studentManagePage(pageNum,15,0)}
            }else ->{}
        }

    }

    //-------------------------- 加载刷新 -------------------------------------
    private var pageNum = 1
    override fun getLayoutId(): Int {
        return R.layout.base_recyclerview
    }

    override fun createPresenter(): TenantStudentManageItemPresenter {
        return TenantStudentManageItemPresenter()
    }

    override fun lazyLoad() {
        requireView().findViewById<RecyclerView>(R.id.Rv).layoutManager = LinearLayoutManager(mActivity)
        // The first request uses the current pageNum with a page size of 15. The adapter is
        // created just after, and studentManagePage needs it once the response arrives.
        getMPresenter()?.studentManagePage(pageNum,15,type)

        when(type){
            0 ->{
                adapterOfficialAdapter = TenantSmOfficialAdapter(arrayListOf())
                requireView().findViewById<RecyclerView>(R.id.Rv).adapter = adapterOfficialAdapter
            }
            1 ->{
                adapterIntentionAdapter = TenantSmIntentionAdapter(arrayListOf())
                requireView().findViewById<RecyclerView>(R.id.Rv).adapter = adapterIntentionAdapter
            }
            2 ->{
                adapterPotentialAdapter = TenantSmPotentialAdapter(arrayListOf())
                requireView().findViewById<RecyclerView>(R.id.Rv).adapter = adapterPotentialAdapter
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // The click listeners below use the adapter for type, so this relies on lazyLoad having
        // already created it.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setOnLoadMoreListener(
            object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page number advances before the request and is rolled back in
                    // studentManagePage when the response code is nonzero.
                    pageNum++
                    getMPresenter()?.studentManagePage(pageNum,15,type)
                    // Stops the load-more indicator after 800 ms, whether or not the page has
                    // arrived.
                    refreshLayout.finishLoadMore(800)
                }

            }
        )
        // Only official rows open the detail screen through rl_official, while all three
        // categories offer tv_chat.
        when(type){
            0 ->{
                adapterOfficialAdapter.setOnItemChildClickListener { _, view, position ->
                    when(view.id){
                        R.id.rl_official ->{
                            val intent = Intent(mActivity,TenantOfficialStudentActivity::class.java)
                            // The student id is passed under the "STUDENT" key for
                            // TenantOfficialStudentActivity to read.
                            intent.putExtra("STUDENT",adapterOfficialAdapter.data[position].id)
                            startActivity(intent)
                        }
                        R.id.tv_chat ->{
                            // Refreshes RongIM's user cache with the row's id, nick name and icon
                            // before the private conversation starts, so the chat carries this
                            // student's name and avatar. The same id is used as the conversation
                            // target.
                            RongIM.getInstance().refreshUserInfoCache(UserInfo(adapterOfficialAdapter.data[position].id,adapterOfficialAdapter.data[position].nickName, Uri.parse(adapterOfficialAdapter.data[position].icon)))
                            RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, adapterOfficialAdapter.data[position].id,adapterOfficialAdapter.data[position].nickName)
                        }
                    }
                }
            }
            1 ->{
                adapterIntentionAdapter.setOnItemChildClickListener { _, view, position ->
                    when(view.id){
                        R.id.tv_chat ->{
                            RongIM.getInstance().refreshUserInfoCache(UserInfo(adapterIntentionAdapter.data[position].id,adapterIntentionAdapter.data[position].nickName, Uri.parse(adapterIntentionAdapter.data[position].icon)))
                            RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, adapterIntentionAdapter.data[position].id,adapterIntentionAdapter.data[position].nickName)
                        }
                    }
                }
            }
            2 ->{
                adapterPotentialAdapter.setOnItemChildClickListener { _, view, position ->
                    when(view.id){
                        R.id.tv_chat ->{
                            RongIM.getInstance().refreshUserInfoCache(UserInfo(adapterPotentialAdapter.data[position].id,adapterPotentialAdapter.data[position].nickName, Uri.parse(adapterPotentialAdapter.data[position].icon)))
                            RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, adapterPotentialAdapter.data[position].id,adapterPotentialAdapter.data[position].nickName)
                        }
                    }
                }
            }
        }
    }

    /**
     * A code of 0 counts as success. An empty first page shows the category's empty view instead
     * of adding rows. Any other successful page is appended, including an empty later page, so
     * page 1 relies on the list having been cleared or never filled.
     */
    override fun studentManagePage(responseBean: BaseResponseBean<List<SMItemStudent>>) {
        if (responseBean.code == 0){
            if (pageNum == 1 && responseBean.data.isEmpty()){
                when(type){
                    0 ->{
                        // Each category gets the same empty layout with its own message, and the
                        // layout's background is set to white.
                        adapterOfficialAdapter.setEmptyView(EmptyHelpView.getEmptyStudent(mActivity).also {
                            it.findViewById<TextView>(R.id.tv_conetent).text = "暂无正式学员"
                            it.findViewById<LinearLayout>(com.welrovel.emptyviewmanger.R.id.ll_bg).setBackgroundColor(Color.WHITE)
                        })
                    }
                    1 ->{
                        adapterIntentionAdapter.setEmptyView(EmptyHelpView.getEmptyStudent(mActivity).also {
                            it.findViewById<TextView>(R.id.tv_conetent).text = "暂无意向学员"
                            it.findViewById<LinearLayout>(com.welrovel.emptyviewmanger.R.id.ll_bg).setBackgroundColor(Color.WHITE)
                        })
                    }
                    2 ->{
                        adapterPotentialAdapter.setEmptyView(EmptyHelpView.getEmptyStudent(mActivity).also {
                            it.findViewById<TextView>(R.id.tv_conetent).text = "暂无潜在学员"
                            it.findViewById<LinearLayout>(com.welrovel.emptyviewmanger.R.id.ll_bg).setBackgroundColor(Color.WHITE)
                        })
                    }
                }
            }else{
                when(type){
                    0 ->{
                        adapterOfficialAdapter.addData(responseBean.data)
                    }
                    1 ->{
                        adapterIntentionAdapter.addData(responseBean.data)
                    }
                    2 ->{
                        adapterPotentialAdapter.addData(responseBean.data)
                    }
                }
            }
        }else if (pageNum > 1){
            // On a failed response the page number steps back, so the next load-more asks for the
            // same page again. For example, if page 3 fails, pageNum goes from 3 to 2 and the next
            // onLoadMore requests 3 again. A failed page 1 leaves pageNum at 1.
            pageNum--
        }
    }
}
