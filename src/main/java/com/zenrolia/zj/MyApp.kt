/*
 * Reads the token service URL from manifest meta-data at startup and keeps the application for
 * preference reads. getToken works on a new thread: it posts the saved profile as a URL-encoded
 * form, takes the token from the JSON reply and connects RongIM. It needs onCreate to have set
 * both lateinit fields first.
 */
package com.zenrolia.zj

import android.app.Application
import android.content.pm.PackageManager
import io.flutter.util.SavePreference
import io.rong.imkit.RongIM
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
        // Startup throws unless the manifest carries a token_url entry, because the value is
        // asserted non-null.
        tokenUrl = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("token_url")!!
    }

    companion object {
        private lateinit var app: MyApp
        lateinit var tokenUrl: String

        /** Connects RongIM with a token for the saved profile. */
        fun getToken() = thread {
            try {
                // Unsaved keys are dropped, so with only a name saved the form is just name=Li. An
                // HTTP error reply then makes inputStream throw, and the catch prints it.
                val form = listOf("userId", "name", "portraitUri").mapNotNull { key ->
                    SavePreference.getString(app, key)?.let { key + "=" + URLEncoder.encode(it, "UTF-8") }
                }.joinToString("&")
                val connection = URL(tokenUrl).openConnection()
                connection.doOutput = true
                connection.outputStream.use { it.write(form.toByteArray()) }
                val token = JSONObject(connection.inputStream.reader().readText()).getString("token")
                RongIM.connect(token) { println("RongIM connect: " + (it ?: "token refused")) }
            } catch (e: Exception) {
                println("getToken failed: $e")
            }
        }
    }
}
