/*
 * Immutable value wrapping one integer code, compared by that code.
 */
package com.welrovel.basemodule.event

data class EventSignIn(val code:Int)
