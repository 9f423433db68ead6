/*
 * Shows one honor reward's detail screen: the presenter loads it by the "Id" extra,
 * getMyHonorDetail fills the views and sets honorDetail and rewardInfo, and the status value picks
 * which action and state views appear. The address shown can be replaced at any time by a
 * RewardInfo posted on EventBus, received in updateInfo. Click handlers read honorDetail and
 * rewardInfo, so most of them depend on the detail having arrived. Applying for the reward goes
 * through the presenter; on success applyForReward posts an ApplyBean and closes the screen.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_honor

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.ybq.android.spinkit.SpinKitView
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.me_adapter.MyHonorAwardPicAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.honor_bean.HonorDetail
import com.welrovel.lanqingandroid.bean.honor_bean.RewardInfo
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.honor_contract.HonorDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.honor_presenter.HonorDetailPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_talentshow.TalentshowCompetitionDetailActivity
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ToastyUtil
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.util.XpopupGlideImageLoader
import com.welrovel.lanqingandroid.xpopup.xpopup_image.CustomImageViewerPopup

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyRewardDetailActivity :
    BaseMvpActivity<HonorDetailContract.View, HonorDetailPresenter>(), HonorDetailContract.View {
    override fun createPresenter(): HonorDetailPresenter {
        return HonorDetailPresenter()
    }

    /**
     * Starts empty in initData; the award picture URLs are set later from the detail response.
     */
    private lateinit var adapter: MyHonorAwardPicAdapter
    /**
     * Shipping info that the modify button sends on and the submit button checks; set first from
     * the detail response, then replaced by any RewardInfo received from EventBus.
     */
    private lateinit var rewardInfo: RewardInfo
    /**
     * Loaded detail; lateinit, so reading it before getMyHonorDetail succeeds throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var honorDetail: HonorDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(ImmersionBar.with(this)) {
            statusBarDarkFont(true)
            statusBarColor(R.color.F8F8F8)
            fitsSystemWindows(true)
        }.init()

        // Registered here and unregistered in onDestroy so updateInfo receives RewardInfo events
        // only while this screen exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消 eventbus 的注册
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it writes views. It overwrites rewardInfo and the shown
     * name, phone and address, and sets the button text to "修改" (edit), since an address now
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(bean: RewardInfo) {
        rewardInfo = bean
        findViewById<AppCompatTextView>(R.id.tv_info).text = rewardInfo.name + " " + rewardInfo.phone
        findViewById<AppCompatTextView>(R.id.tv_address).text = rewardInfo.address.toString()
        findViewById<AppCompatTextView>(R.id.tv_mod).text = "修改"
    }


    /**
     * Hides submit, waybill block, state label and the whole content until data arrives; the
     * status branch shows the relevant parts again and dismissLoading reveals the content.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<AppCompatTextView>(R.id.tv_sumbit).isVisible = false
        findViewById<LinearLayout>(R.id.ll_order).isVisible = false
        findViewById<AppCompatTextView>(R.id.tv_state).isVisible = false
        findViewById<ScrollView>(R.id.ll_content_view).isVisible = false
    }

    override fun initData() {
        val pics = mutableListOf<String>()
        adapter = MyHonorAwardPicAdapter(pics)
        // Horizontal list of award pictures.
        findViewById<RecyclerView>(R.id.Rv).layoutManager = LinearLayoutManager(mActivity as Context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.Rv).adapter = adapter

        // getStringExtra gives null when no "Id" extra was passed; the value goes to the presenter
        // unchanged.
        mPresenter?.getMyHonorDetail((intent.getStringExtra("Id")))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.img_back).setOnClickListener() {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_kefu).setOnClickListener {
            ViewUtil.contactWechat(mActivity as Activity)
        }

        findViewById<LinearLayout>(R.id.ll_talentshow).setOnClickListener {
            // Ignores taps until the detail has loaded, instead of throwing on the lateinit field.
            if (!::honorDetail.isInitialized) return@setOnClickListener
            val intent = Intent(mActivity as Context, TalentshowCompetitionDetailActivity::class.java)
            intent.putExtra("COMPETITION", honorDetail.talentShowId)
            startActivity(intent)
        }

        findViewById<AppCompatTextView>(R.id.tv_mod).setOnClickListener {
            // Same guard for rewardInfo.
            if (!::rewardInfo.isInitialized) return@setOnClickListener
            val intent = Intent(mActivity as Context, MyShippingAddressActivity::class.java)
            // putExtra with a RewardInfo requires it to be Parcelable or Serializable.
            intent.putExtra("info", rewardInfo)
            startActivity(intent)
        }

        findViewById<AppCompatTextView>(R.id.tv_sumbit).setOnClickListener {
            // An empty address blocks the request with a warning; otherwise the presenter applies
            // using the detail's id.
            if (rewardInfo.address == "") {
                ToastyUtil.showWarning("请输入收货地址!!")
                return@setOnClickListener
            }
            mPresenter?.applyForReward(honorDetail.id)
        }

        findViewById<ImageView>(R.id.img_waybillPic).setOnClickListener {
            // Opens a full-screen viewer for the waybill picture, using the thumbnail as its
            // source view, with the save button turned off.
            XPopup.Builder(mActivity as Context).apply {
                val popup = CustomImageViewerPopup("", mActivity as Context).apply {
                    this.setSingleSrcView(this@MyRewardDetailActivity.findViewById<ImageView>(R.id.img_waybillPic), honorDetail.waybillPic)
                    this.setXPopupImageLoader(XpopupGlideImageLoader())
                    this.isShowSaveButton(false)
                }
                asCustom(popup).show()
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_copy).setOnClickListener {
            // Puts the waybill number on the clipboard as plain text, then confirms with a toast
            // that repeats the number.
            val cmb = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", honorDetail.waybillNo.toString()))
            ToastyUtil.showSuccess("已成功复制订单号码:" + honorDetail.waybillNo)
        }
    }

    /**
     * Only code 0 is handled; any other code leaves the screen as it was.
     */
    override fun getMyHonorDetail(responseBean: BaseResponseBean<HonorDetail>) {
        if (responseBean.code == 0) {
            honorDetail = responseBean.data
            findViewById<AppCompatTextView>(R.id.tv_info).text =
                responseBean.data.name + " " + responseBean.data.phone
            findViewById<AppCompatTextView>(R.id.tv_address).text = responseBean.data.address
            // Label is "修改" (edit) only when both address and phone are non-empty; e.g. an address
            // of "" with a filled phone gives "新增" (add).
            if (responseBean.data.address != "" && responseBean.data.phone != "") {
                findViewById<AppCompatTextView>(R.id.tv_mod).text = "修改"
            } else {
                findViewById<AppCompatTextView>(R.id.tv_mod).text = "新增"
            }
            findViewById<AppCompatTextView>(R.id.tv_rule).text = responseBean.data.rule.toString()
            // setNewInstance replaces the adapter's list with the response's pictures.
            adapter.setNewInstance(responseBean.data.awardPics as MutableList<String>)
            findViewById<AppCompatTextView>(R.id.tv_talentshow_name).text = responseBean.data.talentShowName
            // Seeds rewardInfo from the detail in the constructor order address, id, name, phone,
            // so the modify and submit buttons have data even before any event arrives.
            rewardInfo = RewardInfo(
                responseBean.data.address,
                responseBean.data.id,
                responseBean.data.name,
                responseBean.data.phone,
            )
            // Status 0 shows the apply button; 1 means preparing shipment and 2 means issued, and
            // both show waybill data; 3 means withheld for suspected cheating. Statuses 1 to 3
            // hide the address-modify row. Any other value matches no branch and leaves the views
            // as initView set them.
            when (responseBean.data.status) {
                0 -> {
                    findViewById<AppCompatTextView>(R.id.tv_sumbit).isVisible = true
                    findViewById<AppCompatTextView>(R.id.tv_sumbit).text = "发起申请"
                }

                1 -> {
                    findViewById<AppCompatTextView>(R.id.tv_state).isVisible = true
                    findViewById<AppCompatTextView>(R.id.tv_state).text = "准备发货…"
                    findViewById<LinearLayout>(R.id.ll_mod).isVisible = false
                    // Either field suffices: with waybillNo "" and a picture URL, the block shows
                    // an empty number with the image.
                    if (responseBean.data.waybillNo != "" || responseBean.data.waybillPic != "") {
                        findViewById<LinearLayout>(R.id.ll_order).isVisible = true
                        findViewById<AppCompatTextView>(R.id.tv_waybillNo).text = responseBean.data.waybillNo
                        GlideImageLoader.displayImage(
                            mActivity as Context,
                            responseBean.data.waybillPic,
                            findViewById<ImageView>(R.id.img_waybillPic)
                        )
                    }
                }

                2 -> {
                    findViewById<AppCompatTextView>(R.id.tv_state).isVisible = true
                    findViewById<AppCompatTextView>(R.id.tv_state).text = "已发放…"
                    findViewById<AppCompatTextView>(R.id.tv_sumbit).isVisible = false
                    findViewById<LinearLayout>(R.id.ll_mod).isVisible = false
                    // Same waybill display as status 1.
                    if (responseBean.data.waybillNo != "" || responseBean.data.waybillPic != "") {
                        findViewById<LinearLayout>(R.id.ll_order).isVisible = true
                        findViewById<AppCompatTextView>(R.id.tv_waybillNo).text = responseBean.data.waybillNo
                        GlideImageLoader.displayImage(
                            mActivity as Context,
                            responseBean.data.waybillPic,
                            findViewById<ImageView>(R.id.img_waybillPic)
                        )
                    }
                }

                3 -> {
                    findViewById<AppCompatTextView>(R.id.tv_state).isVisible = true
                    findViewById<AppCompatTextView>(R.id.tv_state).text = "涉嫌作弊不发放…"
                    findViewById<LinearLayout>(R.id.ll_mod).isVisible = false
                }
            }
        }
    }

    /**
     * A failed code keeps the screen open; on success, listeners are notified before the activity
     * finishes.
     */
    override fun applyForReward(responseBean: BaseResponseBean<String>) {
        if (responseBean.code == 0) {
            EventBus.getDefault().post(ApplyBean(200))
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_myrewarddetail
    }

    /**
     * Swaps the loading spinner for the content that initView hid.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        findViewById<ScrollView>(R.id.ll_content_view).isVisible = true
        findViewById<SpinKitView>(R.id.sp_loding).isVisible = false
    }
}
