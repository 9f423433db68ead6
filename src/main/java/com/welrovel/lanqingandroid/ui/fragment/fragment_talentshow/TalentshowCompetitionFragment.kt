/*
 * Shows two lists of talent-show competitions from one presenter request: a horizontal "may
 * interest" row and a vertical in-progress list. initView hides both sections, lazyLoad builds the
 * adapters and sends the request, and getTalentShowGame reveals only the sections that came back
 * with items. initListener reads the adapters, so it has to run after lazyLoad has assigned them.
 * Tapping a competition in either list opens the detail screen with that competition's id.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_talentshow

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.ybq.android.spinkit.SpinKitView
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.TalentshowCompetitionAdapter
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.TalentshowCompetitionInterestAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentshowCompetitionBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentshowCompetitionItem
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowCompetitionContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.TalentShowCompetitionPresenter
import com.welrovel.lanqingandroid.ui.activity.activity_talentshow.TalentshowCompetitionDetailActivity

class TalentshowCompetitionFragment : BaseMvpFragment<TalentShowCompetitionContract.View, TalentShowCompetitionPresenter>(), TalentShowCompetitionContract.View {

    override fun createPresenter() = TalentShowCompetitionPresenter()

    companion object {
        fun newInstance() = TalentshowCompetitionFragment()
    }

    /**
     * Both adapters are lateinit and assigned only in lazyLoad, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var talentShowCompetitionAdapter: TalentshowCompetitionAdapter
    private lateinit var talentShowCompetitionInterestAdapter: TalentshowCompetitionInterestAdapter

    override fun getLayoutId() = R.layout.fragment_talentshow_competition

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        // Both sections stay hidden until the data has arrived
        requireView().findViewById<LinearLayout>(R.id.ll_mayinterest).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_ing).visibility = View.GONE
    }

    override fun lazyLoad() {
        // Starts with an empty list, and the response fills it later.
        talentShowCompetitionAdapter = TalentshowCompetitionAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.Rv_ing).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.Rv_ing).adapter = talentShowCompetitionAdapter
        talentShowCompetitionInterestAdapter = TalentshowCompetitionInterestAdapter(ArrayList())
        val layoutManager = LinearLayoutManager(mActivity)
        // The interest row scrolls sideways, unlike the vertical in-progress list.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.Rv_interest).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.Rv_interest).adapter = talentShowCompetitionInterestAdapter
        // The result comes back through getTalentShowGame.
        mPresenter?.getTalentShowGame()
    }

    override fun initListener() {
        super.initListener()
        // Only taps on the child view with id ll_competition open the detail screen; other child
        // clicks are ignored. The item's id is passed under the "COMPETITION" key.
        talentShowCompetitionAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_competition) {
                val intent = Intent(mActivity, TalentshowCompetitionDetailActivity::class.java)
                intent.putExtra("COMPETITION", (talentShowCompetitionAdapter.data[position]).id)
                startActivity(intent)
            }
        }
        // Same handling for the interest row, reading the item from its own adapter's data.
        talentShowCompetitionInterestAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_competition) {
                val intent = Intent(mActivity, TalentshowCompetitionDetailActivity::class.java)
                intent.putExtra("COMPETITION", (talentShowCompetitionInterestAdapter.data[position]).id)
                startActivity(intent)
            }
        }
    }

    override fun getTalentShowGame(responseBean: BaseResponseBean<TalentshowCompetitionBean>) {
        // A non-zero code leaves both sections hidden and sets no empty view.
        if (responseBean.code == 0) {
            if (responseBean.data.mayInterest.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_mayinterest).visibility = View.VISIBLE
                // setNewInstance replaces the whole list, and the cast only succeeds if the list
                // is mutable at runtime.
                talentShowCompetitionInterestAdapter.setNewInstance(responseBean.data.mayInterest as MutableList<TalentshowCompetitionItem>)
            }
            if (responseBean.data.inProgress.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_ing).visibility = View.VISIBLE
                // addData appends, so a second successful response adds rows after the existing
                // ones rather than replacing them.
                talentShowCompetitionAdapter.addData(responseBean.data.inProgress)
                // Replays the RecyclerView's layout animation for the rows just added.
                requireView().findViewById<RecyclerView>(R.id.Rv_ing).scheduleLayoutAnimation()
            }else{
                // When nothing is in progress, the adapter shows this empty view instead of rows.
                talentShowCompetitionAdapter.setEmptyView(EmptyHelpView.getEmptyTalentShowCompetition(mActivity))
            }
        }

    }

    override fun dismissLoading() {
        super.dismissLoading()
        // INVISIBLE hides the spinner but keeps the space it takes in the layout.
        requireView().findViewById<SpinKitView>(R.id.spin_kit).visibility = View.INVISIBLE
    }

}
