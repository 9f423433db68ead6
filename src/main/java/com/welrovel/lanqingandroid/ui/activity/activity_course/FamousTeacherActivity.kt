/*
 * Shows a paged list of teachers. initData sets up an empty adapter and requests page 1, load-more
 * raises pageNum and requests the next page, and famousTeacher appends each page that arrives.
 * pageNum is shared between the load-more listener and the response callback, which rolls it back
 * on failure. Tapping a row opens the teacher detail screen with that row's teacherId.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_course

import android.content.Context
import android.content.Intent
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.course_adapter.FamousTeacherAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.home_bean.FamousTeacherBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.course_contract.FamousTeacherContract
import com.welrovel.lanqingandroid.mvp.presenter.course_presenter.FamousTeacherPresenter
import kotlinx.android.synthetic.main.activity_famous_teacher.*

class FamousTeacherActivity : BaseMvpActivity<FamousTeacherContract.View,FamousTeacherPresenter>(),
    FamousTeacherContract.View {
    // Assigned in initData and used by initListener for the item click, so initData has to run
    // first or the lateinit access throws.
    private lateinit var adapter: FamousTeacherAdapter
    // One-based page number sent to the presenter. It moves by one at a time: up on load-more, and
    // down again on a failed response.
    private var pageNum=1
    private val pageSize=20

    override fun createPresenter(): FamousTeacherPresenter = FamousTeacherPresenter()

    override fun initData() {
        adapter= FamousTeacherAdapter(java.util.ArrayList<FamousTeacherBean>())
        Rv_famous_teacher.adapter=adapter
        mPresenter?.famousTeacher(pageNum,pageSize)

    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener { finish() }
        smartrefresh.setOnLoadMoreListener {
            pageNum+=1
            mPresenter?.famousTeacher(pageNum,pageSize)
        }
        // position indexes adapter.data, which holds the rows appended from every page so far.
        adapter.setOnItemClickListener { _, _, position ->
            val famousTeacherBean=adapter.data[position]
            TeacherDetailActivity.startActivity(mActivity,famousTeacherBean.teacherId)
        }

    }

    override fun famousTeacher(responseBean: BaseResponseBean<List<FamousTeacherBean>>) {
        // Only code 0 appends the rows. Any other code leaves the list unchanged, steps back the
        // page raised by load-more and ends the indicator.
        if(responseBean.code==0){
            adapter.addData(responseBean.data)
            smartrefresh.finishLoadMore()
        }else if(pageNum!=1){
            pageNum-=1
            smartrefresh.finishLoadMore()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_famous_teacher
    }

    companion object{
        fun startActivity(context: Context){
            context.startActivity(Intent(context,FamousTeacherActivity::class.java))
        }
    }
}
