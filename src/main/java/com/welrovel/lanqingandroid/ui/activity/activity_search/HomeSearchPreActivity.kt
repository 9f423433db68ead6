/*
 * Runs a search entry screen with a text box, a mode picker, hot searches, saved history and live
 * suggestions. The current mode in slectItem steers every branch: "课程" sends type 0 to the
 * presenter and opens HomeSearchCourseListActivity, and "机构" sends type 1 and opens
 * HomeSearchOrganizationListActivity. Typing asks the presenter for suggestions, which come back
 * through searchAssociation. Submitting from the keyboard, a hot tag or a suggestion saves the
 * term once, both in the "home" record store and at the top of the history list, and then opens
 * the result screen. A history tap opens the result screen without saving again.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.organization_adapter.ExpandTagAdapter
import com.welrovel.lanqingandroid.adapter.search_adapter.SearchHistoryAdapter
import com.welrovel.lanqingandroid.adapter.search_adapter.SearchPreAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.search_contract.SearchPreContract
import com.welrovel.lanqingandroid.mvp.presenter.search_presenter.SearchPrePresenter
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.util.sqlutil.SearchListDbOperation
import com.welrovel.lanqingandroid.widget.AutoLineFeedLayoutManager
import com.welrovel.lanqingandroid.xpopup.XpopupSearchMenu
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupCommonDialog

import kotlinx.android.synthetic.main.activity_homesearchpre.*

import java.util.Timer
import java.util.TimerTask

class HomeSearchPreActivity : BaseMvpActivity<SearchPreContract.View, SearchPrePresenter>(),View.OnClickListener,
    XpopupSearchMenu.Selectitem, SearchPreContract.View, XpopupCommonDialog.SelectSubmitListner {

    /**
     * Current search mode, set only by selectitem. Only "课程" and "机构" have branches, so any other
     * value would make typing and submitting do nothing.
     */
    private var slectItem = "课程"

    /**
     * The adapters and dbOperation are assigned in initData, and initListener reads them, so
     * initListener only works once initData has run.
     */
    private lateinit var historyAdapter:SearchHistoryAdapter
    private lateinit var hotAdapter:ExpandTagAdapter
    private lateinit var searchPreAdapter: SearchPreAdapter

    private lateinit var dbOperation:SearchListDbOperation

    /**
     * Backs the history adapter. It is filled once from the stored records and then changed
     * through historyAdapter.
     */
    private val historyList:MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_homesearchpre
    }

    /**
     * Focuses the search box each time the screen resumes. It then waits 200 ms on a Timer before
     * asking the input method to show the keyboard, and cancels the timer inside the task so its
     * thread ends after the single run.
     */
    override fun onResume() {
        super.onResume()
        et_search.isFocusable = true
        et_search.isFocusableInTouchMode = true
        et_search.requestFocus()
        val timer = Timer()
        timer.schedule(object : TimerTask(){
            override fun run() {
                val inputMethodManager:InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT)
                timer.cancel()
            }
        }, 200)
    }

    override fun createPresenter(): SearchPrePresenter {
        return SearchPrePresenter()
    }

    /**
     * On each ACTION_DOWN, ViewUtil decides from the focused view and the touch whether to hide
     * the keyboard. The event is always passed on to super afterwards, so taps still reach their
     * targets.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!= null && ev.action== MotionEvent.ACTION_DOWN) {
            val v:View?=currentFocus
            if (ViewUtil.isShouldHideKeyboard(v,ev)) {
                ViewUtil.hideKeyboard(
                    v?.windowToken,getMActivity()
                )
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Both sections start hidden and are shown only once hot terms or stored history turn up.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ll_hot_search.visibility=View.GONE
        ll_search_history.visibility=View.GONE

        // Drops typed spaces from the search box
        val filters = arrayOfNulls<InputFilter>(1)
        // Returns "" when the inserted text is exactly a single space, which drops that insert.
        // Returning null keeps any other input as typed.
        val filter = InputFilter { source, start, end, dest, dstart, dend -> if (source?.equals(" ")!!) "" else null }
        filters[0] = filter
        et_search.filters = filters
    }

    override fun initData() {
        // The hot list starts empty and is filled when GetHotSearch gets a reply to the request
        // sent two lines below.
        hotAdapter= ExpandTagAdapter(mutableListOf())
        Rv_hot_search.layoutManager= AutoLineFeedLayoutManager()
        Rv_hot_search.adapter=hotAdapter
        mPresenter?.GetHotSearch()

        dbOperation= SearchListDbOperation(getMActivity(),"home")
        // Stored records are shown in reverse order, and later saves in the handlers go to
        // position 0, so both put the last-added entry on top.
        if (dbOperation.recordsList.isNotEmpty()){
            historyList.addAll(dbOperation.recordsList.reversed())
            ll_search_history.visibility=View.VISIBLE
        }
        historyAdapter= SearchHistoryAdapter(historyList)
        Rv_search_history.layoutManager=LinearLayoutManager(getMActivity())
        Rv_search_history.adapter=historyAdapter

        searchPreAdapter= SearchPreAdapter(mutableListOf())
        Rv_pre_search.layoutManager=LinearLayoutManager(getMActivity())
        Rv_pre_search.adapter=searchPreAdapter
    }

    override fun initListener() {
        super.initListener()
        ll_select.setOnClickListener(this)
        img_back.setOnClickListener(this)
        atv_clean.setOnClickListener(this)

        // Runs on typing and also on every setText in the click handlers below, so picking a tag,
        // history entry or suggestion also fires a new suggestion request.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // The adapter's search value is updated only for non-empty text, so clearing
                    // the box leaves the previous term in place.
                    searchPreAdapter.search = et_search.text.toString()
                }
                // An empty box clears and hides the suggestions. Otherwise the mode picks the
                // type. For example, typing "ab" in "课程" mode calls searchAssociation("ab", 0) and
                // shows the list, and the results arrive later through searchAssociation.
                when(slectItem){
                    "课程"->{
                        if (TextUtils.isEmpty(s.toString())) {
                            searchPreAdapter.data.clear()
                            searchPreAdapter.notifyDataSetChanged()
                            Rv_pre_search.visibility=View.GONE
                        }else{
                            mPresenter?.searchAssociation(s.toString(),0)
                            Rv_pre_search.visibility=View.VISIBLE
                        }
                    }
                    "机构"->{
                        if (TextUtils.isEmpty(s.toString())) {
                            searchPreAdapter.data.clear()
                            searchPreAdapter.notifyDataSetChanged()
                            Rv_pre_search.visibility=View.GONE
                        }else{
                            mPresenter?.searchAssociation(s.toString(),1)
                            Rv_pre_search.visibility=View.VISIBLE
                        }
                    }
                }
            }

        })

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search key is consumed (returns true) even when the box is empty, in which
                // case only a toast appears. Any other action returns false and gets default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et_search.text.toString())) {
                        // isHasRecord keeps a term out of both the store and the list if it is
                        // already there, so repeated searches add no duplicates.
                        if (!dbOperation.isHasRecord(et_search.text.toString())){
                            dbOperation.addRecords(et_search.text.toString())
                            historyAdapter.addData(0,et_search.text.toString())
                            // addData has just added an entry, so this check always passes. It
                            // reveals the section when it was hidden because history was empty.
                            if (historyAdapter.data.isNotEmpty()){
                                ll_search_history.visibility=View.VISIBLE
                            }
                        }
                        when(slectItem){
                            "课程"->{
                                val intent = Intent(getMActivity(),HomeSearchCourseListActivity::class.java)
                                intent.putExtra("content",et_search.text.toString())
                                startActivity(intent)
                                overridePendingTransition(R.anim.search_in, R.anim.search_out)
                            }
                            "机构"->{
                                val intent = Intent(getMActivity(),HomeSearchOrganizationListActivity::class.java)
                                intent.putExtra("content",et_search.text.toString())
                                startActivity(intent)
                                overridePendingTransition(R.anim.search_in, R.anim.search_out)
                            }
                        }
                    } else {
                        ToastyUtil.showToast("请输入内容")
                    }
                    return true
                }
                return false
            }
        })

        hotAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when(view.id){
                    R.id.tv_name->{
                        // The cursor is moved to the end of the inserted term. The setText call
                        // also triggers the text watcher, which starts a suggestion request before
                        // the result screen opens.
                        et_search.setText(hotAdapter.data[position] as CharSequence)
                        et_search.setSelection((hotAdapter.data[position] as String).length)
                        // Same save-once rule as the keyboard path, keyed on the tapped tag's
                        // text.
                        if (!dbOperation.isHasRecord(adapter.data[position].toString())){
                            dbOperation.addRecords(adapter.data[position].toString())
                            historyAdapter.addData(0,adapter.data[position].toString())
                            if (historyAdapter.data.isNotEmpty()){
                                ll_search_history.visibility=View.VISIBLE
                            }
                        }
                        when(slectItem){
                            "课程"->{
                                val intent = Intent(getMActivity(),HomeSearchCourseListActivity::class.java)
                                intent.putExtra("content",hotAdapter.data[position] as String)
                                startActivity(intent)
                                overridePendingTransition(R.anim.search_in, R.anim.search_out)
                            }
                            "机构"->{
                                val intent = Intent(getMActivity(),HomeSearchOrganizationListActivity::class.java)
                                intent.putExtra("content",hotAdapter.data[position] as String)
                                startActivity(intent)
                                overridePendingTransition(R.anim.search_in, R.anim.search_out)
                            }
                        }
                    }
                }
            }
        })

        historyAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when(view.id){
                    // History entries are already stored, so this path only fills the box and
                    // opens the result screen for the current mode.
                    R.id.rl_search_history->{
                        et_search.setText(historyAdapter.data[position] as CharSequence)
                        et_search.setSelection((historyAdapter.data[position] as String).length)
                        when(slectItem){
                            "课程"->{
                                val intent = Intent(getMActivity(),HomeSearchCourseListActivity::class.java)
                                intent.putExtra("content",historyAdapter.data[position] as String)
                                startActivity(intent)
                                overridePendingTransition(R.anim.search_in, R.anim.search_out)
                            }
                            "机构"->{
                                val intent = Intent(getMActivity(),HomeSearchOrganizationListActivity::class.java)
                                intent.putExtra("content",historyAdapter.data[position] as String)
                                startActivity(intent)
                                overridePendingTransition(R.anim.search_in, R.anim.search_out)
                            }
                        }
                    }
                }
            }
        })

        searchPreAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when(view.id){
                    // A suggestion tap works like a hot tag: fill the box, save the term once,
                    // then open the result screen for the current mode.
                    R.id.rl_pre->{
                        et_search.setText(searchPreAdapter.data[position] as CharSequence)
                        et_search.setSelection((searchPreAdapter.data[position] as String).length)
                        if (!dbOperation.isHasRecord((searchPreAdapter.data[position] as String).toString())){
                            dbOperation.addRecords((searchPreAdapter.data[position] as String).toString())
                            historyAdapter.addData(0,(searchPreAdapter.data[position] as String).toString())
                            if (historyAdapter.data.isNotEmpty()){
                                ll_search_history.visibility=View.VISIBLE
                            }
                        }
                        when(slectItem){
                            "课程"->{
                                val intent = Intent(getMActivity(),HomeSearchCourseListActivity::class.java)
                                intent.putExtra("content",searchPreAdapter.data[position] as String)
                                startActivity(intent)
                                overridePendingTransition(R.anim.search_in, R.anim.search_out)
                            }
                            "机构"->{
                                val intent = Intent(getMActivity(),HomeSearchOrganizationListActivity::class.java)
                                intent.putExtra("content",searchPreAdapter.data[position] as String)
                                startActivity(intent)
                                overridePendingTransition(R.anim.search_in, R.anim.search_out)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Each view id maps to one action. The mode menu reports its choice back through selectitem,
     * and the clear dialog reports confirmation through selectSubmit.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_select->{
                // The menu gets the current mode. It is anchored to the tapped view and shown
                // without a shadow background.
                val menu = XpopupSearchMenu(
                    getMActivity(),
                    slectItem
                )
                menu.setslectitem(this)
                XPopup.Builder(getMActivity())
                    .hasShadowBg(false)
                    .atView(v)
                    .asCustom(menu)
                    .show()
            }
            R.id.img_back->{
                finish()
            }
            2131363206->{
                finish()
            }
            R.id.atv_clean->{
                // Nothing is deleted here. Clearing happens only if the user confirms, through
                // selectSubmit.
                val dialog = XpopupCommonDialog("是否清空历史记录","清空","再想想",getMActivity())
                dialog.setSlectSubmit(this)
                XPopup.Builder(getMActivity())
                    .asCustom(dialog)
                    .show()
            }
        }
    }

    /**
     * Updates the label, then sends a new suggestion request only when the box has text and the
     * mode really changed. For example, with "abc" typed, moving from "课程" to "机构" clears the old
     * suggestions and calls searchAssociation("abc", 1). Picking the same mode again changes
     * nothing else.
     */
    override fun selectitem(item: String) {
        tv_select_name.text=item
        when(item){
            "机构"->{
                if (!TextUtils.isEmpty(et_search.text.toString())) {
                    if (slectItem != item) {
                        searchPreAdapter.data.clear()
                        searchPreAdapter.notifyDataSetChanged()
                        mPresenter?.searchAssociation(et_search.text.toString(),1)
                    }
                }
            }
            "课程"->{
                if (!TextUtils.isEmpty(et_search.text.toString())) {
                    if (slectItem != item) {
                        searchPreAdapter.data.clear()
                        searchPreAdapter.notifyDataSetChanged()
                        mPresenter?.searchAssociation(et_search.text.toString(),0)
                    }
                }
            }
        }
        // Assigned last because the branches above compare the new item against the old mode.
        slectItem=item
    }

    override fun dismissLoading() {
        super.dismissLoading()
    }

    /**
     * Only a reply with code 0 and a non-empty list reveals the section. addData appends, so the
     * tags accumulate if this runs more than once.
     */
    override fun GetHotSearch(responseBean: BaseResponseBean<List<String>>) {
        if (responseBean.code==0) {
            if (responseBean.data.isNotEmpty()){
                ll_hot_search.visibility=View.VISIBLE
                hotAdapter.addData(responseBean.data)
            }
        }
    }

    /**
     * A code-0 reply replaces the whole suggestion list. Any other code keeps the suggestions
     * already on screen.
     */
    override fun searchAssociation(responseBean: BaseResponseBean<List<String>>) {
        if (responseBean.code==0) {
            searchPreAdapter.setNewInstance((responseBean.data as MutableList<String>))
        }
    }

    /**
     * Runs when the clear-history dialog is confirmed. It wipes the stored records, hides the
     * section and empties the adapter's list, so later saves start from an empty history.
     */
    override fun selectSubmit() {
        dbOperation.deleteAllRecords()
        ll_search_history.visibility=View.GONE
        historyAdapter.data.clear()
        historyAdapter.notifyDataSetChanged()
    }

}
