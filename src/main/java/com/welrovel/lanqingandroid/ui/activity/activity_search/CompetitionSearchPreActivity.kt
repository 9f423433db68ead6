/*
 * Entry screen for competition search: it shows stored search history, takes a query and opens
 * CompetitionSearchActivity with the text in the content extra. initData reads history stored
 * under the "game" key through SearchListDbOperation into historyList, which the adapter wraps.
 * initListener uses both lateinit fields, so initData must run first. A new query is written to
 * the database and inserted at the top of the visible list before the search screen opens, while
 * tapping a history row reruns that text without touching the stored records.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.search_adapter.SearchHistoryAdapter
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.util.sqlutil.SearchListDbOperation
import kotlinx.android.synthetic.main.activity_competitionsearchpre.*

import java.util.Timer
import java.util.TimerTask

class CompetitionSearchPreActivity : BaseActivity() {
    private lateinit var historyAdapter: SearchHistoryAdapter
    private val historyList: MutableList<String> = mutableListOf()
    private lateinit var dbOperation: SearchListDbOperation

    /**
     * On each touch-down ViewUtil decides whether to hide the keyboard for the focused view; the
     * event is passed on afterwards in every case so taps still reach their targets.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            val v: View? = this.currentFocus
            //调用方法判断是否需要隐藏键盘
            if (ViewUtil.isShouldHideKeyboard(v, ev)) {
                ViewUtil.hideKeyboard(v?.windowToken, mActivity)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        super.onResume()
        et_search.isFocusable = true
        et_search.isFocusableInTouchMode = true
        et_search.requestFocus()
        // The soft keyboard is shown 300 ms after focus is requested; the one-shot timer cancels
        // itself in its single run so its thread does not linger.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val inputManager: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT)
                timer.cancel()
            }
        }, 300)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Returning an empty string drops the typed input and null keeps it. Only a source exactly
        // equal to one space matches, so pasted text with spaces inside passes unchanged.
        et_search.filters = arrayOf(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                //屏蔽空格输入
                return if (source?.equals(" ")!!) {
                    ""
                } else null
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.activity_competitionsearchpre

    override fun initData() {
        //先隐藏
        ll_search_history.visibility = View.GONE
        //读取数据库
        dbOperation =
            SearchListDbOperation(
                mActivity,
                "game"
            )
        // History stays hidden unless the database holds records; rows are shown in reverse of the
        // order recordsList returns them.
        if (dbOperation.recordsList.isNotEmpty()){
            //添加历史记录数据
            historyList.addAll(dbOperation.recordsList.reversed())
            //显示
            ll_search_history.visibility = View.VISIBLE
        }
        historyAdapter = SearchHistoryAdapter(historyList)
        Rv_search_history.layoutManager = LinearLayoutManager(mActivity)
        Rv_search_history.adapter = historyAdapter
    }

    override fun initListener() {
        super.initListener()
        tv_cancle.setOnClickListener {
            finish()
        }
        //点击editertext的搜索键，进行搜索处理
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Empty text only shows a toast and opens nothing.
                if (!TextUtils.isEmpty(et_search.text.toString())) {
                    // A query already stored is neither added again nor moved in the list, but the
                    // search still opens.
                    if (!dbOperation.isHasRecord(et_search.text.toString())) {
                        dbOperation.addRecords(et_search.text.toString())
                        // Index 0 places the new query at the top of the visible list.
                        historyAdapter.addData(0, et_search.text.toString())
                        if (historyAdapter.data.isNotEmpty()) {
                            //搜索记录不为空，显示
                            ll_search_history.visibility = View.VISIBLE
                        }
                    }
                    startActivity(
                        Intent(
                            mActivity,
                            CompetitionSearchActivity::class.java
                        ).apply { putExtra("content", et_search.text.toString()) }
                    )
                } else {
                    //提示输入内容
                    ToastyUtil.showToast("请输入搜索内容")
                }
                // Returning true consumes the search action; any other action returns false and
                // keeps its default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        //点击历史记录进行搜索
        historyAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.rl_search_history) {
                et_search.setText(historyAdapter.data[position])
                et_search.setSelection(historyAdapter.data[position].length)
                startActivity(
                    Intent(
                        mActivity,
                        CompetitionSearchActivity::class.java
                    ).apply { putExtra("content", et_search.text.toString()) }
                )
            }
        }
    }
}
