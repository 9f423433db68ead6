/*
 * Groups two lists of DoingOrEnd items with one StudentSimpleView; all three are required.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class OfficialStudentManager(
    val doingList: List<DoingOrEnd>,
    val endList: List<DoingOrEnd>,
    val studentSimpleView: StudentSimpleView
)
