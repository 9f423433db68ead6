/*
 * Plain data holder pairing a logo string with a name.
 */
package com.welrovel.network_module.bean.talentshow_bean

data class LogoNameView(
        val logo: String,
        val name: String
)
