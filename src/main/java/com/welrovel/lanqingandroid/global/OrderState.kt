/*
 * Immutable holder of one state string; equality and hashing follow it.
 */
package com.welrovel.lanqingandroid.global

data class OrderState(val state: String)
