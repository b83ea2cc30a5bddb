/*
 * Drives the IM and location channels through call in a Robolectric app. It checks the replies and
 * the side effects: the saved profile, the RongIM connection state, the started chat intent and
 * the location answers.
 */
package com.zenrolia.zj

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import io.flutter.util.SavePreference
import io.rong.imkit.RongIM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PluginsTest {
    /**
     * startApp also makes sure the token service is running before any call.
     */
    private val activity = startApp()

    @Test
    fun loginConnectsRongIMOnlyWithAUserId() {
        // Without a userId the token service refuses, so after the wait RongIM must still have no
        // current user.
        call(activity, "com.chen/im", "login", mapOf("name" to "Li"))
        Thread.sleep(1500)
        assertNull(RongIM.currentUserId)
        assertEquals("success: null", call(activity, "com.chen/im", "login", mapOf("userId" to "u1", "name" to "Li", "portraitUri" to "p.png")))
        assertEquals(listOf("u1", "Li", "p.png"), listOf("userId", "name", "portraitUri").map { SavePreference.getString(activity, it) })
        // Polls for up to five seconds (50 × 100 ms) for the background token request to connect.
        for (i in 1..50) if (RongIM.currentUserId == null) Thread.sleep(100)
        assertEquals("u1", RongIM.currentUserId)
    }

    @Test
    fun gotoCustomServiceOpensTheChat() {
        assertEquals("success: null", call(activity, "com.chen/im", "gotoCustomService"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("service", "在线客服", "访客", "20001"),
            listOf("targetId", "title", "nickName", "referrer").map { intent.getStringExtra(it) })
    }

    @Test
    fun otherImMethodIsNotImplemented() = assertEquals("notImplemented", call(activity, "com.chen/im", "logout"))

    @Test
    fun getLocationAnswersTheCityOrTheErrorCode() {
        AMapLocationClient.nextFix = AMapLocation("gps").also { it.city = "上海市" }
        assertEquals("success: 上海市", call(activity, "com.chen/location", "getLocation"))
        // When nextFix is null, AMapLocationClient reports code 13 with "no location fix", and the
        // test expects that back as the error reply.
        AMapLocationClient.nextFix = null
        assertEquals("error 13: no location fix", call(activity, "com.chen/location", "getLocation"))
    }
}
