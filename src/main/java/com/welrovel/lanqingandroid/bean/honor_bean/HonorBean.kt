/*
 * Groups bronze, silver and gold medal counts with a list of Reward entries.
 */
package com.welrovel.lanqingandroid.bean.honor_bean

data class HonorBean(
    val bronzeMedalNum: Int,
    val goldMedalNum: Int,
    val rewardList: List<Reward>,
    val silverMedalNum: Int
)
