// Stand-in for the AMap search SDK: the type of a forward-geocoding answer, named by the listener; the app asks for none.
package com.amap.api.services.geocoder

class GeocodeResult
