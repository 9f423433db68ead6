/*
 * Pairs a logo string with a name, and is Serializable so CompetitionDetailBean's list can be
 * serialized.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

import java.io.Serializable

data class LogoNameView(
    val logo: String,
    val name: String
):Serializable
