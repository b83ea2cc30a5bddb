/*
 * Stores and reads strings in the private "zj" preferences file; getString gives null for an
 * absent key, and saveCommit writes synchronously.
 */
package io.flutter.util

import android.content.Context

object SavePreference {
    private fun preferences(context: Context) = context.getSharedPreferences("zj", Context.MODE_PRIVATE)

    fun saveCommit(context: Context, key: String, value: String?) {
        preferences(context).edit().putString(key, value).commit()
    }

    fun getString(context: Context, key: String) = preferences(context).getString(key, null)
}
