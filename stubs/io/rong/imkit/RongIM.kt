// Stand-in for RongCloud's IM SDK (not on Maven Central), its IM service and the token service.
package io.rong.imkit

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sun.net.httpserver.HttpServer
import io.rong.imlib.model.CSCustomServiceInfo
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class RongIM {
    fun startCustomerServiceChat(context: Context, targetId: String, title: String, info: CSCustomServiceInfo) =
        context.startActivity(Intent("io.rong.imkit.CUSTOMER_SERVICE").putExtra("targetId", targetId)
            .putExtra("title", title).putExtra("nickName", info.nickName).putExtra("referrer", info.referrer))

    companion object {
        private val instance = RongIM()
        private val issued = ConcurrentHashMap<String, String>()
        @Volatile var currentUserId: String? = null

        fun getInstance() = instance

        /** Callback: the user of an issued token, else null. */
        fun connect(token: String, callback: (String?) -> Unit) = callback(issued[token]?.also { currentUserId = it })

        /** The token service: a form with userId gets {"token": ...}. */
        fun startTokenService(port: Int): HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            // RongIM itself runs no server. This token service issues a random token only for a
            // nonempty userId and otherwise answers 400 with a null token.
            createContext("/") { exchange ->
                val userId = Uri.parse("?" + String(exchange.requestBody.readBytes())).getQueryParameter("userId")
                val token = if (userId.isNullOrEmpty()) null else UUID.randomUUID().toString().also { issued[it] = userId }
                val body = JSONObject().put("token", token).toString().toByteArray()
                exchange.sendResponseHeaders(if (token == null) 400 else 200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
    }
}
