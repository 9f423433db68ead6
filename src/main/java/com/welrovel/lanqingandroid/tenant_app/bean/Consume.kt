/*
 * Immutable value for one consume record: Int amount, category, Long createTime, and enterprise,
 * store and student ids.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class Consume(
    val amount: Int,
    val categoryId: String,
    val categoryName: String,
    val createTime: Long,
    val description: String,
    val enterpriseId: String,
    val id: String,
    val onlineEntrustId: String,
    val storeId: String,
    val studentId: String,
    val studentNickName: String
)
