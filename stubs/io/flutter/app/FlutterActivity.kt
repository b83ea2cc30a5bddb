// Stand-in for Flutter's engine, a host that no registry serves.
package io.flutter.app

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.PluginRegistry

open class FlutterActivity : Activity() {
    val messenger = BinaryMessenger()

    /**
     * pluginKey is ignored, unlike Flutter, which rejects a reused key.
     */
    fun registrarFor(pluginKey: String) = object : PluginRegistry.Registrar {
        override fun activity() = this@FlutterActivity
        override fun messenger() = messenger
    }
}
