/*
 * Immutable record of mostly string fields, made Parcelable through @Parcelize, which generates
 * the parcel code from the constructor properties; only logo may be null.
 */
package com.welrovel.lanqingandroid.bean.course_bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
public data class StoreSimpleInfoView(
    val curriculumAmount: String,
    val distance: String,
    val id: String,
    val lat: String,
    val lng: String,
    val logo: String?,
    val name: String,
    val score: Double,
    val selfDescription: String,
    val teacherAmount: String,
    val address: String
) : Parcelable
