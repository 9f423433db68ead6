/*
 * Displays one scholarship withdrawal record, whose id comes from the intent extra "Id". initData
 * passes that id to the presenter. When code is 0, getUserScholarshipDetail fills the text views
 * from the response and picks a status icon and title by type. The activity is its own click
 * listener and is registered only on the back image.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_scholarship

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.ScholarShipDetailBean
import com.welrovel.lanqingandroid.mvp.contract.scholarship_contract.ScholarShipDetailContract
import com.welrovel.lanqingandroid.mvp.presenter.scholarship_presenter.ScholarShipDetailPresenter

class WithDrawDetailActivity : BaseMvpActivity<ScholarShipDetailContract.View, ScholarShipDetailPresenter>(), ScholarShipDetailContract.View, View.OnClickListener {

    override fun createPresenter(): ScholarShipDetailPresenter = ScholarShipDetailPresenter()

    override fun initData() {
        // getStringExtra returns null when the extra is absent, and that null is passed straight
        // to the presenter.
        mPresenter?.getUserScholarshipDetail(intent.getStringExtra("Id"))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
    }

    override fun onClick(target: View?) {
        when(target?.id){
            io.rong.imkit.R.id.img_back ->{
                finish()
            }
        }
    }

    override fun getUserScholarshipDetail(responseBean: BaseResponseBean<ScholarShipDetailBean>) {
        if (responseBean.code == 0){
            // Server strings are assigned with no formatting.
            findViewById<AppCompatTextView>(R.id.tv_money).text = responseBean.data.price
            findViewById<AppCompatTextView>(R.id.tv_message).text = responseBean.data.topDescription
            findViewById<AppCompatTextView>(R.id.tv_name).text = responseBean.data.account
            findViewById<AppCompatTextView>(R.id.tv_content_money).text = responseBean.data.payDescription
            findViewById<AppCompatTextView>(R.id.tv_appay_time).text = responseBean.data.applyForTime
            findViewById<AppCompatTextView>(R.id.tv_custom_content).text = responseBean.data.floorDescription

            // Types 0, 1 and 2 each pair an icon with a title for the custom row. Any other value
            // leaves the icon and title at their layout defaults, while the texts above are still
            // filled.
            when(responseBean.data.type){
                0 ->{
                    findViewById<ImageView>(R.id.img_state).setImageResource(R.mipmap.me_without_success)
                    findViewById<AppCompatTextView>(R.id.tv_custom_title).text = "到账时间"
                }
                1 ->{
                    findViewById<ImageView>(R.id.img_state).setImageResource(R.mipmap.me_without_fail)
                    findViewById<AppCompatTextView>(R.id.tv_custom_title).text = "失败原因"
                }
                2 ->{
                    findViewById<ImageView>(R.id.img_state).setImageResource(R.mipmap.me_without_audit)
                    findViewById<AppCompatTextView>(R.id.tv_custom_title).text = "兑换状态"
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_withdrawdetail
}
