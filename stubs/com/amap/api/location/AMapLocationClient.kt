// Stand-in for AMap's location SDK: the device and its positioning service.
package com.amap.api.location

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper

class AMapLocation(provider: String) : Location(provider) {
    var errorCode = 0
    var errorInfo = ""
    var locationDetail = ""
    var locationType = 0
    var satellites = 0
    var country = ""
    var province = ""
    var city = ""
    var cityCode = ""
    var district = ""
    var adCode = ""
    var address = ""
    var poiName = ""
}

interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation)
}

class AMapLocationClient(context: Context) {
    private lateinit var listener: AMapLocationListener

    /**
     * Ignores its option here, unlike AMap's client, which applies it.
     */
    fun setLocationOption(option: AMapLocationClientOption) {}

    fun setLocationListener(listener: AMapLocationListener) { this.listener = listener }

    fun startLocation() {
        // Delivers the preset nextFix, or an error-13 result when none is set, rather than
        // locating the device as AMap's client does.
        val fix = nextFix ?: AMapLocation("lbs").apply { errorCode = 13; errorInfo = "no location fix" }
        Handler(Looper.getMainLooper()).post { listener.onLocationChanged(fix) }
    }

    companion object {
        @Volatile var nextFix: AMapLocation? = null
    }
}

/** Options that tune real positioning: no effect here. */
class AMapLocationClientOption {
    enum class AMapLocationMode { Hight_Accuracy }
    enum class AMapLocationProtocol { HTTP }
    enum class GeoLanguage { DEFAULT }

    fun setLocationMode(value: AMapLocationMode) {}
    fun setGpsFirst(value: Boolean) {}
    fun setHttpTimeOut(value: Long) {}
    fun setInterval(value: Long) {}
    fun setNeedAddress(value: Boolean) {}
    fun setOnceLocation(value: Boolean) {}
    fun setOnceLocationLatest(value: Boolean) {}
    fun setSensorEnable(value: Boolean) {}
    fun setWifiScan(value: Boolean) {}
    fun setLocationCacheEnable(value: Boolean) {}
    fun setGeoLanguage(value: GeoLanguage) {}

    companion object {
        fun setLocationProtocol(value: AMapLocationProtocol) {}
    }
}
