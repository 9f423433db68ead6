/*
 * Base for fragments that load data once, lazily, when the fragment is both visible to the user
 * and has its view created. onViewCreated and setUserVisibleHint both call lazyLoadDataPrepared,
 * so whichever happens last triggers lazyLoad. hasLoadData stops repeat loads, and initListener
 * runs only after that first load.
 */
package com.welrovel.basemodule.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    lateinit var mContext : Context
    lateinit var mActivity : AppCompatActivity
    private var hasLoadData = false
    private var isViewPrepare = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the host context, so attaching to anything other than an AppCompatActivity throws
        // ClassCastException.
        mActivity = context as AppCompatActivity
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), null)
    }

    abstract fun getLayoutId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        initView(view, savedInstanceState)
        lazyLoadDataPrepared()
    }

    open  fun initView(view: View, savedInstanceState: Bundle?){}

    /**
     * 初始化监听
     */
    open fun initListener(){}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataPrepared()
        }
    }

    private fun lazyLoadDataPrepared() {
        // Example: in a pager the view may be created while the page is hidden; loading then waits
        // until the visible hint turns true.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
            initListener()
        }
    }

    abstract fun lazyLoad()

    override fun onDestroy() {
        super.onDestroy()
    }
}
