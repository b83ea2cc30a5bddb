/*
 * Holds the shared harness, startApp and call, plus an example run configured by the fix and calls
 * system properties. The run prints every reply, then every started activity's extras.
 */
package com.zenrolia.zj

import android.os.Looper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.rong.imkit.RongIM
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The start example: see README. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = startApp()
        // fix takes latitude,longitude,city, such as 1.5,2.5,Town; a value with fewer than three
        // parts throws.
        System.getProperty("fix")?.split(",")?.let { (latitude, longitude, city) ->
            AMapLocationClient.nextFix = AMapLocation("gps").also { it.latitude = latitude.toDouble(); it.longitude = longitude.toDouble(); it.city = city }
        }
        // calls is split on semicolons, and each part splits into words. For example, "com.chen/im
        // login userId=u1 name=Li" gives channel, method and the map {userId=u1, name=Li}; a part
        // with fewer than two words is skipped.
        for (words in System.getProperty("calls", "").split(";").map { it.trim().split(" ") }.filter { it.size > 1 }) {
            val arguments = words.drop(2).associate { it.substringBefore("=") to it.substringAfter("=") }
            println("${words[0]} ${words[1]} -> " + call(activity, words[0], words[1], arguments))
        }
        Thread.sleep(3000)
        generateSequence { shadowOf(activity).nextStartedActivity }.forEach { println("started: " + it.extras) }
    }
}

/**
 * Starts lazily, on the loopback address and at the port of tokenUrl.
 */
private val tokenService by lazy { RongIM.startTokenService(URL(MyApp.tokenUrl).port) }

fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { tokenService }

/** Sends a call as Dart does. */
fun call(activity: MainActivity, channel: String, method: String, arguments: Map<String, String>? = null): String {
    var reply = "no reply"
    activity.messenger[channel]?.onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
        override fun success(result: Any?) { reply = "success: $result" }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode: $errorMessage" }
        override fun notImplemented() { reply = "notImplemented" }
    })
    // A channel with no handler leaves "no reply". Idling the main looper first lets posted
    // answers, such as a location fix, arrive before the reply is read.
    shadowOf(Looper.getMainLooper()).idle()
    return reply
}
