/*
 * Serializable holder for the home lists; Java serialization succeeds only if every element is
 * Serializable too.
 */
package com.welrovel.lanqingandroid.bean.home_bean

import java.io.Serializable

data class HomeBean(
    val pics: List<Pic>,
    val tagNameCourseSimpleViews: List<TagNameCourseSimpleView>,
    val tagViews: List<TagView>
) : Serializable
