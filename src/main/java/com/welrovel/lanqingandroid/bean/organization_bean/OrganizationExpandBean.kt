/*
 * Carries extra organization text; the qualification and tag lists can be changed in place.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

data class OrganizationExpandBean(
    val businessHours: String,
    val qualifications: MutableList<String>,
    val selfDescription: String,
    val tagNames: MutableList<String>
)
