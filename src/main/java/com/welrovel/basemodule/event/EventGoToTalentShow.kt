/*
 * Immutable value wrapping one string code, compared by that code.
 */
package com.welrovel.basemodule.event

data class EventGoToTalentShow(val code:String)
