/*
 * Shows one page of a three-page guide, chosen by an index that travels from newInstance through
 * the arguments bundle into location during onCreate. initView uses that index to load one of
 * three images into img_guide_page with Glide. Only on index 2 does lazyLoad reveal tv_join, give
 * it a shadow background and play a pop-in scale animation. initListener makes tv_join start
 * MainActivity and then ask ActivityManager to remove GuidePageActivity.
 */
package com.welrovel.lanqingandroid.ui.fragment

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.sxu.shadowdrawable.ShadowDrawable
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseFragment
import com.welrovel.lanqingandroid.ui.activity.GuidePageActivity
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.util.ViewUtil

class GuidePageItemFragment :BaseFragment(){

    // Index of the guide page shown by this fragment
    private var location : Int = 0

    companion object{
        /**
         * Build the fragment here so that the "location" key is always present before onCreate
         * reads it.
         */
        fun newInstance(location : Int): GuidePageItemFragment {
            val bundle = Bundle().apply {
                putInt("location",location)
            }
            return GuidePageItemFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without an arguments bundle; a bundle lacking
        // the key yields 0, the first page.
        location = arguments?.getInt("location")!!
    }

    override fun initView(view: View?,savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Indices other than 0, 1 and 2 match no branch, so the image view is left empty.
        when(location){
            0-> Glide.with(mActivity as FragmentActivity).load(R.mipmap.guide_page_one)
                .into(requireView().findViewById<ImageView>(R.id.img_guide_page))
            1-> Glide.with(mActivity as FragmentActivity).load(R.mipmap.guide_page_two)
                .into(requireView().findViewById<ImageView>(R.id.img_guide_page))
            2-> Glide.with(mActivity as FragmentActivity).load(R.mipmap.guide_page_three)
                .into(requireView().findViewById<ImageView>(R.id.img_guide_page))
        }
    }

    override fun lazyLoad() {
        // Only the last guide page shows the join button
        if (location == 2){
            requireView().findViewById<TextView>(R.id.tv_join).visibility = View.VISIBLE
            ShadowDrawable.setShadowDrawable(
                requireView().findViewById<TextView>(R.id.tv_join),
                Color.parseColor("#FF039BFD"),
                ViewUtil.dp2px(26f),
                Color.parseColor("#52039BFD"),
                ViewUtil.dp2px(6f), 0, 0
            )
            // Scale keyframes go from 0 up past full size to 1.1 and settle at 1, so over the 500
            // ms the button pops in with a small overshoot.
            val scaleX = PropertyValuesHolder.ofFloat("scaleX",0f,0.5f,0.7f,1f,1.1f,1f)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY",0f,0.5f,0.7f,1f,1.1f,1f)
            ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<TextView>(R.id.tv_join),scaleX,scaleY).apply {
                duration = 500
                start()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_guidepage_item

    override fun initListener() {
        super.initListener()

        requireView().findViewById<TextView>(R.id.tv_join).setOnClickListener {
            // MainActivity is started before GuidePageActivity is removed from ActivityManager.
            startActivity(Intent(mActivity,MainActivity::class.java))
            ActivityManager.getInstance().removeActivity(GuidePageActivity::class.java)
        }
    }

}
