/*
 * Shows competitions in three sections, voting, collecting and inProgress, each with its own
 * adapter and RecyclerView. Each section stays hidden until data arrives. initView hides the three
 * containers, and lazyLoad creates the adapters and makes one presenter request for all the page
 * data. talentShowHomePage then reveals each section whose list is not empty and appends its
 * items. A tap in any section opens TalentshowCompetitionDetailModuleActivity with that item's id.
 * The adapters are lateinit, so initListener relies on lazyLoad having run first.
 */
package com.welrovel.talentshow_module.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.welrovel.basemodule.base.base_mvp.BaseMvpFragment
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.CompetitionBean
import com.welrovel.network_module.bean.talentshow_bean.CompetitionBeanItem
import com.welrovel.talentshow_module.adapter.TalentShowCompetitionModuleAdapter
import com.welrovel.talentshow_module.mvp.contract.TalentShowCompetitionPageContract
import com.welrovel.talentshow_module.mvp.presenter.TalentShowCompetitionPagePresenter
import com.welrovel.talentshow_module.ui.activity.TalentshowCompetitionDetailModuleActivity
import com.welrovel.talentshowmodule.R

class TalentShowCompetitionModuleFragment : BaseMvpFragment<TalentShowCompetitionPageContract.View, TalentShowCompetitionPagePresenter>(), TalentShowCompetitionPageContract.View {

    private lateinit var ingAdapter:TalentShowCompetitionModuleAdapter
    private lateinit var collectAdapter:TalentShowCompetitionModuleAdapter
    /**
     * Fed from the response's inProgress list and shown inside the ll_past container.
     */
    private lateinit var pastAdapter:TalentShowCompetitionModuleAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_talentshow_competition_module
    }

    override fun createPresenter(): TalentShowCompetitionPagePresenter {
        return TalentShowCompetitionPagePresenter()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // All sections start hidden so that an empty one never shows a bare header; only
        // talentShowHomePage makes a section visible.
        requireView().findViewById<LinearLayout>(R.id.ll_ing).visibility=View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_collect).visibility=View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_past).visibility=View.GONE
    }

    override fun lazyLoad() {
        val listIngData = mutableListOf<CompetitionBeanItem>()
        ingAdapter = TalentShowCompetitionModuleAdapter(listIngData)
        val listCollectData = mutableListOf<CompetitionBeanItem>()
        collectAdapter = TalentShowCompetitionModuleAdapter(listCollectData)
        val listPastData = mutableListOf<CompetitionBeanItem>()
        pastAdapter = TalentShowCompetitionModuleAdapter(listPastData)
        requireView().findViewById<RecyclerView>(R.id.Rv_ing).adapter=ingAdapter
        requireView().findViewById<RecyclerView>(R.id.Rv_collect).adapter=collectAdapter
        requireView().findViewById<RecyclerView>(R.id.Rv_past).adapter=pastAdapter
        // A single request fills all three sections; this screen has no paging.
        mPresenter?.talentShowHomePage()
    }

    override fun initListener() {
        super.initListener()
        // Each listener reads its own adapter's data, because position is an index into that
        // adapter's list only.
        ingAdapter.setOnItemClickListener { adapter, view, position ->
            TalentshowCompetitionDetailModuleActivity.startActivity(mActivity,ingAdapter.data[position].id)
        }
        collectAdapter.setOnItemClickListener { adapter, view, position ->
            TalentshowCompetitionDetailModuleActivity.startActivity(mActivity,collectAdapter.data[position].id)
        }
        pastAdapter.setOnItemClickListener { adapter, view, position ->
            TalentshowCompetitionDetailModuleActivity.startActivity(mActivity,pastAdapter.data[position].id)
        }
    }


    override fun talentShowHomePage(responseBean: BaseResponseBean<CompetitionBean>) {
        // Only code 0 is handled; any other code leaves every section hidden and shows no message.
        when(responseBean.code){
            0->{
                // Example: voting with 2 items, collecting empty and inProgress with 1 shows
                // ll_ing and ll_past, while ll_collect stays hidden.
                if(responseBean.data.voting.isNotEmpty()){
                    requireView().findViewById<LinearLayout>(R.id.ll_ing).visibility=View.VISIBLE
                    // addData appends to the empty list that lazyLoad gave this adapter.
                    ingAdapter.addData(responseBean.data.voting)
                }
                if(responseBean.data.collecting.isNotEmpty()){
                    requireView().findViewById<LinearLayout>(R.id.ll_collect).visibility=View.VISIBLE
                    collectAdapter.addData(responseBean.data.collecting)
                }
                if(responseBean.data.inProgress.isNotEmpty()){
                    requireView().findViewById<LinearLayout>(R.id.ll_past).visibility=View.VISIBLE
                    pastAdapter.addData(responseBean.data.inProgress)
                }
            }
        }
    }


    companion object {

        /**
         * Takes no arguments, because this fragment reads nothing from a bundle.
         */
        fun newInstance(): TalentShowCompetitionModuleFragment {
            val fragment = TalentShowCompetitionModuleFragment()
            return fragment
        }
    }

}
