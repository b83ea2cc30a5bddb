/*
 * Answers a "getLocation" call on the "com.chen/location" channel with a single AMap location fix.
 * Each call builds a new AMapLocationClient on the application context, gives it the options from
 * getDefaultOption and a listener, then starts it. The Flutter result is completed later from the
 * listener, not inside onMethodCall. On success the city name is returned; on failure an error is
 * returned whose code is the AMap error code as a string. In both cases the listener prints a text
 * summary to standard output.
 */
package com.zenrolia.zj

import android.app.Activity
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class LocationPlugin private constructor(activity: Activity)
    : MethodCallHandler {

    /**
     * Only the application context of this activity reaches the location client.
     */
    private val activity: Activity
    /**
     * Reassigned on every getLocation call, so it always points to the most recently started
     * client.
     */
    var mLocationClient: AMapLocationClient? = null

    init {
        this.activity = activity
    }

    /**
     * setNeedAddress(true) is what fills the country, city, district and address fields read in
     * the listener, and setOnceLocation(true) asks for a single fix per start.
     */
    private fun getDefaultOption(): AMapLocationClientOption{
        val mOption = AMapLocationClientOption()
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)//设置高精度定位模式
        mOption.setGpsFirst(false)//设置是否gps优先
        mOption.setHttpTimeOut(30000)//设置网络请求超时时间，30秒
        mOption.setInterval(2000)//设置定位间隔，2秒
        mOption.setNeedAddress(true)//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true)//设置是否单次定位
        mOption.setOnceLocationLatest(false)//设置是否等待wifi刷新
        // This is a static call, so the protocol is set on the option class as a whole rather than
        // on mOption alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)//设置网络请求的协议
        mOption.setSensorEnable(false)//设置是否使用传感器
        mOption.setWifiScan(true) //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true) //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT)//设置逆地理信息的语言
        return mOption
    }

    override fun onMethodCall(methodCall: MethodCall, result: Result) {
        if (methodCall.method == "getLocation"){
            System.out.println("getLocation调用")
            // A new client is built on every call, and the previous one in mLocationClient is
            // replaced rather than reused.
            mLocationClient = AMapLocationClient(activity.getApplicationContext())
            mLocationClient!!.setLocationOption(getDefaultOption())
            // The result is answered inside this callback, so the Dart call stays pending until
            // AMap reports either a fix or an error.
            mLocationClient!!.setLocationListener(object : AMapLocationListener {
                override fun onLocationChanged(location : AMapLocation) {
                    var buffer: StringBuffer = StringBuffer();
                    if (location.errorCode == 0){//errCode等于0代表定位成功，其他的为定位失败
                        buffer.append("定位成功" + "\n");
                        buffer.append("定位类型: " + location.locationType + "\n");
                        buffer.append("经    度    : " + location.longitude + "\n");
                        buffer.append("纬    度    : " + location.latitude + "\n");
                        buffer.append("精    度    : " + location.accuracy + "米" + "\n");
                        buffer.append("提供者    : " + location.provider + "\n");

                        buffer.append("速    度    : " + location.speed + "米/秒" + "\n");
                        buffer.append("角    度    : " + location.bearing + "\n");
                        // 获取当前提供定位服务的卫星个数
                        buffer.append("星    数    : " + location.satellites + "\n");
                        buffer.append("国    家    : " + location.country + "\n");
                        buffer.append("省            : " + location.province + "\n");
                        buffer.append("市            : " + location.city + "\n");
                        buffer.append("城市编码 : " + location.cityCode + "\n");
                        buffer.append("区            : " + location.district + "\n");
                        buffer.append("区域 码   : " + location.adCode + "\n");
                        buffer.append("地    址    : " + location.address + "\n");
                        buffer.append("兴趣点    : " + location.poiName + "\n");
                        //定位完成的时间
                        buffer.append("定位时间: " + location.getTime()  + "\n");
                        // Only the city string goes back to Flutter; the rest of buffer is used
                        // only for the log line below.
                        result.success(location.city)
                    } else {
                        //定位失败
                        buffer.append("定位失败" + "\n");
                        buffer.append("错误码:" + location.errorCode + "\n");
                        buffer.append("错误信息:" + location.errorInfo + "\n");
                        buffer.append("错误描述:" + location.locationDetail + "\n");
                        // The integer code is turned into the error code string, so 12 becomes
                        // "12". errorInfo becomes the message, and no details object is sent.
                        result.error("" + location.errorCode,location.errorInfo,null)
                    }
                    // Printed in both branches, after the result has already been sent.
                    System.out.println("getLocation调用2" + buffer)
                }

            })
            //启动定位
            mLocationClient!!.startLocation()
        }
    }

    companion object {

        var CHANNEL = "com.chen/location"
        internal var channel: MethodChannel? = null

        fun registerWith(registrar: Registrar) {
            // As in the IM channel, registering again replaces the stored channel with a new one
            // bound to the current activity.
            channel = MethodChannel(registrar.messenger(), CHANNEL)
            channel!!.setMethodCallHandler(LocationPlugin(registrar.activity()))
        }
    }

}
