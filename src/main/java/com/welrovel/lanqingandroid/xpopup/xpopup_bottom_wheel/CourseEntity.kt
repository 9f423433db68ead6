package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel

/**
 * A course tag on a wheel (a first-level tag holds its second-level ones); a wheel shows its name.
 */
class CourseEntity(val name: String, val id: String, val list: List<CourseEntity>? = null) {
    override fun toString() = name
}
