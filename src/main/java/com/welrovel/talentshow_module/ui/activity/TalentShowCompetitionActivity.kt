/*
 * Lists talent show competitions in three sections, each a RecyclerView with its own adapter, and
 * can be reached by ARouter path. initView hides all sections, and initData attaches empty
 * adapters and asks the presenter for data. The presenter's reply arrives in talentShowHomePage,
 * which fills and reveals only the sections that have items. Tapping any item opens the detail
 * screen with that competition's id.
 */
package com.welrovel.talentshow_module.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.welrovel.basemodule.common.ArouterCommon
import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welrovel.basemodule.base.base_mvp.BaseMvpActivity
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.CompetitionBean
import com.welrovel.talentshow_module.adapter.TalentShowCompetitionModuleAdapter
import com.welrovel.talentshow_module.mvp.contract.TalentShowCompetitionPageContract
import com.welrovel.talentshow_module.mvp.presenter.TalentShowCompetitionPagePresenter
import com.welrovel.talentshowmodule.R
import kotlinx.android.synthetic.main.activity_talentshow_competition.*

@Route(path = ArouterCommon.competition)
class TalentShowCompetitionActivity : BaseMvpActivity<TalentShowCompetitionPageContract.View,TalentShowCompetitionPagePresenter>(),TalentShowCompetitionPageContract.View {
    // These are lateinit and initListener reads them, so it depends on initData having assigned
    // them first, or it throws.
    private lateinit var ingAdapter: TalentShowCompetitionModuleAdapter
    private lateinit var collectAdapter : TalentShowCompetitionModuleAdapter
    private lateinit var pastAdapter : TalentShowCompetitionModuleAdapter

    override fun createPresenter(): TalentShowCompetitionPagePresenter {
        return TalentShowCompetitionPagePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_talentshow_competition
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Sections start hidden so that an empty or failed reply shows none of them.
        ll_ing.visibility = View.GONE
        ll_collect.visibility = View.GONE
        ll_past.visibility = View.GONE
    }

    override fun initData() {
        ingAdapter = TalentShowCompetitionModuleAdapter(ArrayList())
        collectAdapter =  TalentShowCompetitionModuleAdapter(ArrayList())
        pastAdapter  =  TalentShowCompetitionModuleAdapter(ArrayList())
        Rv_ing.adapter = ingAdapter
        Rv_collect.adapter = collectAdapter
        Rv_past.adapter = pastAdapter
        // This is a safe call: with no presenter, no request is made and the sections stay hidden.
        mPresenter?.talentShowHomePage()
    }

    override fun initListener() {
        super.initListener()
        ingAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes the adapter's own data list, so the id sent is that of the
                // tapped row.
                TalentshowCompetitionDetailModuleActivity.startActivity(mActivity,ingAdapter.data[position].id)

            }
        })
        collectAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                TalentshowCompetitionDetailModuleActivity.startActivity(mActivity,collectAdapter.data[position].id)

            }
        })
        pastAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                TalentshowCompetitionDetailModuleActivity.startActivity(mActivity,pastAdapter.data[position].id)
            }
        })
        img_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun talentShowHomePage(responseBean: BaseResponseBean<CompetitionBean>) {
        // Only code 0 is handled; any other code leaves every section hidden and empty.
        if (responseBean.code == 0){
            // voting fills the ll_ing section, collecting fills ll_collect and inProgress fills
            // ll_past; an empty list keeps its section hidden.
            if (responseBean.data.voting.isNotEmpty()){
                ll_ing.visibility = View.VISIBLE
                // addData appends, so a second reply would add its items after the first instead
                // of replacing them.
                ingAdapter.addData(responseBean.data.voting)
            }
            if (responseBean.data.collecting.isNotEmpty()){
                ll_collect.visibility = View.VISIBLE
                collectAdapter.addData(responseBean.data.collecting)

            }
            if (responseBean.data.inProgress.isNotEmpty()){
                ll_past.visibility = View.VISIBLE
                pastAdapter.addData(responseBean.data.inProgress)

            }
        }
    }
}
