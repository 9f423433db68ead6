/*
 * EventBus payload; state 200 makes MyPrizeActivity set the last tapped prize's status to 1.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_prize

data class ApplyBean(val state:Int)
