/*
 * Shows a competition's rule text and a horizontal row of reward images, all taken from a
 * CompetitionDetailBean. newInstance stores the bean in the arguments, onCreate reads it back, and
 * lazyLoad fills the views from it. Tapping a reward image opens a full-screen viewer over every
 * reward image.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_talentshow

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.talentshow_adapter.TalentshowAwardAdapter
import com.welrovel.lanqingandroid.base.BaseFragment
import com.welrovel.lanqingandroid.bean.talentshow_bean.CompetitionDetailBean
import com.welrovel.lanqingandroid.util.XpopupGlideImageLoader

class TalentshowCompetitionRuleFragment : BaseFragment() {

    companion object {
        /**
         * The "bean" key has to match the key onCreate reads.
         */
        fun newInstance(bean: CompetitionDetailBean): TalentshowCompetitionRuleFragment {
            val args = Bundle()
            args.putSerializable("bean", bean)
            val fragment = TalentshowCompetitionRuleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_talentshow_competition_rule


    private lateinit var adapter: TalentshowAwardAdapter

    private lateinit var bean: CompetitionDetailBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the fragment was created without newInstance, the argument is null and this cast
        // throws.
        bean = (arguments?.getSerializable("bean") as CompetitionDetailBean)

    }

    override fun lazyLoad() {
        // Skips filling the views when the bean was never set.
        if (::bean.isInitialized) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_rule).text = bean.rule
            // The cast only succeeds if rewardPicUrls is mutable at runtime.
            adapter = TalentshowAwardAdapter(bean.rewardPicUrls as MutableList<String>)
            val layoutManager = LinearLayoutManager(mActivity)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            requireView().findViewById<RecyclerView>(R.id.Rv).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.Rv).adapter = adapter
            // Opens the viewer at the tapped position, using that row's img_demeanour view, and
            // loads the images with XpopupGlideImageLoader.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                XPopup.Builder(mActivity)
                    .asImageViewer(adapter.getViewByPosition(position, R.id.img_demeanour) as ImageView, position, bean.rewardPicUrls
                        , false, false, -1, -1, -1, false, { _, _ -> }, XpopupGlideImageLoader()
                    )
                    .show()
            }
        }
    }

}
