/*
 * Shows a list of students found around the stored location, lets the user narrow it with area,
 * price and course filter popups, and opens a paid private chat with a chosen student. lazyLoad
 * sets up the list and asks the presenter for course categories and an unfiltered student search.
 * The presenter answers through the View callbacks findStudent and GetCoursecategory. Each filter
 * popup reports its choice back here, where it is stored in rangeType, priceType or
 * selectedCourseId; the list is then cleared and searched again with all three current values.
 * Tapping chat on a row records that student and calls readyForChatMystery; if the chat is unpaid,
 * a coin popup leads to selectChat, which pays through payForChatMystery before RongIM opens the
 * conversation.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_communication

import android.net.Uri
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.emptyviewmanger.EmptyHelpView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpFragment
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.DialogChatMessage
import com.welrovel.lanqingandroid.tenant_app.bean.FindStudent
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.chat_contract.FindStudentContract
import com.welrovel.lanqingandroid.tenant_app.mvp.presenter.chat_presenter.FindStudentPresenter
import com.welrovel.lanqingandroid.tenant_app.tenant_adapter.TenantFindStudentAdapter
import com.welrovel.lanqingandroid.tenant_app.xpopup.SouldChatXpopup
import com.welrovel.lanqingandroid.tenant_app.xpopup.XpopupTenantSingleFilter
import com.welrovel.lanqingandroid.xpopup.XpopupCourseFilter

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.fragment_tenant_findstudent.*

class TenantFindStudentFragment : BaseMvpFragment<FindStudentContract.View, FindStudentPresenter>() , FindStudentContract.View, SouldChatXpopup.SelectChatListner
    ,   View.OnClickListener, XpopupTenantSingleFilter.SelectItemListner, XpopupCourseFilter.SelectCourseItemListner{
     private lateinit var adapter: TenantFindStudentAdapter
     // Never changed in the shown code, so every search asks for page 1, and with pageSize 999 one
     // request carries the whole result set up to 999 rows.
     private var pageNum = 1
     private var pageSize = 999
     private lateinit var listCourse: MutableList<CourseClassify>
     // Read once when the fragment is created from the "address" preferences, so a location saved
     // later is not used until a new fragment instance exists.
     private var curLat = SPUtils.getInstance("address").getString("curlat")
     private var curLng = SPUtils.getInstance("address").getString("curlng")
     // Filter codes sent with every search; an empty string means no filter for that field, which
     // is also what the first request in lazyLoad sends.
     private  var priceType = ""
     private var rangeType = ""
    private var selectedCourseId = ""
     // Last chosen row of the area and price popups, handed to the new popup built on every open.
     private  var areaPosition = 0
     private var pricePosition = 0
     private  lateinit var  areaXpopup : XpopupTenantSingleFilter
     private  lateinit var  priceXpopup : XpopupTenantSingleFilter
     private  lateinit var  courseXpopup : XpopupCourseFilter
     // Set only by the popup show and dismiss callbacks, so a second tap on a header whose popup
     // is showing dismisses it instead of building another.
     private var isOpenPriceFilter = false
     private var isOpenAreaFilter = false
     private var isOpenCourseFilter = false
     // entrustId, studentId and userinfo are assigned together on a chat tap and read later by the
     // chat and payment callbacks, which guard with isInitialized.
     private lateinit var  entrustId : String
     private lateinit var studentId :String
     private lateinit var userinfo : UserInfo
    companion object{
        fun newInstance(): TenantFindStudentFragment{
            return TenantFindStudentFragment()
        }
    }
    override fun createPresenter(): FindStudentPresenter {
        return FindStudentPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tenant_findstudent
    }

    // The adapter is created here, so initListener, which registers on adapter, has to run after
    // this or the lateinit access throws.
    override fun lazyLoad() {
        Rv.layoutManager = LinearLayoutManager(mActivity)
        adapter= TenantFindStudentAdapter( mutableListOf())
        Rv.adapter = adapter
        mPresenter?.GetCoursecategory()
        mPresenter?.findStudent("",curLat,curLng,pageNum,pageSize,"","")
    }

    override fun initListener() {
        super.initListener()
        ll_area.setOnClickListener(this)
        ll_price.setOnClickListener(this)
        ll_course.setOnClickListener(this)
        // Only the tv_chat child reacts; position indexes adapter.data, the rows added by
        // findStudent.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.getId() == R.id.tv_chat) {
                userinfo = UserInfo(this.adapter.data[position].studentId,this.adapter.data[position].name, Uri.parse(this.adapter.data[position].icon))
                entrustId = this.adapter.data[position].entrustId
                studentId  = this.adapter.data[position].studentId
                // Stays visible until readyForChatMystery hides it.
                spin_chat.visibility = VISIBLE
                mPresenter?.readyForChatMystery(this.adapter.data[position].entrustId,this.adapter.data[position].studentId)
            }

        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_course->{
                if(!isOpenCourseFilter){
                    // The categories come from GetCoursecategory; until that call has succeeded,
                    // tapping the course header does nothing.
                    if(this::listCourse.isInitialized){
                        // A fresh popup is built on every open, and the cast gives access to the
                        // concrete popup so it can be dismissed later.
                        courseXpopup =     XPopup.Builder(mActivity).atView(ll_course).
                        setPopupCallback(object : SimpleCallback() {
                            override fun onShow() {
                                isOpenCourseFilter = true
                                img_course.setImageResource(R.mipmap.map_filter_up)
                            }

                            override fun onDismiss() {
                                isOpenCourseFilter = false
                                img_course.setImageResource(R.mipmap.map_filter_down)
                            }
                        }).asCustom(XpopupCourseFilter(mActivity, listCourse).apply { setslectitem(this@TenantFindStudentFragment) })
                                as XpopupCourseFilter
                        courseXpopup.show()
                    }
                }else{
                    if(isOpenCourseFilter){
                        courseXpopup.dismiss()
                    }
                }
            }
            R.id.ll_area->{
                if(!isOpenAreaFilter){
                    areaXpopup =  XPopup.Builder(mActivity).atView(ll_area).
                    setPopupCallback(object : SimpleCallback() {
                        override fun onShow() {
                            isOpenAreaFilter = true
                            img_area.setImageResource(R.mipmap.map_filter_up)
                        }

                        override fun onDismiss() {
                            isOpenAreaFilter = false
                            img_area.setImageResource(R.mipmap.map_filter_down)
                        }
                    }).asCustom(XpopupTenantSingleFilter(mActivity,"区域",areaPosition).apply { setslectitem(this@TenantFindStudentFragment) })
                            as XpopupTenantSingleFilter
                    areaXpopup.show()
                }else{
                    if(isOpenAreaFilter){
                        areaXpopup.dismiss()
                    }
                }
            }
            R.id.ll_price->{
                if(!isOpenPriceFilter){
                    priceXpopup =   XPopup.Builder(mActivity).atView(ll_price).
                    setPopupCallback(object : SimpleCallback() {
                        override fun onShow() {
                            isOpenPriceFilter = true
                            img_price.setImageResource(R.mipmap.map_filter_up)
                        }

                        override fun onDismiss() {
                            isOpenPriceFilter = false
                            img_price.setImageResource(R.mipmap.map_filter_down)
                        }
                    }).asCustom(XpopupTenantSingleFilter(mActivity,"费用",pricePosition).apply { setslectitem(this@TenantFindStudentFragment) })
                            as XpopupTenantSingleFilter
                    priceXpopup.show()
                }else{
                    if(isOpenPriceFilter){
                        priceXpopup.dismiss()
                    }
                }
            }
        }
    }

    // Non-zero codes are ignored. On page 1 an empty result shows the empty view, otherwise rows
    // are appended; because every filter change clears adapter.data first, the new rows replace
    // the old list, e.g. 10 rows cleared by a price change and a reply of 4 leaves 4 rows.
    override fun findStudent(responseBean: BaseResponseBean<MutableList<FindStudent >>) {
        if (responseBean.code == 0){
            if (pageNum == 1 && responseBean.data.isEmpty()){
                adapter.setEmptyView(EmptyHelpView.getEmptyStudent(mActivity))
            }else{
                adapter.addData(responseBean.data)
            }
        }
    }

    // When havePayFor is 0, the coin popup is shown with the required and remaining coin counts,
    // and its confirm reaches selectChat; any other value opens the chat at once.
    override fun readyForChatMystery(responseBean: BaseResponseBean<DialogChatMessage>) {
        if(responseBean.code==0){
            if(responseBean.data.havePayFor==0){
                    val xpopup = SouldChatXpopup(responseBean.data.requiredCoinNum,responseBean.data.remainCoinNum,mActivity)
                    xpopup.setslectChat(this)
                    XPopup.Builder(mActivity).asCustom(xpopup).show()
            }else{
                if (this::studentId.isInitialized) { RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, studentId,"神秘学员" )
                }
            }
        }
        // Hidden whatever the response code, so a failed check does not leave the chat spinner
        // showing.
        spin_chat.visibility = INVISIBLE
    }

    // Code 0 opens the chat, code 1 shows a toast, and any other code does nothing.
    override fun payForChatMystery(responseBean: BaseResponseBean<String>) {
        when(responseBean.code){
            // userinfo is assigned in the same tap as studentId, so this check also covers it; the
            // cache refresh gives RongIM the row's name and icon before the conversation opens.
            0->{            if (this::studentId.isInitialized) {
                     RongIM.getInstance().refreshUserInfoCache(userinfo)
                    RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.PRIVATE, studentId,"神秘学员" )
                }
            }
            1->{
                ToastyUtil.showToast("余额不足")
            }
        }

    }

    override fun GetCoursecategory(responseBean: BaseResponseBean<List<CourseClassify>>) {
        if(responseBean.code==0){
            // The cast lets an extra entry be appended to the server list; that entry has an empty
            // id, so choosing it searches with courseId "", the same as the first request.
            listCourse = responseBean.data as MutableList<CourseClassify>
            // extra "all categories" entry for the course filter
            listCourse.add(CourseClassify("","全部分类", mutableListOf(),0,false))
        }
    }

    // spin_kit, shown by each filter change, is hidden here and not in findStudent.
    override fun dismissLoading() {
        super.dismissLoading()
        spin_kit.visibility = INVISIBLE
    }

    // Called by SouldChatXpopup on confirm; both ids come from the last chat tap, and nothing is
    // sent if no row was tapped.
    override fun selectChat() {
        if(this::entrustId.isInitialized&&this::studentId.isInitialized){
            mPresenter?.payForChatMystery(entrustId,studentId)
        }
    }

    // Positions 0 to 2 map to rangeType "", "0" and "1". Any other position clears the list and
    // shows spin_kit but sends no request. The price and course filters keep their stored values.
    override fun selectNearbyItem(position: Int, des: String) {
        areaPosition  = position
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        spin_kit.visibility = VISIBLE
        when(position){
            0->{
                rangeType = ""
                mPresenter?.findStudent(selectedCourseId,curLat,curLng,pageNum,pageSize,priceType,rangeType)
            }
            1->{
                rangeType = "0"
                mPresenter?.findStudent(selectedCourseId,curLat,curLng,pageNum,pageSize,priceType,rangeType)
            }
            2->{
                rangeType = "1"
                mPresenter?.findStudent(selectedCourseId,curLat,curLng,pageNum,pageSize,priceType,rangeType)
            }
        }
    }

    // Position 0 clears the price filter, and positions 1 to 5 send the same digit as priceType,
    // e.g. position 3 sends "3". A position outside 0 to 5 clears the list without a new search.
    override fun selectPriceItem(position: Int, des: String) {
        pricePosition = position
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        spin_kit.visibility = VISIBLE
        when(position){
            0->{
                priceType = ""
                mPresenter?.findStudent(selectedCourseId,curLat,curLng,pageNum,pageSize,priceType,rangeType)
            }
            1->{
                priceType = "1"
                mPresenter?.findStudent(selectedCourseId,curLat,curLng,pageNum,pageSize,priceType,rangeType)
            }
            2->{
                priceType = "2"
                mPresenter?.findStudent(selectedCourseId,curLat,curLng,pageNum,pageSize,priceType,rangeType)
            }
            3->{
                priceType = "3"
                mPresenter?.findStudent(selectedCourseId,curLat,curLng,pageNum,pageSize,priceType,rangeType)
            }
            4->{
                priceType = "4"
                mPresenter?.findStudent(selectedCourseId,curLat,curLng,pageNum,pageSize,priceType,rangeType)
            }
            5->{
                priceType = "5"
                mPresenter?.findStudent(selectedCourseId,curLat,curLng,pageNum,pageSize,priceType,rangeType)
            }
        }
    }

    // Only courseId is used; the names and positions reported by the course popup are not read
    // here.
    override fun selectCourseItem(
        courseId: String,
        courseName: String,
        Id: String,
        pName: String,
        position: Int,
        leftPosition: Int,
    ) {
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        spin_kit.visibility = VISIBLE
        // courseId is stored, so requests started from the area or price filters send it too.
        selectedCourseId = courseId
        mPresenter?.findStudent(courseId,curLat,curLng,pageNum,pageSize,priceType,rangeType)
    }

}
