/*
 * Competition detail with name, slogan, description, rule, cover, logos, logo-name views and
 * reward picture URLs.
 */
package com.welrovel.network_module.bean.talentshow_bean

/**
 * Start and end time share one String, and status is an Int.
 */
data class TalentShowCompeitionDetailBean(
        val description: String,
        val id: String,
        val logoNameViews: List<LogoNameView>,
        val logos: List<String>,
        val name: String,
        val picCover: String,
        val rewardPicUrls: List<String>,
        val rule: String,
        val slogan: String,
        val startAndEndTime: String,
        val status: Int
)
