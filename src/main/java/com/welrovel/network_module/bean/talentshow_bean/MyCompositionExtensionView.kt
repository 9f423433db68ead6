/*
 * Immutable data holder for one composition: title, description, cover, score, flag and refId.
 */
package com.welrovel.network_module.bean.talentshow_bean

data class MyCompositionExtensionView(
        val cover: String,
        val description: String,
        val flag: Int,
        val refId: String,
        val score: Int,
        val title: String
)
