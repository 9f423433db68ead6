// Stand-in for the AMap search SDK: the answer to a RegeocodeQuery.
package com.amap.api.services.geocoder

class RegeocodeResult(val regeocodeQuery: RegeocodeQuery, val regeocodeAddress: RegeocodeAddress)
