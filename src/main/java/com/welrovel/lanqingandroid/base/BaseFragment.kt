/*
 * Base for lazily loaded fragments. lazyLoad and initListener run once, and only after the view
 * exists and the fragment is marked visible. Both onViewCreated and setUserVisibleHint call the
 * shared check because either can happen last, and hasLoadData stops any later reload. onAttach
 * casts the host to AppCompatActivity, so any other host fails there.
 */
package com.welrovel.lanqingandroid.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Description: <BaseFragment> Fragment基类
 */
abstract class BaseFragment : Fragment() {
    private var hasLoadData = false
    private var isViewPrepare = false
    lateinit var mContext: Context
    @get:JvmName("mActivity")
    lateinit var mActivity: AppCompatActivity

    fun getMActivity() = mActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The null parent means the layout_ attributes on the root element are ignored.
        return inflater.inflate(getLayoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        initView(view, savedInstanceState)
        lazyLoadDataPrepared()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataPrepared()
        }
    }

    /**
     * Fragment 懒加载
     */
    private fun lazyLoadDataPrepared() {
        // All three conditions must hold. For example, if the view is ready but the fragment is
        // hidden, nothing runs until setUserVisibleHint(true).
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
            initListener()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** 布局文件ID */
    abstract fun getLayoutId(): Int

    /** 初始化view */
    open fun initView(view: View?, savedInstanceState: Bundle?) {}

    /** 加载数据 */
    abstract fun lazyLoad()

    /** 初始化监听 */
    open fun initListener() {}

}
