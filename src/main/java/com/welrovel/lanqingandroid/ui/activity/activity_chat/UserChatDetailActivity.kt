/*
 * Shows an organization's profile card for a chat. startActivity passes the organization id under
 * the "ORGANIZATION" extra, and initData hides the content and hands that id to the presenter's
 * storeSimple request; the presenter then calls back into storeSimple with the response. On a
 * response code of 0, the logo, name, score, description, course and teacher counts and star
 * rating are filled in, and only then is the card made tappable to open the organization's detail
 * screen. dismissLoading swaps the spinner for the content, so the layout stays hidden until that
 * call arrives. The report and shield controls only show a confirmation toast.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_chat

import android.content.Context
import android.content.Intent
import android.view.View
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.bean.organization_bean.ChatDetailOrganizationBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.organization_contract.GetUserChatDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.organization_presenter.GetUserChatDetailPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.util.GlideImageLoader
import kotlinx.android.synthetic.main.activity_userchatdetail.*

class UserChatDetailActivity :
    BaseMvpActivity<GetUserChatDetailContract.View, GetUserChatDetailPresenter>(),
    GetUserChatDetailContract.View {

    companion object {
        fun startActivity(id: String, context: Context) {

            val intent = Intent(context, UserChatDetailActivity::class.java)
            // The key must match the one read back in initData; with any other key the presenter
            // receives a null id.
            intent.putExtra("ORGANIZATION", id)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): GetUserChatDetailPresenter {

        return GetUserChatDetailPresenter()
    }


    override fun initData() {

        // INVISIBLE rather than GONE, so the layout keeps its space while the spinner shows;
        // dismissLoading turns it visible again.
        content_view.visibility = View.INVISIBLE
        mPresenter?.storeSimple(intent.getStringExtra("ORGANIZATION"))
    }

    override fun initListener() {

        super.initListener()

        img_back.setOnClickListener {

            finish()
        }

        rl_report.singleClick(1000) {

            ToastyUtil.showToast("举报成功,请等待反馈")
        }

        tv_shield.setOnClickListener {

            ToastyUtil.showToast("屏蔽成功,今后将不再展示相关内容")
        }

    }

    override fun storeSimple(responseBean: BaseResponseBean<ChatDetailOrganizationBean>) {

        // Any other code leaves the views unfilled and sets no click listener on the organization
        // card.
        if (responseBean.code == 0) {

            GlideImageLoader.displayImage(mActivity, responseBean.data.logo, img_organization)
            tv_organization_name.text = responseBean.data.name
            tv_organization_score.text=responseBean.data.score.toString()
            tv_organization_des.text=responseBean.data.selfDescription
            tv_organization_course_num.text=responseBean.data.curriculumAmount.toString()
            tv_organization_teacher_num.text=responseBean.data.teacherAmount.toString()
            // The same score feeds both the numeric text and the star bar, converted to Float for
            // setRating.
            star.setRating(responseBean.data.score.toFloat())

            // Registered only after a successful response, so the id used for navigation is the
            // one just displayed.
            ll_organization.singleClick(1000) {

                val data = responseBean.data as ChatDetailOrganizationBean
                OrganizationDetailActivty.startActivity(data.id,mActivity)
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        content_view.visibility = View.VISIBLE
        spin_kit.visibility = View.INVISIBLE
    }

    override fun getLayoutId(): Int {

        return R.layout.activity_userchatdetail
    }
}
