/*
 * Handles calls from the Flutter side on the "com.chen/im" method channel, bound to the host
 * activity through registerWith. A "gotoCustomService" call opens a RongIM customer-service chat.
 * A "login" call stores three arguments in preferences and then calls MyApp.getToken(). Any other
 * method name is answered as not implemented.
 */
package com.zenrolia.zj

import android.app.Activity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar
import io.flutter.util.SavePreference
import io.rong.imkit.RongIM
import io.rong.imlib.model.CSCustomServiceInfo

class IMNativePlugin:MethodCallHandler{
    private val activity: Activity;

    /**
     * Private, so instances come only from registerWith, which passes the registrar's activity;
     * that activity is the context for both the chat screen and the preference writes.
     */
    private constructor(activity: Activity){
        this.activity = activity;
    }
    override fun onMethodCall(methodCall: MethodCall, result: Result) {

        if(methodCall.method.equals("gotoCustomService")){

            val info = CSCustomServiceInfo.Builder().nickName("访客").referrer("20001").build()
            RongIM.getInstance().startCustomerServiceChat(activity, "service", "在线客服", info)
            result.success(null)

        }else if(methodCall.method.equals("login")){
            // Each saveCommit finishes before MyApp.getToken() is called, so that call comes after
            // all three writes; an argument missing from the call is read as null.
            SavePreference.saveCommit(activity, "userId", methodCall.argument("userId"));
            SavePreference.saveCommit(activity, "name", methodCall.argument("name"));
            SavePreference.saveCommit(activity, "portraitUri", methodCall.argument("portraitUri"));
            MyApp.getToken();
            result.success(null);
        }else
            result.notImplemented()
    }

    companion object {

        var CHANNEL = "com.chen/im"
        internal var channel: MethodChannel? = null

        fun registerWith(registrar: Registrar) {
            // Each registration replaces the channel held in the companion, so only the latest one
            // is kept.
            channel = MethodChannel(registrar.messenger(), CHANNEL)
            channel!!.setMethodCallHandler(IMNativePlugin(registrar.activity()))
        }
    }

}
