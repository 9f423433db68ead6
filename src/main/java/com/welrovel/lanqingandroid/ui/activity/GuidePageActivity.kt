/*
 * Runs a guide screen that pages through three GuidePageItemFragment pages, indexes 0 to 2, in a
 * swipeable view pager. As it loads, it also asks for location, storage and phone-state
 * permissions. onCreate sets a transparent status bar with dark icons. initData builds the
 * fragment list, hands it to the pager adapter and fires the permission request.
 */
package com.welrovel.lanqingandroid.ui.activity

import android.Manifest
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.base_adapter.ViewPagerAdapter
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.lanqingandroid.ui.fragment.GuidePageItemFragment
import com.welrovel.basemodule.widget.CustomViewPager
import kotlinx.android.synthetic.main.activity_guidepage.*

class GuidePageActivity : BaseActivity() {
    private lateinit var  fragmentList:List<Fragment>
    private lateinit var viewpageradapter: ViewPagerAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_guidepage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //            设置状态栏
        val statusBar = ImmersionBar.with(this)
        statusBar.statusBarDarkFont(true)
        statusBar.transparentStatusBar()
        statusBar.fitsSystemWindows(false)
        statusBar.init()



    }

    override fun initData() {
        // Each newInstance result is forced non-null with !!, so a null from it throws here.
        fragmentList = listOf(GuidePageItemFragment.newInstance(0)!!,
            GuidePageItemFragment.newInstance(1)!!,
            GuidePageItemFragment.newInstance(2)!!)
        viewpageradapter = ViewPagerAdapter(supportFragmentManager,fragmentList)
        (viewPager as CustomViewPager).setScroll(true)
        viewPager.adapter = viewpageradapter
        // A limit of 3 with three pages keeps every page alive once created, so swiping back and
        // forth does not recreate them.
        viewPager.offscreenPageLimit = 3

        // subscribe() has no consumer, so the grant results are not read, and the guide goes on
        // whether or not each permission is granted.
        RxPermissions(mActivity).request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE).subscribe()
    }
}
