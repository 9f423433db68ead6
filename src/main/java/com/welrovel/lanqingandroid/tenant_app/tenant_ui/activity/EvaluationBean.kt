/*
 * Holds an evaluation entry as a numeric id paired with its message text.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity

data class EvaluationBean(val id: Int, val message: String)
