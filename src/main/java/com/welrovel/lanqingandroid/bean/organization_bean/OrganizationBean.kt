/*
 * Value holder pairing two non-null lists of store views, compared element by element.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

data class OrganizationBean(
    val repeatPlaceStoreViews: List<RepeatPlaceStoreView>,
    val storeSimpleInfoViews: List<StoreSimpleInfoViewX>
)
