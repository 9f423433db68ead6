/*
 * Immutable holder for one course entry, pairing course name, description, picture and price with
 * its store's id, name and picture, plus integer comment, scholarship and status fields.
 */
package com.welrovel.lanqingandroid.bean.order_bean

data class CollectBean(
    val courseDescription: String,
        val curriculumId: String,
        val curriculumName: String,
        val curriculumPic: String,
        val curriculumPrice: Int,
        val id: String,
        val isComment: Int,
        val scholarship: Int,
        val scholarshipStatus: Int,
        val status: Int,
        val storeId: String,
        val storeName: String,
        val storePic: String
)
