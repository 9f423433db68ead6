/*
 * Immutable event payload pairing a state string with a target id.
 */
package com.welrovel.lanqingandroid.global

data class EventGroup(val state: String,val targetId: String)
