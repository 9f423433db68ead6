/*
 * Loads the comment form for an order, shows its parts in a list and sends the edited form back.
 * initData asks the presenter for the comment using the "ORDER" intent extra. getComment then
 * stores the returned bean, fills the adapter and shows the submit bar. The submit click copies
 * the adapter's list into the bean, serialises it to JSON and posts it. postComment either posts
 * an OrderState event and closes the screen, or shows the submit bar again with the server's
 * message.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_order

import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.gyf.immersionbar.ImmersionBar
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.order_adapter.CourseCommentAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.order_bean.CommentBean
import com.welrovel.lanqingandroid.bean.order_bean.CommentPartView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.OrderState
import com.welrovel.lanqingandroid.mvp.contract.order_contract.CommentContract
import com.welrovel.lanqingandroid.mvp.presenter.order_presenter.CommentPresenter
import com.welrovel.lanqingandroid.util.ViewUtil

import kotlinx.android.synthetic.main.activity_course_evaluate.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * @ClassName :   CourseEvaluateActivity
 * @Description:   课程评价
 */
class CourseEvaluateActivity : BaseMvpActivity<CommentContract.View, CommentPresenter>(),
    CommentContract.View {
    private lateinit var adapter: CourseCommentAdapter
    lateinit var bean: CommentBean

    /**
     * On each touch-down, the soft keyboard is hidden when ViewUtil judges the touch to be outside
     * the focused view. The event is always passed on afterwards, so normal dispatch still
     * happens.
     */
    public override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (ViewUtil.isShouldHideKeyboard(v, ev)) {
                ViewUtil.hideKeyboard(v?.windowToken, mActivity)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.F8F8F8)
            .fitsSystemWindows(true)
            .init()
    }

    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }

    override fun initData() {
        // The adapter starts empty, and its rows come only from the addData call in getComment.
        adapter = CourseCommentAdapter(ArrayList<CommentPartView>())
        Rv.layoutManager = LinearLayoutManager(mActivity)
        Rv.adapter = adapter

        mPresenter?.getComment(intent.getStringExtra("ORDER"))
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }

        tv_submit.setOnClickListener {
            // bean is only set once the comment has been loaded
            if (::bean.isInitialized) {
                // The bar stays hidden while the request is pending, and postComment shows it
                // again only when the response code is 1.
                ll_submit.visibility = View.GONE
                var requestBody: RequestBody =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        bean.apply {
                            // The adapter's current list, which holds the user's edits, replaces
                            // the bean's parts before serialisation, so the posted JSON matches
                            // the screen.
                            commentPartViews = adapter.data
                        }.let { GsonUtils.toJson(it) })
                mPresenter?.postComment(requestBody)
            }

        }
    }


    override fun getComment(responseBean: BaseResponseBean<CommentBean>) {
        if (responseBean.code == 0) {
            // Only code 0 stores the bean and adds rows; any other code leaves bean uninitialised,
            // so a later submit click does nothing.
            bean = responseBean.data
            adapter.addData(responseBean.data.commentPartViews)
            ll_submit.visibility = View.VISIBLE
        }
    }

    override fun postComment(responseBean: BaseResponseBean<String>) {
        // Codes other than 0 and 1 match neither branch, so the submit bar stays hidden and no
        // message is shown.
        when (responseBean.code) {
            0 -> {
                EventBus.getDefault().post(OrderState("comment"))
                finish()
            }
            1 -> {
                ll_submit.visibility = View.VISIBLE
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_evaluate
    }
}
