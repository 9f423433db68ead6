package com.welrovel.lanqingandroid.bean.course_bean

/**
 *
 * @Class:      CommunicationBean
 */
data class CommunicationBean(
    val storeName: String,
    val haveCommunicate: Int
)
