/*
 * Lists an organization's courses in a two-column grid and pages through them with a load-more
 * control. initData builds the adapter and requests page 1 for the id from the "ORGANIZATION"
 * extra. Each load-more first bumps pageNum. GetcourseListForOrganization then appends items,
 * shows an empty view or a no-more footer, or rolls pageNum back when a later page fails. initData
 * has to run before initListener, because the listener wiring reads the lateinit adapter and would
 * throw if it were unset. Tapping a child view of an item opens that course's detail screen.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_course

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeCourseAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.course_contract.GetAllCourseContract
import com.welrovel.lanqingandroid.mvp.presenter.course_presenter.GetAllCoursePresenter
import kotlinx.android.synthetic.main.activity_allcourse.*

class AllCourseActivity : BaseMvpActivity<GetAllCourseContract.View, GetAllCoursePresenter>(),
    GetAllCourseContract.View {

    private lateinit var adapter: HomeCourseAdapter

    // Index of the most recently requested page, starting at 1; the response handler uses it to
    // tell the first page from later ones.
    private var pageNum = 1
    private val pageSize = 10

    override fun createPresenter(): GetAllCoursePresenter {

        return GetAllCoursePresenter()
    }


    override fun initData() {

        adapter = HomeCourseAdapter(ArrayList())
        Rv.layoutManager = GridLayoutManager(mContext, 2)
        Rv.adapter = adapter
        //获取机构下所有课程
        mPresenter?.GetcourseListForOrganization(pageNum.toString(), "10",intent.getStringExtra("ORGANIZATION"))
    }

    override fun initListener() {

        super.initListener()

        img_back.setOnClickListener {

            finish()
        }

        smartrefresh.setOnLoadMoreListener {
            // Incremented before the request so the response handler sees the page the reply
            // belongs to; a failed reply undoes this.
            pageNum++
            mPresenter?.GetcourseListForOrganization(pageNum.toString(), pageSize.toString(),intent.getStringExtra("ORGANIZATION"))
        }

        // The lambda's own adapter parameter shadows the field, so the body reads items through
        // this.adapter.
        adapter.setOnItemChildClickListener { adapter, view, position ->

            CourseDetailActivity.startActivity(this.adapter.data[position].id,mActivity)

        }
    }

    override fun GetcourseListForOrganization(responseBean: BaseResponseBean<List<CourseBean>>) {

        if (responseBean.code == 0) {

            // Only an empty first page shows the empty view; an empty later page falls through to
            // the no-more footer below.
            if (pageNum == 1 && responseBean.data.isEmpty()) {

                adapter.setEmptyView(EmptyHelpView.getEmptyRecommendCourse(mActivity))
            } else {

                adapter.addData(responseBean.data)
                if (pageNum == 1) {
                } else {
                    smartrefresh.finishLoadMore()
                }
                // A short page marks the end. With pageSize 10, a page of 7 items adds the footer
                // and turns load-more off, while exactly 10 items leaves it on for another
                // request.
                if (responseBean.data.isEmpty() || responseBean.data.size != pageSize) {
                    adapter.addFooterView(
                        LayoutInflater.from(mActivity).inflate(R.layout.footer_nomore, null, false)
                            .apply {

                                findViewById<TextView>(R.id.tv_content).text = "没有更多课程啦"
                            })

                    smartrefresh.setEnableLoadMore(false)
                }

            }
        } else if (pageNum > 1) {
            // Stepping back makes the next load-more ask for the same page again, so a failed page
            // 3 is retried as 3, not 4.
            pageNum--
            smartrefresh.finishLoadMore()
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        spin_kit.visibility = View.INVISIBLE
    }

    override fun getLayoutId(): Int {

        return R.layout.activity_allcourse
    }
}
