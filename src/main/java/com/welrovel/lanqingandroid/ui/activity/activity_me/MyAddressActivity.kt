/*
 * Shows the address layout only; initData is empty, so nothing is loaded or wired here.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me

import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseActivity

class MyAddressActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_myaddress
    }

    override fun initData() {

    }
}
