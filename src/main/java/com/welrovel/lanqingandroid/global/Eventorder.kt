/*
 * Lowercase string constants: buy, comment, add_plan and cancel_plan.
 */
package com.welrovel.lanqingandroid.global

object Eventorder {
      const val BUY="buy"
      const val COMMENT="comment"
      const val ADD_PlAN="add_plan"
      const val CANCEL_PLAN="cancel_plan"
}
