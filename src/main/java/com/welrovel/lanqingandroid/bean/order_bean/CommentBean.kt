/*
 * Bundles one record's comment entries with its id and status; only the entries list can be
 * reassigned.
 */
package com.welrovel.lanqingandroid.bean.order_bean

data class CommentBean(
    var commentPartViews: List<CommentPartView>,
    val recordId: String,
    val status: Int
)
