/*
 * Hosts a screen with two tabs (TalentshowCompetitionFragment and TalentshowSquareFragment) and
 * shows a winner popup for a competition the device has not recorded yet. lazyLoad builds the
 * Room-backed award repository and the tabs, then asks the presenter for winners. The presenter's
 * result comes back through getWinnerByDay. That method reads the stored awards, picks a
 * competition id not already stored, and hands it to addAwardInRoom. addAwardInRoom records the id
 * and then opens the popup. Every Room subscription goes into compositeDisposable, which onDestroy
 * clears.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_talentshow

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.lxj.xpopup.XPopup
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.TabLayoutAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.WinnerListBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.WinnerView
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.TalentShowPresenter
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.talentshow_module.room.database.AppDataBase
import com.welrovel.talentshow_module.room.database.AwardListDataSourse
import com.welrovel.talentshow_module.room.database.AwardListRepository
import com.welrovel.talentshow_module.room.model.Award
import com.welrovel.lanqingandroid.ui.activity.activity_search.CompetitionSearchPreActivity
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.basemodule.widget.CustomViewPager
import com.welrovel.basemodule.widget.MySlideingTabLayout
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupWinnerList

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

/**
 * @describe 才艺Fragment
 */
class TalentshowFragment : BaseMvpFragment<TalentShowContract.View,TalentShowPresenter>(),TalentShowContract.View {

    lateinit var fragmentList: MutableList<Fragment>
    lateinit var adapter: TabLayoutAdapter
    /**
     * Tab titles, passed to the adapter together with fragmentList and kept in the same order as
     * those pages.
     */
    val tagList = listOf("才艺比赛", "才艺广场")
    private lateinit var awardListRepository: AwardListRepository
    /**
     * Collects the award query and insert subscriptions so that onDestroy can dispose of them in
     * one call.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    companion object {
        fun newInstance(): TalentshowFragment {
            return TalentshowFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_talentshow

    override fun createPresenter(): TalentShowPresenter = TalentShowPresenter()

    /**
     * Sizes the status_view placeholder to the status bar height so the content below starts under
     * the bar.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val statusView = requireView().findViewById<View>(R.id.status_view)
        val layoutParams = statusView.layoutParams
        layoutParams.height = ViewUtil.getStatusBarHeight(mContext)
        // Assigning layoutParams back to the view makes it lay out again with the new height.
        requireView().findViewById<View>(R.id.status_view).layoutParams = layoutParams
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * The repository is only created here, so getWinnerByDay must not run before lazyLoad has run.
     */
    override fun lazyLoad() {
        awardListRepository = AwardListRepository.getInstance(
            AwardListDataSourse.getInstance(
                AppDataBase.getInstance(mActivity).awardListDAO()
            )
        )
        fragmentList =  ArrayList()
        fragmentList.add(TalentshowCompetitionFragment.newInstance())
        fragmentList.add(TalentshowSquareFragment.newInstance())
        adapter = TabLayoutAdapter(childFragmentManager, fragmentList, tagList)
        requireView().findViewById<CustomViewPager>(R.id.viewpager).setAdapter(adapter)
        requireView().findViewById<MySlideingTabLayout>(R.id.tablayout)
            .setViewPager(requireView().findViewById<CustomViewPager>(R.id.viewpager))
        // The presenter delivers its result to getWinnerByDay(responseBean) below.
        mPresenter?.getWinnerByDay(30)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ImageView>(R.id.img_search).setOnClickListener {
            startActivity(Intent(mActivity, CompetitionSearchPreActivity::class.java))
        }
    }

    /**
     * Nothing happens unless code is 0 and data is non-empty. With code 0 and non-empty data, at
     * most one competition is chosen, stored and shown.
     */
    override fun getWinnerByDay(responseBean: BaseResponseBean<List<WinnerListBean>>) {
        if (responseBean.code == 0) {
            val sList : MutableList<String> = ArrayList()
            if (responseBean.data.isNotEmpty()) {
                for (bean in responseBean.data) {
                    sList.add(bean.competitionId)
                }
                compositeDisposable.add(
                    awardListRepository.getLastAwards()
                        .compose(RxManage.rxSchedulerSingleHelper())
                        .subscribe(
                            {
                                // If no award is stored yet, the first entry in the response is
                                // saved and its winners are shown.
                                if (it.isEmpty()) {
                                    addAwardInRoom(responseBean.data[0].competitionId, responseBean.data[0].winnerViews)
                                } else {
                                    val list : MutableList<String> = ArrayList()
                                    for (award in it) {
                                        // A stored award with a null id is compared as "0".
                                        list.add(award.award_id ?: "0")
                                    }
                                    // only show competitions that have not been stored yet
                                    sList.removeAll(list)
                                    // For example, response ids [A, B, C] and stored [A] leave [B,
                                    // C], so only B is handled. If every id is already stored, no
                                    // popup appears.
                                    if (sList.isNotEmpty()) {
                                        findAward(sList[0], responseBean.data)
                                    }
                                }
                            },
                            {
                            }
                        )
                )
            }
        }
    }

    /**
     * Checks every entry rather than stopping at the first match. Each entry whose competitionId
     * equals awardId triggers its own insert and popup.
     */
    private fun findAward(awardId: String, list: List<WinnerListBean>) {
        for (i in list.indices) {
            if (awardId == list[i].competitionId) {
                addAwardInRoom(awardId, list[i].winnerViews)
            }
        }
    }

    /**
     * The insert runs inside Observable.create, so it only happens when the chain is subscribed,
     * under the schedulers that rxSchedulerObservableHelper applies.
     */
    private fun addAwardInRoom(awardID: String, competitionlist: MutableList<WinnerView>) {
        compositeDisposable.add(Observable.create(ObservableOnSubscribe<Long> {
            val l = awardListRepository.insertAwards(
                Award(0, awardID)
            )
            // If the insert returns null, `!!` throws. Observable.create sends that exception to
            // the empty error handler, so no popup is shown.
            it.onNext(l!!)
        })
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(
                {
                    Log.d("=======>add", it.toString())
                    // The popup opens only after the insert has emitted. By then the competition
                    // id is stored and no longer counts as new in later comparisons.
                    XPopup.Builder(mActivity)
                        .asCustom(XpopupWinnerList(awardID, competitionlist, mActivity))
                        .show()
                },
                {
                }
            )
        )

    }


}
