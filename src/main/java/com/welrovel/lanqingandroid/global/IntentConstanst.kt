/*
 * Seven uppercase string constants, each value identical to its constant's name.
 */
package com.welrovel.lanqingandroid.global

object IntentConstanst {
    const val ORDER="ORDER"
    const val COURSE="COURSE"
    const val TEACHER="TEACHER"
    const val ORGANIZATION="ORGANIZATION"
    const val STUDENT="STUDENT"
    const val COMPETITION="COMPETITION"
    const val TALENTS="TALENTS"
}
