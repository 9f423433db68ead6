/*
 * Shows competitions in two lists, a vertical list of in-progress competitions and a horizontal
 * list built from mayInterest, and fills both from one presenter request. initView hides both
 * sections, and initData builds empty adapters and asks the presenter for data. The
 * getTalentShowGame callback makes each section visible only when its data arrives with code 0.
 * Tapping an item child in either list opens TalentshowCompetitionDetailActivity with that item's
 * id under the "COMPETITION" extra. Both adapters are lateinit, so initData must run before
 * initListener or the callback touches them, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_talentshow

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.TalentshowCompetitionAdapter
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.TalentshowCompetitionInterestAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentshowCompetitionBean
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowCompetitionContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.TalentShowCompetitionPresenter

import kotlinx.android.synthetic.main.activity_talentshow_competition.*

/**
 * 比赛列表页
 */
class TalentshowCompetitionListActivity:BaseMvpActivity<TalentShowCompetitionContract.View,TalentShowCompetitionPresenter>(),TalentShowCompetitionContract.View {

    // Vertical adapter for in-progress competitions; it starts empty and only grows through
    // addData in the callback.
    private  lateinit var  talentShowCompetitionAdapter :TalentshowCompetitionAdapter
    private  lateinit var  talentShowCompetitionInterestAdapter :TalentshowCompetitionInterestAdapter


    override fun createPresenter(): TalentShowCompetitionPresenter {
        return TalentShowCompetitionPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_talentshow_competition
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Both sections start hidden so nothing shows before the response arrives; each becomes
        // visible only when its list is non-empty.
        ll_ing.visibility=View.GONE

        ll_mayinterest.visibility=View.GONE

    }

    override fun initData() {
        //进行中的比赛
        talentShowCompetitionAdapter=TalentshowCompetitionAdapter(ArrayList())
        Rv_ing.layoutManager= LinearLayoutManager(mActivity)
        Rv_ing.adapter=talentShowCompetitionAdapter

        //可能感兴趣
        talentShowCompetitionInterestAdapter=TalentshowCompetitionInterestAdapter(ArrayList())
        val linearLayoutManager=LinearLayoutManager(mActivity)
        // Horizontal orientation makes the interest row scroll sideways, unlike the vertical
        // in-progress list.
        linearLayoutManager.orientation=LinearLayoutManager.HORIZONTAL
        Rv_interest.layoutManager=linearLayoutManager
        Rv_interest.adapter=talentShowCompetitionInterestAdapter


        // If the presenter is null, nothing is requested and both sections stay hidden.
        mPresenter?.getTalentShowGame()
    }

    override fun initListener() {
        super.initListener()


            //进行中的比赛
            talentShowCompetitionAdapter.setOnItemChildClickListener { adapter, view, position ->

                startActivity(Intent(mActivity,TalentshowCompetitionDetailActivity::class.java).apply {
                    // The position indexes this adapter's own data, so the id sent matches the
                    // tapped row.
                    putExtra("COMPETITION",talentShowCompetitionAdapter.data[position].id)
                })

            }


            //可能感兴趣
            talentShowCompetitionInterestAdapter.setOnItemChildClickListener { adapter, view, position ->

                startActivity(Intent(mActivity,TalentshowCompetitionDetailActivity::class.java).apply {
                    putExtra("COMPETITION",talentShowCompetitionInterestAdapter.data[position].id)
                })

            }




        img_back.setOnClickListener {

            finish()
        }

    }

    // Only code 0 is handled; any other code leaves both sections hidden and both lists unchanged.
    // Example: a response with three mayInterest items and an empty inProgress shows the interest
    // row with three entries, keeps the in-progress section hidden and sets the empty view on its
    // adapter.
    override fun getTalentShowGame(responseBean: BaseResponseBean<TalentshowCompetitionBean>) {
         if (responseBean.code==0){

             if (responseBean.data.mayInterest.isNotEmpty()){

                 ll_mayinterest.visibility=View.VISIBLE

                 talentShowCompetitionInterestAdapter.addData(responseBean.data.mayInterest)
             }


              // An empty in-progress list keeps ll_ing hidden but still gives the adapter its
              // empty view.
              if (responseBean.data.inProgress.isEmpty()){

                  //进行中的为空  显示空布局
                  talentShowCompetitionAdapter.setEmptyView(EmptyHelpView.getEmptyTalentShowCompetition(mActivity))

              }else{


                  ll_ing.visibility=View.VISIBLE

                  talentShowCompetitionAdapter.addData(responseBean.data.inProgress)

                  // Replays the RecyclerView layout animation over the rows just added.
                  Rv_ing.scheduleLayoutAnimation()
              }


         }
    }


    override fun dismissLoading() {
         super.dismissLoading()
         // INVISIBLE hides the spinner but keeps its layout space.
         spin_kit.visibility=View.INVISIBLE
    }


}
