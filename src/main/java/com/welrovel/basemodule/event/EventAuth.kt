/*
 * Immutable value pairing an integer carrier type with a token string.
 */
package com.welrovel.basemodule.event

data class EventAuth(val carrierType:Int,val token:String)
