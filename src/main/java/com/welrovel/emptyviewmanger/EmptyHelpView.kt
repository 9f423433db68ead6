/*
 * Hands out fresh empty-state views, one function per screen situation, each inflating its own
 * layout resource from the given Activity's context. No state is kept, so the functions can be
 * called in any order and as often as needed.
 */
package com.welrovel.emptyviewmanger

import android.app.Activity
import android.view.LayoutInflater
import android.view.View

/**
 * Each call inflates a new View, so a returned view is never shared between two callers; since a
 * View can have only one parent, call again rather than reuse a view already attached elsewhere.
 */
object EmptyHelpView {


    /**
     * Inflating with a null root means the layout's root layout_* attributes are not applied until
     * the view is added to a parent that generates its own LayoutParams.
     */
    fun getEmptyHomeView(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_home_course, null)
    }

    fun getEmptyEvaluateView(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_evaluate, null)
    }

    fun getEmptyTeacherView(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_teacher, null)
    }

    fun getEmptyDemeanourView(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_demeanour, null)
    }

    fun getHonorEmptyView(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_teacher_no_honor, null)
    }

    fun getEmptyRecommendCourse(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_recommend_course, null)
    }

    fun getEmptyIntentCourse(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_intention_course, null)
    }

    fun getEmptyOfficialCourse(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_official_course, null)
    }

    fun getEmptyScholarshipCourse(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_scholarship_course, null)
    }

    fun getEmptyTalnetShow(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_talentshow, null)
    }

    fun getEmptyTalentShowCompetition(mActivity: Activity):View{
        // Same pattern as the others: a new instance of empty_no_tc on every call.
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_tc, null)
    }

    fun getEmptyHonor(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_honor, null)
    }

    fun getEmptyOrganization(mActivity: Activity):View{
        // Unlike its neighbours, this one inflates a search-result empty layout rather than an
        // empty_no_ layout.
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_search_organization, null)
    }

    fun getEmptyStudent(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_student, null)
    }

    fun getEmptyPrize(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_prize, null)
    }
    /**
     * Last of the inflaters; adding a new empty state means adding a layout and one more function
     * in this same form.
     */
    fun getEmptyModel(mActivity: Activity):View{
        return LayoutInflater.from(mActivity).inflate(R.layout.empty_no_model, null)
    }

}
