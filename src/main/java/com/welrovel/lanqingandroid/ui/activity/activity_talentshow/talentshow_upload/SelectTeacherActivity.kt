/*
 * Shows the teachers of an organization, passed in as the "ORGANIZATION" intent extra, and fetches
 * them from the presenter in pages of 20. Pulling up for more advances the page number and asks
 * for the next page. getSelectTeachers appends each result, or shows an empty view when the first
 * page is empty. It closes paging once a page comes back short. Tapping an item child posts an
 * OtBean pairing the organization with that teacher on the default EventBus, then closes the
 * screen.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_talentshow.talentshow_upload

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.SelectTeacherAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.OtBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.StoreSimpleView
import com.welrovel.lanqingandroid.bean.teacher_bean.SelectTeacherBean
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.SelectTeacherContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.SelectTeacherPresenter

import kotlinx.android.synthetic.main.activity_select_teacher.*

import org.greenrobot.eventbus.EventBus

class SelectTeacherActivity : BaseMvpActivity<SelectTeacherContract.View,SelectTeacherPresenter>(), SelectTeacherContract.View {
    private lateinit var organizationBean:StoreSimpleView
    private lateinit var adapter: SelectTeacherAdapter
    override fun createPresenter(): SelectTeacherPresenter {
        return SelectTeacherPresenter()
    }

    private var pageNum=1
    private val pageSize=20

    override fun getLayoutId(): Int {
        return R.layout.activity_select_teacher
    }

    override fun initData() {
        adapter= SelectTeacherAdapter(ArrayList())
        Rv.layoutManager=LinearLayoutManager(mActivity)
        Rv.adapter=adapter
        // The extra must be a StoreSimpleView: any other type makes this cast throw, and its id is
        // reused for every page request.
        organizationBean= intent.getSerializableExtra("ORGANIZATION") as StoreSimpleView
        mPresenter?.getSelectTeachers(organizationBean.id,pageNum,pageSize)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        smartrefresh.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is advanced before the request; getSelectTeachers rolls it back
                // if that request fails.
                pageNum++
                mPresenter?.getSelectTeachers(organizationBean.id,pageNum,pageSize)
            }
        })
        adapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The qualified adapter is needed because the callback's own adapter parameter
                // shadows the field.
                EventBus.getDefault().post(OtBean(organizationBean,this@SelectTeacherActivity.adapter.data[position]))
                finish()
            }
        })
    }

    override fun getSelectTeachers(responseBean: BaseResponseBean<List<SelectTeacherBean>>) {
        if (responseBean.code==0){
            // An empty first page shows the empty view instead of adding data; an empty later page
            // goes to the else branch.
            if (pageNum==1 && responseBean.data.isEmpty()){
                adapter.setEmptyView(EmptyHelpView.getEmptyTeacherView(mActivity))
            }else{
                adapter.addData(responseBean.data)
                // The first page is requested by initData, not by a load-more gesture, so only
                // later pages have a load-more to finish.
                if (pageNum!=1){
                    smartrefresh.finishLoadMore()
                }

                // A short page is taken as the last one. For example, 13 items against pageSize 20
                // adds the "no more" footer and turns off load-more.
                if (responseBean.data.isEmpty() || responseBean.data.size!=pageSize){
                    adapter.addFooterView(LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore,null,false))
                    smartrefresh.setEnableLoadMore(false)
                }
            }
        }else if (pageNum!=1){
            // A failed later page undoes the increment, so the next pull asks for the same page
            // again; a failed first page changes nothing.
            pageNum--
            smartrefresh.finishLoadMore()
        }
    }
}
