/*
 * Provides an activity-course screen that only inflates fragment_activitycourse; lazyLoad loads
 * nothing and newInstance takes no arguments.
 */
package com.welrovel.lanqingandroid.ui.fragment.fragment_course

import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseFragment

class ActivityCourseFragment : BaseFragment() {

    override fun lazyLoad() {

    }

    companion object{
        fun newInstance() : ActivityCourseFragment{
            return ActivityCourseFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_activitycourse

}
