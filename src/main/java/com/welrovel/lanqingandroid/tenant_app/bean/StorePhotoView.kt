/*
 * Holds one store's profile as an immutable value; every field is a non-null String except score,
 * which is a Double.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

/**
 * lat and lng are kept as Strings, so code needing numeric coordinates has to parse them first.
 */
data class StorePhotoView(
    val businessAddress: String,
    val businessAddressSystem: String,
    val businessHours: String,
    val contactName: String,
    val contactPhone: String,
    val curriculumAmount: String,
    val enterpriseId: String,
    val establishmentDate: String,
    val icon: String,
    val id: String,
    val lat: String,
    val lng: String,
    val name: String,
    val score: Double,
    val selfDescription: String,
    val studentAmount: String,
    val teacherAmount: String
)
