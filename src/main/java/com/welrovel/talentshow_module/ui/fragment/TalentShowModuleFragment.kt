/*
 * Builds a two-tab talent show screen and, on lazy load, asks the presenter for winner lists. It
 * then shows a popup for one competition whose id is not yet stored in the local award table.
 * lazyLoad sets up the tabs and the repository, then makes the request. The presenter answers
 * through getWinnerByDay, which reads the stored awards, picks an unseen competition id, and
 * passes it to addAwardInRoom. addAwardInRoom inserts the id and then opens the popup. Both async
 * steps add to one compositeDisposable, which is disposed in onDestroy.
 */
package com.welrovel.talentshow_module.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.base.base_mvp.BaseMvpFragment
import com.welrovel.basemodule.widget.CustomViewPager
import com.welrovel.basemodule.widget.MySlideingTabLayout
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.WinnerListBean
import com.welrovel.network_module.bean.talentshow_bean.WinnerView
import com.welrovel.network_module.rx.RxManage
import com.welrovel.talentshow_module.adapter.TabLayoutAdapter
import com.welrovel.talentshow_module.mvp.contract.TalentShowContract
import com.welrovel.talentshow_module.mvp.presenter.TalentShowPresenter
import com.welrovel.talentshow_module.room.database.AppDataBase
import com.welrovel.talentshow_module.room.database.AwardListDataSourse
import com.welrovel.talentshow_module.room.database.AwardListRepository
import com.welrovel.talentshow_module.room.model.Award
import com.welrovel.talentshow_module.xpopup.XpopupWinnerListModule
import com.welrovel.talentshowmodule.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class TalentShowModuleFragment : BaseMvpFragment<TalentShowContract.View, TalentShowPresenter>(),
    TalentShowContract.View {

    private var adapter: TabLayoutAdapter? = null
    private lateinit var mFragmentList: MutableList<Fragment>
    private lateinit var awardListRepository: AwardListRepository
    private var compositeDisposable = CompositeDisposable()
    /**
     * Tab titles are matched by index with mFragmentList, so the two lists must stay in the same
     * order.
     */
    private val mTagList: List<String> = listOf("才艺比赛", "才艺广场")

    override fun createPresenter(): TalentShowPresenter {
        return TalentShowPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_talentshow_module
    }

    companion object {
        fun newInstance(): TalentShowModuleFragment {
            val fragment = TalentShowModuleFragment()
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        //获取状态栏高度
        val statusBarHeight = requireView().findViewById<View>(R.id.status_view)
        val layoutParams = statusBarHeight.layoutParams
        // Sizes the spacer view to the system status bar height so the content starts below it.
        layoutParams.height = mContext.getStatusBarHeight()
        statusBarHeight.layoutParams = layoutParams
    }


    override fun lazyLoad() {
        mFragmentList = ArrayList()
        mFragmentList.add(TalentShowCompetitionModuleFragment.newInstance())
        mFragmentList.add(TalentshowSquareModuleFragment.newInstance())

        adapter = TabLayoutAdapter(childFragmentManager, mFragmentList, mTagList)
        requireView().findViewById<CustomViewPager>(R.id.viewpager).adapter = adapter


        requireView().findViewById<MySlideingTabLayout>(R.id.tablayout)
            .setViewPager(requireView().findViewById<CustomViewPager>(R.id.viewpager))


        // This must run before the winner request, because the response callback reads this
        // lateinit field.
        awardListRepository = AwardListRepository.getInstance(
            AwardListDataSourse.getInstance(AppDataBase.getInstance(Utils.getApp()).awardListDAO())
        )

        //查询比赛决出获奖者
        mPresenter?.getWinnerByDay(100)

    }

    /** 获取状态栏高度 */
    private fun Context.getStatusBarHeight(): Int {
        val resources = resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    override fun getWinnerByDay(responseBean: BaseResponseBean<MutableList<WinnerListBean>>) {
        // Only a response with code 0 and a non-empty list goes on; anything else is silently
        // ignored.
        if (responseBean.code == 0 && responseBean.data.isNotEmpty()) {
            val allList = arrayListOf<String>()
            responseBean.data.forEach {
                allList.add(it.competitionId)
            }
            compositeDisposable.add(awardListRepository.getLastAwards().compose(RxManage.rxSchedulerSingleHelper())
                .subscribe(
                    {
                        //判断中奖名单是否记录过
                        if (it.isEmpty()) {
                            // With nothing stored yet, only the first competition in the response
                            // is recorded and shown.
                            addAwardInRoom(
                                responseBean.data[0].competitionId,
                                responseBean.data[0].winnerViews
                            )
                        } else {
                            var localList = arrayListOf<String>()
                            it.forEach {
                                // A null stored id is compared as "0".
                                localList.add(it.award_id ?: "0")
                            }
                            // This leaves only ids not yet recorded. For example, server ids [A,
                            // B, C] and stored ids [A] leave [B, C], so B is shown next.
                            allList.removeAll(localList)

                            if (allList.isNotEmpty()) {
                                // At most one new competition is shown per load, even when several
                                // are unseen.
                                findAward(allList[0], responseBean.data)
                            }
                        }
                    },
                    {}
                ))
        }
    }

    private fun findAward(awardId: String, list: MutableList<WinnerListBean>) {
        val length = list.size
        for (i in 0 until length) {//遍历集合
            // Every entry with a matching id is inserted and shown, so duplicate ids in the
            // response produce duplicate popups.
            if (awardId == list[i].competitionId) {
                addAwardInRoom(awardId, list[i].winnerViews)
            }
        }
    }

    private fun addAwardInRoom(
        awardId: String,
        competitionList: MutableList<WinnerView>
    ) {
        compositeDisposable.add(Observable.create<Long> {
            // The award is stored before the popup opens, so a later load will treat this id as
            // already seen.
            val add = awardListRepository.insertAwards(Award(0, awardId))
            it.onNext(add!!)
        }.compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                // The popup opens only after the insert emits its result on the helper's
                // schedulers, and dismissOnTouchOutside(false) keeps it open when the user taps
                // outside it.
                Log.d("=======>add", it.toString())
                //打开中奖名单弹窗
                XPopup.Builder(mActivity).dismissOnTouchOutside(false)
                    .asCustom(
                        XpopupWinnerListModule(
                            awardId,
                            competitionList,
                            mActivity
                        )
                    )
                    .show()
            }, {}))

    }
}
