/*
 * Shows the personal-center screen, which switches between a logged-in panel (avatar, nickname,
 * blurred header) and a logged-out panel, and sends taps on its entries to other screens. initView
 * registers the fragment with EventBus, picks the panel from LoginHelpUtil.isLogin() and fills it
 * from the "Config" SPUtils store; onDestroyView unregisters it. While registered, three
 * main-thread subscribers repaint the panels. A UserBean event shows the logged-in panel, and
 * EventState events named "Logout" or "update_info" switch back to the logged-out panel or reload
 * the profile. getUserInfo, the MeContract.View callback, handles a response code of -1 by
 * clearing the stored profile, logging out of RongIM and posting that same "Logout" event, so the
 * panel switch goes through the Logout subscriber.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantLoginActivity
import com.welrovel.lanqingandroid.base.singleClick
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.info_bean.InfoBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.mvp.contract.me_contract.MeContract
import com.welrovel.lanqingandroid.mvp.presenter.me_presenter.MePresenter
import com.welrovel.lanqingandroid.ui.activity.activity_me.FeedbackActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.MyCourseActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.SettingActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_info.InfoActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_medal.MyMedalActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_mycollect.MyCollectActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_prize.MyPrizeActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_scholarship.MyScholarshipActivity
import com.welrovel.lanqingandroid.ui.activity.activity_web.OrganizationEnterWebActivity
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.talentshow_module.ui.activity.MyTalentShowModuleActivity
import com.welrovel.vote_module.ui.activity.VoteManageActivity
import com.welrovel.xpopupmodule.xpopup.XpopupDailySignIn

import io.rong.imkit.RongIM

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple [Fragment] subclass.
 */
class MeFragment : BaseMvpFragment<MeContract.View, MePresenter>(), MeContract.View,
    View.OnClickListener {
    private val TAG = "Me_Fragment"



    companion object {
        /**
         * Takes no arguments, so the fragment carries no Bundle state; everything it shows comes
         * from the Config store and posted events.
         */
        fun newInstance() : MeFragment{
            return MeFragment()
        }
    }

    /**
     * Supplies the presenter that BaseMvpFragment pairs with this MeContract.View.
     */
    override fun createPresenter(): MePresenter {
        return MePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in initView, once per view. Every subscriber below calls requireView(), which
        // throws while the fragment has no view.

    }

    /**
     * Unregistering here matches registering in initView, so the subscription lasts only as long
     * as the view. A later initView on a new view can register again because isRegistered() then
     * returns false.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for any posted UserBean. It acts only if LoginHelpUtil still reports
     * a login; otherwise the event is ignored and the panels stay as they were. The avatar and
     * nickname come from the event's userInfoView, but the blurred header reads headimgurl from
     * the Config store, so the header shows whatever was stored there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Login(loginEvent: UserBean) {
        if (LoginHelpUtil.isLogin()) {
            // The two panels are kept mutually exclusive: every path that shows one hides the
            // other.
            requireView().findViewById<RelativeLayout>(R.id.view_login).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.view_unlogin).visibility = View.GONE
            GlideImageLoader.displayCircleImage(
                getMActivity(),
                loginEvent.userInfoView.icon,
                requireView().findViewById(R.id.img_head)
            )
            requireView().findViewById<AppCompatTextView>(R.id.tv_nickName).text =
                loginEvent.userInfoView.nickName
            GlideImageLoader.displayBlurBackgroud(
                getMActivity(),
                SPUtils.getInstance("Config").getString("headimgurl"),
                requireView().findViewById<ImageView>(R.id.img_bg)
            )

        }
    }

    /**
     * UpdateInfo also receives every EventState. Each subscriber filters on the state string, so
     * an "update_info" event falls into this else branch and does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Logout(event: EventState) {
        when (event.state) {
            "Logout" -> {//退出登录
                // The panel is switched only if the login check already reports logged out. A
                // "Logout" event posted while isLogin() is still true leaves the logged-in panel
                // showing.
                if (!LoginHelpUtil.isLogin()) {
                    requireView().findViewById<RelativeLayout>(R.id.view_login).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.view_unlogin).visibility =
                        View.VISIBLE
                }
            }
            else -> {
            }
        }
    }

    //用户信息修改
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun UpdateInfo(event: EventState) {
        // Repaints the avatar, nickname and header purely from the Config store, so whoever posts
        // "update_info" must have saved headimgurl and nickname there first. It does not check
        // isLogin() or change panel visibility; it only touches views of the logged-in panel.
        when (event.state) {
            "update_info" -> {
                GlideImageLoader.displayCircleImage(
                    getMActivity(),
                    SPUtils.getInstance("Config").getString("headimgurl"),
                    requireView().findViewById(R.id.img_head)
                )
                requireView().findViewById<AppCompatTextView>(R.id.tv_nickName).text =
                    SPUtils.getInstance("Config").getString("nickname")
                GlideImageLoader.displayBlurBackgroud(
                    getMActivity(),
                    SPUtils.getInstance("Config").getString("headimgurl"),
                    requireView().findViewById<ImageView>(R.id.img_bg)
                )
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Registering here rather than in onCreate means the subscribers only fire while a view
     * exists.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice. The guard keeps a second
        // initView without an intervening onDestroyView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Both panels start hidden, and then exactly one branch below shows a panel. Each branch
        // also sets the other panel explicitly, so the result does not depend on the layout's
        // default visibility.
        requireView().findViewById<RelativeLayout>(R.id.view_unlogin).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.view_login).visibility = View.GONE
        // Logged in: the avatar, nickname and blurred header are all drawn from the headimgurl and
        // nickname keys in the Config store.
        if (LoginHelpUtil.isLogin()) {
            requireView().findViewById<RelativeLayout>(R.id.view_login).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.view_unlogin).visibility = View.GONE
            GlideImageLoader.displayCircleImage(
                getMActivity(),
                SPUtils.getInstance("Config").getString("headimgurl"),
                requireView().findViewById(R.id.img_head)
            )
            requireView().findViewById<AppCompatTextView>(R.id.tv_nickName).text =
                SPUtils.getInstance("Config").getString("nickname")
            GlideImageLoader.displayBlurBackgroud(
                getMActivity(),
                SPUtils.getInstance("Config").getString("headimgurl"),
                requireView().findViewById<ImageView>(R.id.img_bg)
            )
        } else {
            // Logged out: only visibility changes. The profile views in the hidden panel keep
            // whatever the layout or an earlier fill put there.
            requireView().findViewById<RelativeLayout>(R.id.view_unlogin).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.view_login).visibility = View.GONE
        }

    }

    /**
     * Every view below sends its taps to onClick, which dispatches on the view id. A new clickable
     * view needs both a line here and a branch there. The ids cover both panels, so scholarship,
     * course, talent show and vote each appear twice, with _login and _unlogin variants.
     */
    override fun initListener() {
        super.initListener()
        requireView().findViewById<RelativeLayout>(R.id.rl_feedback).singleClick(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_setting).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_scholarship_login).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mycourse_login).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_talentshow_login).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_scholarship_unlogin).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mycourse_unlogin).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_talentshow_unlogin).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_vote_login).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_vote_unlogin).singleClick(this)
        requireView().findViewById<TextView>(R.id.tv_signin).singleClick(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_goto_tenant).singleClick(this)
        requireView().findViewById<ImageView>(R.id.img_setting).singleClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_edit_user).singleClick(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_wechat_kefu).singleClick(this)
        requireView().findViewById<AppCompatTextView>(R.id.atv_login).singleClick(this)
        requireView().findViewById<ImageView>(R.id.img_setting_unlogin).singleClick(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_organization_enter).singleClick(this)//机构入驻
        requireView().findViewById<RelativeLayout>(R.id.rl_myprize).singleClick(this)//我的奖状
        requireView().findViewById<RelativeLayout>(R.id.rl_mymedal).singleClick(this)//我的勋章
        requireView().findViewById<RelativeLayout>(R.id.rl_mycollect).singleClick(this)//我的收藏
    }

    override fun lazyLoad() {
        LoginHelpUtil.isLogin()
    }

    /**
     * Most entries are gated: when LoginHelpUtil.isLogin() is false, the tap opens the login flow
     * instead of the target. For example, tapping ll_vote_unlogin while logged out calls
     * startAutoLoginActivity, and the same tap after logging in opens VoteManageActivity.
     * Settings, profile editing, WeChat support, organization entry and the tenant entry open
     * without a login check.
     */
    override fun onClick(v: View?) {//点击事件
        // v is nullable; a null view gives a null id that matches no branch, so the tap does
        // nothing.
        when (v?.id) {
            R.id.rl_feedback -> {//反馈
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    startActivity(
                        Intent(
                            getMActivity() as Context, FeedbackActivity::class.java
                        )
                    )
                }
            }
            // rl_setting, img_setting and img_setting_unlogin all open SettingActivity, so
            // settings can be reached from either panel.
            R.id.rl_setting -> {//设置
                startActivity(
                    Intent(getMActivity() as Context, SettingActivity::class.java)
                )
            }
            // Each _login branch and its _unlogin twin below have identical bodies. A change to
            // one should be copied to the other.
            R.id.ll_scholarship_login -> {//奖学金
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    startActivity(
                        Intent(getMActivity() as Context, MyScholarshipActivity::class.java)
                    )
                }
            }
            R.id.ll_mycourse_login -> {//课程
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    startActivity(Intent(getMActivity() as Context, MyCourseActivity::class.java))
                }
            }
            R.id.ll_talentshow_login -> {//选秀
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    MyTalentShowModuleActivity.startActivity(getMActivity() as Context)
                }
            }
            R.id.ll_scholarship_unlogin -> {//奖学金
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    startActivity(
                        Intent(getMActivity() as Context, MyScholarshipActivity::class.java)
                    )
                }
            }
            R.id.ll_mycourse_unlogin -> {//课程
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    startActivity(Intent(getMActivity() as Context, MyCourseActivity::class.java))
                }
            }

            R.id.ll_vote_login -> {//投票
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    VoteManageActivity.startActivity(getMActivity() as Context)
                }
            }
            R.id.ll_vote_unlogin -> {//投票
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    VoteManageActivity.startActivity(getMActivity() as Context)
                }
            }
            R.id.ll_talentshow_unlogin -> {//选秀
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    MyTalentShowModuleActivity.startActivity(getMActivity() as Context)
                }
            }

            // Shows the daily sign-in popup over the host activity through XPopup rather than
            // starting a new screen.
            R.id.tv_signin -> {//签到
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    XPopup.Builder(getMActivity() as Context)
                        .asCustom(XpopupDailySignIn(getMActivity() as Context))
                        .show()
                }
            }
            // Opens the login flow unconditionally, with no isLogin() check.
            R.id.atv_login -> {//登录
                LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
            }

            // Opens TenantLoginActivity without checking the main login state.
            R.id.ll_goto_tenant -> {//进入金钟碗馆
                startActivity(Intent(getMActivity(), TenantLoginActivity::class.java))
            }

            R.id.img_setting -> {//设置：
                startActivity(
                    Intent(getMActivity() as Context, SettingActivity::class.java)
                )
            }
            R.id.img_setting_unlogin -> {//设置
                startActivity(
                    Intent(getMActivity() as Context, SettingActivity::class.java)
                )
            }
            // Opens InfoActivity with no login check, unlike the gated entries.
            R.id.ll_edit_user -> {
                startActivity(
                    Intent(getMActivity() as Context, InfoActivity::class.java)
                )
            }
            R.id.ll_wechat_kefu -> {//微信客服
                ViewUtil.contactWechat(getMActivity() as Activity)
            }
            R.id.rl_organization_enter -> {//机构入驻
                OrganizationEnterWebActivity.startActivity(getMActivity() as Context)
            }
            R.id.rl_myprize -> {//我的奖状
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    MyPrizeActivity.startActivity(getMActivity() as Context)
                }
            }
            R.id.rl_mymedal -> {//我的勋章
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    MyMedalActivity.startActivity(getMActivity() as Context)
                }
            }
            R.id.rl_mycollect -> {//我的收藏
                if (!LoginHelpUtil.isLogin()) {
                    LoginHelpUtil.startAutoLoginActivity(getMActivity() as Activity)
                } else {
                    MyCollectActivity.startActivity(getMActivity() as Context)
                }
            }
        }
    }

    //获取个人信息
    override fun getUserInfo(responseBean: BaseResponseBean<InfoBean>) {
        // Only a response code of -1 is handled. Any other code, success included, leaves the
        // screen unchanged here.
        if (responseBean.code == -1) {
            // Clears every key in the Config store, including the headimgurl and nickname that
            // initView and UpdateInfo read.
            SPUtils.getInstance("Config").clear()
            RongIM.getInstance().logout()
            // While this fragment is registered, its Logout subscriber receives this event too. It
            // switches to the logged-out panel if isLogin() reports false at that point.
            EventBus.getDefault().post(EventState("Logout"))
        }
    }

}
