/*
 * Lists paged comments for one organization, teacher or course, chosen by the "type" extra; the id
 * is read from the extra whose key equals that type. initData and the load-more listener send the
 * same request for pageNum. The matching callback then appends the page, shows an empty view or
 * rolls pageNum back. noMoreComment closes paging once a page comes back short of pageSize.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_course

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.course_adapter.CourseDetailEvaluateAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.course_bean.StudentCommentView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.course_contract.GetMoreCommentContract
import com.welrovel.lanqingandroid.mvp.presenter.course_presenter.GetMoreCommentPresenter
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupReport
import kotlinx.android.synthetic.main.activity_course_comment.*

/**
 * 该acitivity是展示更多评论的页面，评论来源主要用type来接受判断
 * type取值分别是
 *   ORGANIZATION 机构
 *   TEACHER      老师
 *   COURSE       课程
 */
class MoreCommentActivity : BaseMvpActivity<GetMoreCommentContract.View,GetMoreCommentPresenter>(),
    GetMoreCommentContract.View, View.OnClickListener {
    // Current one-based page. It is raised before each load-more request and lowered again when
    // that response carries a non-zero code.
    private var pageNum=1
    // Used both as the request size and as the full-page test in noMoreComment.
    private val pageSize=15
    private lateinit var evaAdapter: CourseDetailEvaluateAdapter

    override fun createPresenter(): GetMoreCommentPresenter = GetMoreCommentPresenter()

    override fun initData() {
        evaAdapter= CourseDetailEvaluateAdapter(java.util.ArrayList<StudentCommentView>())
        Rv.layoutManager=LinearLayoutManager(mActivity)
        Rv.adapter=evaAdapter
        // A type other than these three strings sends no request, so the list stays empty. The
        // organization call takes the page arguments before the id, while the teacher and course
        // calls take the id first.
        when(intent.getStringExtra("type")){
            "ORGANIZATION"-> mPresenter?.getStoreComment(pageNum.toString(),pageSize.toString(),intent.getStringExtra("ORGANIZATION"))
            "TEACHER"-> mPresenter?.getTeacherComment(intent.getStringExtra("TEACHER"),pageNum.toString(),pageSize.toString())
            "COURSE"-> mPresenter?.getCourseComment(intent.getStringExtra("COURSE"),pageNum.toString(),pageSize.toString())
        }

    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener(this)
        smartrefresh.setOnLoadMoreListener {
            pageNum+=1
            // Repeats the dispatch in initData with the raised pageNum, so a new type has to be
            // added in both places.
            when(intent.getStringExtra("type")){
                "ORGANIZATION"-> mPresenter?.getStoreComment(pageNum.toString(),pageSize.toString(),intent.getStringExtra("ORGANIZATION"))
                "TEACHER"-> mPresenter?.getTeacherComment(intent.getStringExtra("TEACHER"),pageNum.toString(),pageSize.toString())
                "COURSE"-> mPresenter?.getCourseComment(intent.getStringExtra("COURSE"),pageNum.toString(),pageSize.toString())
            }
        }
        evaAdapter.setOnItemChildClickListener { _, view, _ ->
            when(view.id){
                // Opens the report popup. The tapped row's position is not passed to it.
                R.id.img_report->{//举报按钮
                    XPopup.Builder(mActivity).asCustom(XpopupReport(mActivity)).show()
                }
            }
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img_back->finish()
        }
    }

    override fun getCourseComment(responseBean: BaseResponseBean<List<StudentCommentView>>) {
        if(responseBean.code==0){
            // An empty first page shows the empty view instead of the footer and skips
            // noMoreComment, so load-more stays enabled.
            if(pageNum==1&&responseBean.data.isEmpty()){
                evaAdapter.setEmptyView(EmptyHelpView.getEmptyEvaluateView(mActivity))
            }else{
                evaAdapter.addData(responseBean.data)
                // Page 1 is requested by initData, not by a load-more gesture, so there is no
                // loading indicator to end.
                if (pageNum!=1){
                    smartrefresh.finishLoadMore()
                }
                noMoreComment(responseBean)
            }

        }else if (pageNum!=1){
            pageNum-=1
            // Passing false ends the indicator as failed. A failed first page matches neither
            // branch and changes nothing.
            smartrefresh.finishLoadMore(false)
        }
    }

    // Handles organization comments exactly as getCourseComment handles course comments.
    override fun getStoreComment(responseBean: BaseResponseBean<List<StudentCommentView>>) {
        if(responseBean.code==0){
            if(pageNum==1&&responseBean.data.isEmpty()){
                evaAdapter.setEmptyView(EmptyHelpView.getEmptyEvaluateView(mActivity))
            }else{
                evaAdapter.addData(responseBean.data)
                if (pageNum!=1){
                    smartrefresh.finishLoadMore()
                }
                noMoreComment(responseBean)
            }

        }else if (pageNum!=1){
            pageNum-=1
            smartrefresh.finishLoadMore(false)
        }
    }

    // Handles teacher comments exactly as getCourseComment handles course comments.
    override fun getTeacherComment(responseBean: BaseResponseBean<List<StudentCommentView>>) {
        if(responseBean.code==0){
            if(pageNum==1&&responseBean.data.isEmpty()){
                evaAdapter.setEmptyView(EmptyHelpView.getEmptyEvaluateView(mActivity))
            }else{
                evaAdapter.addData(responseBean.data)
                if (pageNum!=1){
                    smartrefresh.finishLoadMore()
                }
                noMoreComment(responseBean)
            }
        }else if (pageNum!=1){
            pageNum-=1
            smartrefresh.finishLoadMore(false)
        }
    }

    /**
     * 没有更多评论啦
     */
    private fun noMoreComment(responseBean: BaseResponseBean<List<StudentCommentView>>){
        // Any page shorter than pageSize is treated as the last one. With pageSize 15, a 7-row
        // page adds the footer and turns load-more off. If the final page has exactly 15 rows, the
        // next load-more returns 0 rows, which fails the size test and adds the footer then.
        if(responseBean.data.isEmpty()||responseBean.data.size!=pageSize){
            val footView: View = LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore, null, false)
            val tvContent=footView.findViewById<TextView>(R.id.tv_content)
            tvContent.text="没有更多评论啦"
            evaAdapter.addFooterView(footView)
            smartrefresh.setEnableLoadMore(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_comment
    }
}
