/*
 * Shows the user's medal counts and reward list, which are requested once through HonorPresenter
 * and delivered back to getMyHonor. Tapping a child view in a reward row records that row's index
 * and opens MyRewardDetailActivity with the reward id. A later ApplyBean with state 200 on the
 * EventBus then sets that recorded row's status to 1. The adapter is created in initData and read
 * by initListener and by the bus handler, so both depend on initData having run first.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_honor

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.sxu.shadowdrawable.ShadowDrawable
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.me_adapter.MyHonorRewardAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.honor_bean.HonorBean
import com.welrovel.lanqingandroid.bean.honor_bean.Reward
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.honor_contract.HonorContract
import com.welrovel.lanqingandroid.mvp.presenter.honor_presenter.HonorPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_talentshow.TalentshowCompetitionListActivity
import com.welrovel.lanqingandroid.util.ViewUtil
import kotlinx.android.synthetic.main.activity_myhonor.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyHonorActivity : BaseMvpActivity<HonorContract.View, HonorPresenter>(), HonorContract.View {

    override fun createPresenter(): HonorPresenter {
       return HonorPresenter()
    }

    /**
     * Index of the last tapped reward row, read by appay. It stays 0 until a row is tapped.
     */
    private var position = 0

    private lateinit var adapter: MyHonorRewardAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity stays registered from onCreate to onDestroy, so ApplyBean events posted
        // while the detail screen is on top still reach appay.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //接收消息用于申请奖金更新状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appay(appaybean: ApplyBean) {
        // Only state 200 changes the row, and any other value is ignored. The handler runs on the
        // main thread, so the adapter can be updated directly.
        if (appaybean.state == 200) {
            adapter.data[position].status = 1
            adapter.notifyItemChanged(position)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        //设置阴影
        ShadowDrawable.setShadowDrawable(
            ll_honor,
            Color.parseColor("#FFFFFFFF"),
            ViewUtil.dp2px(8f),
            Color.parseColor("#2BA3A3A3"),
            ViewUtil.dp2px(10f),
            0,
            0
        )
    }

    override fun initData() {
        Rv.layoutManager = LinearLayoutManager(getMActivity())
        // The adapter starts with an empty list, and rows are filled in later by getMyHonor.
        adapter = MyHonorRewardAdapter(mutableListOf<Reward>())
        Rv.adapter = adapter
        mPresenter?.getMyHonor(99)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()
        // The lambda's adapter and position parameters shadow the fields, so this.position and
        // this.adapter are used to reach the fields.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            this.position = position
            startActivity(
                Intent(getMActivity(), MyRewardDetailActivity::class.java).putExtra(
                    "Id",
                    this.adapter.data[position].id
                )
            )
        }
        img_back.setOnClickListener {
            finish()
        }
        ll_kefu.setOnClickListener {
            ViewUtil.contactWechat(getMActivity())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_myhonor
    }


    @SuppressLint("SetTextI18n")
    override fun getMyHonor(responseBean: BaseResponseBean<HonorBean>) {
        // Any code other than 0 leaves the medal counts and the list as they were.
        if (responseBean.code == 0) {
            tv_goldMedalNum.text = responseBean.data.goldMedalNum.toString()
            tv_silverMedalNum.text = responseBean.data.silverMedalNum.toString()
            tv_bronzeMedalNum.text = responseBean.data.bronzeMedalNum.toString()
            // An empty reward list shows a placeholder instead of rows, and the placeholder's
            // button opens the competition list.
            if (responseBean.data.rewardList.isEmpty()) {
                val emptyView=EmptyHelpView.getEmptyHonor(getMActivity())
                emptyView.findViewById<TextView>(R.id.tv_show_talentshow).setOnClickListener {
                    startActivity(Intent(getMActivity(),TalentshowCompetitionListActivity::class.java))
                }
                adapter.setEmptyView(emptyView)
            } else {
                // The rows replace whatever the adapter held before.
                adapter.setNewInstance(responseBean.data.rewardList as MutableList<Reward>)
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Once the base class has ended loading, the spinner in this layout is hidden as well.
        spin_kit.visibility = View.GONE
    }
}
