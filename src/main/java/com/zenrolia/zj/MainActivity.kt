/*
 * After super.onCreate, registers IMNativePlugin and LocationPlugin with the Flutter host, each
 * through a registrar under its own key.
 */
package com.zenrolia.zj

import android.os.Bundle
import io.flutter.app.FlutterActivity

class MainActivity : FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IMNativePlugin.registerWith(registrarFor("com.zenrolia.zj.IMNativePlugin"))
        LocationPlugin.registerWith(registrarFor("com.zenrolia.zj.LocationPlugin"))
    }
}
