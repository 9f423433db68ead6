/*
 * Immutable entry with integer amount and surplusIcon; createTime alone may be null.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class Record(
    val amount: Int,
    val createTime: Long?,
    val surplusIcon: Int
)
