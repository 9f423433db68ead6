/*
 * Immutable pair of userName and password strings, both required and non-null.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class LoginResult(
    val password: String,
    val userName: String
)
