/*
 * Shows a teacher's profile page, opened by route or by startActivity with the teacher id stored
 * under the "TEACHER" extra. initData builds four lists with empty adapters, hides the content and
 * asks the presenter for the teacher's details. The presenter answers through getTeacherDetail,
 * which fills the views and adapters and stores teachBean only when the response code is 0.
 * dismissLoading then reveals the content and hides the spinner. Share and "more courses" read
 * teachBean, so they do nothing until a successful response has arrived.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_course

import com.alibaba.android.arouter.facade.annotation.Route
import com.welrovel.basemodule.common.ArouterCommon
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.github.ybq.android.spinkit.SpinKitView
import com.lxj.xpopup.XPopup
import com.sxu.shadowdrawable.ShadowDrawable
import com.willy.ratingbar.ScaleRatingBar
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeCourseAdapter
import com.welrovel.lanqingandroid.adapter.organization_adapter.RecommendTeacherTagsAdapter
import com.welrovel.lanqingandroid.adapter.organization_adapter.TeacherEvaluateAdapter
import com.welrovel.lanqingandroid.adapter.organization_adapter.TeacherHonorAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.teacher_bean.StudentCommentView
import com.welrovel.lanqingandroid.bean.teacher_bean.TeacherBean
import com.welrovel.lanqingandroid.mvp.contract.organization_contract.GetTeacherDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.organization_presenter.GetTeacherDetailPresenter
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.HtmlUtil
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.widget.AutoLineFeedLayoutManager
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupReport
import com.welrovel.share_module.xpopup.XpopupShare
import android.widget.TextView

/**
 * Implements the contract's View so the presenter can deliver results to getTeacherDetail, and
 * handles clicks on the back, share and more-comments views itself.
 */
@SuppressLint("SetTextI18n")
@Route(path = ArouterCommon.teacher_detail)
class TeacherDetailActivity : BaseMvpActivity<GetTeacherDetailContract.View, GetTeacherDetailPresenter>(),
    GetTeacherDetailContract.View, View.OnClickListener {

    private lateinit var evaAdapter: TeacherEvaluateAdapter
    private lateinit var courseAdapter: HomeCourseAdapter
    private lateinit var honorAdapter: TeacherHonorAdapter
    private lateinit var tagsAdapter: RecommendTeacherTagsAdapter
    /**
     * Stays uninitialized until a response with code 0 arrives, so every reader checks
     * isInitialized first to avoid an UninitializedPropertyAccessException.
     */
    lateinit var teachBean: TeacherBean

    override fun createPresenter(): GetTeacherDetailPresenter {
        return GetTeacherDetailPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Gives the grade card a white background and a faint translucent black shadow with zero
        // offsets, sized with 2dp and 10dp converted to pixels.
        ShadowDrawable.setShadowDrawable(
            findViewById<LinearLayout>(R.id.ll_grade), Color.parseColor("#FFFFFFFF"),
            ViewUtil.dp2px(2f),
            Color.parseColor("#12000000"),
            ViewUtil.dp2px(10f), 0, 0
        )
    }

    override fun initData() {
        val data: MutableList<CourseBean> = ArrayList()
        // The adapter starts empty and is appended to in getTeacherDetail; initListener reads this
        // adapter, so initData must run before initListener.
        courseAdapter = HomeCourseAdapter(data, 1)
        val linearLayoutManager = LinearLayoutManager(mActivity)
        // Courses and honors scroll sideways in a single row, while comments below use the default
        // vertical list.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.Rv_course).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.Rv_course).adapter = courseAdapter

        val honorData: MutableList<String> = ArrayList()
        honorAdapter = TeacherHonorAdapter(honorData)
        val honorLayoutManager = LinearLayoutManager(mActivity)
        honorLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.Rv_Honor).layoutManager = honorLayoutManager
        findViewById<RecyclerView>(R.id.Rv_Honor).adapter = honorAdapter

        val data2: MutableList<String> = ArrayList()
        tagsAdapter = RecommendTeacherTagsAdapter(data2)

        // Tags use AutoLineFeedLayoutManager instead of a linear manager, unlike the other lists.
        findViewById<RecyclerView>(R.id.Rv_Tags).layoutManager = AutoLineFeedLayoutManager()
        findViewById<RecyclerView>(R.id.Rv_Tags).adapter = tagsAdapter

        val evaluateData: MutableList<StudentCommentView> = ArrayList()
        evaAdapter = TeacherEvaluateAdapter(evaluateData)
        findViewById<RecyclerView>(R.id.Rv_evaluate).layoutManager = LinearLayoutManager(mActivity)
        findViewById<RecyclerView>(R.id.Rv_evaluate).adapter = evaAdapter

        // INVISIBLE keeps the layout space while hiding the half-filled page; dismissLoading makes
        // it visible again.
        findViewById<NestedScrollView>(R.id.scorllview).visibility = View.INVISIBLE
        // The id comes from the "TEACHER" extra; if the activity was started without it,
        // getStringExtra returns null and that null is passed on. No request is sent when
        // mPresenter is null.
        mPresenter?.getTeacherDetail(intent.getStringExtra("TEACHER"))
    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.ll_more).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_share).setOnClickListener(this)
        // Only the report icon inside a comment row responds; the popup is built without any data
        // about which comment was tapped.
        evaAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.img_report) {
                XPopup.Builder(mActivity)
                    .asCustom(XpopupReport(mActivity))
                    .show()
            }
        }
        // The position indexes courseAdapter.data, which holds only what getTeacherDetail added,
        // so the tap opens the matching course.
        courseAdapter.setOnItemClickListener { _, _, position ->
            CourseDetailActivity.startActivity(courseAdapter.data[position].id, mActivity)
        }
        findViewById<TextView>(R.id.tv_more_course).setOnClickListener {
            // Ignores taps before the details load, because teachBean is still unset.
            if (!this::teachBean.isInitialized) return@setOnClickListener
            if (teachBean.courseSimpleViews.isEmpty()) {
                // With an empty course list the user gets a "no more courses" toast instead of an
                // empty screen.
                ToastyUtil.showToast("没有更多课程")
            } else {
                TeacherCourseActivity.startActivity(
                    mActivity,
                    teachBean.courseSimpleViews
                )
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            R.id.ll_more -> {
                // Forwards this screen's own teacher id, unchanged, together with the type
                // "TEACHER" so the comments screen knows what the id refers to.
                val intent = Intent(mActivity, MoreCommentActivity::class.java)
                intent.putExtra("type", "TEACHER")
                intent.putExtra("TEACHER", getIntent().getStringExtra("TEACHER"))
                startActivity(intent)
            }
            R.id.img_share -> {
                // sharing is only possible once the teacher details have loaded
                if (this::teachBean.isInitialized) {
                    // The share popup gets the type, the name, the short introduction, the id from
                    // the intent and the photo.
                    XPopup.Builder(mActivity)
                        .asCustom(XpopupShare(
                            mActivity,
                            "TEACHER",
                            teachBean.realName,
                            teachBean.briefIntroduction,
                            intent.getStringExtra("TEACHER"),
                            teachBean.photo
                        ))
                        .show()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_teacher_detail
    }

    override fun getTeacherDetail(responseBean: BaseResponseBean<TeacherBean>) {
        // With any other code nothing is filled in and teachBean stays unset, so share and "more
        // courses" stay inert.
        if (responseBean.code == 0) {
            teachBean = responseBean.data
            GlideImageLoader.displayImage(
                mActivity,
                responseBean.data.photo,
                findViewById<ImageView>(R.id.img_head))
            findViewById<AppCompatTextView>(R.id.tv_name).text = responseBean.data.realName
            findViewById<ExpandableTextView>(R.id.ex_description).setContent(responseBean.data.briefIntroduction)
            // addData appends, so a second successful response would list the courses twice.
            courseAdapter.addData(responseBean.data.courseSimpleViews)
            // The age gets the 岁 suffix, so an age of 30 is shown as "30岁".
            findViewById<AppCompatTextView>(R.id.tv_age).text = responseBean.data.age.toString() + "岁"
            findViewById<AppCompatTextView>(R.id.tv_teacher_age).text =
                responseBean.data.teachAge.toString()
            findViewById<AppCompatTextView>(R.id.tv_curriculumAmount).text =
                responseBean.data.curriculumAmount.toString()
            findViewById<AppCompatTextView>(R.id.tv_studentAmount).text =
                responseBean.data.studentAmount.toString()
            findViewById<AppCompatTextView>(R.id.tv_score).text = responseBean.data.score.toString()
            // With no honors, both the heading and the list are hidden; otherwise the list is
            // replaced by the response's honors.
            if (responseBean.data.honors.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.atv_Honor).visibility = View.GONE
                findViewById<RecyclerView>(R.id.Rv_Honor).visibility = View.GONE
            } else {
                honorAdapter.setNewInstance(responseBean.data.honors as MutableList<String>)
            }
            // With no tags the adapter keeps its initial empty list.
            if (responseBean.data.tags.isNotEmpty()) {
                tagsAdapter.setNewInstance(responseBean.data.tags as MutableList<String>)
            }
            // The description is passed through HtmlUtil.getHtmlData and loaded with a null base
            // URL.
            findViewById<WebView>(R.id.WebView).loadDataWithBaseURL(null,
                HtmlUtil.getHtmlData(responseBean.data.detailedDescription), "text/html", "utf-8", null)
            // JavaScript is turned off and the vertical scrollbar hidden on the same WebView.
            findViewById<WebView>(R.id.WebView).settings.javaScriptEnabled = false
            findViewById<WebView>(R.id.WebView).isVerticalScrollBarEnabled = false

            findViewById<AppCompatTextView>(R.id.tv_teacher_score).text = responseBean.data.score.toString()
            // One score feeds both the text and the stars; a score of 4.5 shows "4.5" and 4.5
            // stars.
            findViewById<ScaleRatingBar>(R.id.evaluate_star).rating = responseBean.data.score.toFloat()
            // Builds the count line from commentNum, so 12 comments read "共12条评论".
            findViewById<AppCompatTextView>(R.id.tv_evaluate_num).text =
                "共" + responseBean.data.studentCommentPartView.commentNum + "条评论"
            if (responseBean.data.studentCommentPartView.studentCommentViews.isNotEmpty()) {
                // The comment list is replaced only when the response has comments.
                evaAdapter.setNewInstance(responseBean.data.studentCommentPartView.studentCommentViews as MutableList<StudentCommentView>)
            } else {
                // With no comments the adapter shows the shared empty-evaluation view instead of a
                // blank list.
                evaAdapter.setEmptyView(EmptyHelpView.getEmptyEvaluateView(mActivity))
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Reveals the content hidden in initData and hides the spinner once loading ends.
        findViewById<NestedScrollView>(R.id.scorllview).visibility = View.VISIBLE
        findViewById<SpinKitView>(R.id.spin_kit).visibility = View.INVISIBLE
    }

    companion object {
        /**
         * Stores the id under "TEACHER", the key that initData and onClick read back.
         */
        fun startActivity(context: Context, id: String) {
            val intent = Intent(context, TeacherDetailActivity::class.java)
            intent.putExtra("TEACHER", id)
            context.startActivity(intent)
        }
    }
}
