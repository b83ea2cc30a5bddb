// Stand-in for Flutter's engine, a host that no registry serves.
package io.flutter.plugin.common

import android.app.Activity

class MethodCall(val method: String, val arguments: Any?) {
    fun <T> argument(key: String) = (arguments as Map<*, *>?)?.get(key) as T?
}

/** Each channel's handler. */
class BinaryMessenger : HashMap<String, MethodChannel.MethodCallHandler>()

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler) {
        // Stores the handler directly, whereas Flutter's channel wraps it in a codec-decoding
        // binary message handler.
        messenger[name] = handler
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }
}

interface PluginRegistry {
    interface Registrar {
        fun activity(): Activity
        fun messenger(): BinaryMessenger
    }
}
